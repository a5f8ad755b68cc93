package com.jalvaza.store.model;

import java.io.Serializable;

/** A page module that the server offers to the logged-in user. */
public class Module implements Serializable {

	public String url;

}

package com.jalvaza.store.model;

import java.io.Serializable;

/** A message that the server pushes to the user. */
public class Msg implements Serializable {

	public String icon_title;

}

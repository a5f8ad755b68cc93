package com.jalvaza.store.model;

import java.io.Serializable;

/**
 * One item of the store's lists, as the server sends it.
 */
public class Resource implements Serializable {

	public String packageName;
	public String pic;

}

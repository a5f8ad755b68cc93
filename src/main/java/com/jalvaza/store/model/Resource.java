package com.jalvaza.store.model;

import java.io.Serializable;

/**
 * One item of the store's lists, as the server sends it.
 */
public class Resource implements Serializable {

	public int resourceId;
	public String resourceName;
	public String packageName;
	/** 50054 a theme, 50096 a wallpaper app, other values other resources. */
	public int classOne;
	public int type;
	public String downloadUrl;
	public String pic;
	public int downs;
	public int user_id;
	public String className;

}

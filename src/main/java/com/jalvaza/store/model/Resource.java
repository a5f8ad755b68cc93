package com.jalvaza.store.model;

import java.io.Serializable;

/**
 * One item of the store's lists, as the server sends it.
 */
public class Resource implements Serializable {

	/**
	 * Also names the downloaded file, as resourceId + ".apk", and keys the session's download
	 * maps.
	 */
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
	/** The theme's detail: its pictures, author, likes and file. */
	public String[] multiplePic;
	public String description;
	public String updateAt;
	/** The file's size, in kilobytes. */
	public String fileSize;
	public int suppor_count;
	/** 1 when this device liked the resource. */
	public int has_support;
	public int star;
	public String authorName;
	public String author_icon;
	/** 1 for a woman. */
	public int author_sex;
	public String author_signature;
	/** The picture of an ad: a GIF on the detail's last page, or the banner under it. */
	public String gifUrl;

}

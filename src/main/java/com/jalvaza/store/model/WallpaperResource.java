/*
 * A wallpaper list item, with the wallpaper server's own fields added to Resource's.
 */
package com.jalvaza.store.model;

public class WallpaperResource extends Resource {

	public int id;
	public String name;
	public String info;
	public String img_url;
	public String ico_url;
	public String down_url;
	public int flag;
	public int is_select;
	public int is_success;

}

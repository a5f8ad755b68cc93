/*
 * Home top data: a wallpaper list, one special item and one category.
 */
package com.jalvaza.store.model;

import java.util.List;

public class HomeTopResourceList {

	public List<WallpaperResource> homeTop;
	public WallpaperResource special;
	public WallpaperSubclassResource hometopsubclass;

}

/*
 * One page of wallpapers; the grid stops paging once it holds total items.
 */
package com.jalvaza.store.model;

import java.util.List;

public class WallpaperResourceList {

	public int total;
	public List<WallpaperResource> list;

}

/*
 * A server answer holding a list of wallpaper categories.
 */
package com.jalvaza.store.model;

import java.util.List;

public class WallpaperSubclassResourceList {

	public List<WallpaperSubclassResource> list;

}

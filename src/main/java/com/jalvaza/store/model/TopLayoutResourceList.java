/*
 * Serializable holder grouping a WallpaperResource list, one XingzuoResource and a XingzuoResource
 * list.
 */
package com.jalvaza.store.model;

import java.io.Serializable;
import java.util.List;

public class TopLayoutResourceList implements Serializable {
	
	public List<WallpaperResource> zhuanti;
	public XingzuoResource xinzuo;
	public List<XingzuoResource> ad;
	
}

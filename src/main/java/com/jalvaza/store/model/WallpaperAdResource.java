/*
 * Wallpaper entry that can also carry a native express ad view; it is built by copying a
 * WallpaperResource's fields.
 */
package com.jalvaza.store.model;

import com.qq.e.ads.nativ.NativeExpressADView;

public class WallpaperAdResource extends WallpaperResource {
	
	public NativeExpressADView nativeExpressADView;
	
	/**
	 * Copies ten fields one by one; any WallpaperResource field not listed here keeps its default.
	 */
	public WallpaperAdResource(WallpaperResource resource) {
		super();
		this.ico_url = resource.ico_url;
		this.name = resource.name;
		this.id = resource.id;
		this.img_url = resource.img_url;
		this.down_url = resource.down_url;
		this.flag = resource.flag;
		this.info = resource.info;
		this.is_select = resource.is_select;
		this.is_success = resource.is_success;
		this.downs = resource.downs;
	}

}

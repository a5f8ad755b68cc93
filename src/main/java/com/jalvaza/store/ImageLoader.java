/*
 * Passes a URL and view to the image-loading library's singleton, with the options picked by mode.
 */
package com.jalvaza.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Shows the store's pictures: mode 0 a full picture, mode 1 a list thumbnail. */
public class ImageLoader {

	/**
	 * Both entries cache in memory and on disk. Index 1 decodes as RGB_565, two bytes a pixel, so
	 * a 200 by 300 thumbnail takes 120,000 bytes, half of the default four-byte format.
	 */
	private static final DisplayImageOptions[] OPTIONS = {
			new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build(),
			new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build()};

	public static void load(Context context, String url, ImageView target, int mode) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, target, OPTIONS[mode]);
	}

}

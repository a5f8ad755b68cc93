package com.example.theme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Pictures by URL, kept in memory and on disk by the image loader. */
public class ImageCache {

	private static final ImageCache instance = new ImageCache();

	/** Sets up the image loader once, keeping pictures in memory and on disk. */
	public static void init(Context context) {
		// Later calls keep the first configuration.
		if (!ImageLoader.getInstance().isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
			// The application context is kept, so the loader holds no activity.
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(options).build());
		}
	}

	public static ImageCache getInstance() {
		return instance;
	}

	/**
	 * init must have run first, or the image loader throws IllegalStateException.
	 */
	public void display(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}

	/** The picture, loaded at once on the calling thread (not the main one); null when it can't be had. */
	public Bitmap getBitmap(String url) {
		return ImageLoader.getInstance().loadImageSync(url);
	}

}

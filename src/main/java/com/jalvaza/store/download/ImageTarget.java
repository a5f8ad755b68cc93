package com.jalvaza.store.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The image view that a downloaded picture goes to, on the UI thread. */
public class ImageTarget {

	private final ImageView imageView;
	private final Activity activity;

	public ImageTarget(ImageView imageView, Context context) {
		this.imageView = imageView;
		// The context must be an Activity, or the cast fails.
		this.activity = (Activity) context;
	}

	public void setBitmap(final Bitmap bitmap) {
		// Posted to the UI thread, since the download runs off it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				imageView.setImageBitmap(bitmap);
			}
		});
	}

}

/*
 * Shows short toasts, either directly on the calling thread or posted to the main thread.
 */
package com.jalvaza.launcher3d.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** Shows the toast from any thread, on the main thread. */
	public static void postToast(final Context context, final String text) {
		// A new main-looper Handler is made on each call; the toast shows later, after this method
		// returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				show(context, text);
			}
		});
	}

}

/*
 * Writes debug-level messages under the tag "store".
 */
package com.jalvaza.launcher3d.utils;

import android.util.Log;

public class LogUtil {

	public static void log(String message) {
		Log.d("store", message);
	}

}

package com.jalvaza.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store's saved preferences.
 */
public class AppSettings {

	private static final String PREFS = "store_settings";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The name of the downloaded splash image, or null when none was saved. */
	public static String getSplashImageName(Context context) {
		return prefs(context).getString("splash_image_name", null);
	}

}

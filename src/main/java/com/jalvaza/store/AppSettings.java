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

	/** Whether the wallpaper lists show three columns (the default) rather than two. */
	public static boolean isChangeMode(Context context) {
		return prefs(context).getBoolean("three_columns", true);
	}

	public static void setChangeMode(Context context, boolean threeColumns) {
		prefs(context).edit().putBoolean("three_columns", threeColumns).apply();
	}

	/** Whether the content that some channels hide has been unlocked. */
	public static boolean isContentUnlocked(Context context) {
		return prefs(context).getBoolean("content_unlocked", false);
	}

}

package com.jalvaza.store.common;

import android.os.Build;
import android.os.Environment;

/**
 * The store's settings that are fixed at start: its channel, the device, directories and the screen size.
 */
public class AppConfig {

	/**
	 * These paths are built once, when the class loads, from the external storage root at that
	 * moment.
	 */
	public static final String SPLASH_IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/picturestore/splash/";

	/** The distribution channel, from the manifest's UMENG_CHANNEL. */
	public static String channelId;
	public static String machine = Build.MODEL;
	public static int sdkVersion = Build.VERSION.SDK_INT;
	/**
	 * Both stay 0 until something assigns them.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static String wallpaperDir = Environment.getExternalStorageDirectory().getPath() + "/picturestore/wallpaper/";
	public static String resourceDir = Environment.getExternalStorageDirectory().getPath() + "/picturestore/resource/";
	public static String previewDir = Environment.getExternalStorageDirectory().getPath() + "/picturestore/preview/";
	/** The store's directory, with no "/" at its end, and the name of its images' directory under it. */
	public static String storageDir = Environment.getExternalStorageDirectory().getPath() + "/picturestore";
	/**
	 * It both starts and ends with "/", so storageDir + imageDirName gives
	 * ".../picturestore/image/".
	 */
	public static String imageDirName = "/image/";
	public static final String THEME_DIR = Environment.getExternalStorageDirectory().getPath() + "/picturestore/theme/";
	public static final String SHARE_IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/picturestore/share/";
	/** The kind of client that the resource detail asks for. */
	public static final int TYPE = 1;
	/** Whether the theme detail shows the ad page after the previews. */
	public static final boolean AD_ENABLED = true;

	public static String getChannel() {
		return channelId;
	}

	/** This build is the full edition: wallpapers with the lock screen and the themes, not wallpapers alone. */
	public static boolean isFullEdition() {
		// Always true here, so isThemesHidden always returns false.
		return true;
	}

	/** Whether the themes are hidden: in the edition of wallpapers alone. */
	public static boolean isThemesHidden() {
		return !isFullEdition();
	}

}

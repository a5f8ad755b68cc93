package com.jalvaza.store.common;

import android.os.Environment;

/**
 * The store's settings that are fixed at start: directories and the screen size.
 */
public class AppConfig {

	public static final String SPLASH_IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/picturestore/splash/";

	public static int screenWidth;
	public static int screenHeight;

}

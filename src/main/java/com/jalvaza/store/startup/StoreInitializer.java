/*
 * Reads the screen size into AppConfig, creates the splash image directory, reads the channel id,
 * restores the saved session and sets up the shared image loader, in that order.
 * StoreState.initStatus becomes 1 only after all of these steps have run.
 */
package com.jalvaza.store.startup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.SessionStore;
import com.jalvaza.store.core.state.StoreState;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * What the store sets up once at start: the screen size, its directories and the image loader.
 */
public class StoreInitializer {

	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		AppConfig.screenWidth = metrics.widthPixels;
		AppConfig.screenHeight = metrics.heightPixels;
		new File(AppConfig.SPLASH_IMAGE_DIR).mkdirs();
		try {
			// A failure here, such as a manifest with no meta-data bundle, is caught: channelId
			// keeps its old value and start-up goes on.
			AppConfig.channelId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
		}
		SessionStore.restore(context);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// The loader is process-wide, so this check stops a second call of init from configuring
		// it again.
		if (!imageLoader.isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).build();
			// The application context is passed so that the loader does not hold on to the
			// caller's context.
			imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(options).build());
		}
		StoreState.initStatus = 1;
	}

}

package com.jalvaza.store;

import android.app.Application;

import com.example.zzb.screenlock.location.LocationHelper;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.startup.StoreInitializer;
import com.nordenex.quwensdk.app.QuwenSDKApplication;

/** The app: sets the store up before any of its screens starts. */
public class PictureApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once per process before any activity starts, so the store is set up when screens
		// open.
		StoreInitializer.init(this);
		LocationHelper.init(this);
		QuwenSDKApplication.init(AppConfig.channelId, getGdtAppid(), "YOUR_GDT_UNIT_ID_1", "YOUR_GDT_UNIT_ID_2");
	}

	/** The app's id at the GDT ad service. */
	public static String getGdtAppid() {
		return "YOUR_GDT_APP_ID";
	}

}

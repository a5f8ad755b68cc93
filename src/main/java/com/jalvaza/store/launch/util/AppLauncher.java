package com.jalvaza.store.launch.util;

import android.content.Context;
import android.content.Intent;

import com.jalvaza.store.util.AppUtils;

import java.io.File;

/** Starts an installed app or theme by its package. */
public class AppLauncher {

	public static void launch(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// An app without a launch intent is not started, and the user is told.
		if (intent == null) {
			AppUtils.showToast(context, "无法启动该应用");
			return;
		}
		// Needed when the context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Starts the theme when it is installed; else installs it from its downloaded file. */
	public static void launch(Context context, String packageName, String apkPath) {
		// A theme not installed yet is installed from apkPath instead.
		if (AppUtils.isAppInstalled(context, packageName)) {
			launch(context, packageName);
		} else {
			AppUtils.installApk(context, new File(apkPath));
		}
	}

}

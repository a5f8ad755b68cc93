// Small working replacement for the ad SDK's AppManager: only its logger, which writes to the Android log.
package com.baidu.mobads.util;

import android.util.Log;

public class AppManager {
	private static final AppManager INSTANCE = new AppManager();
	private final Logger logger = new Logger();

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public Logger getLogger() {
		return logger;
	}

	public static class Logger {
		public void e(Throwable t) {
			Log.e("BaiduMobAds", String.valueOf(t), t);
		}
	}
}

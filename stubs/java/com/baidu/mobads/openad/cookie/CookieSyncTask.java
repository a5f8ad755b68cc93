// Small working replacement for the ad SDK's cookie sync task (started by CookieHelper below API 21):
// syncs the WebView cookies to storage once.
package com.baidu.mobads.openad.cookie;

import android.webkit.CookieSyncManager;

public class CookieSyncTask implements Runnable {
	@Override
	public void run() {
		CookieSyncManager.getInstance().sync();
	}
}

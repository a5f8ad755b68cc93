/*
 * Passes log messages through to the launcher's LogUtil.
 */
package com.jalvaza.store.log;

import com.jalvaza.launcher3d.utils.LogUtil;

public class Logger {

	public static void log(String message) {
		LogUtil.log(message);
	}

}

/*
 * Static helpers that read device facts from the platform on each call, with nothing cached:
 * screen width and height in pixels, the telephony device and subscriber ids, the Android id, the
 * total size of the data partition and the total RAM.
 */
package com.example.theme.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** What the ad requests tell about the device. Ids that the app may not read are sent empty. */
public class DeviceInfo {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static String getDeviceId(Context context) {
		try {
			// Any exception, such as a refused phone-state permission, yields "" instead; a null
			// returned by the platform is passed on as it is.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSubscriberId(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static long getTotalStorageSize() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Both factors are longs, so large partitions cannot overflow; for example 1,000,000
		// blocks of 4096 bytes give 4,096,000,000 bytes.
		return stat.getBlockCountLong() * stat.getBlockSizeLong();
	}

	public static long getTotalMemory(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		// totalMem is filled in by the getMemoryInfo call just above and is in bytes.
		return info.totalMem;
	}

}

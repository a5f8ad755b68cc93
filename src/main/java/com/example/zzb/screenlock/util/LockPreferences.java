/*
 * Stores booleans in the private "lock_settings" file; for example, "need_lock" is read by
 * LockUtil.isLockActive, which defaults it to false.
 */
package com.example.zzb.screenlock.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock screen's saved settings.
 */
public class LockPreferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("lock_settings", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void put(Context context, String key, boolean value) {
        // apply writes to disk in the background, but reads in the same process see the new value
        // at once.
        prefs(context).edit().putBoolean(key, value).apply();
    }

}

package com.nordenex.base.log;

import android.util.Log;

/**
 * The discover part's debug log.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String message) {
        // A null message is logged as "null".
        Log.d("nordenex", String.valueOf(message));
    }
}

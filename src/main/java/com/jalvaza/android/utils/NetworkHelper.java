/*
 * Reads the connectivity service's active network: whether it is connected, and its type, with -1
 * when nothing is connected.
 */
package com.jalvaza.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the active network.
 */
public final class NetworkHelper {

    private NetworkHelper() {
    }

    private static NetworkInfo activeInfo(Context context) {
        // A null context and a missing service both give null, which both callers treat as no
        // network.
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * @return the active network's type (1 Wi-Fi, 0 mobile), or -1 when there is none
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network still connecting counts as none: Wi-Fi present but not connected yields -1,
        // not 1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}

package com.jalvaza.store;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports the store's screen actions to analytics.
 */
public class AppHelper {

    /** The context that the actions are reported with; null while analytics is off. */
    public static Context tracker;

    public static void track(int action) {
        // The event id is "store_action_" plus the number, e.g. store_action_3.
        MobclickAgent.onEvent(tracker, "store_action_" + action);
    }

}

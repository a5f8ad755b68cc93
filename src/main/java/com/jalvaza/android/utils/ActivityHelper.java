/*
 * Static helpers that reach the process's Application by reflection, used for toasts and the
 * version name, plus activity switching that can close the caller.
 */
package com.jalvaza.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Activity switching, toasts and the application context.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** The running application, as the framework keeps it. */
    public static Context getGlobalApplicationContext() {
        // Reflection on the framework's ActivityThread avoids passing a Context around; any
        // failure in finding or calling it yields null.
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static void showToast(String text) {
        Toast.makeText(getGlobalApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(getGlobalApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void switchTo(Activity activity, Class<?> cls, Intent intent, boolean finished) {
        intent.setClass(activity, cls);
        activity.startActivity(intent);
        // Finishing after startActivity drops the caller from the back stack once the new activity
        // is on its way.
        if (finished) {
            activity.finish();
        }
    }

    public static String getCurrentVersionName() {
        Context context = getGlobalApplicationContext();
        // A null context throws here too, so the caller then gets an empty string.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Wraps the private preferences file of the given name.
 */
package com.jalvaza.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file.
 */
public class PreferencesHelper {

    private final SharedPreferences prefs;

    private PreferencesHelper(String name) {
        // This needs the reflected global context to be non-null, or construction throws.
        prefs = ActivityHelper.getGlobalApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(String name) {
        return new PreferencesHelper(name);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk later, so a following getString already
        // sees the value.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }
}

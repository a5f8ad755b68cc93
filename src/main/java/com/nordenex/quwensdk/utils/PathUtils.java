/*
 * Returns the directory for downloads, preferring the app's external files area and falling back
 * to a folder in internal storage when the external area gives null.
 */
package com.nordenex.quwensdk.utils;

import android.content.Context;

import java.io.File;

/**
 * Where downloads are kept.
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        // mkdirs also creates any missing parent folders; its false result, which it also returns
        // when the folder already exists, is ignored.
        dir.mkdirs();
        return dir;
    }
}

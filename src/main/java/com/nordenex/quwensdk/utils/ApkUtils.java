/*
 * Static helpers around the PackageManager: checking whether a package is installed, checking
 * whether a file parses as an APK, and starting the system installer for a uri.
 */
package com.nordenex.quwensdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Installed apps and APK files.
 */
public final class ApkUtils {

    private ApkUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isValidApk(Context context, File file) {
        // isFile is checked first, so a missing path or a directory returns false before any
        // archive parsing.
        return file.isFile() && context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0) != null;
    }

    public static void installApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an Activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

package com.example.zzb.screenlock.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * What the lock screen needs of the system: whether it may show, its permissions, its wallpaper.
 */
public class LockUtil {

    /**
     * False until isLockReady first runs.
     */
    private static boolean overlayDenied;

    /** Whether the user turned the lock screen on. */
    public static boolean isLockActive(Context context) {
        return LockPreferences.getBoolean(context, "need_lock", false);
    }

    /**
     * Whether the lock screen may show over other apps: always before Android 6, after that only
     * with the overlay permission. The answer is kept for isOverlayDenied.
     */
    public static boolean isLockReady(Context context) {
        // canDrawOverlays exists only from Android 6, and the version test keeps older systems
        // from calling it.
        overlayDenied = Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context);
        return !overlayDenied;
    }

    /** Whether the last check found the overlay permission refused. */
    public static boolean isOverlayDenied() {
        return overlayDenied;
    }

    /** MIUI keeps the overlay switch on its own permission page, where the user must be guided. */
    public static boolean needsOverlayGuide() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void openPermissionSettings(Context context) {
        // MIUI's own permission editor, opened for this package.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Systems without that editor open the app's details page instead.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void requestOverlayPermission(Context context) {
        // The "package:" URI opens this app's entry directly; the action exists only from Android
        // 6.
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Whether the lock screen may be opened without asking for a permission first. */
    public static boolean canStartDirectly() {
        // Matches isLockReady, which needs no permission before Android 6.
        return Build.VERSION.SDK_INT < 23;
    }

    public static File getLockWallpaperFile(Context context) {
        return new File(context.getFilesDir(), "lock_wallpaper.jpg");
    }

    /** Saves the picture that the lock screen shows. */
    public static boolean saveLockWallpaper(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        try {
            OutputStream out = new FileOutputStream(getLockWallpaperFile(context));
            // The file is overwritten each time, as JPEG at quality 90.
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return saved;
        } catch (IOException e) {
            return false;
        }
    }

    /** OPPO's ColorOS 3.0, on which the app's wallpaper setting does not work. */
    public static boolean isIncompatibleSystem() {
        try {
            // SystemProperties is hidden, so it is reached by reflection; other systems give the
            // default "".
            String rom = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, "ro.build.version.opporom", "");
            return rom.startsWith("V3.0");
        } catch (Exception e) {
            return false;
        }
    }

    public static int getWallpaperWidth() {
        // System metrics rather than the app's, unlike getScreenWidth below.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWallpaperHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}

package com.jalvaza.store.util;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.download.WallpaperDownloadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AppUtils {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** Whether the home screen shows the wallpaper without scrolling it (MIUI), so only the part in view is set. */
	public static boolean shouldCropWallpaper() {
		// Compares the manufacturer name in any letter case.
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/** Sets the home screen's wallpaper; it may be called off the UI thread. */
	public static void setWallpaper(Context context, Bitmap bitmap) {
		try {
			// A failure is only logged; the caller gets no signal.
			WallpaperManager.getInstance(context).setBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Opens a picture editor on the image, to make a wallpaper of one's own from it. */
	public static void openDiy(Context context, Uri image) {
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setDataAndType(image, "image/*");
		// Lets the chosen editor read the image when it is a content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			// The chooser throws when no installed app handles the edit.
			context.startActivity(Intent.createChooser(intent, "DIY壁纸"));
		} catch (ActivityNotFoundException e) {
			showToast(context, "没有找到可以编辑图片的应用");
		}
	}

	/** Shares the file with its text through the app the user picks; false when the file could not be shared. */
	public static boolean shareFile(Context context, String title, String subject, String text, String path) {
		File file = new File(path);
		if (!file.exists()) {
			// Nothing is started when the file is missing.
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		try {
			context.startActivity(Intent.createChooser(intent, title));
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/** Shares the picture with its text, through a copy saved in the app's cache. */
	public static void shareBitmap(Context context, String title, String subject, String text, Bitmap bitmap) {
		// Always the same name, so each share overwrites the previous copy.
		File file = new File(context.getExternalCacheDir(), "share.jpg");
		try {
			OutputStream out = new FileOutputStream(file);
			// JPEG quality 90 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// Only a failed write shows the toast; a false result from shareFile does not.
			shareFile(context, title, subject, text, file.getPath());
		} catch (IOException e) {
			showToast(context, "分享失败");
		}
	}

	/** Shares the store's page through the app the user picks. */
	public static void shareApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Falls back to the store's home page when the session has no share address.
		intent.putExtra(Intent.EXTRA_TEXT, "好看的壁纸和主题都在这里：" + (AppSession.shareUrl != null ? AppSession.shareUrl : "http://wap.store.example/"));
		try {
			context.startActivity(Intent.createChooser(intent, "分享"));
		} catch (ActivityNotFoundException e) {
			showToast(context, "分享失败");
		}
	}

	/** Saves the picture as a JPEG file at the path. */
	public static void saveBitmap(Bitmap bitmap, String path) {
		try {
			// Replaces any file already at the path.
			OutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The file's bytes, in Base64, as an upload sends them. */
	public static String readFileToBase64(File file) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The whole file is held in memory before encoding.
		WallpaperDownloadTask.copy(new FileInputStream(file), out);
		// NO_WRAP gives one line with no line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			// Trimmed, so spaces around the name don't cause a miss.
			context.getPackageManager().getPackageInfo(packageName.trim(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The intent that opens a web address or a deep link. */
	public static Intent getUrlIntent(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a context that is not an activity start it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * Shares the text, with the picture at imagePath when it is given, through the app the user picks;
	 * false when the picture could not be shared.
	 */
	public static boolean share(Context context, String title, String subject, String text, String imagePath, int resourceId, int kind) {
		if (imagePath != null) {
			// With a picture, the result is whatever shareFile returns and the text-only share is
			// not used.
			return shareFile(context, title, subject, text, imagePath);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, title));
		return true;
	}

	/** The web page of a resource, to share. */
	public static String getShareUrl(int resourceId, int type) {
		// For example, resource 12 of type 3 gives ".../share/id/12/type/3".
		return "http://wap.store.example/store/zhuti/share/id/" + resourceId + "/type/" + type;
	}

	/** Asks the system to install the package file. */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openUrl(Context context, String url) {
		context.startActivity(getUrlIntent(context, url));
	}

	public static void openApp(Context context, String packageName) {
		// Null when the package is not installed or has no launcher activity; then nothing opens.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void openNetworkSettings(Context context) {
		// No NEW_TASK flag is added, so the context must be an activity.
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

}

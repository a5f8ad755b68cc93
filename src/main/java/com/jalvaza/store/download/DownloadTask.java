package com.jalvaza.store.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.model.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a resource's file into the directory of its class (themes, wallpaper apps, other resources),
 * telling its progress by DOWNLOAD_RUNNNING_THEME broadcasts, then tells the app by a broadcast:
 * DOWNLOAD_SUCCESS_APP for an advertised app, DOWNLOAD_SUCCESS_THEME for the store's own resources.
 * The file's name and the resource's id are kept in the session under the resource's package.
 */
public class DownloadTask implements Runnable {

	private final Context context;
	private final Resource resource;
	private final boolean advertised;
	private volatile boolean downloading;
	private volatile int progress;

	DownloadTask(Context context, Resource resource, boolean advertised) {
		// The application context, so that a running download holds no screen.
		this.context = context.getApplicationContext();
		this.resource = resource;
		this.advertised = advertised;
	}

	public boolean isDownloading() {
		return downloading;
	}

	/** The share downloaded, in percent. */
	public int getProgress() {
		return progress;
	}

	@Override
	public void run() {
		downloading = true;
		// classOne 50054 goes to THEME_DIR, 50096 to wallpaperDir, and anything else to
		// resourceDir.
		String dir = resource.classOne == 50054 ? AppConfig.THEME_DIR : resource.classOne == 50096 ? AppConfig.wallpaperDir : AppConfig.resourceDir;
		File file = new File(dir, resource.resourceId + ".apk");
		file.getParentFile().mkdirs();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(resource.downloadUrl).openConnection();
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				done += n;
				// With no known length the progress stays 0. Otherwise, for example, 512 of 2048
				// bytes gives 25. done is a long so done * 100 cannot overflow.
				int percent = length > 0 ? (int) (done * 100 / length) : 0;
				// Sends one broadcast per change of percent, at most 100, and none for 0.
				if (percent != progress) {
					progress = percent;
					context.sendBroadcast(new Intent("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME")
							.putExtra("resourceId", resource.resourceId).putExtra("progress", percent));
				}
			}
			out.close();
			in.close();
			progress = 100;
			// Without a package name nothing is kept in the session.
			if (resource.packageName != null) {
				AppSession.packageFileNames.put(resource.packageName, file.getName());
				AppSession.packageResourceIds.put(resource.packageName, resource.resourceId);
			}
			// Sent after the session maps are filled, so a receiver finds the file's name.
			Intent intent = new Intent(advertised ? "con.jalvaza.launcher.action.DOWNLOAD_SUCCESS_APP"
					: "con.jalvaza.launcher.action.DOWNLOAD_SUCCESS_THEME");
			intent.putExtra("resourceId", resource.resourceId);
			intent.putExtra("resourceName", resource.resourceName);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			// Any failure deletes the partial file and sends no success broadcast. The finally
			// still drops the task.
			file.delete();
		} finally {
			downloading = false;
			// Dropped on the UI thread, after the broadcasts sent: the screens read the task while they show them.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					AppSession.downloadTasks.remove(resource.resourceId);
					AppSession.downloadingResources.remove(resource.resourceId);
				}
			});
		}
	}

}

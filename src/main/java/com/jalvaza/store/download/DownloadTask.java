package com.jalvaza.store.download;

import android.content.Context;
import android.content.Intent;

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
 * Downloads a resource's file into the resource directory, then tells the app by a broadcast:
 * DOWNLOAD_SUCCESS_APP for an advertised app, DOWNLOAD_SUCCESS_THEME for the store's own resources.
 */
public class DownloadTask implements Runnable {

	private final Context context;
	private final Resource resource;
	private final boolean advertised;
	private volatile boolean downloading;
	private volatile int progress;

	DownloadTask(Context context, Resource resource, boolean advertised) {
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
		File file = new File(AppConfig.resourceDir, resource.resourceId + ".apk");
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
				progress = length > 0 ? (int) (done * 100 / length) : 0;
			}
			out.close();
			in.close();
			progress = 100;
			Intent intent = new Intent(advertised ? "con.jalvaza.launcher.action.DOWNLOAD_SUCCESS_APP"
					: "con.jalvaza.launcher.action.DOWNLOAD_SUCCESS_THEME");
			intent.putExtra("resourceId", resource.resourceId);
			intent.putExtra("resourceName", resource.resourceName);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			file.delete();
		} finally {
			downloading = false;
			AppSession.downloadTasks.remove(resource.resourceId);
		}
	}

}

package com.jalvaza.store.download;

import android.content.Context;
import android.os.Handler;

import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.model.GifResource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads an ad's picture (a GIF, or a still picture) into the preview directory as id + ext
 * (unless it is there already) and hands it to the handler: arg1 the resource type given, obj a
 * GifResource with its path.
 */
public class GifDownloadTask implements Runnable {

	private int resourceId;
	private int resourceType;
	private String ext;
	private String url;
	private Handler handler;

	/**
	 * @param kind     4 for an ad's picture
	 * @param priority the order among the downloads; they run in turn here
	 */
	public GifDownloadTask(Context context, int resourceId, int resourceType, String ext, int kind, int priority, String url, Handler handler) {
		this.resourceId = resourceId;
		this.resourceType = resourceType;
		this.ext = ext;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The file is named resourceId + ext. One already there is reused without downloading.
		File file = new File(AppConfig.previewDir, resourceId + ext);
		// Nothing is sent when the download fails.
		if (file.exists() || WallpaperDownloadTask.save(url, file)) {
			// The message has what 0 and arg1 set to the resource type.
			handler.obtainMessage(0, resourceType, 0, new GifResource(file.getPath())).sendToTarget();
		}
	}

	/** Whether the file holds a GIF, by its first bytes. */
	public static boolean isGif(String path) {
		// Files shorter than 4 bytes or unreadable count as no GIF.
		byte[] head = new byte[4];
		try {
			InputStream in = new FileInputStream(path);
			int n = in.read(head);
			in.close();
			return n == 4 && new String(head, "US-ASCII").equals("GIF8");
		} catch (IOException e) {
			return false;
		}
	}

}

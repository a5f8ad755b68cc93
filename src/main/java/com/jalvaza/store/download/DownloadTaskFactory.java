package com.jalvaza.store.download;

import android.content.Context;

import com.jalvaza.store.model.Resource;

/**
 * The way from outside this package to make a DownloadTask, whose constructor is package-private.
 */
public class DownloadTaskFactory {

	/** A download of the resource's file; advertised marks an app that an ad offers. */
	public static DownloadTask create(Context context, Resource resource, boolean advertised) {
		return new DownloadTask(context, resource, advertised);
	}

}

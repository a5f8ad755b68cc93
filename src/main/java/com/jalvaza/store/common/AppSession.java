package com.jalvaza.store.common;

import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.model.Module;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.UserInfoResource;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** What the store keeps while it runs: the user, the running downloads. */
public class AppSession {

	/**
	 * Null until a login or SessionStore.restore sets it; its readers check for null.
	 */
	public static UserInfoResource userInfo;
	public static String shareUrl;
	public static Module module;
	/**
	 * Each map and set here makes single calls synchronized; iterating one still needs a
	 * synchronized block on it.
	 */
	public static Map<Integer, DownloadTask> downloadTasks = Collections.synchronizedMap(new HashMap<Integer, DownloadTask>());
	/** The resources of the running downloads, by the same keys. */
	public static Map<Integer, Resource> resources = Collections.synchronizedMap(new HashMap<Integer, Resource>());
	/** The ids, as strings, of the wallpapers downloaded and of those downloading. */
	public static Set<String> downloadedIds = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Ids here are strings, while downloadingResources is keyed by the integer id.
	 */
	public static Set<String> downloadingIds = Collections.synchronizedSet(new HashSet<String>());
	/** The resources downloading, by id. */
	public static Map<Integer, Resource> downloadingResources = Collections.synchronizedMap(new HashMap<Integer, Resource>());
	/** For each package downloaded: its resource's id, and the name of its file. */
	public static Map<String, Integer> packageResourceIds = Collections.synchronizedMap(new HashMap<String, Integer>());
	public static Map<String, String> packageFileNames = Collections.synchronizedMap(new HashMap<String, String>());
	/** The packages installed while the store runs. */
	public static Set<String> installedPackages = Collections.synchronizedSet(new HashSet<String>());

}

package com.jalvaza.store;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.download.WallpaperDownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The store server's addresses.
 */
public class UrlBuilder {

	public static final String DEFAULT_BASE = "http://api.store.example/wallpaper/default/";

	public static String build(String base, String action) {
		// Plain concatenation, so base must end with "/", as DEFAULT_BASE does.
		return base + action;
	}

	public static String buildDefault(String action) {
		return build(DEFAULT_BASE, action);
	}

	/**
	 * One page of a resource's comments, as the server's JSON text of a CommentList, or null when
	 * the request failed. It waits for the server: call it off the UI thread.
	 */
	public static String getComments(Context context, int resourceId, int type, int page, int pageSize) {
		JSONObject body = new JSONObject();
		try {
			body.put("resourceId", resourceId);
			body.put("type", type);
			body.put("curPage", page);
			body.put("offsetCount", pageSize);
			// 0 is sent when no user is in the session.
			body.put("user_id", AppSession.userInfo == null ? 0 : AppSession.userInfo.id);
		} catch (JSONException e) {
			return null;
		}
		return post(buildDefault("getcomments"), body);
	}

	/**
	 * The detail of a resource, as the server's JSON text of a ResourceList, or null when the request
	 * failed. It waits for the server: call it off the UI thread.
	 */
	public static String fetchDetail(Context context, int resourceId, int diyType) {
		JSONObject body = new JSONObject();
		try {
			body.put("sessionid", "sessionid");
			body.put("type", AppConfig.TYPE);
			body.put("machine", AppConfig.machine);
			body.put("resourceId", resourceId);
			body.put("diy_recourse", diyType);
		} catch (JSONException e) {
			return null;
		}
		return post(buildDefault("detail"), body);
	}

	/** Likes the resource on the server; the callback gets its detail. */
	public static <T> void support(RequestQueue queue, int resourceId, int type, Class<T> clazz, UserAccount.RequestCallback callback) {
		JSONObject body = new JSONObject();
		try {
			body.put("resourceId", resourceId);
			body.put("type", type);
			body.put("machine", AppConfig.machine);
		} catch (JSONException e) {
			return;
		}
		// On success the callback gets the answer parsed into clazz.
		WallpaperApi.request(queue, buildDefault("support"), body, clazz, callback);
	}

	/** Counts a download of the wallpaper on the server. It waits for the server: call it off the UI thread. */
	public static void reportDownload(Context context, int resourceId) {
		JSONObject body = new JSONObject();
		try {
			body.put("resourceId", resourceId);
			body.put("machine", AppConfig.machine);
		} catch (JSONException e) {
			return;
		}
		// The answer is dropped, and a failed request is silent.
		post(buildDefault("reportdown"), body);
	}

	/** Posts the JSON body and returns the answer's text, or null when the request failed. */
	private static String post(String url, JSONObject body) {
		try {
			// No timeouts are set, so the call waits as long as the connection's defaults allow.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			// The body is written before the status is read; getResponseCode is what sends the
			// request.
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 counts as a failure, and the body is not read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			WallpaperDownloadTask.copy(connection.getInputStream(), answer);
			return answer.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** Fetches the list of promoted apps that the splash screen preloads. */
	public static <T> void fetchList(RequestQueue queue, Class<T> clazz, final UserAccount.RequestCallback callback) {
		// Posts an empty JSON object, "{}".
		WallpaperApi.request(queue, buildDefault("adlist"), new JSONObject(), clazz, callback);
	}

}

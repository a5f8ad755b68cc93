package com.jalvaza.store;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The store server's addresses.
 */
public class UrlBuilder {

	public static final String DEFAULT_BASE = "http://api.store.example/wallpaper/default/";

	public static String build(String base, String action) {
		return base + action;
	}

	public static String buildDefault(String action) {
		return build(DEFAULT_BASE, action);
	}

	/** Fetches the list of promoted apps that the splash screen preloads. */
	public static <T> void fetchList(RequestQueue queue, Class<T> clazz, final UserAccount.LoginCallback callback) {
		WallpaperApi.request(queue, buildDefault("adlist"), new JSONObject(), clazz, new Response.Listener<T>() {
			@Override
			public void onResponse(T result) {
				callback.onSuccess(result);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(error);
			}
		});
	}

}

package com.jalvaza.store;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jalvaza.store.model.WallpaperResourceList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store server's JSON requests.
 */
public class WallpaperApi {

	private static RequestQueue queue;

	/** The queue of the store's requests made outside the main screen, made on first use. */
	public static synchronized RequestQueue queue(Context context) {
		if (queue == null) {
			// Built on the application context so the queue does not hold on to an activity.
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

	/** Fetches one wallpaper by its id, as a list of one. */
	public static void getWallpaper(Context context, String resourceId, Response.Listener<WallpaperResourceList> listener,
			Response.ErrorListener errorListener) {
		JSONObject body = new JSONObject();
		try {
			// Sent as a JSON string, not a number, since resourceId is a String here.
			body.put("resourceId", resourceId);
		} catch (JSONException e) {
			return;
		}
		request(queue(context), UrlBuilder.buildDefault("getwallpaper"), body, WallpaperResourceList.class, listener, errorListener);
	}

	/** Posts the JSON body to the URL and hands the parsed answer, or null for an empty one, to the listener. */
	public static <T> void request(RequestQueue queue, String url, JSONObject body, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// The body is serialized now, so later changes to the JSONObject do not reach the request.
		queue.add(new GsonRequest<T>(Request.Method.POST, url, body.toString(), clazz, listener, errorListener));
	}

	/** The same request, its answer or its error handed to the callback. */
	public static <T> void request(RequestQueue queue, String url, JSONObject body, Class<T> clazz,
			final UserAccount.RequestCallback callback) {
		request(queue, url, body, clazz, new Response.Listener<T>() {
			@Override
			public void onResponse(T result) {
				// The result can be null when the answer was empty.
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

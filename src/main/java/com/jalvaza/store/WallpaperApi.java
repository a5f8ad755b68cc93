package com.jalvaza.store;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The store server's JSON requests.
 */
public class WallpaperApi {

	/** Posts the JSON body to the URL and hands the parsed answer, or null for an empty one, to the listener. */
	public static <T> void request(RequestQueue queue, String url, JSONObject body, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		queue.add(new GsonRequest<T>(Request.Method.POST, url, body.toString(), clazz, listener, errorListener));
	}

}

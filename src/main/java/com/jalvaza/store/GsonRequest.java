package com.jalvaza.store;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

/**
 * A Volley request that sends a JSON body and parses the answer with Gson.
 */
public class GsonRequest<T> extends Request<T> {

	private final String body;
	private final Class<T> clazz;
	private final Response.Listener<T> listener;

	public GsonRequest(int method, String url, String body, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.body = body;
		this.clazz = clazz;
		this.listener = listener;
		// Volley keys its cache by the URL alone and holds back a request while another to the same URL
		// runs; the store's answers depend on the body that each request posts.
		setShouldCache(false);
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}

	@Override
	public byte[] getBody() {
		try {
			// A null body sends no body.
			return body == null ? null : body.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	protected String toText(byte[] data) {
		try {
			// Decodes the answer as UTF-8, whatever charset the headers name.
			return new String(data, "utf-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// An empty answer gives null from Gson, which is passed on as a success.
			T result = new Gson().fromJson(toText(response.data), clazz);
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (RuntimeException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

}

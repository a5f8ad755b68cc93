/*
 * Runnable that posts a JSON body to a URL through HttpHelper and reports to an optional
 * HttpCallback. It calls onStart before sending, then either handleResponse with the raw response
 * or handleError with any exception thrown on the way. Set the listener and body before run(),
 * which does all its work on the calling thread.
 */
package com.example.zzb.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class JsonPostTask implements Runnable {

	private HttpPost httpPost;
	JSONObject body;
	String url;
	private HttpCallback listener;
	
	public JsonPostTask(String url) {
		httpPost = new HttpPost(url);
		this.url=url;
		
	}
	
	/**
	 * The url-only constructor leaves body null. Calling run() before setBody() then fails inside
	 * the try block and is reported through handleError.
	 */
	public JsonPostTask(String url, JSONObject body) {
		httpPost = new HttpPost(url);
		this.body=body;
		this.url=url;
	}
	
	public String getUrl(){
		return url;
	}
	
	public void setListener(HttpCallback listener) {
		this.listener = listener;
	}
	
	public void setBody(JSONObject body) {
		this.body = body;
	}

	@Override
	public void run() {
		HttpResponse httpResponse = null;
		try {
			if (listener != null) listener.onStart(getTaskId());
			
			StringEntity entity;
			// The body is sent as its toString form with the application/json content type.
			entity = new StringEntity(body.toString(), ContentType.APPLICATION_JSON);
			httpPost.setEntity(entity);
			httpResponse = HttpHelper.execute(httpPost);
			
			if (listener != null) listener.handleResponse(getTaskId(), httpResponse);
		} catch (Exception e) {
			if (listener != null) listener.handleError(getTaskId(), e);
		}
	}

	public int getTaskId() {
		// Ids come from hashCode, which is not guaranteed to be unique between tasks.
		return hashCode();
	}
}

package com.example.zzb.http;

import org.apache.http.HttpResponse;

/** What a JsonPostTask tells its listener, by the task's id. */
public interface HttpCallback {

	/** Before the post is sent; nothing to do unless the listener wants it. */
	default void onStart(int taskId) {
	}

	void handleResponse(int taskId, HttpResponse response);

	void handleError(int taskId, Exception e);

	/**
	 * Unlike the other callbacks, this one does not get the task's id.
	 */
	void onErrorCode(int result);

}

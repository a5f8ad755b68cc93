package com.jalvaza.store;

import com.android.volley.VolleyError;

/**
 * The store user's account and its server calls.
 */
public class UserAccount {

	/** The answer of an account or list request: the parsed result, or the request's error. */
	public interface LoginCallback {
		void onSuccess(Object result);

		void onError(VolleyError error);
	}

}

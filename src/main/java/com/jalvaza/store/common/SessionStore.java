/*
 * Saves AppSession.userInfo as JSON in private preferences and reads it back, so the login state
 * survives a restart. save should follow any change to userInfo.
 */
package com.jalvaza.store.common;

import android.content.Context;

import com.google.gson.Gson;
import com.jalvaza.store.UserAccount;
import com.jalvaza.store.model.UserInfoResource;

/** Keeps the logged-in user, and with a user so kept the logged-in state, across starts. */
public class SessionStore {

	private static final String PREFS = "store_session";

	public static void save(Context context) {
		// A null userInfo is written as the JSON text "null", which restore reads back as a null
		// user.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("user", new Gson().toJson(AppSession.userInfo)).apply();
	}

	public static void restore(Context context) {
		String user = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null);
		if (user != null) {
			AppSession.userInfo = new Gson().fromJson(user, UserInfoResource.class);
			// A user with id 0 is restored into AppSession but does not switch on the logged-in
			// state.
			if (AppSession.userInfo != null && AppSession.userInfo.id != 0) {
				UserAccount.setLoggedInState();
			}
		}
	}

}

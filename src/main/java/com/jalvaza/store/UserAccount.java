package com.jalvaza.store;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.jalvaza.android.utils.ActivityHelper;
import com.jalvaza.launcher3d.utils.ToastUtil;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.common.SessionStore;
import com.jalvaza.store.model.UserInfoResourceList;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store user's account and its server calls.
 */
public class UserAccount {

	/** Sent to the app when a login gave a user. */
	public static final String ACTION_ON_USER_LOGIN_SUCCESS = "com.jalvaza.picturestore.ACTION_ON_USER_LOGIN_SUCCESS";

	/**
	 * Kept per process and never saved, so it is false at every launch.
	 */
	private static boolean loggedIn;

	/** The answer of an account or list request: the parsed result, or the request's error. */
	public interface RequestCallback {
		void onSuccess(Object result);

		void onError(VolleyError error);
	}

	/** Whether a user (not a guest) is logged in. */
	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void setLoggedInState() {
		loggedIn = true;
	}

	public static void setLoggedOutState() {
		loggedIn = false;
	}

	/** A login ended without a user. */
	public static void onLoginFailed() {
		loggedIn = false;
	}

	/** Logs in with this device's account; the callback gets a UserInfoResourceList. */
	public static void loginWithToken(Context context, int type, final RequestCallback callback) {
		JSONObject body = new JSONObject();
		try {
			body.put("token", AppSettings.getAccount(context));
			body.put("machine", AppConfig.machine);
			body.put("type", type);
		} catch (JSONException e) {
			return;
		}
		// The application context outlives the calling screen, so the broadcast can still be sent
		// after that screen closes.
		final Context appContext = context.getApplicationContext();
		WallpaperApi.request(WallpaperApi.queue(context), UrlBuilder.buildDefault("login"), body, UserInfoResourceList.class,
				new RequestCallback() {
					@Override
					public void onSuccess(Object result) {
						// The gate ends before the caller's callback runs, on success and on error
						// alike.
						ShowWallpaperFragmentActivty.endLoginGate();
						callback.onSuccess(result);
						// Read after the callback runs, so the callback must set the logged-in
						// state for the broadcast to be sent.
						if (loggedIn) {
							// Limited to this app's own package.
							appContext.sendBroadcast(new Intent(ACTION_ON_USER_LOGIN_SUCCESS).setPackage(appContext.getPackageName()));
						}
					}

					@Override
					public void onError(VolleyError error) {
						ShowWallpaperFragmentActivty.endLoginGate();
						callback.onError(error);
					}
				});
	}

	/** Logs the user out on the server; the listener gets the server's answer, then the session is saved without the user. */
	public static void logout(Context context, final Response.Listener<Object> listener) {
		JSONObject body = new JSONObject();
		try {
			body.put("user_id", AppSession.userInfo == null ? 0 : AppSession.userInfo.id);
		} catch (JSONException e) {
			return;
		}
		// Cleared locally before the server answers, and it stays cleared if the request fails.
		setLoggedOutState();
		final Context appContext = context.getApplicationContext();
		WallpaperApi.request(WallpaperApi.queue(context), UrlBuilder.buildDefault("logout"), body, Object.class,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object result) {
						listener.onResponse(result);
						// Saved only on success. An error leaves the stored session as it was.
						SessionStore.save(appContext);
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}

	/**
	 * Sends the user's fields to the server, as pairs of key and value; the profile it answers
	 * (with the URL of an image uploaded) becomes the session's user.
	 */
	public static void updateUserInfo(String... keysAndValues) {
		JSONObject body = new JSONObject();
		try {
			body.put("user_id", AppSession.userInfo == null ? 0 : AppSession.userInfo.id);
			// Pairs are taken by index, so a last key without a value is dropped: ("nick", "a",
			// "x") sends only nick.
			for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
				body.put(keysAndValues[i], keysAndValues[i + 1]);
			}
		} catch (JSONException e) {
			return;
		}
		// Uses the main screen's queue, which must exist before this is called.
		WallpaperApi.request(ShowWallpaperFragmentActivty.requestQueue, UrlBuilder.buildDefault("updateuser"), body, UserInfoResourceList.class,
				new Response.Listener<UserInfoResourceList>() {
					@Override
					public void onResponse(UserInfoResourceList result) {
						// An answer without a user leaves the session unchanged.
						if (result != null && result.userInfoResource != null) {
							AppSession.userInfo = result.userInfoResource;
							SessionStore.save(ActivityHelper.getGlobalApplicationContext());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
	}

	/**
	 * Adds a resource to the user's collection, or removes it.
	 *
	 * @param kind   0 for a wallpaper
	 * @param action 0 adds, 1 removes
	 */
	public static void collect(final Context context, int resourceId, int kind, final int action) {
		JSONObject body = new JSONObject();
		try {
			body.put("user_id", AppSession.userInfo == null ? 0 : AppSession.userInfo.id);
			body.put("resourceId", resourceId);
			body.put("kind", kind);
			body.put("action", action);
		} catch (JSONException e) {
			return;
		}
		// The answer's contents are not read; any parsed answer counts as success.
		WallpaperApi.request(WallpaperApi.queue(context), UrlBuilder.buildDefault("collect"), body, JsonObject.class,
				new Response.Listener<JsonObject>() {
					@Override
					public void onResponse(JsonObject result) {
						// Volley delivers on the main thread, so the toast can be shown directly.
						ToastUtil.show(context, action == 0 ? "收藏成功" : "已取消收藏");
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.show(context, "操作失败，请稍后重试");
					}
				});
	}

}

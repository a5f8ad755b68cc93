package com.jalvaza.store;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.jalvaza.launcher3d.utils.ToastUtil;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.model.UserInfoResourceList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store user's account and its server calls.
 */
public class UserAccount {

	private static boolean loggedIn;

	/** The answer of an account or list request: the parsed result, or the request's error. */
	public interface LoginCallback {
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
	public static void postLoginEvent() {
		loggedIn = false;
	}

	/** Logs in with this device's account; the callback gets a UserInfoResourceList. */
	public static void loginWithToken(Context context, int type, final LoginCallback callback) {
		JSONObject body = new JSONObject();
		try {
			body.put("token", AppSettings.getAccount(context));
			body.put("machine", AppConfig.machine);
			body.put("type", type);
		} catch (JSONException e) {
			return;
		}
		WallpaperApi.request(WallpaperApi.queue(context), UrlBuilder.buildDefault("login"), body, UserInfoResourceList.class, callback);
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
		WallpaperApi.request(WallpaperApi.queue(context), UrlBuilder.buildDefault("collect"), body, JsonObject.class,
				new Response.Listener<JsonObject>() {
					@Override
					public void onResponse(JsonObject result) {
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

/*
 * Builds JSON POST requests and sends them through a Volley RequestQueue that the caller supplies.
 * There are three kinds: a lookup of the device's public IP, notifications sent to event URLs, and
 * a request to an ad server for ads. The IP lookup stores its result in the static clientIp field,
 * and buildRequestBody reads that field later when it fills the user section. If fetchIp has
 * completed first, the ad request carries that address; otherwise a locally derived address is
 * used. Every request runs asynchronously and reports only through listeners and log output.
 */
package com.ixrivel.kuyuad;

import android.content.Context;
import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.store.GsonRequest;
import com.example.theme.utils.DeviceInfo;
import com.example.theme.utils.NetworkUtil;
import com.ixrivel.kuyuad.entity.KuyuEventTrack;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestHelper {

	/**
	 * Set only when an IP lookup response has been parsed, and null until then. It is static, so
	 * every caller shares it.
	 */
	private static String clientIp;

	/**
	 * Posts a placeholder JSON body to the IP lookup service. Only failures reach the given
	 * listener; successes are just logged.
	 */
	public static void fetchIp(RequestQueue requestQueue, final Response.ErrorListener listener) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("test", "test");
		} catch (Exception e) {
		}
		final int method = Request.Method.POST;
		final GsonRequest<Object> gsonRequest = new GsonRequest<Object>(method,
				"http://pv.sohu.com/cityjson?ie=utf-8",
				jsonObject.toString(), Object.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object resultString) {
				LogUtil.log("post kuyu event --- > 事件成功" + resultString);
			}
		}, new Response.ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				LogUtil.log("post kuyu event --- > " + volleyError.getMessage());
				listener.onErrorResponse(volleyError);
			}
		}){
			@Override
			protected Response<Object> parseNetworkResponse(NetworkResponse response) {
				try {
					new com.google.gson.GsonBuilder().create();
					String str = toText(response.data);
					LogUtil.log("GsonRequest_log"+str);
					StringBuilder stringBuilder = new StringBuilder(str);
					int firstBracket = stringBuilder.indexOf("{");
					int lastBracket = stringBuilder.indexOf("}");
					String jsonStr = stringBuilder.substring(firstBracket, lastBracket + 1);

					if (jsonStr != null) {
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							// optString does not throw when "cip" is missing, so a parsed object
							// always overwrites clientIp.
							String ip = jsonObject.optString("cip");
							clientIp = ip;

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
				}
				// The caller's result still comes from the parent request's own parsing, so the IP
				// extraction happens only as a side effect.
				return super.parseNetworkResponse(response);
			}
		};
		requestQueue.add(gsonRequest);
	}

	/**
	 * Calls postEvent once for every notify URL of every track whose type equals eventType. For
	 * example, two matching tracks with three URLs in total give three POSTs. A URL that appears
	 * twice is posted twice.
	 */
	public static void reportEvents(Context context, RequestQueue requestQueue, List<KuyuEventTrack> eventTracks, int eventType) {
		for (KuyuEventTrack eventTrack : eventTracks) {
			if (eventTrack.getEvent_type() == eventType) {
				for (String url : eventTrack.getNotify_url()) {
					postEvent(context, requestQueue, url, eventTrack.getEvent_type());
				}
			}
		}
	}

	/**
	 * Sends {"event_type": n} to the given URL. The response is discarded and errors are only
	 * logged, so callers learn nothing of the outcome.
	 */
	public static void postEvent(Context context, RequestQueue requestQueue, final String url, final int eventType) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("event_type", eventType);
		} catch (Exception e) {
		}
		LogUtil.log("post kuyu event --- >url: " + url + "\r\ntype:" + eventType);
		final int method = Request.Method.POST;
		final GsonRequest gsonRequest = new GsonRequest(method, url, jsonObject.toString(), Object.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object resultString) {
				LogUtil.log("post kuyu event --- > 事件成功");
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				volleyError.printStackTrace();
				LogUtil.log("post kuyu event --- > " + volleyError.getMessage());
			}
		});
		requestQueue.add(gsonRequest);
	}

	/**
	 * The response is deserialized into clazz and handed to successListener. position travels in
	 * the body as impression_num.
	 */
	public static void requestAd(Context context, RequestQueue requestQueue, Response.Listener successListener, Response.ErrorListener errorListener, Class clazz, int position) {
		final JSONObject jsonObject = buildRequestBody(context, position);
		final int method = Request.Method.POST;
		final String url = "http://ad.adalphago.com/project/ad/stos.php?action=request&flag=YOUR_FLAG";
		final GsonRequest gsonRequest = new GsonRequest(method, url, jsonObject.toString(), clazz, successListener, errorListener);
		requestQueue.add(gsonRequest);
	}


	/**
	 * Fills the app, addes, device and user sections in that order. Any Exception or Error thrown
	 * while filling is caught, so the returned object can be partial, holding only the sections
	 * completed before the failure.
	 */
	public static JSONObject buildRequestBody(Context context, int position) {
		final JSONObject jsonObject = new JSONObject();
		try {
			final JSONObject app = new JSONObject();
			app.put("sdk_channel", "123456");
			app.put("app_id", "YOUR_APP_ID");
			jsonObject.put("app", app);

			final JSONArray ads = new JSONArray();
			final JSONObject addes = new JSONObject();
			addes.put("ad_id", "YOUR_AD_ID");
			addes.put("impression_num", position);
			ads.put(addes);
			jsonObject.put("addes", ads);


			final JSONObject device = new JSONObject();
			device.put("screen_width", DeviceInfo.getScreenWidth(context));
			device.put("screen_height", DeviceInfo.getScreenHeight(context));
			device.put("os_type", 2);
			device.put("imei", DeviceInfo.getDeviceId(context));
			device.put("device_type", 2);
			device.put("androidid", DeviceInfo.getAndroidId(context));
			device.put("model", Build.MODEL);
			device.put("hardware", Build.HARDWARE);
			device.put("display", Build.DISPLAY);
			device.put("total_rom", DeviceInfo.getTotalStorageSize());
			device.put("board", Build.BOARD);
			device.put("total_ram", DeviceInfo.getTotalMemory(context));
			device.put("product", Build.PRODUCT);
			device.put("manufacturer", Build.MANUFACTURER);
			device.put("device", Build.DEVICE);
			device.put("brand", Build.BRAND);
			jsonObject.put("device", device);

			final JSONObject user = new JSONObject();
			LogUtil.log("ip address --- > " + clientIp + " " + NetworkUtil.getIpAddress(context) + " " + NetworkUtil.getLocalIpAddress());
			// Prefers the public IP from the lookup and falls back to NetworkUtil while no lookup
			// has been parsed.
			user.put("ip", clientIp == null ? NetworkUtil.getIpAddress(context) : clientIp);
			user.put("imsi", DeviceInfo.getSubscriberId(context));
			user.put("networktype", NetworkUtil.isWifi() ? 1 : 0);
			user.put("lang", "zh_CN");
			jsonObject.put("user", user);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.log("get ad str === > " + e);

		} catch (Error e) {
		}
		return jsonObject;
	}

}

/*
 * Shows a single ad image. On creation it sets up the image cache, the network state and a shared
 * Volley queue, then requests ads. The first creative of the first ad is wired into the ImageView:
 * its impression-type event tracks are reported at once, a click handler is chosen by interaction
 * type, and the image comes either from the adm source or from the native large-image list. The
 * HttpCallback methods only log, using a gzip-aware reader for the bodies of successful responses.
 */
package com.ixrivel.kuyuad;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.launcher3d.utils.ToastUtil;
import com.example.zzb.http.HttpCallback;
import com.example.theme.utils.ImageCache;
import com.example.theme.utils.NetworkUtil;
import com.ixrivel.kuyuad.entity.KuYuAdm;
import com.ixrivel.kuyuad.entity.KuYuCreatInfo;
import com.ixrivel.kuyuad.entity.KuYuInteraction;
import com.ixrivel.kuyuad.entity.KuYuNative;
import com.ixrivel.kuyuad.entity.KuYuNativeList;
import com.ixrivel.kuyuad.entity.KuyuEventTrack;
import com.ixrivel.kuyuad.entity.KuyuLogo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class MainActivity extends FragmentActivity implements HttpCallback {

	/**
	 * Static, so the queue is created once per process and reused by later instances of this
	 * activity.
	 */
	static RequestQueue requestQueue;

	ImageView adImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adImage = (ImageView) findViewById(com.jalvaza.pasmyh.R.id.iv_ad_activity_main);

		ImageCache.init(this);
		NetworkUtil.updateNetworkState(this);

		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
			requestQueue.start();
		}
		loadAd();
	}

	private void loadAd() {
		Response.Listener<KuYuNativeList> successListener = new Response.Listener<KuYuNativeList>() {

			@Override
			public void onResponse(KuYuNativeList response) {

				// Interaction type codes, compared against the creative's string value. Codes 2
				// and 11 open a web page on click; code 3 only reports the click and shows a
				// message.
				final int action_type_download = 2;
				final int action_type_browser = 11;
				final int action_type_app_open = 3;
				// Only the first creative of the first ad is used. An empty ad list leaves the
				// image untouched and without a click handler.
				if (response.getAds().size() > 0) {
					KuYuCreatInfo creative = response.getAds().get(0).getCreative().get(0);
					String actionType = creative.getInteraction_type();
					KuYuInteraction interaction = creative.getInteraction();
					final List<KuyuEventTrack> eventTracks = creative.getEventtrack();
					for (KuyuEventTrack eventTrack : eventTracks) {
						// Type 1 tracks are reported as soon as the ad arrives, and only the first
						// notify URL of each is posted.
						if (eventTrack.getEvent_type() == 1) {
							AdRequestHelper.postEvent(MainActivity.this, requestQueue, eventTrack.getNotify_url().get(0), eventTrack.getEvent_type());
						}
					}
					final String url = interaction.getUrl();
					if (actionType.equals("" + action_type_download) || actionType.equals("" + action_type_browser)) {
						adImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								for (KuyuEventTrack eventTrack : eventTracks) {
									// Type 2 tracks are reported on every click, so repeated
									// clicks post repeatedly.
									if (eventTrack.getEvent_type() == 2) {
										AdRequestHelper.postEvent(MainActivity.this, requestQueue, eventTrack.getNotify_url().get(0), eventTrack.getEvent_type());
									}
								}
								Uri uri = url == null ? null : Uri.parse(url);
								// Only http and https URIs are opened. A null URL or one with
								// another scheme still reports the click but opens nothing.
								if (!isWebUri(uri)) {
									return;
								}
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.addCategory(Intent.CATEGORY_BROWSABLE);
								intent.setData(uri);
								startActivity(intent);
								ToastUtil.show(MainActivity.this, "打开了网页");
							}
						});
					} else if (actionType.equals("" + action_type_app_open)) {
						adImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								for (KuyuEventTrack eventTrack : eventTracks) {
									if (eventTrack.getEvent_type() == 2) {
										AdRequestHelper.postEvent(MainActivity.this, requestQueue, eventTrack.getNotify_url().get(0), eventTrack.getEvent_type());
									}
								}
								ToastUtil.show(MainActivity.this, "开始下载");
							}
						});
					}
					String admType = creative.getAdm_type();
					LogUtil.log("image info --- > admType" + admType);

					// Only adm type "3" displays an image. A non-empty source takes precedence
					// over the native image list.
					if (admType.equals("3")) {
						KuYuAdm adm = creative.getAdm();
						LogUtil.log("image info --- > admType" + adm.getKuYuNative());
						if (TextUtils.isEmpty(adm.getSource())) {
							if (adm.getKuYuNative() != null) {
								KuYuNative kuYuNative = adm.getKuYuNative();
								String packageName = kuYuNative.getPackagename();
								KuyuLogo kuyuLogo = kuYuNative.getHiimg().get(0);
								LogUtil.log("image info --- > " + kuyuLogo.getUrl() + " " + kuyuLogo.getWidth() + "x" + kuyuLogo.getHeight());
								final ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
								// Scales the height to the current layout width to keep the
								// image's aspect ratio. For example, a 640x320 logo gives a ratio
								// of 0.5, so a 600-pixel width yields a 300-pixel height.
								float heightRatio = (float) kuyuLogo.getHeight() / kuyuLogo.getWidth();
								if (layoutParams != null) {
									layoutParams.height = (int) (heightRatio * layoutParams.width);
									adImage.requestLayout();
								}
								ImageCache.getInstance().display(kuyuLogo.getUrl(), adImage);

							}
						} else {
							ImageCache.getInstance().display(adm.getSource(), adImage);
						}
					}


				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
		// The value 1 is sent as impression_num in the request body.
		AdRequestHelper.requestAd(this, requestQueue, successListener, errorListener, KuYuNativeList.class, 1);
	}

	/**
	 * Lowercases the scheme with a fixed locale so the comparison does not depend on the device
	 * language; for example, "HTTPS" matches.
	 */
	private static boolean isWebUri(Uri uri) {
		if (uri == null || uri.getScheme() == null) {
			return false;
		}
		String scheme = uri.getScheme().toLowerCase(java.util.Locale.US);
		return "http".equals(scheme) || "https".equals(scheme);
	}

	@Override
	public void onErrorCode(int result) {
		LogUtil.log("get ad str === >" + result);
	}

	@Override
	public void handleResponse(int taskId, HttpResponse response) {
		// Check for errors from the server

		try {
			// Non-200 responses are dropped silently and never reach handleError.
			if (response.getStatusLine().getStatusCode() != 200) {
				return;
			}
			// Extract the response
			final HttpEntity entity = response.getEntity();

			Header[] headerArray = response.getHeaders("Content-Encoding");
			boolean isGzip = false;
			// Only an exact "gzip" header value counts; any other encoding is read as plain UTF-8
			// text.
			for (Header h : headerArray) {
				if ("gzip".equals(h.getValue())) {
					isGzip = true;
					break;
				}
			}
			LogUtil.log(isGzip ? "服务器进行了Gzip压缩" : "服务器没有进行Gzip压缩");

			String result = isGzip ? readGzipBody(entity) :
					EntityUtils.toString(entity, "UTF-8");
			LogUtil.log(result);

		} catch (Exception e) {
			// Any failure, such as a malformed gzip stream, goes to handleError, which only logs
			// it.
			handleError(taskId, e);
		}
	}

	@Override
	public void handleError(int taskId, Exception e) {
		LogUtil.log("get ad str === >" + e);
	}

	/**
	 * Decompresses the entity and reads it line by line, rejoining with "\n". Every line,
	 * including the last, ends with "\n", and "\r\n" endings become "\n". Closing the reader in
	 * finally also closes the gzip and entity streams.
	 */
	private String readGzipBody(HttpEntity httpEntity) throws Exception {
		InputStream is = httpEntity.getContent();
		GZIPInputStream gzipIs = new GZIPInputStream(is);
		BufferedReader responseReader = new BufferedReader(new InputStreamReader(gzipIs, "UTF-8"));
		final StringBuffer sb = new StringBuffer();
		try {
			for (String line = null; (line = responseReader.readLine()) != null; ) {
				sb.append(line).append("\n");
			}
		} finally {
			responseReader.close();
		}
		return sb.toString();
	}

}

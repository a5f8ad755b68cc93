/*
 * Robolectric tests open the live web fragment in ContentActivity with a page URL, a title and a
 * live item with id 7. They check the WebView setup, link handling and leaving the page, and APK
 * downloads started from the page and from the download activity. setUp keeps the controller,
 * activity, fragment view and WebView in fields for the tests. Each download is followed through
 * the shadow notification manager: notification 1001 is expected while the download runs and gone
 * once the install intent has started.
 */
package com.nordenex.quwensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalvaza.android.utils.ActivityHelper;
import com.jalvaza.store.Screens;
import com.nordenex.base.http.JsonParser;
import com.nordenex.quwensdk.entity.live.LiveInfo;
import com.nordenex.quwensdk.ui.act.AppDownLoadActivity;
import com.nordenex.quwensdk.ui.act.ContentActivity;
import com.nordenex.quwensdk.ui.frg.LiveWebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The live web page in ContentActivity, and the APK download from it and from the download page. */
@RunWith(RobolectricTestRunner.class)
public class LiveWebTest {

	private static final String PAGE = "http://news.example/article/live.html";

	private ActivityController<ContentActivity> controller;
	private ContentActivity activity;
	private View page;
	private WebView web;

	@Before
	public void setUp() throws Exception {
		standin.StandInServer.requests.clear();
		standin.StandInServer.start();
		Bundle bundle = new Bundle();
		bundle.putString("WEB_PAGE_URL", PAGE);
		bundle.putString("WEB_PAGE_TITLE", "周末直播");
		// Single-quoted JSON is parsed into the live item, passed as a Serializable.
		bundle.putSerializable("EXTRA_LIVE_INFO", JsonParser.fromJson("{'id':'7'}", LiveInfo.class));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("FRG_NAME", LiveWebFragment.class.getName()).putExtra("FRG_BUNDLE", bundle);
		controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
		activity = controller.get();
		// The fragment is looked up by its class name, which serves as its tag.
		page = activity.getSupportFragmentManager().findFragmentByTag(LiveWebFragment.class.getName()).getView();
		web = (WebView) page.findViewById(R.id.wb_live_web_fragment);
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void pageLoadsWithTitleKeepsWebLinksAndBackEnds() throws Exception {
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		// The user agent must end with a suffix carrying the app's version name, and mixed content
		// must never be allowed.
		assertTrue(web.getSettings().getUserAgentString().endsWith(" NordeNex/" + ActivityHelper.getCurrentVersionName()));
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
		TextView title = (TextView) page.findViewById(R.id.txv_toolbar_title);
		Screens.until(() -> "周末直播".equals(title.getText().toString()));
		assertTrue(Screens.received("GET news.example/article/live.html"));
		WebViewClient client = shadowOf(web).getWebViewClient();

		// An https link returns true and is loaded in the same WebView with no activity started; a
		// link with another scheme is handed out as an ACTION_VIEW intent with the same URI.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://news.example/article/2.html"));
		assertEquals("https://news.example/article/2.html", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
		client.shouldOverrideUrlLoading(web, "weixin://dl/chat");
		Intent out = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("weixin://dl/chat", out.getDataString());

		// The toolbar's left button must finish the activity.
		page.findViewById(R.id.imb_toolbar_left).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadFromPageShowsProgressThenInstalls() throws Exception {
		// The download listener is called directly with an APK MIME type and length 0. The
		// progress panel and notification 1001 must appear at once. When the download ends, the
		// install intent starts, the panel hides and the notification is removed.
		shadowOf(web).getDownloadListener().onDownloadStart("http://dl.discover.example/app/hepai.apk", "", "", "application/vnd.android.package-archive", 0);
		View panel = page.findViewById(R.id.rl_download_progress_live_detail);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertNotNull(shadowOf(notifications()).getNotification(1001));
		Screens.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith(".apk"));
		assertEquals(View.GONE, panel.getVisibility());
		assertNull(shadowOf(notifications()).getNotification(1001));
	}

	@Test
	public void downloadGoesOnToInstallAfterThePageIsLeft() throws Exception {
		// Leaving and destroying the activity must not stop the download; the install intent is
		// still read from the destroyed activity's shadow.
		shadowOf(web).getDownloadListener().onDownloadStart("http://dl.discover.example/app/hepai.apk", "", "", "application/vnd.android.package-archive", 0);
		page.findViewById(R.id.imb_toolbar_left).performClick();
		controller.pause().stop().destroy();
		Screens.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
		assertNull(shadowOf(notifications()).getNotification(1001));
	}

	@Test
	public void downloadPageLooksUpTheAppThenInstalls() throws Exception {
		// from 5 must show up as type 5 in the lookup request, and the APK fetched must be
		// app5.apk.
		Activity download = Robolectric.buildActivity(AppDownLoadActivity.class,
				new Intent(activity, AppDownLoadActivity.class).putExtra("from", 5)).setup().get();
		View button = null;
		// The button is found by its text among touchable views; if several match, the last one
		// wins.
		for (View view : download.getWindow().getDecorView().getTouchables()) {
			if (view instanceof TextView && "立即下载".equals(((TextView) view).getText().toString())) {
				button = view;
			}
		}
		button.performClick();
		Screens.until(() -> shadowOf(download).peekNextStartedActivity() != null);
		Intent install = shadowOf(download).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(Screens.received("{\"is_installed\":0,\"type\":5}"));
		assertTrue(Screens.received("GET dl.discover.example/app/app5.apk"));
		assertNull(shadowOf(notifications()).getNotification(1001));
	}
}

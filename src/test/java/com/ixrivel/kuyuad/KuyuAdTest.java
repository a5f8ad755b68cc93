/*
 * Robolectric tests of MainActivity's ad view against the ad server that is started before each
 * test. open starts the activity and waits for its ad request. Each test then checks what the
 * answer leads to at a given screen width: a banner with impression and click reports and a link
 * to open, an app ad whose click starts a download, or no ad at all.
 */
package com.ixrivel.kuyuad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The KuYu ad screen against the stand-in's ad server, which picks the ad by the screen's width. */
@RunWith(RobolectricTestRunner.class)
public class KuyuAdTest {

	private MainActivity activity;
	private ImageView ad;

	@Before
	public void startServer() throws Exception {
		standin.StandInServer.start();
		// Clearing the request log means Screens.received sees only the requests made during this
		// test.
		standin.StandInServer.requests.clear();
		// Each test is a fresh start of the app: a new request queue, not one with an earlier test's requests unfinished.
		MainActivity.requestQueue = null;
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ad = (ImageView) activity.findViewById(R.id.iv_ad_activity_main);
		// Every test waits for the ad request before looking at the view, so what it checks
		// follows from the server's answer.
		Screens.until(() -> Screens.received("ad.adalphago.com/project/ad/stos.php"));
	}

	@Test
	public void bannerShowsAtItsRatioReportsItsImpressionAndATapOpensTheLink() throws Exception {
		open();
		Screens.until(() -> ad.getDrawable() != null);
		// With the default qualifiers the banner ad is served, and its height of 50 is set from
		// the ad's ratio.
		assertEquals(50, ad.getLayoutParams().height);
		// The impression is reported first, as event 1 with a matching JSON body; the click is
		// then reported as event 2 before the link opens.
		Screens.until(() -> Screens.received("ad.adalphago.com/notify?ad=1&event=1 {\"event_type\":1}"));
		ad.performClick();
		Screens.until(() -> Screens.received("ad.adalphago.com/notify?ad=1&event=2 {\"event_type\":2}"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://wap.store.example/ad/1", opened.getDataString());
		assertEquals("打开了网页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void appAdTapReportsAndStartsTheDownload() throws Exception {
		open();
		Screens.until(() -> ad.getDrawable() != null);
		ad.performClick();
		Screens.until(() -> Screens.received("ad.adalphago.com/notify?ad=1&event=2"));
		// The app ad differs from the banner in showing this toast and starting no activity.
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "w200dp-h320dp")
	public void anAnswerWithNoAdsLeavesTheScreenAsItIs() throws Exception {
		open();
		// There is no request to wait for here, so 500 ms of queued work is run before the test
		// checks that the view got no image, no click listener and no report.
		Screens.run(500);
		assertNull(ad.getDrawable());
		assertFalse(ad.hasOnClickListeners());
		assertFalse(Screens.received("/notify"));
	}

}

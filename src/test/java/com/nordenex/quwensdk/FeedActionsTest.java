/*
 * Robolectric tests act on the rows of the first discover page. Before each test the request log
 * is cleared, the screen is started, and the test waits until page 0 shows a known row. The feed
 * field then keeps that page's root view for lookups, and the After method closes the screen.
 * Lookups go by visible text: startingWith finds a shown text view by prefix, count reads the
 * number after its last space, and clickRow climbs to the nearest ancestor with a click listener.
 */
package com.nordenex.quwensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.heyu.ijkplayer.libexoplayer.exoplayer.widget.VideoPlayer;
import com.jalvaza.store.Screens;
import com.nordenex.hepaiandroid.libpulltorefresh.PullToRefreshLayout;
import com.nordenex.quwensdk.ui.act.AppDownLoadActivity;
import com.nordenex.quwensdk.ui.act.ContentActivity;
import com.nordenex.quwensdk.ui.act.FullScreenVideoActivityNew;
import com.nordenex.quwensdk.ui.adapter.FeedAdapter;
import com.nordenex.quwensdk.ui.frg.ContentFragment;
import com.nordenex.quwensdk.ui.frg.DynamicDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What is done on the feed's rows: votes, like/share/user, links, hot rows, the detail and the inline video. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {

	private Discover discover;
	private View feed;

	@Before
	public void openFeed() throws Exception {
		standin.StandInServer.requests.clear();
		discover = Discover.start();
		discover.waitForTabs();
		Screens.until(() -> discover.page(0).getView() != null && Discover.text(discover.page(0).getView(), "周末该出门吗？") != null);
		feed = discover.page(0).getView();
	}

	@After
	public void close() throws Exception {
		discover.close();
	}

	/** The first shown text view under the root whose text starts so. */
	private static TextView startingWith(View root, String prefix) {
		// Only views currently shown can match, so a label that is laid out but hidden is passed
		// over; the walk is depth first and the first match wins.
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(prefix)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = startingWith(((ViewGroup) root).getChildAt(i), prefix);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static int count(TextView view) {
		// Takes the last space-separated token, so "支持 12" gives 12; a non-numeric last token
		// makes parseInt throw.
		String[] parts = view.getText().toString().trim().split(" ");
		return Integer.parseInt(parts[parts.length - 1]);
	}

	/** Clicks the row (or card) that shows the text. */
	private void clickRow(String text) {
		View view = discover.text(text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private Intent started() {
		// Queued work is run first; the result is null when nothing was started.
		Screens.run(0);
		return shadowOf(discover.activity).getNextStartedActivity();
	}

	@Test
	public void votesArePostedTheirCountsRiseAndTheServerKeepsThem() throws Exception {
		// The count is read before clicking so the rise can be checked: afterwards the label gains
		// a check mark prefix, goes up by one, and the opposite button is disabled.
		int agree = count(startingWith(feed, "支持 "));
		startingWith(feed, "支持 ").performClick();
		Screens.until(() -> Screens.received("POST api.discover.example/dynamic/vote?"));
		assertTrue(Screens.received("{\"dynamic_id\":\"104\",\"vote_type\":1}"));
		assertEquals(agree + 1, count(startingWith(feed, "✓ 支持 ")));
		assertFalse(startingWith(feed, "反对 ").isEnabled());

		int sea = count(startingWith(feed, "海边"));
		((CheckBox) startingWith(feed, "海边")).setChecked(true);
		((CheckBox) startingWith(feed, "古镇")).setChecked(true);
		discover.click("投票");
		Screens.until(() -> Screens.received("{\"dynamic_id\":\"104\",\"option_ids\":\"1,3\"}"));
		assertEquals(sea + 1, count(startingWith(feed, "海边")));

		((PullToRefreshLayout) feed.findViewById(R.id.ptr_layout)).autoRefresh();
		Screens.until(() -> startingWith(feed, "支持 ") != null && count(startingWith(feed, "支持 ")) == agree + 1);
		assertEquals(sea + 1, count(startingWith(feed, "海边")));
	}

	@Test
	public void withNoNetworkAVoteFailsAndNothingIsSent() throws Exception {
		// The network is cut after the feed loaded; the vote must fail with a toast, and even
		// after Screens.run(300) no vote request may be recorded.
		Discover.network(false);
		startingWith(feed, "反对 ").performClick();
		assertEquals("投票失败", ShadowToast.getTextOfLatestToast());
		Screens.run(300);
		assertFalse(Screens.received("dynamic/vote"));
	}

	@Test
	public void likeAsksTheOpenLookupThenOpensTheAppPage() throws Exception {
		// The like count is clicked; it must post an open request of type 7 for post 103 and user
		// u3, then open the app page with the URI for type 7.
		discover.click("12");
		Screens.until(() -> Screens.received("POST api.discover.example/open?"));
		assertTrue(Screens.received("\"type\":7,\"target_id\":\"103\",\"user_id\":\"u3\""));
		Screens.until(() -> shadowOf(discover.activity).peekNextStartedActivity() != null);
		Intent opened = started();
		assertEquals(AppDownLoadActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://www.discover.example/app?type=7", opened.getStringExtra("extra_uri"));
	}

	@Test
	public void aLinkThatAnswersOpensInTheWebPageAndADeadOneIsReported() throws Exception {
		discover.click("慢生活的十个习惯");
		Screens.until(() -> shadowOf(discover.activity).peekNextStartedActivity() != null);
		Intent opened = started();
		assertEquals(ContentFragment.class.getName(), opened.getStringExtra("FRG_NAME"));
		assertEquals("http://news.example/article/105", opened.getBundleExtra("FRG_BUNDLE").getString("WEB_PAGE_URL"));

		// The dead link is reached by switching tab first; its failed check must show a dialog
		// with the title and URL.
		discover.click("美食");
		discover.click("已删除的文章");
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(Discover.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				"已删除的文章:http://news.example/gone/108是无效链接"));
	}

	@Test
	public void aHotRowOpensItsPageAndARowOpensThePostDetail() throws Exception {
		// A hot row opens its article in ContentActivity; a normal row opens the detail for post
		// 103 and must log event t 801.
		clickRow("今日热点：城市夜跑");
		Intent page = started();
		assertEquals(ContentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://news.example/article/hot102", page.getBundleExtra("FRG_BUNDLE").getString("WEB_PAGE_URL"));

		clickRow("今天做了一锅红烧肉，香！");
		Intent detail = started();
		assertEquals(DynamicDetailFragment.class.getName(), detail.getStringExtra("FRG_NAME"));
		assertEquals("103", detail.getBundleExtra("FRG_BUNDLE").getString("DYNAMIC_ID"));
		Screens.until(() -> Screens.received("\"t\":801"));
	}

	@Test
	public void aVideoPlaysInItsRowGoesFullScreenAndComesBack() throws Exception {
		// Playing first asks for confirmation in a dialog; button1 accepts it.
		feed.findViewById(R.id.imv_video_play).performClick();
		Screens.run(0);
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		Screens.run(0);
		RecyclerView list = (RecyclerView) feed.findViewById(R.id.ptr_rcv);
		// The adapter owns the player; its view must sit in the row's frl_video frame.
		VideoPlayer player = ((FeedAdapter) list.getAdapter()).getVideoPlayer();
		assertTrue(player.isPlaying());
		assertEquals("http://video.example/v/106.mp4", player.getUrl());
		// The frame is kept so the test can check that back returns the view to this same frame,
		// not to a new one.
		ViewGroup frame = (ViewGroup) player.getPlayerView().getParent();
		assertEquals(R.id.frl_video, frame.getId());

		player.clickFullScreen();
		Intent full = started();
		assertEquals(FullScreenVideoActivityNew.class.getName(), full.getComponent().getClassName());
		ActivityController<FullScreenVideoActivityNew> screen = Robolectric.buildActivity(FullScreenVideoActivityNew.class, full).setup();
		assertNotSame(frame, player.getPlayerView().getParent());
		screen.get().onBackPressed();
		Screens.run(0);
		assertSame(frame, player.getPlayerView().getParent());
	}

	/**
	 * Local helper because only assertSame is imported; it compares references.
	 */
	private static void assertNotSame(Object a, Object b) {
		assertFalse(a == b);
	}
}

/*
 * Drives the discover screen under Robolectric. Each test gets a freshly started screen with the
 * logged requests cleared, opens a channel tab through openTab, and then waits on texts in that
 * page and on requests the server has logged. The meet channel tests cover several things: paging
 * through the pull-to-refresh layout's autoLoad and autoRefresh, a load that fails while the HTTP
 * proxy port is set to 1, a row click that starts the meet detail activity, and the request an
 * avatar click sends. Two more tests check a channel whose page is a WebView, and the empty-view
 * text shown offline followed by the toolbar back button finishing the activity.
 */
package com.nordenex.quwensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.jalvaza.store.Screens;
import com.nordenex.hepaiandroid.libpulltorefresh.PullToRefreshLayout;
import com.nordenex.quwensdk.ui.act.MeetDetailActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The meet list channel, the other channels, and the framework's back and empty views. */
@RunWith(RobolectricTestRunner.class)
public class MeetListTest {

	private Discover discover;

	@Before
	public void openDiscover() throws Exception {
		// Requests logged by an earlier test are dropped first, so each Screens.received check can
		// only match traffic from this test.
		standin.StandInServer.requests.clear();
		discover = Discover.start();
		discover.waitForTabs();
	}

	@After
	public void close() throws Exception {
		discover.close();
	}

	/**
	 * The index is the page position given to discover.page, so it has to agree with the tab
	 * clicked; here 约会 is 2, GIF is 3 and 直播 is 4.
	 */
	private View openTab(String title, int index) throws Exception {
		discover.click(title);
		Screens.frames(discover.activity, 1000);
		Screens.until(() -> discover.page(index).getView() != null);
		return discover.page(index).getView();
	}

	@Test
	public void meetsComeByPagesFromTheFirstAndARowOpensItsMeet() throws Exception {
		View meets = openTab("约会", 2);
		Screens.until(() -> Discover.text(meets, "钓鱼") != null);
		// The first load asks for page 1 of the meet list with tag_class=3, before any autoLoad
		// has run.
		assertTrue(Screens.received("GET api.discover.example/meet/list?channel=xbz_m_store001&platform=android&page=1&tag_class=3"));
		assertNotNull(Discover.text(meets, "单人约会，限男生"));
		assertNotNull(Discover.text(meets, "我买单"));

		PullToRefreshLayout ptr = (PullToRefreshLayout) meets.findViewById(R.id.ptr_layout);
		ptr.autoLoad();
		Screens.until(() -> Discover.text(meets, "逛展览") != null);
		assertNotNull(Discover.text(meets, "周末看电影"));
		assertEquals(6, ptr.getState());
		// With the log cleared, the next wait can only be met by the request autoRefresh sends,
		// which goes back to page 1.
		standin.StandInServer.requests.clear();
		ptr.autoRefresh();
		Screens.until(() -> Screens.received("meet/list?channel=xbz_m_store001&platform=android&page=1"));

		View row = Discover.text(meets, "周末看电影");
		// The matched text view has no click listener of its own, so the walk climbs its parents
		// until it reaches one that has a listener, which is taken as the row.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		// Robolectric records the started intent instead of launching it, so the detail activity
		// is built by hand from that intent.
		Intent opened = shadowOf(discover.activity).getNextStartedActivity();
		assertEquals("901", opened.getStringExtra("extra_id"));
		MeetDetailActivityNew meet = Robolectric.buildActivity(MeetDetailActivityNew.class, opened).setup().get();
		assertNotNull(Discover.text(meet.getWindow().getDecorView(), "万达影城"));
		Screens.until(() -> Screens.received("\"t\":808"));
	}

	@Test
	public void aFailedLoadOfMoreMeetsLeavesThePageForTheNextLoad() throws Exception {
		View meets = openTab("约会", 2);
		Screens.until(() -> Discover.text(meets, "钓鱼") != null);
		PullToRefreshLayout ptr = (PullToRefreshLayout) meets.findViewById(R.id.ptr_layout);
		// The old proxy port is kept so that the finally block can put it back; while the port is
		// 1, the autoLoad is expected to end in the 暂无内容 view.
		String port = System.getProperty("http.proxyPort");
		try {
			System.setProperty("http.proxyPort", "1");
			ptr.autoLoad();
			Screens.until(() -> Discover.text(meets, "暂无内容") != null);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// With the port restored, this autoLoad must still bring in the next page (逛展览), so the
		// failed load must not have moved the list past it.
		ptr.autoLoad();
		Screens.until(() -> Discover.text(meets, "逛展览") != null);
	}

	@Test
	public void aMeetsAvatarAsksTheOpenLookupForItsUser() throws Exception {
		View meets = openTab("约会", 2);
		Screens.until(() -> Discover.text(meets, "一起跑步") != null);
		View row = Discover.text(meets, "一起跑步");
		// Climbs from the title text to the first ancestor that holds the avatar view, so the
		// click goes to the avatar of this meet's row.
		while (row.findViewById(R.id.iv_user_icon_item_invitation_meeting) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.iv_user_icon_item_invitation_meeting).performClick();
		Screens.until(() -> Screens.received("\"type\":3,\"target_id\":\"m2\",\"user_id\":\"u92\""));
	}

	@Test
	public void aChannelWithItsOwnListUrlShowsThatPage() throws Exception {
		View live = openTab("直播", 4);
		assertEquals("http://www.discover.example/live", shadowOf(findWebView(live)).getLastLoadedUrl());
	}

	/**
	 * Depth-first search that checks the view itself before its children and returns the first
	 * WebView in child order, or null when there is none.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void anUnloadedChannelOfflineShowsTheEmptyViewAndTheToolbarBackLeaves() throws Exception {
		// The network is switched off before the tab opens, so the GIF channel has nothing loaded
		// when its page first shows.
		Discover.network(false);
		View gif = openTab("GIF", 3);
		Screens.until(() -> Discover.text(gif, "暂无内容") != null);
		discover.activity.findViewById(R.id.imb_toolbar_left).performClick();
		assertTrue(discover.activity.isFinishing());
	}
}

/*
 * Checks the first channel's feed in the discover screen: its first page, paging, refresh, sub
 * tags, the offline cache and the ad views mixed into the list. Before each test the recorded
 * requests are cleared, the screen is started through Discover, and the test waits until page 0
 * has a view and its adapter holds items; afterwards the screen is closed unless the test
 * destroyed it already. items() reads page 0's FeedAdapter again on every call, while feed keeps
 * the view found at setup.
 */
package com.nordenex.quwensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvaza.store.Screens;
import com.nordenex.hepaiandroid.libpulltorefresh.PullToRefreshLayout;
import com.nordenex.quwensdk.ui.adapter.FeedAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The boutique feed of the first channel (精选): pages, card types, sub tags, refresh, cache and ads. */
@RunWith(RobolectricTestRunner.class)
public class BoutiqueFeedTest {

	private Discover discover;
	private View feed;

	@Before
	public void openFeed() throws Exception {
		// Drops requests recorded by earlier tests, so that only this test's requests remain.
		standin.StandInServer.requests.clear();
		discover = Discover.start();
		discover.waitForTabs();
		Screens.until(() -> discover.page(0).getView() != null && items().size() > 0);
		feed = discover.page(0).getView();
	}

	@After
	public void close() throws Exception {
		// A test that destroyed the activity itself is skipped here; close would otherwise wait
		// for open requests and then destroy it.
		if (!discover.activity.isDestroyed()) {
			discover.close();
		}
	}

	private List<Object> items() {
		RecyclerView list = (RecyclerView) discover.page(0).getView().findViewById(R.id.ptr_rcv);
		return ((FeedAdapter) list.getAdapter()).getItems();
	}

	private PullToRefreshLayout ptr() {
		return (PullToRefreshLayout) feed.findViewById(R.id.ptr_layout);
	}

	@Test
	public void theFirstPageShowsEachKindOfCardWithAdsAtTheFirstTabsPositions() {
		// The first load asks for page 1 of tag_class 1 with sub_class 10.
		assertTrue(Screens.received("discover/boutique?channel=xbz_m_store001&platform=android&page=1&tag_class=1&sub_class=10"));
		for (String text : new String[]{"热门推荐", "今日热点：城市夜跑", "今天做了一锅红烧肉，香！", "周末该出门吗？", "想去哪里 (6人参与)", "慢生活的十个习惯"}) {
			assertNotNull(text, Discover.text(feed, text));
		}
		// Eight items in all, with NativeExpressADView ads at indexes 2 and 5 among the cards.
		assertEquals(8, items().size());
		assertTrue(items().get(2) instanceof NativeExpressADView);
		assertTrue(items().get(5) instanceof NativeExpressADView);
	}

	@Test
	public void morePagesLoadUntilTheServerHasNoneThenTheDownloadFooterShows() throws Exception {
		// The state is 0 before loading and 6 after page 2; a further autoLoad sends no page=3
		// request.
		assertEquals(0, ptr().getState());
		ptr().autoLoad();
		Screens.until(() -> Discover.text(feed, "第二页的第一条：抹茶蛋糕") != null);
		assertNotNull(Discover.text(feed, "三张街拍"));
		assertEquals(6, ptr().getState());
		ptr().autoLoad();
		Screens.run(300);
		assertFalse(Screens.received("page=3"));
		// The footer then opens AppDownLoadActivity with the from extra set to 5.
		feed.findViewById(R.id.lin_dynamic_detail_footer).performClick();
		android.content.Intent opened = org.robolectric.Shadows.shadowOf(discover.activity).getNextStartedActivity();
		assertEquals(com.nordenex.quwensdk.ui.act.AppDownLoadActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(5, opened.getIntExtra("from", 0));
	}

	@Test
	public void aRefreshAfterMorePagesShowsAdsAgain() throws Exception {
		ptr().autoLoad();
		Screens.until(() -> Discover.text(feed, "第二页的第一条：抹茶蛋糕") != null);
		ptr().autoRefresh();
		// The refresh replaces both pages with the first page alone, eight items with the ads back
		// at 2 and 5.
		Screens.until(() -> items().size() == 8 && Discover.text(feed, "第二页的第一条：抹茶蛋糕") == null);
		assertTrue(items().get(2) instanceof NativeExpressADView);
		assertTrue(items().get(5) instanceof NativeExpressADView);
	}

	@Test
	public void aLoadOfMoreOfflineLeavesThePageForTheNextLoad() throws Exception {
		// A load made offline must not advance the page, so the next load online still brings page
		// 2.
		Discover.network(false);
		ptr().autoLoad();
		Discover.network(true);
		ptr().autoLoad();
		Screens.until(() -> Discover.text(feed, "第二页的第一条：抹茶蛋糕") != null);
	}

	@Test
	public void aRefreshDestroysTheOldAdsAndClosingTheScreenTheNewOnes() throws Exception {
		NativeExpressADView first = (NativeExpressADView) items().get(2);
		ptr().autoRefresh();
		Screens.until(() -> items().size() == 8 && items().get(2) instanceof NativeExpressADView && items().get(2) != first);
		NativeExpressADView next = (NativeExpressADView) items().get(2);
		discover.close();
		// A destroyed ad view has no children: the refresh destroyed the first ad, and closing the
		// screen destroyed the one loaded after it.
		assertEquals(0, first.getChildCount());
		assertEquals(0, next.getChildCount());
	}

	@Test
	public void aSubTagReloadsTheChannelByItsSubClassAndPullingDownReloadsItsFirstPage() throws Exception {
		// The sub tag replaces the list with the sub_class 11 page and reports the click with t
		// 702 and the tag and sub class.
		discover.click("美食");
		Screens.until(() -> Discover.text(feed, "这个链接打不开了") != null && Discover.text(feed, "周末该出门吗？") == null);
		assertTrue(Screens.received("page=1&tag_class=1&sub_class=11"));
		assertTrue(items().get(2) instanceof NativeExpressADView);
		assertTrue(Screens.received("\"t\":702,\"pos1\":\"0\",\"pos2\":\"1\",\"tag_class\":\"1\",\"sub_class\":\"11\""));
		// With the log cleared, the refresh is seen to ask for sub_class 11 again, not 10.
		standin.StandInServer.requests.clear();
		ptr().autoRefresh();
		Screens.until(() -> Screens.received("page=1&tag_class=1&sub_class=11"));
	}

	@Test
	public void theFirstPageIsCachedAndShownOffline() throws Exception {
		// The first screen is destroyed directly and a new one started offline; its cards can only
		// come from a cache that the earlier load wrote.
		discover.controller.pause().stop().destroy();
		Discover.network(false);
		discover = Discover.start();
		Screens.until(() -> discover.page(0).getView() != null && Discover.text(discover.page(0).getView(), "今天做了一锅红烧肉，香！") != null);
	}

	@Test
	public void aClosedAdIsTakenOut() throws Exception {
		NativeExpressADView ad = (NativeExpressADView) items().get(2);
		// Clicking the ad's × takes it out of the adapter's items and hides it.
		Discover.text(ad, "×").performClick();
		Screens.run(0);
		assertFalse(items().contains(ad));
		assertFalse(ad.isShown());
	}

	@Test
	public void anotherChannelShowsItsFirstPageWhenThePagerRestsOnIt() throws Exception {
		// The second channel's first page is requested while the pager rests on the first tab, but
		// its text shows only after the pager moves there.
		Screens.until(() -> Screens.received("tag_class=2"));
		Screens.run(300);
		assertNull(Discover.text(discover.activity.getWindow().getDecorView(), "今天的笑话：程序员的咖啡"));
		discover.click("搞笑");
		Screens.frames(discover.activity, 1000);
		Screens.until(() -> discover.text("今天的笑话：程序员的咖啡") != null);
	}
}

/*
 * Robolectric tests drive the discover main screen through the Discover helper. Each test starts
 * the screen, waits for its tabs, and then checks the tab pager, the requests recorded by
 * StandInServer and the activities it starts. The discover field holds whichever screen was
 * started last, and the After method closes only that one. So a test that starts the screen twice
 * ends the first one itself through the controller. Tests that need an offline case call
 * Discover.network before start.
 */
package com.nordenex.quwensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalvaza.store.Screens;
import com.nordenex.quwensdk.ui.act.ContentActivity;
import com.nordenex.quwensdk.ui.frg.ContentFragment;
import com.nordenex.quwensdk.ui.frg.QuWenSDKMainFragment;
import com.nordenex.quwensdk.ui.widgets.ParentViewPager;
import com.nordenex.quwensdk.utils.bus.EventBus;
import com.nordenex.quwensdk.utils.bus.event.ChangeTabEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The discover main screen: its channel tabs, their cache, the retry, tab changes and the red packet. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverMainTest {

	/**
	 * Screen under test; close skips it when a test never assigned it.
	 */
	private Discover discover;

	@After
	public void close() throws Exception {
		if (discover != null) {
			discover.close();
		}
	}

	@Test
	public void channelsComeFromTheServerAndAreCachedForAnOfflineStart() throws Exception {
		// Clearing the recorded requests first means the received check below can only match a
		// request made by this start.
		standin.StandInServer.requests.clear();
		discover = Discover.start();
		assertNotNull("loading shows until the answer", discover.text("加载中…"));
		discover.waitForTabs();
		assertTrue(Screens.received("GET api.discover.example/discover/main?"));
		for (String tab : new String[]{"精选", "搞笑", "约会", "GIF", "直播"}) {
			assertNotNull(tab, discover.text(tab));
		}
		// The first screen is ended by hand because the field is reassigned next and close would
		// only reach the second screen.
		discover.controller.pause().stop().destroy();

		// The second start runs offline, so the five pages must come from what the first start
		// stored; the received check shows no new channel request was recorded.
		Discover.network(false);
		standin.StandInServer.requests.clear();
		discover = Discover.start();
		assertEquals(5, discover.pager().getAdapter().getCount());
		assertFalse(Screens.received("discover/main"));
	}

	@Test
	public void aRecreatedScreenKeepsItsRestoredChannelsAndAsksForThemOnce() throws Exception {
		discover = Discover.start();
		discover.waitForTabs();
		standin.StandInServer.requests.clear();
		// recreate builds a new activity from saved state, so the root is taken from the
		// controller again rather than from the old activity.
		discover.controller.recreate();
		android.view.View root = discover.controller.get().getWindow().getDecorView();
		Screens.until(() -> Discover.text(root, "今天做了一锅红烧肉，香！") != null && Discover.text(root, "约会") != null);
		// Exactly one channel request after the clear: the restored screen neither skips the
		// request nor repeats it.
		assertEquals(1, Screens.count("/discover/main?"));
		ParentViewPager pager = (ParentViewPager) root.findViewById(R.id.vpNewsChosen);
		// Moving to the second page must make that page request its list with tag_class 2, showing
		// the restored pages are still tied to their channels.
		pager.setCurrentItem(1);
		Screens.until(() -> Screens.received("tag_class=2&"));
	}

	@Test
	public void withNoNetworkAndNoCacheTheRetryButtonLoadsTheChannels() throws Exception {
		Discover.network(false);
		discover = Discover.start();
		// Offline with no cache the pager has no pages; the network is turned back on before the
		// retry click so its request can succeed.
		assertEquals(0, discover.pager().getAdapter().getCount());
		Discover.network(true);
		discover.click("重新加载");
		discover.waitForTabs();
		assertNotNull(discover.text("约会"));
	}

	@Test
	public void theChosenTitleSelectsItsChannelAndAnUnknownChannelIsAdded() throws Exception {
		discover = Discover.start();
		discover.waitForTabs();
		Screens.until(() -> discover.text("热门推荐") != null);
		((android.view.View) discover.text("热门推荐").getParent()).performClick();
		Screens.run(0);
		assertEquals(1, discover.pager().getCurrentItem());
		// Besides selecting page 1, the click must be reported as a request whose body contains t
		// 703.
		assertTrue(Screens.received("\"t\":703"));

		ChangeTabEvent event = new ChangeTabEvent();
		event.id = "9";
		event.name = "新频道";
		// An event whose id matches no loaded channel is expected to append a sixth page and
		// select it, index 5 counting from 0.
		EventBus.getInstance().post(event);
		assertEquals(6, discover.pager().getAdapter().getCount());
		assertEquals(5, discover.pager().getCurrentItem());
	}

	@Test
	public void theRedPacketButtonOffersThePacketWhichOpensItsPage() throws Exception {
		discover = Discover.start();
		discover.waitForTabs();
		// Clicking the button must hide it and show a dialog; button1 is that dialog's positive
		// button, which opens the packet page.
		discover.activity.findViewById(R.id.imv_ad_red_package).performClick();
		Screens.run(0);
		assertFalse(discover.activity.findViewById(R.id.imv_ad_red_package).isShown());
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		Screens.run(0);
		Intent opened = shadowOf(discover.activity).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(ContentFragment.class.getName(), opened.getStringExtra("FRG_NAME"));
		// The opened URL must start with the red packet address with ref and channel set to the
		// same value; anything may follow.
		assertTrue(opened.getBundleExtra("FRG_BUNDLE").getString("WEB_PAGE_URL")
				.startsWith("https://redpacket.example/prp/0?ref=xbz_m_store001&channel=xbz_m_store001"));
	}

	@Test
	public void theDailyRedPacketShowsOnceADay() throws Exception {
		// Two hosts with red packets enabled are started in turn; the RedPackageFragment tag is
		// expected on the first (day 0) and absent on the second.
		for (int day = 0; day < 2; day++) {
			QuWenSDKMainFragment main = new QuWenSDKMainFragment();
			main.setShowRedPkg(true);
			discover = Discover.host(main);
			discover.waitForTabs();
			Screens.run(0);
			assertEquals(day == 0, discover.discover().getChildFragmentManager().findFragmentByTag("RedPackageFragment") != null);
			if (day == 0) {
				// Only the first host is ended here; the second stays in the field for close.
				discover.controller.pause().stop().destroy();
			}
		}
	}

	@Test
	public void aTabChangeBeforeAnyChannelsLoadedIsLeftAlone() throws Exception {
		// Unlike the case with loaded channels, an unknown tab event arriving with no channels
		// must not add a page, so the count stays 0.
		Discover.network(false);
		discover = Discover.start();
		ChangeTabEvent event = new ChangeTabEvent();
		event.id = "9";
		event.name = "新频道";
		EventBus.getInstance().post(event);
		assertEquals(0, discover.pager().getAdapter().getCount());
	}
}

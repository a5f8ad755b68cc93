package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.adapter.WallpaperGridAdapter;
import com.jalvaza.store.context.ContentMoreActivity;
import com.jalvaza.store.context.LiveWallpaperActivity;
import com.jalvaza.store.context.WallpaperListTwo;
import com.jalvaza.store.context.WallpaperPreviewActivity;
import com.jalvaza.store.context.WallpaperResSearch;
import com.jalvaza.store.context.fragment.SubclassWallpaperFragment;
import com.jalvaza.store.context.fragment.TopicActivity;
import com.jalvaza.store.context.fragment.WallpaperStoreFragment;
import com.jalvaza.store.model.WallpaperAdResource;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The store home in the main screen, on the stand-in server's data (48 wallpapers, 22 a page). */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest {

	/**
	 * Set afresh by the setup of every test; recommendPage is page 0 of the store's pager.
	 */
	private ShowWallpaperFragmentActivty activity;
	private WallpaperStoreFragment store;
	private View recommendPage;
	private ListView recommendList;

	@Before
	public void openStoreHome() throws Exception {
		standin.StandInServer.start();
		// Clearing the log makes received() and count() see only the requests made from here on.
		standin.StandInServer.requests.clear();
		activity = Robolectric.buildActivity(ShowWallpaperFragmentActivty.class).setup().get();
		store = WallpaperStoreFragment.instance;
		recommendPage = ((WallpaperStoreFragment.WallpaperPagerAdapter) store.pager.getAdapter()).pageViews.get(0);
		recommendList = listOf(recommendPage);
		// grid() is null until the list gets its adapter, so the null check must come before
		// getCount().
		Screens.until(() -> grid(recommendList) != null && grid(recommendList).getCount() > 0);
	}

	@After
	public void serveTheStoresOwnData() {
		System.clearProperty("standin.data");
	}

	/** Points the stand-in at a copy of its data, with store.json as the change leaves it. */
	private static void serveStore(java.util.function.Consumer<com.google.gson.JsonObject> change) throws Exception {
		// Works on a copy in a fresh temporary directory, so the files under stubs/data are only
		// read.
		java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("standin");
		for (java.io.File file : new java.io.File("stubs/data").listFiles()) {
			java.nio.file.Files.copy(file.toPath(), dir.resolve(file.getName()));
		}
		// store.json is read and written back as UTF-8, with the change applied to the parsed
		// object in between.
		com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(dir.resolve("store.json")), "UTF-8")).getAsJsonObject();
		change.accept(data);
		java.nio.file.Files.write(dir.resolve("store.json"), data.toString().getBytes("UTF-8"));
		System.setProperty("standin.data", dir.toString());
	}

	private static ListView listOf(View page) {
		return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list_new_wallpaper)).getRefreshableView();
	}

	private static WallpaperGridAdapter grid(ListView list) {
		// A list with header views wraps its adapter in a HeaderViewListAdapter, so the grid
		// adapter is unwrapped; before any adapter is set this gives null.
		return list.getAdapter() == null ? null : (WallpaperGridAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private void scrollToEnd(ListView list) {
		// Selects the last position of the wrapped list, then runs the looper 100 ms so the list
		// can react to the scroll.
		list.setSelection(list.getCount() - 1);
		Screens.run(100);
	}

	@Test
	public void recommendPagesLoadToTheEndThenTellThereIsNoMore() throws Exception {
		// The first request asks for page 1 with 22 wallpapers of type recommend.
		assertTrue(Screens.received("\"curPage\":1,\"offsetCount\":22,\"type\":\"recommend\""));
		// The counts here match rows of three, rounded up: 22, 44 and 48 wallpapers give 8, 15 and
		// 16 rows.
		assertEquals(8, grid(recommendList).getCount());
		scrollToEnd(recommendList);
		Screens.until(() -> grid(recommendList).getCount() == 15);
		scrollToEnd(recommendList);
		Screens.until(() -> grid(recommendList).getCount() == 16);
		scrollToEnd(recommendList);
		// Reports the idle scroll state (0) straight to the list's listener at the end of the last
		// page.
		shadowOf(recommendList).getOnScrollListener().onScrollStateChanged(recommendList, 0);
		assertEquals(activity.getString(R.string.no_more_res), ShadowToast.getTextOfLatestToast());
		// With all 48 loaded after page 3, no fourth page may be requested.
		assertFalse(Screens.received("\"curPage\":4"));
	}

	@Test
	public void pullToRefreshReloadsTheFirstPage() throws Exception {
		scrollToEnd(recommendList);
		Screens.until(() -> grid(recommendList).getCount() == 15);
		((PullToRefreshListView) recommendPage.findViewById(R.id.pull_refresh_list_new_wallpaper)).setRefreshing();
		// The refresh goes back to the first page alone: 8 rows again.
		Screens.until(() -> grid(recommendList).getCount() == 8);
	}

	@Test
	public void theColumnToggleSwitchesBothGridsToTwoColumns() throws Exception {
		recommendList.findViewById(R.id.ll_title_top_layout).performClick();
		assertEquals(2, grid(recommendList).getColumnCount());
		assertFalse(AppSettings.isChangeMode(activity));
		// At two a row the same 22 wallpapers give 11 rows.
		assertEquals(11, grid(recommendList).getCount());
	}

	@Test
	public void theReturnTopButtonShowsFarDownAndTakesTheListBackToTheTop() throws Exception {
		recommendList.findViewById(R.id.ll_title_top_layout).performClick();
		scrollToEnd(recommendList);
		// In two columns, two pages give 22 rows and all 48 wallpapers give 24.
		Screens.until(() -> grid(recommendList).getCount() == 22);
		scrollToEnd(recommendList);
		Screens.until(() -> grid(recommendList).getCount() == 24);
		scrollToEnd(recommendList);
		shadowOf(recommendList).getOnScrollListener().onScrollStateChanged(recommendList, 0);
		View returnTop = store.getView().findViewById(R.id.iv_return_top);
		assertEquals(View.VISIBLE, returnTop.getVisibility());
		returnTop.performClick();
		assertEquals(View.GONE, returnTop.getVisibility());
		// The tap hides the button and smooth-scrolls the list to position 0.
		assertEquals(0, shadowOf(recommendList).getSmoothScrolledPosition());
	}

	@Test
	public void aCategoryChipOrRowOpensThatCategorysWallpapers() throws Exception {
		// Page 2 of the pager is the categories page.
		store.pager.setCurrentItem(2);
		View page = ((WallpaperStoreFragment.WallpaperPagerAdapter) store.pager.getAdapter()).pageViews.get(2);
		ListView categories = ((PullToRefreshListView) page.findViewById(R.id.grid_wallpaper_category)).getRefreshableView();
		Screens.until(() -> categories.getChildCount() > 1);
		android.view.ViewGroup chips = (android.view.ViewGroup) categories.getChildAt(1).findViewById(R.id.describe_layout);
		// Chip 1 of that row opens the 動物 category's sub-category screen: class id 102 travels in
		// the "bundle" extra, with SubclassWallpaperFragment as the fragment to show.
		chips.getChildAt(1).performClick();
		Intent chip = shadowOf(activity).getNextStartedActivity();
		assertEquals("动物", chip.getStringExtra("categoryName"));
		assertEquals("102", chip.getBundleExtra("bundle").getString("classId"));
		assertEquals(SubclassWallpaperFragment.class.getName(), chip.getStringExtra("fragment_name"));
		// A click on the row at position 2 opens the 城市 category instead.
		categories.performItemClick(categories.getChildAt(2), 2, 2);
		assertEquals("城市", shadowOf(activity).getNextStartedActivity().getStringExtra("categoryName"));
	}

	@Test
	public void aRowShowsItsSubCategoriesAfterShowingACategoryWithout() throws Exception {
		serveStore(data -> {
			// Appends ten copies of the first category without its subClass list, with class ids
			// 110 to 119 ("1" + 10 up to "1" + 19).
			for (int i = 10; i < 20; i++) {
				com.google.gson.JsonObject plain = data.getAsJsonArray("categories").get(0).getAsJsonObject().deepCopy();
				plain.remove("subClass");
				plain.addProperty("classId", "1" + i);
				data.getAsJsonArray("categories").add(plain);
			}
		});
		store.pager.setCurrentItem(2);
		View page = ((WallpaperStoreFragment.WallpaperPagerAdapter) store.pager.getAdapter()).pageViews.get(2);
		ListView categories = ((PullToRefreshListView) page.findViewById(R.id.grid_wallpaper_category)).getRefreshableView();
		Screens.until(() -> categories.getChildCount() > 0);
		// Down to the end and back up past the rows without sub-categories, whose views the rows above then reuse.
		for (int position : new int[] {12, 4, 0}) {
			// Each selection is followed by 100 ms of looper time so the list lays out at that
			// position.
			categories.setSelection(position);
			Screens.run(100);
		}
		View chips = categories.getChildAt(0).findViewById(R.id.describe_layout);
		assertEquals("山水", ((android.widget.TextView) chips.findViewById(R.id.describe)).getText().toString());
		// The top row, on a reused view, must show its first sub-category 山水 with the chip layout
		// visible.
		assertEquals(View.VISIBLE, chips.getVisibility());
	}

	/**
	 * Set by openWithTheListFailing() for the tests that retry after it.
	 */
	private View failedPage;
	private ViewPager failedBanner;

	/** Opens the store home again while the stand-in serves no wallpapers, until its list's error and its banner show. */
	private ActivityController<ShowWallpaperFragmentActivty> openWithTheListFailing() throws Exception {
		// Only the wallpapers key is removed, so the banner's data is still served.
		serveStore(data -> data.remove("wallpapers"));
		ActivityController<ShowWallpaperFragmentActivty> controller = Robolectric.buildActivity(ShowWallpaperFragmentActivty.class).setup();
		failedPage = ((WallpaperStoreFragment.WallpaperPagerAdapter) WallpaperStoreFragment.instance.pager.getAdapter()).pageViews.get(0);
		failedBanner = (ViewPager) listOf(failedPage).findViewById(R.id.vp_topic_home_top);
		// The wait ends when the error view new_false shows and the banner still has its two
		// pages.
		Screens.until(() -> failedPage.findViewById(R.id.new_false).getVisibility() == View.VISIBLE && failedBanner.getAdapter().getCount() == 2);
		return controller;
	}

	@Test
	public void retryingTheListAfterAFailureShowsItAndTheBannerAgain() throws Exception {
		openWithTheListFailing();
		serveTheStoresOwnData();
		failedPage.findViewById(R.id.new_reflash).performClick();
		// The screen lays out before the answers come.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		// The retried list must get its grid adapter and the banner again two pages.
		Screens.until(() -> grid(listOf(failedPage)) != null && failedBanner.getAdapter().getCount() == 2);
	}

	@Test
	public void leavingTheStoreWhileItReloadsLeavesTheClosedScreenAlone() throws Exception {
		ActivityController<ShowWallpaperFragmentActivty> controller = openWithTheListFailing();
		// Cleared so the waits below see only the requests from this retry.
		standin.StandInServer.requests.clear();
		failedPage.findViewById(R.id.new_reflash).performClick();
		// The screen is paused, stopped and destroyed right after the retry is tapped.
		controller.pause().stop().destroy();
		Screens.until(() -> Screens.received("wallpaper/default/carousel") && Screens.received("wallpaper/default/getlist"));
		Screens.run(500);
		// The banner, two pages before the retry, ends with none.
		assertEquals(0, failedBanner.getAdapter().getCount());
	}

	@Test
	public void theHeaderEntriesAndTheSearchButtonOpenTheirScreens() throws Exception {
		// The header's top_daily_hot text becoming 风景 shows the header data has arrived.
		Screens.until(() -> "风景".equals(((android.widget.TextView) recommendList.findViewById(R.id.top_daily_hot)).getText().toString()));
		int[] entries = {R.id.relative_theme_rank, R.id.relative_theme_hot, R.id.relative_theme_recommend, R.id.relative_theme_ad};
		// Entries and screens pair by index: rank, hot, recommend and the fourth entry open
		// ContentMoreActivity, WallpaperListTwo, TopicActivity and LiveWallpaperActivity.
		Class<?>[] screens = {ContentMoreActivity.class, WallpaperListTwo.class, TopicActivity.class, LiveWallpaperActivity.class};
		for (int i = 0; i < entries.length; i++) {
			recommendList.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals("搜索", store.getView().findViewById(R.id.wallpaper_top_title_search).getContentDescription());
		store.getView().findViewById(R.id.wallpaper_top_title_search).performClick();
		assertEquals(WallpaperResSearch.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theNewTabLoadsItsOwnListWhenSelected() throws Exception {
		store.pager.setCurrentItem(1);
		ListView newList = listOf(((WallpaperStoreFragment.WallpaperPagerAdapter) store.pager.getAdapter()).pageViews.get(1));
		Screens.until(() -> newList.getAdapter() != null && newList.getAdapter().getCount() > 0);
		// Selecting tab 1 sends a request of type new.
		assertTrue(Screens.received("\"type\":\"new\""));
	}

	@Test
	public void theBannerShowsTheTopicsWithDotsAndAdvancesEveryFiveSeconds() throws Exception {
		ViewPager banner = (ViewPager) recommendList.findViewById(R.id.vp_topic_home_top);
		RadioGroup dots = (RadioGroup) recommendList.findViewById(R.id.topic_preview_indicator);
		// The banner's two pages come with one indicator dot each.
		Screens.until(() -> banner.getAdapter().getCount() == 2);
		assertEquals(2, dots.getChildCount());
		int first = banner.getCurrentItem();
		Screens.run(5000);
		// After five seconds the banner has moved one page on, wrapping from page 1 back to 0.
		assertEquals((first + 1) % 2, banner.getCurrentItem());
	}

	@Test
	public void gdtAdsAreBoundEveryIntervalRowsAfterTheKuyuAds() throws Exception {
		Screens.until(() -> kuyuAd() != null);
		Screens.until(() -> {
			// The scroll is repeated on each poll until all 48 wallpapers are listed in 16 rows.
			scrollToEnd(recommendList);
			return grid(recommendList).getCount() == 16;
		});
		// With a KuYu ad in row 3, the GDT ads move 7 rows down: rows 10, 22, ...
		Screens.until(() -> ((WallpaperAdResource) grid(recommendList).getItem(10 * 3)).nativeExpressADView != null);
	}

	@Test
	public void kuyuAdIsShownInTheGridAndItsTapReportsAndOpensTheLink() throws Exception {
		Screens.until(() -> Screens.received("ad.adalphago.com/project/ad/stos.php"));
		assertTrue(Screens.received("pv.sohu.com/cityjson"));
		Screens.until(() -> kuyuAd() != null);
		ImageView ad = kuyuAd();
		// A first notify request for ad 1 must come before the tap, and two more follow it.
		Screens.until(() -> Screens.received("ad.adalphago.com/notify?ad=1&event=1"));
		ad.performClick();
		Screens.until(() -> Screens.received("ad.adalphago.com/notify?ad=1&event=3"));
		assertTrue(Screens.received("ad.adalphago.com/notify?ad=1&event=2"));
		// The link is started from the application, so it is read from the application's shadow.
		Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("http://wap.store.example/ad/1", opened.getDataString());
	}

	/**
	 * The next test runs on a 720 by 1280 dp screen configuration.
	 */
	@Test
	@Config(qualifiers = "w720dp-h1280dp")
	public void anAppAdsInstallIsReportedOnceForItsTap() throws Exception {
		Screens.until(() -> kuyuAd() != null);
		kuyuAd().performClick();
		Screens.until(() -> Screens.received("ad.adalphago.com/notify?ad=1&event=2"));
		// The tap on this app ad shows the 开始下载应用1 toast along with its notify request.
		assertEquals("开始下载应用1", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 2; i++) {
			// The same package-added broadcast for the ad's package is sent twice, each followed
			// by 500 ms of looper time.
			activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.adapp1")));
			Screens.run(500);
		}
		Screens.until(() -> Screens.received("ad.adalphago.com/notify?ad=1&event=5"));
		// Exactly one install report although the broadcast came twice.
		assertEquals(1, Screens.count("notify?ad=1&event=5"));
	}

	/** The KuYu ad's picture in the grid's ad row, or null while it isn't shown. */
	private ImageView kuyuAd() {
		// Refreshes the grid and scrolls just past adStartPosition, so the ad row is laid out
		// before the children are searched; each call moves the list, including the calls made
		// inside Screens.until.
		grid(recommendList).notifyDataSetChanged();
		recommendList.setSelection(WallpaperStoreFragment.adStartPosition + 1);
		Screens.run(100);
		for (int i = 0; i < recommendList.getChildCount(); i++) {
			View row = recommendList.getChildAt(i).findViewById(R.id.rl_native_ad);
			// A row counts only when visible and holding the ad picture view.
			if (row != null && row.getVisibility() == View.VISIBLE && row.findViewById(R.id.iv_native_ad_child) != null) {
				return (ImageView) row.findViewById(R.id.iv_native_ad_child);
			}
		}
		return null;
	}

	@Test
	public void theMenuButtonOpensTheMainScreensMenu() throws Exception {
		// The badge is made visible first, so the tap must be what hides it.
		ShowWallpaperFragmentActivty.getMenuBadge().setVisible(true);
		store.getView().findViewById(R.id.wallpaper_top_title_menu).performClick();
		assertFalse(ShowWallpaperFragmentActivty.getMenuBadge().isVisible());
		android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// 800 ms of drawn frames let the drawer's opening animation finish.
		Screens.frames(activity, 800);
		assertTrue(drawer.isDrawerOpen(android.view.Gravity.LEFT));
	}

	@Test
	public void aTapOnAWallpaperOpensThePreviewAtIt() throws Exception {
		// The first child after the header views is the first wallpaper row.
		View row = recommendList.getChildAt(recommendList.getHeaderViewsCount());
		row.findViewById(R.id.store_item_wallpaper_box_2).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
		// Box 2 of the first row is the second wallpaper, so the preview opens at position 1.
		assertEquals(1, preview.getIntExtra("position", -1));
		// The store fragment itself is handed to the preview as its page loader.
		assertEquals(store, WallpaperPreviewActivity.pageLoader);
	}

}

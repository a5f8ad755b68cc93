package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.context.ContentMoreActivity;
import com.jalvaza.store.context.LiveWallpaperActivity;
import com.jalvaza.store.context.PageLoader;
import com.jalvaza.store.context.WallpaperList;
import com.jalvaza.store.context.WallpaperListTwo;
import com.jalvaza.store.context.WallpaperPreviewActivity;
import com.jalvaza.store.context.WallpaperResSearch;
import com.jalvaza.store.context.WallpaperTopicListTwo;
import com.jalvaza.store.context.fragment.BannerFragment;
import com.jalvaza.store.context.fragment.PortraitWallpaperFragment;
import com.jalvaza.store.context.fragment.SubclassWallpaperFragment;
import com.jalvaza.store.context.fragment.TopicActivity;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.store.model.WallpaperSubClassCategory;
import com.jalvaza.store.model.XingzuoResource;
import com.jalvaza.store.startup.StoreInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.io.Serializable;
import java.util.List;

/** The screens that the store home opens, each listing wallpapers (or topics) from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Runs before every test, so the server is started and the store initialized once per test.
	 */
	@Before
	public void start() throws Exception {
		standin.StandInServer.start();
		StoreInitializer.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void categoryListsItsWallpapersAndAChipItsSubCategory() throws Exception {
		Bundle bundle = new Bundle();
		// Two sub-categories, 山水 (1011) and 海洋 (1012), go in as a Serializable list under
		// "subclass".
		bundle.putSerializable("subclass", subclasses("山水", "1011", "海洋", "1012"));
		bundle.putString("classId", "101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentMoreActivity.class)
				.putExtra("fragment_name", SubclassWallpaperFragment.class.getName())
				.putExtra("categoryName", "风景").putExtra("categoryId", "101").putExtra("bundle", bundle);
		Activity screen = Robolectric.buildActivity(ContentMoreActivity.class, intent).setup().get();
		// Texts come in view-tree order: the category name from the extras, then the two
		// sub-category chips.
		assertEquals(Arrays.asList("风景", "山水", "海洋"), texts(screen));
		assertTrue(shown(screen, 16).contains("海洋 4"));

		((ViewGroup) screen.findViewById(R.id.subclass_chips)).getChildAt(1).performClick();
		// Clicking child 1 of the chip row, the 海洋 chip, narrows the list to eight 海洋 wallpapers,
		// numbered every sixth from 4 to 46.
		assertEquals(Arrays.asList("海洋 4", "海洋 10", "海洋 16", "海洋 22", "海洋 28", "海洋 34", "海洋 40", "海洋 46"), shown(screen, 8));
	}

	@Test
	public void topicsListAndATopicsWallpapers() throws Exception {
		Activity topics = Robolectric.buildActivity(TopicActivity.class,
				new Intent().putExtra(TopicActivity.KEY_TYPE, 10001)).setup().get();
		// The topics screen for type 10001 lists a single topic, whose title and description are
		// also among the shown texts.
		assertEquals(Arrays.asList("春日专题"), shown(topics, 1));
		assertTrue(texts(topics).containsAll(Arrays.asList("专题", "春日专题", "春天的风景与花")));

		ListView list = (ListView) topics.findViewById(R.id.wallpaper_grid);
		// Robolectric records the started intent instead of launching it, so the test builds the
		// topic's screen from that intent.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent topic = Screens.nextStarted(topics);
		assertEquals(2001, topic.getIntExtra("topicId", 0));
		Activity screen = Robolectric.buildActivity(WallpaperTopicListTwo.class, topic).setup().get();
		assertEquals(Arrays.asList("山水 1", "海洋 4", "山水 7", "海洋 10", "山水 13"), shown(screen, 5));
		assertEquals(Arrays.asList("春日专题", "春天的风景与花"), texts(screen));

		// The store home's banner opens a topic the same way, and a horoscope item its link.
		FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The first topic's WallpaperResource, taken from the topics list adapter, is handed to a
		// banner, which must start a screen for the same topicId 2001.
		banner(home, (WallpaperResource) ((ListView) topics.findViewById(R.id.wallpaper_grid)).getAdapter().getItem(0));
		assertEquals(2001, Screens.nextStarted(home).getIntExtra("topicId", 0));
		XingzuoResource xingzuo = new XingzuoResource();
		xingzuo.jumpUrl = "http://wap.store.example/xingzuo";
		// A XingzuoResource banner instead starts an intent whose data string is the resource's
		// jumpUrl.
		banner(home, xingzuo);
		assertEquals(xingzuo.jumpUrl, Screens.nextStarted(home).getDataString());
	}

	@Test
	public void searchListsTheWallpapersWhoseNameMatches() throws Exception {
		Activity screen = Robolectric.buildActivity(WallpaperResSearch.class).setup().get();
		((EditText) screen.findViewById(R.id.search_input)).setText("猫");
		screen.findViewById(R.id.search_button).performClick();
		// shown() returns only once exactly 8 items are listed, so the loop checks eight names,
		// each of which must start with the query 猫.
		List<String> found = shown(screen, 8);
		for (String name : found) {
			assertTrue(name, name.startsWith("猫"));
		}
	}

	@Test
	public void dailyHotPortraitAndLiveListTheirWallpapers() throws Exception {
		// The sub-categories 猫 and 狗 are given through the static setSubclass before the screen is
		// built; the intent carries only the category name and id.
		WallpaperListTwo.setSubclass(subclasses("猫", "1021", "狗", "1022"), 102);
		org.robolectric.android.controller.ActivityController<WallpaperListTwo> hotScreen = Robolectric.buildActivity(WallpaperListTwo.class,
				new Intent().putExtra("categoryName", "动物").putExtra("categoryId", "102")).setup();
		Activity hot = hotScreen.get();
		// The static active flag reads true while the screen is resumed and false once pause()
		// runs on the controller.
		assertTrue(WallpaperListTwo.active);
		assertEquals(Arrays.asList("动物", "猫", "狗"), texts(hot));
		assertEquals(16, shown(hot, 16).size());
		hotScreen.pause();
		assertFalse(WallpaperListTwo.active);

		Activity portrait = Robolectric.buildActivity(ContentMoreActivity.class, new Intent()
				.putExtra("fragment_name", PortraitWallpaperFragment.class.getName()).putExtra("categoryName", "竖屏壁纸")).setup().get();
		// Twelve portrait wallpapers, cycling through 山水, 狗 and 街道 with numbers four apart.
		assertEquals(Arrays.asList("山水 1", "狗 5", "街道 9", "山水 13", "狗 17", "街道 21", "山水 25", "狗 29",
				"街道 33", "山水 37", "狗 41", "街道 45"), shown(portrait, 12));

		Activity live = Robolectric.buildActivity(LiveWallpaperActivity.class).setup().get();
		assertEquals(Arrays.asList("猫 2", "猫 8", "猫 14", "猫 20", "猫 26", "猫 32", "猫 38", "猫 44"), shown(live, 8));
		assertEquals("动态壁纸", ((TextView) live.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void aWallpaperTapOpensThePreviewOverTheList() throws Exception {
		Activity screen = Robolectric.buildActivity(WallpaperList.class,
				new Intent().putExtra("categoryName", "城市").putExtra("categoryId", "103")).setup().get();
		List<String> names = shown(screen, 16);
		// The grid item tagged 4 is the fifth wallpaper, so the preview must open at position 4
		// and find the same name at index 4 of its static resources list.
		screen.findViewById(R.id.wallpaper_grid).findViewWithTag(4).performClick();

		Intent preview = Screens.nextStarted(screen);
		assertEquals(WallpaperPreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(4, preview.getIntExtra("position", -1));
		assertEquals(names.get(4), ((WallpaperResource) WallpaperPreviewActivity.resources.get(4)).name);
		// A one-element array lets the anonymous callback store the reason it receives.
		final int[] reason = {-1};
		WallpaperPreviewActivity.pageLoader.loadPage(0, new PageLoader.PageLoadCallback() {
			@Override
			public void onLoaded(boolean success, int why) {
				reason[0] = why;
			}
		});
		// No looper step runs between loadPage and this check, so it passes only if the callback
		// ran before loadPage returned.
		assertEquals(2, reason[0]);
	}

	/** Waits until the screen's list holds the given number of items, then gives their names. */
	private static List<String> shown(Activity screen, int count) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.wallpaper_grid);
		final List<String> names = new ArrayList<String>();
		Screens.until(() -> {
			// The names are rebuilt on every poll, since the list may grow between polls.
			names.clear();
			try {
				while (true) {
					// Items are read by increasing index until the adapter throws
					// IndexOutOfBoundsException past its end; a null adapter throws
					// NullPointerException instead, which ends the wait with that error.
					names.add(((WallpaperResource) list.getAdapter().getItem(names.size())).name);
				}
			} catch (IndexOutOfBoundsException end) {
				// Only an exact count ends the wait: with 16 expected, a list of 8 keeps polling
				// until Screens.until times out after ten seconds.
				return names.size() == count;
			}
		});
		return names;
	}

	private static List<String> texts(Activity screen) {
		List<String> texts = new ArrayList<String>();
		Screens.texts(screen.getWindow().getDecorView(), texts);
		return texts;
	}

	private static ArrayList<WallpaperSubClassCategory> subclasses(String... namesAndIds) {
		ArrayList<WallpaperSubClassCategory> list = new ArrayList<WallpaperSubClassCategory>();
		// Arguments are read in pairs, name then id, so ("山水", "1011", "海洋", "1012") gives two
		// entries; an odd count throws on the missing id.
		for (int i = 0; i < namesAndIds.length; i += 2) {
			WallpaperSubClassCategory subclass = new WallpaperSubClassCategory();
			subclass.class_name = namesAndIds[i];
			subclass.class_id = namesAndIds[i + 1];
			list.add(subclass);
		}
		return list;
	}

	private static void banner(FragmentActivity home, Serializable res) {
		Bundle args = new Bundle();
		args.putSerializable("res", res);
		Fragment fragment = Fragment.instantiate(home, BannerFragment.class.getCanonicalName(), args);
		home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Executing the commit at once gives the fragment its view before the test looks for it.
		home.getSupportFragmentManager().executePendingTransactions();
		View picture = fragment.getView();
		// Descends through first children until it reaches a view that is not a group, and clicks
		// that one.
		while (picture instanceof ViewGroup) {
			picture = ((ViewGroup) picture).getChildAt(0);
		}
		picture.performClick();
	}

}

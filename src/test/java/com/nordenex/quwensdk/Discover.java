/*
 * Starts and drives the discover screen for tests: ContentActivity built with an FRG_NAME extra
 * naming the fragment to host, then reached through the fragment managers down to the pager's
 * pages. start() hosts QuWenSDKMainFragment directly; host() hosts ContentFragment and then puts a
 * given QuWenSDKMainFragment into frl_content_container. The lookups chain main(), discover(),
 * pager() and page(), each by fragment tag or view id, so they fail until those fragments are
 * added; waitForTabs holds until the pager has pages. The text search walks the visible view tree.
 */
package com.nordenex.quwensdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvaza.store.Screens;
import com.nordenex.quwensdk.ui.act.ContentActivity;
import com.nordenex.quwensdk.ui.adapter.TabPagerAdapter;
import com.nordenex.quwensdk.ui.frg.DiscoverMainFragment;
import com.nordenex.quwensdk.ui.frg.QuWenSDKMainFragment;
import com.nordenex.quwensdk.ui.widgets.ParentViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The discover part as its start opens it: ContentActivity hosting QuWenSDKMainFragment, on the stand-in's data. */
class Discover {

	/**
	 * Kept so that tests and close can drive the lifecycle to pause, stop and destroy.
	 */
	final ActivityController<ContentActivity> controller;
	final ContentActivity activity;

	private Discover(ActivityController<ContentActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
	}

	static Discover start() throws Exception {
		standin.StandInServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("FRG_NAME", QuWenSDKMainFragment.class.getName());
		// setup() takes the activity through create, start and resume before anything is looked
		// up.
		return new Discover(Robolectric.buildActivity(ContentActivity.class, intent).setup());
	}

	/** ContentActivity hosting the given main fragment, as a host app would set it up. */
	static Discover host(QuWenSDKMainFragment main) throws Exception {
		standin.StandInServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("FRG_NAME", com.nordenex.quwensdk.ui.frg.ContentFragment.class.getName());
		Discover discover = new Discover(Robolectric.buildActivity(ContentActivity.class, intent).setup());
		// The fragment is added under its class name as tag, the tag main() looks it up by.
		discover.activity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.frl_content_container, main, QuWenSDKMainFragment.class.getName()).commit();
		// commit() runs later on the main looper, so the fragment has no view right after it.
		Screens.until(() -> main.isAdded() && main.getView() != null);
		return discover;
	}

	/**
	 * On sets a connected mobile network as active; off leaves no active network, which the screen
	 * treats as offline.
	 */
	static void network(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (on) {
			shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
					android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true));
		} else {
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	QuWenSDKMainFragment main() {
		return (QuWenSDKMainFragment) activity.getSupportFragmentManager().findFragmentByTag(QuWenSDKMainFragment.class.getName());
	}

	DiscoverMainFragment discover() {
		return (DiscoverMainFragment) main().getChildFragmentManager().findFragmentByTag(DiscoverMainFragment.class.getName());
	}

	ParentViewPager pager() {
		return (ParentViewPager) discover().getView().findViewById(R.id.vpNewsChosen);
	}

	Fragment page(int index) {
		return ((TabPagerAdapter) pager().getAdapter()).getFragments().get(index);
	}

	/** Closes the screen once its requests have answered, so that no answer reaches the next test's start. */
	void close() throws Exception {
		// HttpClient's private static EXECUTOR is read by reflection so close can wait until no
		// request runs or is queued and the main looper is idle.
		java.lang.reflect.Field field = com.nordenex.base.http.HttpClient.class.getDeclaredField("EXECUTOR");
		field.setAccessible(true);
		java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) field.get(null);
		Screens.until(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty() && shadowOf(android.os.Looper.getMainLooper()).isIdle());
		controller.pause().stop().destroy();
	}

	void waitForTabs() throws Exception {
		Screens.until(() -> discover() != null && pager().getAdapter().getCount() > 0);
	}

	/** The shown view with exactly this text under the root, or null. */
	static TextView text(View root, String text) {
		// A hidden view hides its whole subtree, so the search goes no deeper.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Only the whole text matches, compared exactly.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			// Children are searched depth first in order, and the first match wins.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	TextView text(String text) {
		return text(activity.getWindow().getDecorView(), text);
	}

	/** Waits for the text to show, then clicks it. */
	void click(String text) throws Exception {
		// Tags may only appear after a request answers, so the click waits for the text to show.
		Screens.until(() -> text(text) != null);
		text(text).performClick();
		Screens.run(0);
	}
}

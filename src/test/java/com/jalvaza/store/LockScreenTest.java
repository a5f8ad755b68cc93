/*
 * Robolectric tests of the lock screen module. They cover ScreenLockActivity's notification list
 * and city label, ChooseCityActivity's city grid, search and done key, and automatic location
 * through LocationHelper. PlaceGeocoder stands in for Geocoder, so every location fix sent by
 * fix() through the shadow LocationManager resolves to the place that geocodeTo set. The helpers
 * texts and slide read and drive views. The stored city and weather id are read through
 * WeatherPrefs, and several tests follow the chooser's result back into a new lock screen.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zzb.screenlock.R;
import com.example.zzb.screenlock.ScreenLockActivity;
import com.example.zzb.screenlock.location.ChooseCityActivity;
import com.example.zzb.screenlock.location.LocationHelper;
import com.example.zzb.screenlock.util.LockUtil;
import com.example.zzb.screenlock.util.WeatherPrefs;
import com.jalvaza.store.showfragment.SplashActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The lock screen's notifications, its city, the city chooser and automatic location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenTest.PlaceGeocoder.class)
public class LockScreenTest {

	/**
	 * The application context used at every step, for preferences, system services and intents.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Runs queued work first so that views such as list rows exist, then gathers the texts shown
	 * under the view in the order the assertions expect.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		Screens.run(0);
		Screens.texts(view, texts);
		return texts;
	}

	private static TextView city(Activity lock) {
		return (TextView) lock.findViewById(R.id.tv_weather_screen_lock);
	}

	/**
	 * Performs a horizontal slide: down at (10, 10), then move and up at 10 + distance, 50 ms
	 * apart, each dispatched straight to the row.
	 */
	private static void slide(View row, float distance) {
		long time = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10 + distance, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10 + distance, 10, 0));
	}

	/** The device's geocoder: answers every fix with the place given, noting the thread that asks. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * place holds whatever geocodeTo last set; asking records the thread of the latest lookup.
		 */
		static List<Address> place;
		static Thread asking;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			asking = Thread.currentThread();
			return place;
		}
	}

	/** Geocodes every fix to the given place. */
	private static void geocodeTo(String locality, String adminArea) {
		// Builds one address that carries only a locality and an admin area, which the lock screen
		// shows joined as locality-adminArea.
		Address address = new Address(Locale.CHINA);
		address.setLocality(locality);
		address.setAdminArea(adminArea);
		PlaceGeocoder.place = Arrays.asList(address);
	}

	private void fix() {
		// A fix from the network provider; only its arrival matters, because PlaceGeocoder ignores
		// the coordinates.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.54);
		fix.setLongitude(114.06);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
	}

	@Test
	public void notificationRowsShowTheirTitleAndIconAndASlideOpensOneAndUnlocks() {
		WeatherPrefs.setCity(app, "北京");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(app, SplashActivty.class), PendingIntent.FLAG_IMMUTABLE);
		// The first notification has a ticker and an intent for SplashActivty; the second has
		// neither but does have an 8-pixel large icon.
		manager.notify(1, new Notification.Builder(app).setSmallIcon(R.drawable.ic_launcher).setTicker("壁纸下载完成").setContentIntent(open).build());
		Notification unread = new Notification.Builder(app).setSmallIcon(R.drawable.ic_launcher).build();
		unread.largeIcon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		manager.notify(2, unread);
		ScreenLockActivity lock = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
		ListView list = (ListView) lock.findViewById(R.id.lv_notification_screenlock);
		List<String> shown = texts(list);
		assertEquals(2, shown.size());
		// The row for the notification without a ticker shows "未读消息" in the ticker's place.
		assertTrue(shown.contains("壁纸下载完成") && shown.contains("未读消息"));

		View sent = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			ImageView icon = (ImageView) row.findViewById(R.id.iv_item_notification_listener);
			// The untitled notification shows its large icon; the other row is the one that gets
			// slid.
			if (texts(row).contains("未读消息")) {
				assertEquals(8, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
			} else {
				sent = row;
			}
		}
		// Sliding a fifth of the list width leaves the lock screen open. Sliding two thirds of the
		// width finishes it and sends the row's intent, whose activity is started from the
		// application.
		slide(sent, list.getWidth() / 5);
		assertFalse(lock.isFinishing());
		slide(sent, list.getWidth() * 2 / 3);
		assertTrue(lock.isFinishing());
		assertEquals(SplashActivty.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theCityOpensTheChooserOverTheLockWallpaperWhichBringsTheLockScreenBack() {
		// Sets a stored city and a 30×40 lock wallpaper; the wallpaper's width is checked later on
		// the chooser.
		WeatherPrefs.setCity(app, "杭州");
		LockUtil.saveLockWallpaper(app, Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
		ScreenLockActivity lock = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
		assertEquals("杭州", city(lock).getText().toString());
		city(lock).performClick();
		// Tapping the city finishes the lock screen and starts the chooser with lock_on_finish
		// set, passing the wallpaper over through the static backgroundBitmap.
		assertTrue(lock.isFinishing());
		Intent choose = Screens.nextStarted(lock);
		assertTrue(choose.getBooleanExtra("lock_on_finish", false));
		assertEquals(30, ChooseCityActivity.backgroundBitmap.getWidth());

		ActivityController<ChooseCityActivity> controller = Robolectric.buildActivity(ChooseCityActivity.class, choose).setup();
		ChooseCityActivity chooser = controller.get();
		// The bitmap passed over becomes the background of the chooser's window.
		assertTrue(chooser.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
		GridView grid = (GridView) chooser.findViewById(R.id.gv_city);
		// The grid lists automatic location first and then four cities, so position 2 is 上海.
		assertEquals(Arrays.asList("自动定位", "北京", "上海", "广州", "杭州"), texts(grid));
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertTrue(chooser.isFinishing());
		// Destroying the chooser clears the static bitmap.
		controller.pause().stop().destroy();
		assertNull(ChooseCityActivity.backgroundBitmap);
		// Because lock_on_finish was set, the chooser starts a new lock screen, which shows the
		// picked city and has stored its weather id.
		ScreenLockActivity back = Robolectric.buildActivity(ScreenLockActivity.class, Screens.nextStarted(chooser)).setup().get();
		assertEquals("上海", city(back).getText().toString());
		assertEquals("101020100", WeatherPrefs.getWeatherId(app));
	}

	@Test
	public void searchingListsTheMatchesAndAPickIsStoredAndReturned() {
		ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		EditText input = (EditText) chooser.findViewById(R.id.et_city);
		GridView grid = (GridView) chooser.findViewById(R.id.gv_city);
		ListView list = (ListView) chooser.findViewById(R.id.lv_city);
		// Typing a province name hides the grid and lists that province's cities as city-province;
		// clearing the text shows the grid again and hides the list.
		input.setText("广东");
		assertEquals(View.INVISIBLE, grid.getVisibility());
		assertEquals(Arrays.asList("广州-广东", "番禺-广东", "深圳-广东"), texts(list));
		input.setText("");
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.INVISIBLE, list.getVisibility());

		input.setText("番禺");
		assertEquals(Arrays.asList("番禺-广东"), texts(list));
		// A pick from the list returns RESULT_OK with city and weatherid extras and also stores
		// the city.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		assertEquals("番禺", shadowOf(chooser).getResultIntent().getStringExtra("city"));
		assertEquals("101280102", shadowOf(chooser).getResultIntent().getStringExtra("weatherid"));
		assertEquals("番禺", WeatherPrefs.getCity(app));
	}

	@Test
	public void doneAcceptsOnlyAnExactDistrictAndTheFirstCellChoosesAutomaticLocation() {
		ChooseCityActivity chooser = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		EditText input = (EditText) chooser.findViewById(R.id.et_city);
		input.setText("萧");
		// Pressing done with the partial name 萧 finishes nothing, while the full district name 萧山
		// is accepted and its weather id is stored.
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(chooser.isFinishing());
		input.setText("萧山");
		input.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(chooser.isFinishing());
		assertEquals("101210102", WeatherPrefs.getWeatherId(app));

		ChooseCityActivity auto = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		GridView grid = (GridView) auto.findViewById(R.id.gv_city);
		// The grid's cells exist only after layout, so queued work runs before cell 0 is clicked.
		Screens.run(0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertTrue(auto.isFinishing());
		// Choosing automatic location stores an empty city and an empty weather id.
		assertEquals("", WeatherPrefs.getCity(app));
		assertEquals("", WeatherPrefs.getWeatherId(app));
		// cityIdMap, a static map on ScreenLockActivity, already maps 深圳 to its id at this point.
		assertEquals("101280601", ScreenLockActivity.cityIdMap.get("深圳"));
	}

	@Test
	public void automaticLocationShowsThePlaceFoundAndKeepsItWhenNoFixComes() throws Exception {
		// An empty stored city makes the lock screen locate itself automatically.
		WeatherPrefs.setCity(app, "");
		geocodeTo("深圳市", "广东省");
		final ActivityController<ScreenLockActivity> controller = Robolectric.buildActivity(ScreenLockActivity.class).setup();
		fix();
		// Screens.until waits for the label, because the place arrives from another thread; the
		// label shows the locality and admin area joined by a dash.
		Screens.until(() -> "深圳市-广东省".equals(city(controller.get()).getText().toString()));
		// The blocking geocoding ran off the main thread.
		assertNotSame(Looper.getMainLooper().getThread(), PlaceGeocoder.asking);
		// After the screen is paused and resumed, 6000 ms pass with no new fix, and the label
		// still shows the place found earlier.
		controller.pause().resume();
		Screens.run(6000);
		assertEquals("深圳市-广东省", city(controller.get()).getText().toString());
	}

	@Test
	public void theTimeoutReportsAFailureOnlyWhenNoFixCame() {
		final List<String> reports = new ArrayList<String>();
		// LocationHelper is a single shared instance, so this test replaces its callback.
		LocationHelper helper = LocationHelper.getInstance();
		helper.setCallback(new LocationHelper.LocationCallback() {
			@Override
			public void onLocationResult(String place) {
				reports.add("found " + place);
			}

			@Override
			public void onLocationFailed(String place) {
				reports.add("failed " + place);
			}
		});
		geocodeTo("杭州市", "浙江省");
		// The fix comes after locating starts, and the 6000 ms that follow produce only the found
		// report, with no failure from the timeout.
		helper.startLocating();
		fix();
		Screens.run(6000);
		assertEquals(Arrays.asList("found 杭州市-浙江省"), reports);
		// Two starts with no fix end in a single failure after the timeout, reported with a null
		// place.
		helper.startLocating();
		helper.startLocating();
		Screens.run(6000);
		assertEquals(Arrays.asList("found 杭州市-浙江省", "failed null"), reports);
	}

}

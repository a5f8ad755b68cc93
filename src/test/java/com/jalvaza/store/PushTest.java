/*
 * Tests PushDownloadService and NotifyManager with real waits, because the service works on its
 * own threads and timers. The first test logs in from a deep-linked preview, which starts the
 * service. It checks that the notification appears after about twenty seconds, and that tapping it
 * makes the service download the package archive. The second test feeds messages straight to
 * NotifyManager: a message that waits for its time window, an id already shown, and an installed
 * package. The server is started before each test. After each test the default time zone is
 * restored and any built service is destroyed.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.context.WallpaperPreviewActivity;
import com.jalvaza.store.model.Msg;
import com.jalvaza.store.notify.NotifyManager;
import com.jalvaza.store.notify.PushDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** Push messages: sent with the login's answer to PushDownloadService, shown as notifications, and tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
	private ServiceController<PushDownloadService> service;
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void startServer() throws Exception {
		standin.StandInServer.start();
	}

	@After
	public void stopService() {
		TimeZone.setDefault(zone);
		// The service stays null in a test that never builds one.
		if (service != null) {
			service.destroy();
		}
	}

	/**
	 * Every notification posted so far, as recorded by Robolectric's NotificationManager shadow.
	 */
	private List<Notification> shown() {
		return shadowOf(notifications).getAllNotifications();
	}

	/** Waits on this thread for what the service's own threads do. */
	private static void await(long millis, Callable<Boolean> condition) throws Exception {
		// Polls every 50 ms until the condition holds or the time runs out. It then asserts once
		// more, so a timeout fails on the condition's final value. For example, 30000 gives up
		// after about 30 s.
		long end = System.currentTimeMillis() + millis;
		while (!condition.call() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	/**
	 * Builds a message for the calendar package with an icon URL derived from the id. The time is
	 * either empty or a "start,end" pair of HH:mm values, and the url is left null for messages
	 * that do not open a link.
	 */
	private static Msg msg(String id, String title, String time, String url) {
		Msg msg = new Msg();
		msg.msg_id = id;
		msg.icon_title = title;
		msg.icon_about = "说明";
		msg.icon_img = "http://img.store.example/push/" + id + ".png";
		msg.package_name = "com.example.calendar";
		msg.msg_time = time;
		msg.user_limit = "all";
		msg.url = url;
		return msg;
	}

	@Test
	public void theLoginsMessageShowsAfterTwentySecondsAndItsTapDownloadsTheFile() throws Exception {
		// As a guest on a deep-linked preview, collect asks for login. Confirming it is expected
		// to start PushDownloadService with the login's answer.
		AppSession.userInfo = null;
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xbzwallpaper://preview?resourceId=1005"));
		WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, link).setup().get();
		ViewPager pager = (ViewPager) preview.findViewById(R.id.view_pager);
		Screens.until(() -> pager.getAdapter().getCount() == 1);
		preview.findViewById(R.id.btn_jump_live).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> shadowOf(preview).peekNextStartedService() != null);
		Intent show = shadowOf(preview).getNextStartedService();
		assertEquals(PushDownloadService.class.getName(), show.getComponent().getClassName());

		long start = System.currentTimeMillis();
		// Robolectric does not run started services, so the service is built by hand from the
		// recorded intent, with startId 1.
		service = Robolectric.buildService(PushDownloadService.class, show).create().startCommand(0, 1);
		await(30000, () -> !shown().isEmpty());
		// The notification should not appear before twenty seconds. The 19900 bound leaves 100 ms
		// of slack for the timer.
		assertTrue(System.currentTimeMillis() - start >= 19900);
		Notification notification = shown().get(0);
		assertEquals("日历小助手", shadowOf(notification).getContentTitle().toString());
		assertEquals("节假日、农历一目了然，点击下载", shadowOf(notification).getContentText().toString());
		assertTrue(notification.getLargeIcon() != null);
		assertTrue(Screens.received("GET img.store.example/push/calendar.png"));

		// Tapping the notification should start the service with ACTION_PUSH_DOWN. The old file
		// and the package mapping are removed first, so the download is seen to happen again.
		notification.contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedService();
		assertEquals("com.jalvaza.picturestore.ACTION_PUSH_DOWN", tap.getAction());
		File file = new File(AppConfig.resourceDir, "1.apk");
		file.delete();
		AppSession.packageFileNames.remove("com.example.calendar");
		// The same service instance handles the tap, with startId 2.
		service.withIntent(tap).startCommand(0, 2);
		await(10000, () -> AppSession.packageFileNames.containsKey("com.example.calendar"));
		assertTrue(Screens.received("GET file.store.example/push/calendar.apk"));
		// The file is the archive that the stand-in offers with this message.
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file);
		// Reads the whole message.json entry with the \A delimiter.
		assertTrue(new java.util.Scanner(zip.getInputStream(zip.getEntry("message.json")), "UTF-8").useDelimiter("\\A").next().contains("日历小助手"));
		zip.close();
	}

	@Test
	public void aMessageWaitsForItsMinuteIsSkippedWhenInstalledOrShownAndItsUrlOpens() throws Exception {
		// A service made again after one was destroyed waits for the minute too, and is destroyed in turn.
		Robolectric.buildService(PushDownloadService.class).create().destroy();
		// Only this second service is kept in the field, so @After destroys it.
		service = Robolectric.buildService(PushDownloadService.class).create();
		NotifyManager manager = NotifyManager.getInstance();
		// Its minute is that of an hour ahead: it waits until the clock shows it.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		// Formats in GMT+1 while the default zone is GMT, so the window covers the coming minute
		// an hour ahead. At 10:15 GMT the window is "11:15,11:16", which the clock does not show
		// yet.
		SimpleDateFormat ahead = new SimpleDateFormat("HH:mm");
		ahead.setTimeZone(TimeZone.getTimeZone("GMT+01:00"));
		long now = System.currentTimeMillis();
		manager.showNotification(msg("11", "整点消息", ahead.format(new Date(now)) + "," + ahead.format(new Date(now + 60000)), "http://wap.store.example/topic/autumn"));
		// Each time-tick broadcast prompts a check of pending messages, and nothing may be shown
		// while the clock is still in GMT.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		Screens.run(0);
		Thread.sleep(500);
		assertTrue(shown().isEmpty());
		// With the default zone moved to GMT+1, the clock now reads inside the window, so the next
		// tick shows the message.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		Screens.run(0);
		await(10000, () -> shown().size() == 1);
		// Tapping a message that has a url starts ACTION_VIEW on that exact url.
		shown().get(0).contentIntent.send();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://wap.store.example/topic/autumn", open.getDataString());

		// Id "1" is not among the shown "11": it shows once, then no more.
		manager.showNotification(msg("1", "新消息", "", null));
		await(10000, () -> shown().size() == 2);
		// Neither the repeat of id 1 nor id 12, whose package is now installed, may show. After a
		// second's wait there are still two notifications.
		manager.showNotification(msg("1", "同一条消息", "", null));
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.calendar";
		shadowOf(app.getPackageManager()).installPackage(installed);
		manager.showNotification(msg("12", "已安装的应用", "", null));
		Thread.sleep(1000);
		assertEquals(2, shown().size());
		// Shown ids are stored in order, each followed by a comma.
		assertEquals("11,1,", AppSettings.getPushMsgIds(app));
	}

}

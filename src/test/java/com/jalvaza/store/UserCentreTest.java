/*
 * Drives the main wallpaper screen's side menu under Robolectric, against the local server that
 * StandInServer.start() brings up, and checks login, logout, profile editing, picking and cropping
 * images, and the menu's entries. Before each test the static session and the login state are
 * reset to logged out, the main activity is built, and the drawer is opened through the title menu
 * button, so every test starts from an open drawer with no user. The helpers read a view's text or
 * visibility, log in through the menu, feed a result back to the activity last started for a
 * result, and write a JPEG of a given size where an intent expects an image. Server-side effects
 * are checked with Screens.received, using fragments of the expected request.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.common.SessionStore;
import com.jalvaza.store.context.ContentMoreActivity;
import com.jalvaza.store.context.ResourceDetail;
import com.jalvaza.store.context.UpdateActivity;
import com.jalvaza.store.context.UserLoginActivity;
import com.jalvaza.store.context.UserMessageListActivity;
import com.jalvaza.store.context.WallpaperPreviewActivity;
import com.jalvaza.store.model.UserInfoResource;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The user centre: the main screen's menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

	/**
	 * The activity under test, rebuilt by openMenu for every test.
	 */
	private ShowWallpaperFragmentActivty main;

	@Before
	public void openMenu() throws Exception {
		standin.StandInServer.start();
		// Clears both the static profile and the account's login flag, so a user left by an
		// earlier test cannot appear in the menu.
		AppSession.userInfo = null;
		UserAccount.setLoggedOutState();
		// setup() takes the activity through create, start and resume, so its views exist before
		// the menu button is clicked.
		main = Robolectric.buildActivity(ShowWallpaperFragmentActivty.class).setup().get();
		main.findViewById(R.id.wallpaper_top_title_menu).performClick();
		Screens.frames(main, 400);
		// The tests click entries inside the drawer, so they need it open; this fails at once if
		// the click did not open it.
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return main.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Logs in through the menu's login entry and is done once the logout entry shows, which the
	 * tests take as the sign that the login answer has been applied.
	 */
	private void login() throws Exception {
		main.findViewById(R.id.tv_login).performClick();
		Screens.until(() -> shown(R.id.tv_logout));
	}

	/** Answers the activity that the user centre started for a result, as the system would. */
	private Intent answer(Intent data) {
		// getNextStartedActivityForResult takes the intent off the shadow's queue, so each call
		// answers the next pending request in order; receiveResult then delivers RESULT_OK with
		// the given data to the activity.
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(started, Activity.RESULT_OK, data);
		return started;
	}

	/**
	 * Writes a blank width-by-height ARGB bitmap as a JPEG at quality 90 to the uri's path, so the
	 * uri must be a file uri; it stands for both a picked picture and the file that a crop or
	 * camera intent names as its output.
	 */
	private static void writeImage(Uri uri, int width, int height) throws Exception {
		FileOutputStream out = new FileOutputStream(uri.getPath());
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	@Test
	public void aLoginOnAnotherScreenRefreshesTheProfileWithItsImagesAndRedDot() throws Exception {
		// With no user, the name label holds its logged-out text, the same text the logout test
		// expects afterwards.
		assertEquals("未登录", text(R.id.user_name));
		// Building the login screen on its own, with no click in the menu, is enough for the menu
		// to switch to the logged-in state.
		Robolectric.buildActivity(UserLoginActivity.class).setup();
		Screens.until(() -> shown(R.id.tv_logout));
		assertFalse(shown(R.id.tv_login));
		assertEquals(AppSession.userInfo.name, text(R.id.user_name));
		assertEquals("这个人很懒，什么都没写", text(R.id.user_signature));
		// getCreatedFromResId shows which drawable resource the sex badge was made from; user_man
		// is expected for the profile the server returns at login.
		assertEquals(R.drawable.user_man, shadowOf(main.findViewById(R.id.user_sex).getBackground()).getCreatedFromResId());
		assertTrue(shown(R.id.iv_red_point));
		// Both images load asynchronously; they count as loaded once each ImageView holds a
		// BitmapDrawable.
		Screens.until(() -> ((ImageView) main.findViewById(R.id.user_icon)).getDrawable() instanceof BitmapDrawable
				&& ((ImageView) main.findViewById(R.id.iv_background_user_info)).getDrawable() instanceof BitmapDrawable);
		assertTrue(Screens.received("img.store.example/user/icon.png"));
	}

	@Test
	public void logoutAsksThenShowsTheLoggedOutState() throws Exception {
		login();
		// Logging in starts PushDownloadService; getNextStartedService takes that start off the
		// shadow's queue.
		Intent push = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(com.jalvaza.store.notify.PushDownloadService.class.getName(), push.getComponent().getClassName());
		// The id is kept before logout because logout clears AppSession.userInfo, and the logout
		// request must still carry this user's id.
		int id = AppSession.userInfo.id;
		main.findViewById(R.id.tv_logout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Logout goes ahead only after the positive button of the confirm dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> shown(R.id.tv_login));
		assertTrue(Screens.received("logout {\"user_id\":" + id + "}"));
		// Restoring after logout brings back neither user nor login, so logout also cleared what
		// SessionStore keeps, not only memory.
		SessionStore.restore(main);
		assertNull(AppSession.userInfo);
		assertFalse(UserAccount.isLoggedIn());
		assertEquals("未登录", text(R.id.user_name));
		assertEquals("个性签名", text(R.id.user_signature));
		assertEquals(R.drawable.menu_user_icon_new, shadowOf(((ImageView) main.findViewById(R.id.user_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void editRefusesAnEmptyNameThenSavesNameSexAndSignature() throws Exception {
		login();
		// Clicking the signature opens the profile edit dialog.
		main.findViewById(R.id.user_signature).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_name)).setText(" ");
		// A name of a single space counts as empty: saving shows a toast and leaves the dialog
		// open.
		dialog.findViewById(R.id.btn_save).performClick();
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.edit_name)).setText("小林");
		((EditText) dialog.findViewById(R.id.edit_signature)).setText("天天换壁纸");
		// Choosing female is later sent as user_sex "1".
		dialog.findViewById(R.id.radio_female).performClick();
		dialog.findViewById(R.id.btn_save).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("小林", text(R.id.user_name));
		assertEquals(R.drawable.user_female, shadowOf(main.findViewById(R.id.user_sex).getBackground()).getCreatedFromResId());
		// The save updates the menu at once; the server's answer then replaces AppSession.userInfo
		// with a new object, so a changed reference shows that the answer has arrived.
		UserInfoResource edited = AppSession.userInfo;
		Screens.until(() -> AppSession.userInfo != edited);
		assertTrue(Screens.received("\"user_name\":\"小林\",\"user_sex\":\"1\",\"signature\":\"天天换壁纸\""));
		assertEquals("小林 1 天天换壁纸", AppSession.userInfo.name + " " + AppSession.userInfo.user_sex + " " + AppSession.userInfo.signature);
		// A restart restores the edited profile, not the one from the login.
		AppSession.userInfo = null;
		SessionStore.restore(main);
		assertEquals("小林 1 天天换壁纸", AppSession.userInfo.name + " " + AppSession.userInfo.user_sex + " " + AppSession.userInfo.signature);
	}

	@Test
	public void avatarFromTheGalleryAndBackgroundFromTheCameraAreCroppedAndUploaded() throws Exception {
		login();
		// Clicking the avatar opens a choice dialog whose item 0 is the gallery.
		main.findViewById(R.id.user_icon).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// The gallery answers with the uri of a real 300 by 300 file, which the crop request then
		// names as its source.
		File picked = new File(AppConfig.storageDir, "picked.jpg");
		writeImage(Uri.fromFile(picked), 300, 300);
		Intent chooser = answer(new Intent().setData(Uri.fromFile(picked)));
		// The gallery request goes out inside a chooser, with the ACTION_PICK intent as its
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// peek leaves the crop request queued, so the answer(null) below still finds and answers
		// it.
		Intent crop = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(picked), crop.getData());
		// The avatar crop asks for 150 pixels of width; the file written at EXTRA_OUTPUT has that
		// size, and the icon then shows a bitmap 150 wide.
		assertEquals(150, crop.getIntExtra("outputX", 0));
		writeImage((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 150, 150);
		answer(null);
		assertEquals(150, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.user_icon)).getDrawable()).getBitmap().getWidth());
		Screens.until(() -> AppSession.userInfo.icon_url.contains("/userimage/"));
		// The upload carries the cropped file, saved as the user id followed by _icon.jpg in the
		// image directory, encoded as Base64, with each slash written as \/ to match the request
		// text.
		assertTrue(Screens.received("\"user_head_portrait\":\"" + AppUtils.readFileToBase64(new File(AppConfig.storageDir + AppConfig.imageDirName + AppSession.userInfo.id + "_icon.jpg")).replace("/", "\\/")));

		View background = main.findViewById(R.id.iv_background_user_info);
		// Item 1 of the background's choice dialog is the camera.
		background.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		Intent camera = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo goes to the file the camera intent names as EXTRA_OUTPUT, so the camera is
		// answered with no data.
		writeImage((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 400, 200);
		answer(null);
		crop = shadowOf(main).peekNextStartedActivityForResult().intent;
		// The background crop asks for an output as wide as the background view.
		assertEquals(background.getWidth(), crop.getIntExtra("outputX", 0));
		writeImage((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 40, 20);
		answer(null);
		Screens.until(() -> AppSession.userInfo.background_url.contains("/userimage/"));
		assertTrue(Screens.received("\"user_background\""));
	}

	@Test
	public void themeEntriesListTheUsersThemesWhoseRowsOpenTheDetail() throws Exception {
		login();
		// Both theme entries go the same way: the menu starts ContentMoreActivity, which is built
		// from that intent, and its single row opens ResourceDetail.
		for (int entry : new int[] {R.id.rl_my_collect_themes, R.id.rl_my_themes}) {
			main.findViewById(entry).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			ContentMoreActivity screen = Robolectric.buildActivity(ContentMoreActivity.class, intent).setup().get();
			ListView list = (ListView) screen.findViewById(R.id.wallpaper_grid);
			Screens.until(() -> list.getCount() == 1);
			list.performItemClick(null, 0, 0);
			ResourceDetail detail = Robolectric.buildActivity(ResourceDetail.class, shadowOf(screen).getNextStartedActivity()).setup().get();
			// The server's single theme differs by entry, so the expected title does as well.
			String name = entry == R.id.rl_my_themes ? "猫咪日常" : "春日花园";
			// The title is read once receive_view shows, taken as the sign that the detail has
			// loaded.
			Screens.until(() -> detail.findViewById(R.id.receive_view).getVisibility() == View.VISIBLE);
			assertEquals(name, ((TextView) detail.findViewById(R.id.tv_resource_title)).getText().toString());
		}
	}

	@Test
	public void wallpaperEntriesListTheCollectedAndTheDownloaded() throws Exception {
		login();
		// Collects resource 1001 so the collected list has an entry; the toast marks the collect
		// answer.
		UserAccount.collect(main, 1001, 0, 0);
		Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
		main.findViewById(R.id.rl_my_collect_wallpaper).performClick();
		ContentMoreActivity collected = Robolectric.buildActivity(ContentMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Screens.until(() -> Screens.received("\"type\":\"collect\",\"user_id\":" + AppSession.userInfo.id)
				&& ((ListView) collected.findViewById(R.id.wallpaper_grid)).getCount() == 1);
		// Clicking the third box opens the preview, which gets all 3 resources of the row in
		// WallpaperPreviewActivity.resources.
		collected.findViewById(R.id.store_item_wallpaper_box_3).performClick();
		assertEquals(WallpaperPreviewActivity.class.getName(), shadowOf(collected).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, WallpaperPreviewActivity.resources.size());

		// Downloaded wallpapers are read as files from AppConfig.wallpaperDir, so writing 1002.jpg
		// there gives the downloaded list one cover to load.
		new File(AppConfig.wallpaperDir).mkdirs();
		writeImage(Uri.fromFile(new File(AppConfig.wallpaperDir, "1002.jpg")), 30, 50);
		main.findViewById(R.id.rl_my_wallpapers).performClick();
		ContentMoreActivity mine = Robolectric.buildActivity(ContentMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Screens.until(() -> ((ImageView) mine.findViewById(R.id.store_item_wallpaper_cover_1)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void commentsAboutShareBackAndMenu() throws Exception {
		login();
		// A pending message lets the test see that opening the comments clears both the menu's red
		// point and the menu badge.
		main.setHasNewMessage(true);
		main.findViewById(R.id.rl_my_comments).performClick();
		assertFalse(shown(R.id.iv_red_point));
		assertFalse(ShowWallpaperFragmentActivty.getMenuBadge().isVisible());
		UserMessageListActivity messages = Robolectric.buildActivity(UserMessageListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.message_list);
		Screens.until(() -> list.getCount() == 2);

		main.findViewById(R.id.rl_about).performClick();
		UpdateActivity about = Robolectric.buildActivity(UpdateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("壁纸商店 版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

		main.findViewById(R.id.rl_share).performClick();
		// The share goes out inside a chooser; its text ends with the share link for this user's
		// id.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://wap.store.example/share/" + AppSession.userInfo.id));

		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// After the drawer is closed, the local page's title menu button opens it again.
		drawer.closeDrawer(Gravity.LEFT);
		Screens.frames(main, 400);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
		main.findViewById(R.id.local_top_title_menu).performClick();
		Screens.frames(main, 400);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		// The back button in the user info area finishes the main activity.
		main.findViewById(R.id.back_user_info).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void anEntryThatNeedsLoginAsksForItAndLogsIn() throws Exception {
		// With no user, an entry that needs one only shows the login_to_continue toast and starts
		// no activity.
		main.findViewById(R.id.rl_my_collect_wallpaper).performClick();
		assertEquals(main.getString(R.string.login_to_continue), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// This showLogin starts no activity, yet the login still completes and the menu shows the
		// user.
		main.showLogin();
		assertNull(shadowOf(main).getNextStartedActivity());
		Screens.until(() -> shown(R.id.tv_logout));
		assertEquals(AppSession.userInfo.name, text(R.id.user_name));
		// The login answered: the gate has ended, and asking to log in opens the menu in front again.
		main.showLogin();
		assertEquals(ShowWallpaperFragmentActivty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A restart restores the user and, with the user, the login.
		UserAccount.setLoggedOutState();
		SessionStore.restore(main);
		assertTrue(UserAccount.isLoggedIn());
	}

}

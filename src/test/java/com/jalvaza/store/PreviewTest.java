/*
 * Drives WallpaperPreviewActivity under Robolectric against the server started by
 * standin.StandInServer. Each test's setUp starts the server, initializes the store, logs the user
 * out and waits for the first page of NewList, so the preview always has resources to show. The
 * open helper hands those resources and the list to the activity through its static fields, then
 * builds the activity with only a position. The item, page and image helpers find the pager's
 * current resource, the page view tagged with its id, and that page's gallery image. The tests
 * cover opening from the store list, paging, zoom, downloads, comments with login, collect,
 * counts, edit, share, deep links and the lock screen.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.zzb.screenlock.LockService;
import com.example.zzb.screenlock.ScreenLockActivity;
import com.example.zzb.ui.view.ScrollUpdateListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.context.PageLoader;
import com.jalvaza.store.context.WallpaperPreviewActivity;
import com.jalvaza.store.context.fragment.WallpaperStoreFragment;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.store.model.WallpaperResourceList;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.startup.StoreInitializer;
import com.jalvaza.store.view.WallpaperPreviewGalleryItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The wallpaper preview, opened as the store's lists open it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

	/** A store list of the newest wallpapers: it pages through the server as the store home does. */
	static class NewList implements PageLoader {
		/**
		 * Every loaded page is appended here in arrival order. The preview reads this same list as
		 * WallpaperPreviewActivity.resources, so anything appended here adds to what the pager can
		 * show.
		 */
		final List<Resource> items = new ArrayList<Resource>();
		/**
		 * Last page asked for. loadPage pre-increments it, so the first request asks for curPage 1
		 * and the next for curPage 2.
		 */
		int page;

		/**
		 * Builds a request body with the next page number and an offsetCount of 3, sends it
		 * through WallpaperApi and returns true at once. The result reaches the callback later,
		 * from the response listeners.
		 */
		@Override
		public boolean loadPage(int id, final PageLoadCallback callback) {
			JSONObject body = new JSONObject();
			try {
				// JSONObject.put throws a checked exception, and loadPage declares none, so any
				// failure is rethrown unchecked.
				body.put("type", "new").put("curPage", ++page).put("offsetCount", 3);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			WallpaperApi.request(WallpaperApi.queue(RuntimeEnvironment.getApplication()), UrlBuilder.buildDefault("getlist"), body,
					WallpaperResourceList.class, new Response.Listener<WallpaperResourceList>() {
						@Override
						public void onResponse(WallpaperResourceList list) {
							// The items are appended before onLoaded is called, so whoever is
							// notified already sees the new resources.
							items.addAll(list.list);
							callback.onLoaded(true, 0);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// On a failed request nothing is appended, and the callback gets false
							// with reason 2.
							callback.onLoaded(false, 2);
						}
					});
			return true;
		}
	}

	/**
	 * JUnit makes a new test instance for each test, so every test starts again from page 1 with
	 * an empty list.
	 */
	private NewList list = new NewList();

	@Before
	public void setUp() throws Exception {
		// The server must be up before the store is initialized and the first page is requested.
		// The user is logged out each time, so the login flows in the tests start from a guest.
		standin.StandInServer.start();
		StoreInitializer.init(RuntimeEnvironment.getApplication());
		AppSession.userInfo = null;
		UserAccount.setLoggedOutState();
		// A one-element array, because the anonymous callback cannot assign a captured local
		// variable.
		final boolean[] loaded = {false};
		list.loadPage(0, new PageLoader.PageLoadCallback() {
			@Override
			public void onLoaded(boolean success, int reason) {
				loaded[0] = success;
			}
		});
		// Blocks until the first page has reported success, so open never starts with an empty
		// resource list.
		Screens.until(() -> loaded[0]);
	}

	/** Opens the preview at the position, as a tap on the store list's item does. */
	private WallpaperPreviewActivity open(int position) throws Exception {
		// The activity takes its resources and its pager loader from these statics, not from the
		// intent. The position extra is an index into list.items.
		WallpaperPreviewActivity.resources = list.items;
		WallpaperPreviewActivity.pageLoader = list;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class)
				.putExtra("position", position).putExtra("type", 0);
		WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
		Screens.run(100);
		return preview;
	}

	/**
	 * The resource at the pager's current index. The cast assumes the list holds wallpaper
	 * resources, which NewList's response type gives.
	 */
	private static WallpaperResource item(WallpaperPreviewActivity preview) {
		return (WallpaperResource) WallpaperPreviewActivity.resources.get(((ViewPager) preview.findViewById(R.id.view_pager)).getCurrentItem());
	}

	private static View page(WallpaperPreviewActivity preview) {
		// Each page view carries its resource id as its tag, so the current page is found by the
		// id of the current item.
		return preview.findViewById(R.id.view_pager).findViewWithTag(item(preview).id);
	}

	private static WallpaperPreviewGalleryItem image(WallpaperPreviewActivity preview) {
		return (WallpaperPreviewGalleryItem) page(preview).findViewById(R.id.wallpaper_preview_item);
	}

	/** Forgets that the wallpaper was downloaded, in this run of the app. */
	private static String fresh(WallpaperPreviewActivity preview) {
		// AppSession keys the downloaded and downloading sets by the id as a string. Clearing both
		// sets and deleting the saved jpg means the next download is not already recorded as done.
		String id = "" + item(preview).id;
		AppSession.downloadedIds.remove(id);
		AppSession.downloadingIds.remove(id);
		new File(AppConfig.wallpaperDir, id + ".jpg").delete();
		return id;
	}

	/**
	 * Tapping collect as a guest is expected to raise an AlertDialog. Its positive button starts
	 * the login, and the helper returns only once UserAccount reports a logged-in user.
	 */
	private static void login(WallpaperPreviewActivity preview) throws Exception {
		preview.findViewById(R.id.btn_jump_live).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> UserAccount.isLoggedIn());
	}

	/**
	 * Posts a JSON body straight to a server action, without going through the app. The tests use
	 * it to add comments on the server's side.
	 */
	private static String post(String action, String json) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(UrlBuilder.buildDefault(action)).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(json.getBytes("UTF-8"));
		// The \A delimiter matches only at the start of input, so next() returns the whole
		// response body as one token.
		return new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void aStoreWallpaperOpensThePreviewThatSwipesLoadsTheNextPageTogglesAndZooms() throws Exception {
		// Opens the main screen and reaches the store fragment through its static instance. The
		// list is the pull-to-refresh list on the pager's first page.
		ShowWallpaperFragmentActivty main = Robolectric.buildActivity(ShowWallpaperFragmentActivty.class).setup().get();
		WallpaperStoreFragment store = WallpaperStoreFragment.instance;
		ListView recommend = ((PullToRefreshListView) ((WallpaperStoreFragment.WallpaperPagerAdapter) store.pager.getAdapter()).pageViews.get(0)
				.findViewById(R.id.pull_refresh_list_new_wallpaper)).getRefreshableView();
		// Waits until at least one real row follows the list's header views.
		Screens.until(() -> recommend.getChildCount() > recommend.getHeaderViewsCount());
		// The second box of the first row opens the preview. The title check below expects
		// resource index 1.
		recommend.getChildAt(recommend.getHeaderViewsCount()).findViewById(R.id.store_item_wallpaper_box_2).performClick();
		// Robolectric records started activities instead of launching them, so the preview is
		// built from the intent the main screen started.
		WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) preview.findViewById(R.id.view_pager);
		assertEquals(((WallpaperResource) WallpaperPreviewActivity.resources.get(1)).name, ((TextView) preview.findViewById(R.id.resource_title)).getText().toString());

		int size = WallpaperPreviewActivity.resources.size();
		// Jumping to the last item should make the preview ask for the next page. The wait ends
		// once the adapter holds more than the old size and the latest dialog is no longer
		// showing.
		pager.setCurrentItem(size - 1, false);
		Screens.until(() -> pager.getAdapter().getCount() > size && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(Screens.received("\"curPage\":2,\"offsetCount\":22,\"type\":\"recommend\""));
		// Waits until the current page's image holds a decoded bitmap as wide as the server's
		// image, then checks that the image was fetched and the loading view hidden.
		Screens.until(() -> image(preview).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image(preview).getDrawable()).getBitmap().getWidth() == 48);
		assertTrue(Screens.received("img.store.example/wallpaper/" + item(preview).id + ".jpg"));
		assertEquals(View.GONE, page(preview).findViewById(R.id.loading).getVisibility());

		View controls = preview.findViewById(R.id.download_box);
		// One tap shows the download controls and the next hides them. The 750 ms sleep puts real
		// time between the two taps.
		image(preview).performClick();
		assertEquals(View.VISIBLE, controls.getVisibility());
		Thread.sleep(750);
		image(preview).performClick();
		assertEquals(View.GONE, controls.getVisibility());

		// fitHeight is static and shared across tests, so its value before the tap is recorded and
		// the test checks that the tap flips it, whichever way it starts.
		boolean fitHeight = WallpaperPreviewGalleryItem.fitHeight;
		image(preview).performClick();
		Screens.run(400);
		assertEquals(!fitHeight, WallpaperPreviewGalleryItem.fitHeight);
		// After the flip the scale should fit the other side. It was fit to height, so now the
		// image is fit to width: for example, with a screen 480 wide and an image 48 wide the
		// scale is 10. Otherwise it is the view's height over the image's height, within 0.01.
		float fitted = fitHeight ? (float) AppConfig.screenWidth / image(preview).getImageWidth()
				: (float) image(preview).getHeight() / image(preview).getImageHeight();
		assertEquals(fitted, image(preview).getScale(), 0.01f);
	}

	@Test
	public void setsTheWallpaperAndDownloads() throws Exception {
		WallpaperPreviewActivity preview = open(0);
		String id = fresh(preview);
		preview.findViewById(R.id.download).performClick();
		// The download button sets the wallpaper and saves it. The wait ends on the success toast,
		// and then Robolectric's WallpaperManager shadow should hold the system bitmap.
		Screens.until(() -> preview.getString(R.string.set_wallpaper_success).equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(shadowOf(WallpaperManager.getInstance(preview)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertTrue(new File(AppConfig.wallpaperDir, id + ".jpg").exists());
		assertTrue(AppSession.downloadedIds.contains(id));

		ViewPager pager = (ViewPager) preview.findViewById(R.id.view_pager);
		// Moves to the second item and clears its record. The download arrow alone should then
		// save the file and mark the id downloaded.
		pager.setCurrentItem(1, false);
		String other = fresh(preview);
		preview.findViewById(R.id.download_arrow).performClick();
		Screens.until(() -> AppSession.downloadedIds.contains(other));
		assertTrue(new File(AppConfig.wallpaperDir, other + ".jpg").exists());
	}

	@Test
	public void commentsAreAskedOfGuestsPostedRepliedAndPaged() throws Exception {
		// The main screen, made but not yet laid out (Robolectric draws no frames, so its drawer would never finish sliding).
		ShowWallpaperFragmentActivty main = Robolectric.buildActivity(ShowWallpaperFragmentActivty.class).create().start().get();
		// Opens the preview at index 2. Tapping comment as a guest shows a confirm dialog, and
		// confirming is expected to open the main screen's left drawer and bring it back to the
		// front.
		WallpaperPreviewActivity preview = open(2);
		int id = item(preview).id;
		preview.findViewById(R.id.comment_wallpaper).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(com.example.zzb.screenlock.R.id.dialog_confirm).performClick();
		assertTrue(((android.support.v4.widget.DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(android.view.Gravity.LEFT));
		Intent front = shadowOf(main).getNextStartedActivity();
		assertEquals(ShowWallpaperFragmentActivty.class.getName(), front.getComponent().getClassName());
		assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

		// Ten comments are posted to the server for this resource before the app logs in, so the
		// app's first comment page already holds them.
		for (int i = 1; i <= 10; i++) {
			post("addcomment", "{resourceId:" + id + ",type:5,content:'第" + i + "条',user_id:777,user_name:'小明',comment_type:0,reply_user_id:0}");
		}
		login(preview);
		// Back on the main screen closes its menu; then back, or the menu's 返回, returns to the preview without closing the main screen.
		main.onBackPressed();
		// Each of the two ways back must start the preview again with REORDER_TO_FRONT and leave
		// the main screen running.
		for (Runnable goBack : new Runnable[] {main::onBackPressed, () -> main.findViewById(R.id.back_user_info).performClick()}) {
			goBack.run();
			Intent back = shadowOf(main).getNextStartedActivity();
			assertEquals(WallpaperPreviewActivity.class.getName(), back.getComponent().getClassName());
			assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 && !main.isFinishing());
		}
		// Now logged in, comment opens the editor dialog, and sending posts the new comment.
		preview.findViewById(R.id.comment_wallpaper).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_comment)).setText("真好看");
		dialog.findViewById(R.id.btn_send_comment).performClick();
		// The current page is the comment list, found by the resource's id tag.
		ScrollUpdateListView comments = (ScrollUpdateListView) page(preview);
		// Eleven comments are on the server, but the first page shows ten rows below one header
		// row. That gives a count of 1 + 10, while the header still reports all 11, and the newest
		// comment is the first row.
		Screens.until(() -> comments.getAdapter().getCount() == 1 + 10);
		TextView count = (TextView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.tv_comment_count);
		assertEquals("11条评论", count.getText().toString());
		assertEquals("真好看", ((com.jalvaza.store.model.Comment) comments.getAdapter().getItem(1)).getMessage());

		// Scrolling to the last row and reporting an idle scroll should load page 2. That adds the
		// remaining comment, for 1 + 11 rows.
		comments.setSelection(comments.getCount() - 1);
		Screens.run(100);
		comments.onScrollStateChanged(comments, ListView.OnScrollListener.SCROLL_STATE_IDLE);
		Screens.until(() -> comments.getAdapter().getCount() == 1 + 11);
		assertTrue(Screens.received("\"curPage\":2"));

		// Tapping a row posted by the seeded user opens a reply dialog whose hint names that user.
		// The sent reply then shows first, with a reply prefix.
		comments.getAdapter().getView(2, null, comments).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		assertEquals("回复：小明", ((EditText) reply.findViewById(R.id.et_comment)).getHint().toString());
		((EditText) reply.findViewById(R.id.et_comment)).setText("同感");
		reply.findViewById(R.id.btn_send_comment).performClick();
		Screens.until(() -> "同感".equals(((com.jalvaza.store.model.Comment) comments.getAdapter().getItem(1)).getMessage()));
		View row = comments.getAdapter().getView(1, null, comments);
		assertEquals("回复 小明：", ((TextView) row.findViewById(R.id.tv_comment_reply)).getText().toString());
	}

	@Test
	public void collectsCountsSharesDiysAndOpensALink() throws Exception {
		WallpaperPreviewActivity preview = open(0);
		int id = item(preview).id;
		login(preview);
		View collect = preview.findViewById(R.id.btn_jump_live);
		collect.performClick();
		// The collect tap, now logged in, is checked by the body the server received: this
		// resource, kind 0, action 0.
		Screens.until(() -> Screens.received("\"resourceId\":" + id + ",\"kind\":0,\"action\":0"));
		assertTrue(collect.isSelected());

		TextView downs = (TextView) preview.findViewById(R.id.downs_tv);
		// The count text has a leading space, so it is trimmed before parsing. The tap raises the
		// shown count at once, and the report to the server follows.
		int before = Integer.parseInt(downs.getText().toString().trim());
		preview.findViewById(R.id.downs_layout).performClick();
		assertEquals(" " + (before + 1), downs.getText().toString());
		Screens.until(() -> Screens.received("reportdown {\"resourceId\":" + id));

		// Edit starts a chooser whose wrapped intent is ACTION_EDIT on a file named after the
		// resource id with _preview.jpg.
		preview.findViewById(R.id.diy_wallpaper).performClick();
		Screens.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
		Intent diy = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_EDIT, diy.getAction());
		assertTrue(diy.getData().getPath().endsWith(id + "_preview.jpg"));

		// With the download count at 5 and the comment prompt off, this download is expected to
		// end in an AlertDialog. Its positive button leads to a share chooser whose text carries
		// the store's package name.
		fresh(preview);
		AppSettings.setDownloadCount(preview, 5);
		AppSettings.setPromptComment(preview, false);
		preview.findViewById(R.id.download_arrow).performClick();
		Screens.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
		Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("pkgname=com.jalvaza.picturestore"));

		// A deep link with a resourceId opens a preview of just that one resource, fetched from
		// the server. Its title and download count come from that fetched resource.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xbzwallpaper://preview?resourceId=1005"));
		WallpaperPreviewActivity linked = Robolectric.buildActivity(WallpaperPreviewActivity.class, link).setup().get();
		ViewPager pager = (ViewPager) linked.findViewById(R.id.view_pager);
		Screens.until(() -> pager.getAdapter().getCount() == 1 && pager.findViewWithTag(1005) != null);
		assertEquals("狗 5", ((TextView) linked.findViewById(R.id.resource_title)).getText().toString());
		assertEquals(" " + ((WallpaperResource) WallpaperPreviewActivity.resources.get(0)).downs, ((TextView) linked.findViewById(R.id.downs_tv)).getText().toString());
	}

	@Test
	public void setsTheLockScreenWallpaper() throws Exception {
		// Overlay permission is granted first, so the lock-screen path goes ahead.
		ShadowSettings.setCanDrawOverlays(true);
		WallpaperPreviewActivity preview = open(0);
		Screens.until(() -> image(preview).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image(preview).getDrawable()).getBitmap().getWidth() == 48);
		// Setting the lock wallpaper should store need_lock, start LockService, start
		// ScreenLockActivity and write the wallpaper file.
		preview.findViewById(R.id.download_lock_wallpaper).performClick();
		assertTrue(com.example.zzb.screenlock.util.LockPreferences.getBoolean(preview, "need_lock", false));
		assertEquals(LockService.class.getName(), shadowOf(preview).getNextStartedService().getComponent().getClassName());
		Screens.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
		Intent lock = shadowOf(preview).getNextStartedActivity();
		assertEquals(ScreenLockActivity.class.getName(), lock.getComponent().getClassName());
		File saved = com.example.zzb.screenlock.util.LockUtil.getLockWallpaperFile(preview);
		assertTrue(saved.length() > 0);

		// The lock screen, built from the recorded intent, should show a bitmap as wide as the
		// preview image's view, while the preview stays open.
		ScreenLockActivity screen = Robolectric.buildActivity(ScreenLockActivity.class, lock).setup().get();
		ImageView background = (ImageView) screen.findViewById(com.example.zzb.screenlock.R.id.im_bg_screen_lock);
		Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
		assertEquals(image(preview).getWidth(), shown.getWidth());
		assertNotNull(shown);
		assertFalse(preview.isFinishing());
	}

}

/*
 * Tests the ResourceDetail theme screen against themes served by standin.StandInServer: loading
 * and the error page with retry, suggestions, the gallery and its GIF ad. They also cover free
 * download through install and launch, installs of other classes, comments and replies, the
 * all-comments list, like, collect, the ad banner, deep links and the gallery strip that hides on
 * scroll. setUp logs out and clears AppSession's static package and download maps, so earlier
 * tests leave no downloads or installs behind. The open helpers build the activity, then wait
 * until either the content or the error view is visible.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.context.AllCommentsActivity;
import com.jalvaza.store.context.ResourceDetail;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.view.ThemePreviewGallery;
import com.jalvaza.store.view.ThemeScrollLayout;
import com.jalvaza.store.view.ThemeScrollView;
import com.jalvaza.store.view.gif.GifView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The theme detail, on the stand-in server's themes (3001-3006 of class 50054, 3101 of class 50096, 3201 of class 50097). */
@RunWith(RobolectricTestRunner.class)
public class ResourceDetailTest {

	@Before
	public void setUp() throws Exception {
		standin.StandInServer.start();
		AppSession.userInfo = null;
		UserAccount.setLoggedOutState();
		AppSession.packageFileNames.clear();
		AppSession.packageResourceIds.clear();
		AppSession.installedPackages.clear();
		AppSession.downloadTasks.clear();
	}

	/** Opens the detail as the start command does, and waits for it to show. */
	private static ResourceDetail open(Intent intent) throws Exception {
		// The wait ends on either outcome, so the same helper serves both a known id and an
		// unknown one.
		ResourceDetail detail = Robolectric.buildActivity(ResourceDetail.class, intent).setup().get();
		Screens.until(() -> detail.findViewById(R.id.receive_view).getVisibility() == View.VISIBLE
				|| detail.findViewById(R.id.new_false).getVisibility() == View.VISIBLE);
		Screens.run(100);
		return detail;
	}

	private static ResourceDetail open(int id) throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), ResourceDetail.class).putExtra("ResourceId", id));
	}

	/**
	 * Collects the text shown under a view into a list and returns it in List.toString form, such
	 * as "[a, b]".
	 */
	private static String texts(View view) {
		List<String> texts = new ArrayList<String>();
		Screens.texts(view, texts);
		return texts.toString();
	}

	private static String text(ResourceDetail detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void theDetailShowsTheThemeAndAnUnknownIdTheErrorPageWhoseRetryLoadsAgain() throws Exception {
		ResourceDetail detail = open(3001);
		assertEquals("春日花园", text(detail, R.id.tv_resource_title));
		// The gallery's first item is the info page holding author, size, downloads, update date
		// and description.
		View info = ((ThemePreviewGallery) detail.findViewById(R.id.iv_gallery)).getAdapter().getView(0, null, (ThemePreviewGallery) detail.findViewById(R.id.iv_gallery));
		String shown = texts(info);
		assertTrue(shown, shown.contains("青禾") && shown.contains("大小： 1.5MB") && shown.contains("下载次数： 1520")
				&& shown.contains("更新： 26.11.02") && shown.contains("满屏的春天"));
		assertTrue(Integer.parseInt(text(detail, R.id.suppor_count)) >= 88);
		// A detail opened by id hides share. The diy deep link in likeCollectShareAndTheAdBanner
		// shows it.
		assertEquals(View.GONE, detail.findViewById(R.id.iv_share).getVisibility());

		ResourceDetail unknown = open(9999);
		assertEquals(View.GONE, unknown.findViewById(R.id.receive_view).getVisibility());
		// Requests are cleared, so received() can only match the retry's own request.
		standin.StandInServer.requests.clear();
		unknown.findViewById(R.id.new_reflash).performClick();
		Screens.until(() -> Screens.received("\"resourceId\":9999") && unknown.findViewById(R.id.new_false).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aSuggestedThemeReloadsTheDetailInPlace() throws Exception {
		ResourceDetail detail = open(3001);
		ThemeScrollLayout suggested = (ThemeScrollLayout) detail.findViewById(R.id.scrolllayout);
		// Five suggested themes are laid out as a grid of 4 and a grid of 1. Tapping the first
		// reloads this same activity with theme 3002 and records its package against that id.
		assertEquals(2, suggested.getChildCount());
		GridView first = (GridView) suggested.getChildAt(0);
		assertEquals(4, first.getAdapter().getCount());
		assertEquals(1, ((GridView) suggested.getChildAt(1)).getAdapter().getCount());
		first.performItemClick(first.getChildAt(0), 0, 0);
		Screens.until(() -> "夏夜星空".equals(text(detail, R.id.tv_resource_title)));
		assertEquals(Integer.valueOf(3002), AppSession.packageResourceIds.get("com.example.theme.summer"));
	}

	@Test
	public void theGalleryShowsTheInfoThePreviewsAndTheGifAdThatDownloadsItsApp() throws Exception {
		// The main screen, made but not laid out, so that its drawer opens at once.
		ShowWallpaperFragmentActivty main = Robolectric.buildActivity(ShowWallpaperFragmentActivty.class).create().get();
		ResourceDetail detail = open(3001);
		ThemePreviewGallery gallery = (ThemePreviewGallery) detail.findViewById(R.id.iv_gallery);
		// The gallery holds one info page, three previews and one ad item at index 4.
		assertEquals(1 + 3 + 1, gallery.getAdapter().getCount());
		gallery.getAdapter().getView(0, null, gallery).findViewById(R.id.author_name).performClick();
		// The main screen was only created, so the author tap opens its drawer without waiting for
		// a slide.
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));

		View ad = gallery.getAdapter().getView(4, null, gallery);
		GifView gif = (GifView) ad.findViewById(R.id.theme_gif_preview_item);
		Screens.until(() -> gif.getGifDecoder() != null);
		assertEquals(View.VISIBLE, gif.getVisibility());
		// Tapping the ad item downloads its app from the server.
		gallery.performItemClick(ad, 4, 4);
		Screens.until(() -> Screens.received("file.store.example/app/3901.apk"));
	}

	@Test
	public void freeDownloadShowsItsProgressThenInstallsAndTheInstalledThemeLaunches() throws Exception {
		ResourceDetail detail = open(3003);
		Button button = (Button) detail.findViewById(R.id.download);
		assertEquals("免费下载", button.getText().toString());
		button.performClick();
		// The progress area shows while downloading. The button returns once the download is done,
		// at 100% and with the launch label, and the file is 256 KiB.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.opition).getVisibility());
		Screens.until(() -> button.getVisibility() == View.VISIBLE);
		assertEquals(100, ((ProgressBar) detail.findViewById(R.id.progress_download)).getProgress());
		assertEquals("100%", text(detail, R.id.percent_txt));
		assertEquals("启动", button.getText().toString());
		assertEquals(256 * 1024, new File(AppConfig.THEME_DIR, "3003.apk").length());

		// The theme is not installed yet, so the button opens the installer on the downloaded apk.
		button.performClick();
		Intent install = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(new File(AppConfig.THEME_DIR, "3003.apk").getPath(), install.getData().getPath());

		// The package is installed with a launcher activity, and PACKAGE_ADDED tells the detail
		// about it. The next tap must start an activity of that package.
		PackageInfo theme = new PackageInfo();
		theme.packageName = "com.example.theme.autumn";
		shadowOf(detail.getPackageManager()).installPackage(theme);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(theme.packageName);
		shadowOf(detail.getPackageManager()).addActivityIfNotPresent(new ComponentName(theme.packageName, theme.packageName + ".Home"));
		shadowOf(detail.getPackageManager()).addIntentFilterForActivity(new ComponentName(theme.packageName, theme.packageName + ".Home"),
				new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
		detail.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + theme.packageName)));
		Screens.run(0);
		button.performClick();
		assertEquals(theme.packageName, shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());

		// After removal and PACKAGE_REMOVED, the button goes back to the installer.
		shadowOf(detail.getPackageManager()).deletePackage(theme.packageName);
		detail.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + theme.packageName)));
		Screens.run(0);
		button.performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
	}

	@Test
	public void aResourceOfAnotherClassInstallsItsDownloadedApk() throws Exception {
		// Themes of the two other classes are saved in different folders: 3101 in wallpaperDir and
		// 3201 in resourceDir. Both are opened as package archives.
		for (int id : new int[] {3101, 3201}) {
			ResourceDetail detail = open(id);
			Button button = (Button) detail.findViewById(R.id.download);
			button.performClick();
			Screens.until(() -> button.getVisibility() == View.VISIBLE);
			button.performClick();
			Intent install = shadowOf(detail).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertEquals(new File(id == 3101 ? AppConfig.wallpaperDir : AppConfig.resourceDir, id + ".apk").getPath(), install.getData().getPath());
		}
	}

	@Test
	public void commentsAndRepliesArePostedAndListedBackAndMoreOpensThemAll() throws Exception {
		ResourceDetail detail = open(3001);
		ViewGroup list = (ViewGroup) detail.findViewById(R.id.suggest_list);
		// The first comment page shows ten rows under a header that begins with the
		// latest-comments label.
		Screens.until(() -> list.getChildCount() == 10);
		assertTrue(texts(detail.findViewById(R.id.comments)).startsWith("[最新评论("));

		detail.findViewById(R.id.suggest_theme).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// Cancelling the guest prompt still opens the write dialog, so a guest can post.
		ask.findViewById(com.example.zzb.screenlock.R.id.dialog_cancel).performClick();
		Dialog write = ShadowDialog.getLatestDialog();
		((EditText) write.findViewById(R.id.et_comment)).setText("春天真好");
		write.findViewById(R.id.btn_send_comment).performClick();
		Screens.until(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("春天真好"));

		// Collect is used only to log in. A reply to the third row should then be listed first,
		// with its reply section visible.
		detail.findViewById(R.id.ll_collect_theme).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> UserAccount.isLoggedIn());
		list.getChildAt(2).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.et_comment)).setText("同意");
		reply.findViewById(R.id.btn_send_comment).performClick();
		Screens.until(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains("同意"));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.reply_layout).getVisibility());

		// More starts AllCommentsActivity with the same ResourceId. Selecting the tenth row loads
		// the next page, for 14 or more rows.
		detail.findViewById(R.id.relative_more_sugggest).performClick();
		Intent more = shadowOf(detail).getNextStartedActivity();
		assertEquals(3001, more.getIntExtra("ResourceId", 0));
		AllCommentsActivity all = Robolectric.buildActivity(AllCommentsActivity.class, more).setup().get();
		ListView comments = (ListView) all.findViewById(R.id.comment_list);
		Screens.until(() -> comments.getCount() == 10);
		comments.setSelection(9);
		Screens.until(() -> comments.getCount() >= 14);
	}

	@Test
	public void likeCollectShareAndTheAdBanner() throws Exception {
		ResourceDetail detail = open(3005);
		// A like raises the count at once and is remembered. Reopening shows the raised count, and
		// a second like only shows a toast.
		int likes = Integer.parseInt(text(detail, R.id.suppor_count));
		detail.findViewById(R.id.support).performClick();
		assertEquals(String.valueOf(likes + 1), text(detail, R.id.suppor_count));
		Screens.until(() -> Screens.received("support {\"resourceId\":3005"));
		ResourceDetail again = open(3005);
		assertEquals(String.valueOf(likes + 1), text(again, R.id.suppor_count));
		again.findViewById(R.id.support).performClick();
		assertEquals("您已经赞过了，谢谢支持", ShadowToast.getTextOfLatestToast());

		// The first collect tap logs in. The second sends the collect request with kind 1.
		again.findViewById(R.id.ll_collect_theme).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.until(() -> UserAccount.isLoggedIn());
		again.findViewById(R.id.ll_collect_theme).performClick();
		Screens.until(() -> Screens.received("\"resourceId\":3005,\"kind\":1,\"action\":0"));

		assertEquals(View.VISIBLE, again.findViewById(R.id.banner_layout).getVisibility());
		// Tapping the banner downloads its app. Deleting it hides the banner and stores the choice
		// in AppSettings.
		again.findViewById(R.id.iv_ad).performClick();
		Screens.until(() -> Screens.received("file.store.example/app/3903.apk"));
		again.findViewById(R.id.iv_ad_delete).performClick();
		assertEquals(View.GONE, again.findViewById(R.id.banner_layout).getVisibility());
		assertTrue(AppSettings.isAdHidden(again));

		// The diy deep link opens theme 3002 with share shown, and share starts a chooser.
		ResourceDetail diy = open(new Intent(Intent.ACTION_VIEW, Uri.parse("xbztheme://detail?resourceId=3002&diyType=1")));
		assertEquals("夏夜星空", text(diy, R.id.tv_resource_title));
		diy.findViewById(R.id.iv_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(diy).getNextStartedActivity().getAction());
	}

	@Test
	public void scrollingPast200PxHidesTheGalleryStripAndBackShowsIt() throws Exception {
		ResourceDetail detail = open(3001);
		Screens.until(() -> ((ViewGroup) detail.findViewById(R.id.suggest_list)).getChildCount() > 4);
		ThemeScrollView scroll = (ThemeScrollView) detail.findViewById(R.id.scrollview_layout);
		scroll.scrollTo(0, 300);
		// Robolectric draws no frames: the strip's animation is run through as its frames would.
		View strip = detail.findViewById(R.id.ll_gallery);
		// Robolectric draws no frames, so the strip's fade is stepped by hand. The first call
		// starts it at the current time, and after Screens.run(300) the second call is expected to
		// be past its end, leaving the strip GONE.
		Animation fade = strip.getAnimation();
		fade.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		Screens.run(300);
		fade.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
		assertEquals(View.GONE, strip.getVisibility());
		// Scrolling back to the top shows the strip again at once, with no animation to step.
		scroll.scrollTo(0, 0);
		assertEquals(View.VISIBLE, strip.getVisibility());
	}

}

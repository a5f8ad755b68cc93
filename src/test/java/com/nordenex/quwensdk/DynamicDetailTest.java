/*
 * Robolectric tests open the post detail fragment inside ContentActivity and check that what
 * StandInServer returns is shown. The detail is opened either from a feed row on the discover
 * screen or directly through open, using the bundle keys the feed uses. The tests cover the header
 * for each post type, paged comments, links, votes and a video player carried over from the feed.
 * The helpers walk the decor view tree depth first to find text views or views of a class. click
 * asserts the text is present before clicking, so a missing view fails with that text as the
 * message. Before every test the request log is cleared and the server started.
 */
package com.nordenex.quwensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heyu.ijkplayer.libexoplayer.exoplayer.widget.VideoPlayer;
import com.jalvaza.store.Screens;
import com.nordenex.base.http.JsonParser;
import com.nordenex.hepaiandroid.libpulltorefresh.PullToRefreshLayout;
import com.nordenex.quwensdk.data.remote.bean.FeedItem;
import com.nordenex.quwensdk.ui.act.AppDownLoadActivity;
import com.nordenex.quwensdk.ui.act.ContentActivity;
import com.nordenex.quwensdk.ui.act.DetailActivity;
import com.nordenex.quwensdk.ui.act.FullScreenVideoActivityNew;
import com.nordenex.quwensdk.ui.act.PhotoViewActivityNew;
import com.nordenex.quwensdk.ui.frg.ContentFragment;
import com.nordenex.quwensdk.ui.frg.DynamicDetailFragment;
import com.nordenex.quwensdk.ui.widgets.GridImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A post's detail, opened as the feed and the detail itself open it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

	@Before
	public void setUp() throws Exception {
		standin.StandInServer.requests.clear();
		standin.StandInServer.start();
	}

	/** ContentActivity with the detail, and the arguments as InterestBoutiqueChoiceFragment.openDetailPage gives them. */
	private static ActivityController<ContentActivity> open(String id, String feedItem, boolean playing, int position) {
		Bundle bundle = new Bundle();
		bundle.putString("DYNAMIC_ID", id);
		// A null feedItem leaves DYNAMIC_INFO out, so the detail has only the id and must fetch
		// the post; otherwise the JSON is parsed into a FeedItem and passed as a Parcelable.
		if (feedItem != null) {
			bundle.putParcelable("DYNAMIC_INFO", JsonParser.fromJson(feedItem, FeedItem.class));
		}
		bundle.putBoolean("INTEREST_CIRCLE_DYNAMIC", true);
		bundle.putBoolean("INTEREST_FORM_CIRCLE_DYNAMIC", true);
		// playing and position tell the detail whether to take over a running video and where it
		// stands; the video test passes true and 4000, the others false and 0.
		bundle.putBoolean("EXTRA_IS_PLAYING", playing);
		bundle.putInt("EXTRA_CUR_POSITION", position);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra("FRG_NAME", DynamicDetailFragment.class.getName()).putExtra("FRG_BUNDLE", bundle);
		// setup drives the activity through create, start and resume until visible, so the
		// fragment's views exist when the controller is returned.
		return Robolectric.buildActivity(ContentActivity.class, intent).setup();
	}

	/** The detail opened by id only, as a forwarded post opens it, once the server's post is shown. */
	private static Activity openById(String id, String shown) throws Exception {
		// The activity is returned only after the expected text appears, so callers can read the
		// header at once.
		Activity activity = open(id, null, false, 0).get();
		Screens.until(() -> texts(activity).contains(shown));
		return activity;
	}

	private static List<String> texts(Activity activity) {
		// A fresh list on each call, so every call reflects the screen as it is now.
		List<String> texts = new ArrayList<String>();
		Screens.texts(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	/**
	 * Depth first in child order; only a TextView whose whole text equals the argument matches, so
	 * a longer text containing it does not. Returns null when nothing matches, including for a
	 * leaf that is not a ViewGroup.
	 */
	private static View view(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = view(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View click(Activity activity, String text) {
		View view = view(activity.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
		return view;
	}

	private static <T extends View> T find(View root, Class<T> type) {
		// The root is checked before its children, so the outermost match in tree order is
		// returned.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void feedRowOpensDetailWithCommentsPageByPageAndShares() throws Exception {
		Discover discover = Discover.start();
		discover.waitForTabs();
		Screens.until(() -> discover.page(0).getView() != null && discover.text("今天做了一锅红烧肉，香！") != null);
		View row = discover.text("今天做了一锅红烧肉，香！");
		// The text view itself has no listener; the walk climbs parents until it reaches the row
		// that has one.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Screens.run(0);
		// The detail is built from the intent the feed started, as the system would launch it.
		Activity activity = Robolectric.buildActivity(ContentActivity.class, shadowOf(discover.activity).getNextStartedActivity()).setup().get();
		Screens.until(() -> texts(activity).contains("阿青：下次带上我"));
		assertTrue(texts(activity).toString(), texts(activity).containsAll(java.util.Arrays.asList("动态详情", "小鱼", "今天做了一锅红烧肉，香！", "共3条评论", "山风：好美的景色")));
		PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.ptr_layout);
		// Each autoLoad asks for the next comment page: the first must bring in a later comment,
		// the second must leave the layout in NO_MORE.
		layout.autoLoad();
		Screens.until(() -> texts(activity).contains("路人甲：哪座山？"));
		layout.autoLoad();
		Screens.until(() -> layout.getState() == PullToRefreshLayout.NO_MORE);
		// The header reported three comments in all, so a further one must never appear.
		assertFalse("three comments at most", texts(activity).contains("小王：羡慕"));

		// The like click must post a request with type 7 and then open the app download page.
		activity.findViewById(R.id.txv_circle_dynamic_list_up).performClick();
		Screens.until(() -> Screens.received("\"type\":7"));
		Screens.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(AppDownLoadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Clicking a comment must send a request for target 103 and user 511.
		click(activity, "山风：好美的景色");
		Screens.until(() -> Screens.received("\"target_id\":\"103\",\"user_id\":\"511\""));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void headerShowsEachTypeAndUnknownIdShowsNoPost() throws Exception {
		// Each openById waits for its post's text: 302 has three images, 303 a video lasting
		// 00:15, 306 links, 307 a forward, and 308 a forward whose original is gone.
		Activity grid = openById("302", "三张街拍");
		assertEquals(3, find(grid.findViewById(R.id.frl_circle_dynamic_list), GridImageView.class).getChildCount());
		assertTrue(texts(openById("303", "海边的日落")).contains("00:15"));
		assertTrue(texts(openById("306", "两篇好文章")).contains("🔗 秋天的书单"));
		Activity forward = openById("307", "转发一下");
		assertTrue(texts(forward).contains("阿杰 : "));
		// At xhdpi the density is 2, so 14dp is 28 pixels; the 0.5 delta allows for rounding.
		assertEquals("14dp at density 2", 28f, ((TextView) forward.findViewById(R.id.txv_dynamic_transit_content)).getTextSize(), 0.5f);
		assertTrue(texts(openById("308", "这条原动态没了")).contains("抱歉,此动态已被原作者删除."));

		Activity unknown = open("999", null, false, 0).get();
		// The loading view is looked up before waiting, while its text is still on screen.
		View loading = view(unknown.getWindow().getDecorView(), "加载中…");
		// For id 999 the test waits for the id request and for loading to hide, then expects no
		// content view at all.
		Screens.until(() -> Screens.received("{\"id\":\"999\"}") && !loading.isShown());
		assertEquals(null, unknown.findViewById(R.id.txv_circle_dynamic_list_content));
	}

	@Test
	public void imageLinkAndForwardOpenTheirScreens() throws Exception {
		Activity grid = openById("302", "三张街拍");
		// Tapping the image at index 1 must open the viewer at index 1, labelled 2/3; moving to
		// index 2 shows 3/3.
		find(grid.findViewById(R.id.frl_circle_dynamic_list), GridImageView.class).getChildAt(1).performClick();
		Intent photos = shadowOf(grid).getNextStartedActivity();
		assertEquals(PhotoViewActivityNew.class.getName(), photos.getComponent().getClassName());
		Activity viewer = Robolectric.buildActivity(PhotoViewActivityNew.class, photos).setup().get();
		ViewPager pager = find(viewer.getWindow().getDecorView(), ViewPager.class);
		assertEquals(1, pager.getCurrentItem());
		assertTrue(texts(viewer).contains("2/3"));
		pager.setCurrentItem(2);
		assertTrue(texts(viewer).contains("3/3"));

		Activity links = openById("306", "两篇好文章");
		click(links, "🔗 秋天的书单");
		// A link is checked before it opens, so the start is awaited rather than read at once.
		Screens.until(() -> shadowOf(links).peekNextStartedActivity() != null);
		Intent page = shadowOf(links).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(ContentFragment.class.getName(), page.getStringExtra("FRG_NAME"));
		assertEquals("http://news.example/article/1.html", page.getBundleExtra("FRG_BUNDLE").getString("WEB_PAGE_URL"));
		// A link that fails the check is reported in a dialog naming the title and the URL.
		click(links, "🔗 失效的文章");
		Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "失效的文章:http://news.example/gone/9.html是无效链接"));

		Activity forward = openById("307", "转发一下");
		// The forward block opens the original post 302 in DetailActivity, which is then built and
		// must show the original author.
		forward.findViewById(R.id.lin_dynamic_transit).performClick();
		Intent detail = shadowOf(forward).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("302", detail.getBundleExtra("FRG_BUNDLE").getString("DYNAMIC_ID"));
		Activity original = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
		Screens.until(() -> texts(original).contains("阿杰"));
	}

	@Test
	public void aLinkCheckEndingAfterTheDetailIsLeftOpensNothing() throws Exception {
		ActivityController<ContentActivity> links = open("306", null, false, 0);
		Screens.until(() -> texts(links.get()).contains("🔗 秋天的书单"));
		click(links.get(), "🔗 秋天的书单");
		// The activity is destroyed right after the click, so the link check finishes after the
		// detail is gone.
		links.pause().stop().destroy();
		// AsyncTask's shared pool is cast to read its active count; waiting for zero makes sure
		// the check has finished and not only sent its request.
		java.util.concurrent.ThreadPoolExecutor checks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		Screens.until(() -> Screens.received("GET news.example/article/1.html") && checks.getActiveCount() == 0);
		Screens.run(0);
		// Once the check is over, a destroyed detail must not have started any activity.
		assertEquals(null, shadowOf(links.get()).getNextStartedActivity());
	}

	@Test
	public void feedVideoGoesOnInDetailAndInFullScreen() throws Exception {
		// A bare activity hosts the player as the feed would; the player is started, moved to 4000
		// ms and handed over through setSharedPlayer before the detail opens.
		Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
		VideoPlayer player = new VideoPlayer(feed, View.inflate(feed, R.layout.simple_player_view_player, null));
		player.play("http://static.example/v/303.mp4");
		player.seekTo(4000);
		DynamicDetailFragment.setSharedPlayer(player);
		// The detail gets the feed's item for 303 with playing true and position 4000, so it must
		// reuse the running player: its view moves into frl_video and the position stays at 4000.
		Activity activity = open("303", "{'id':'303','type':3,'nickname':'影子','content':'海边的日落','media_list':[{'url':'http://static.example/v/303.mp4'}]}", true, 4000).get();
		assertEquals(R.id.frl_video, ((View) player.getPlayerView().getParent()).getId());
		assertTrue(player.isPlaying());
		assertEquals("not started again", 4000, player.getCurrentPosition());
		// Comments for the post are still requested, starting at page 1.
		Screens.until(() -> Screens.received("{\"moment_id\":\"303\",\"page\":\"1\"}"));

		// Full screen moves the player view out of frl_video; going back must return it there,
		// still playing.
		player.clickFullScreen();
		Intent full = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenVideoActivityNew.class.getName(), full.getComponent().getClassName());
		Activity fullScreen = Robolectric.buildActivity(FullScreenVideoActivityNew.class, full).setup().get();
		assertTrue(((View) player.getPlayerView().getParent()).getId() != R.id.frl_video);
		fullScreen.onBackPressed();
		Screens.run(0);
		assertEquals(R.id.frl_video, ((View) player.getPlayerView().getParent()).getId());
		assertTrue(player.isPlaying());
	}

	@Test
	public void votesCountPostAndUpdateTheFeedOnLeaving() throws Exception {
		// The discover screen is opened first so that leaving the vote detail can be seen to
		// refresh the feed's first page for tag_class 1.
		Discover discover = Discover.start();
		discover.waitForTabs();
		Screens.until(() -> Screens.received("/discover/boutique?"));
		ActivityController<ContentActivity> pk = open("304", null, false, 0);
		Screens.until(() -> texts(pk.get()).contains("A 10"));
		click(pk.get(), "A 10");
		assertTrue(texts(pk.get()).containsAll(java.util.Arrays.asList("A 11", "B 7")));
		Screens.until(() -> Screens.received("{\"dynamic_id\":\"304\",\"vote_type\":1}"));
		// Cleared so the check below can only match a request made after the pause.
		standin.StandInServer.requests.clear();
		// Pausing the detail is the leaving that must trigger the feed update.
		pk.pause();
		Screens.until(() -> Screens.received("/discover/boutique?channel=xbz_m_store001&platform=android&page=1&tag_class=1&"));

		// Multiple choice post 305: options 1 and 3 are picked, then submitted. Their counts go
		// from 4 and 1 to 5 and 2, the untouched option shows 2, and 6 people are listed as taking
		// part.
		ActivityController<ContentActivity> list = open("305", null, false, 0);
		Screens.until(() -> texts(list.get()).contains("火锅  4"));
		click(list.get(), "火锅  4");
		click(list.get(), "面条  1");
		click(list.get(), "投票");
		assertTrue(texts(list.get()).containsAll(java.util.Arrays.asList("晚饭投票 (6人参与)", "火锅  5", "烤肉  2", "面条  2")));
		Screens.until(() -> Screens.received("{\"dynamic_id\":\"305\",\"option_ids\":\"1,3\"}"));
	}
}

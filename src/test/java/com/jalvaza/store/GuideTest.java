/*
 * Robolectric test of the first-start flow. After the splash delay the guide opens; its two pages
 * swipe, with the indicator dots and page background following along, and an arrow rotates on page
 * changes. The guide's start button opens the main screen, and a second splash run then skips the
 * guide. Both splash runs stay in one test because Robolectric resets app state between tests.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.showfragment.GuideActivty;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.showfragment.SplashActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The guide that the first start shows between the splash screen and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Before
	public void startServer() throws Exception {
		standin.StandInServer.start();
	}

	/**
	 * The index-th child of page_control is an indicator dot; the resource its drawable was
	 * created from tells a selected dot from a normal one.
	 */
	private static int dot(GuideActivty guide, int index) {
		return shadowOf(((ImageView) ((ViewGroup) guide.findViewById(R.id.page_control)).getChildAt(index)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * The first child of the layout carries the current page's colour as a ColorDrawable.
	 */
	private static int pageColor(GuideActivty guide) {
		return ((ColorDrawable) ((ViewGroup) guide.findViewById(R.id.layout)).getChildAt(0).getBackground()).getColor();
	}

	@Test
	public void theFirstStartShowsTheGuideWhosePagesSwipeAndWhoseActionOpensTheMainScreen() throws Exception {
		SplashActivty splash = Robolectric.buildActivity(SplashActivty.class).setup().get();
		// Running 2600 ms of queued work lets the splash delay pass before the activity it started
		// is read.
		Screens.run(2600);
		Intent next = Screens.nextStarted(splash);
		assertEquals(GuideActivty.class.getName(), next.getComponent().getClassName());
		// The guide is built from the exact intent the splash started, as the system would build
		// it.
		GuideActivty guide = Robolectric.buildActivity(GuideActivty.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.slide_guide_viewPager);
		View arrow = guide.findViewById(R.id.bottom_2);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(R.drawable.guide_point_select, dot(guide, 0));
		assertEquals(R.drawable.guide_point_normal, dot(guide, 1));
		assertEquals(0xFF68D0EB, pageColor(guide));

		// With smoothScroll set to false the page changes at once, so the page listener has
		// already run when the next lines check the arrow, dots and colour.
		pager.setCurrentItem(1, false);
		Animation turn = arrow.getAnimation();
		assertTrue(turn instanceof RotateAnimation);
		assertEquals(R.drawable.guide_point_normal, dot(guide, 0));
		assertEquals(R.drawable.guide_point_select, dot(guide, 1));
		assertEquals(0xFFFF8080, pageColor(guide));
		// A page change while the arrow turns is let pass; after its two legs it turns again.
		pager.setCurrentItem(0, false);
		assertSame(turn, arrow.getAnimation());
		// Running 1100 ms lets the arrow's turn finish, so the next page change starts a new
		// RotateAnimation.
		Screens.run(1100);
		pager.setCurrentItem(1, false);
		assertNotSame(turn, arrow.getAnimation());
		assertTrue(arrow.getAnimation() instanceof RotateAnimation);
		assertEquals(R.drawable.guide_point_select, dot(guide, 1));

		guide.findViewById(R.id.guide_start).performClick();
		// The guide finishes itself as the main screen opens.
		assertTrue(guide.isFinishing());
		assertEquals(ShowWallpaperFragmentActivty.class.getName(), Screens.nextStarted(guide).getComponent().getClassName());
		// Later starts go from the splash screen straight to the main screen.
		SplashActivty again = Robolectric.buildActivity(SplashActivty.class).setup().get();
		// Running the same 2600 ms delay, this time the splash starts the main screen directly.
		Screens.run(2600);
		assertEquals(ShowWallpaperFragmentActivty.class.getName(), Screens.nextStarted(again).getComponent().getClassName());
	}

}

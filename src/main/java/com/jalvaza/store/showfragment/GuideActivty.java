/*
 * Guide screen built on a ViewPager: an intro page, a resource page only when resource is set, and
 * an action page, with PreviewPager dots tracking the current page. initViews builds the fragment
 * list before the page control and adapter read its size. On Honeycomb and later a
 * PageIndicatorView is added and bound to the pager, and page changes also swing the bottom arrow
 * one way or the other depending on direction. Earlier versions only update the dots. The Volley
 * queue created in onCreate is stopped in onDestroy.
 */
package com.jalvaza.store.showfragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.context.fragment.ActionGuideFragment;
import com.jalvaza.store.context.fragment.GuideIntroFragment;
import com.jalvaza.store.context.fragment.ResourceGuideFragment;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.view.PageIndicatorView;
import com.jalvaza.store.view.PreviewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivty extends FragmentActivity {
	public RequestQueue requestQueue;
	ViewPager viewPager;
	PageIndicatorView pageIndicator;
	public static Handler  handler   = new Handler();
	
	private List<Fragment> fragments;

	private Resource resource;

	private boolean loadedFromCache = false;
	
	/**
	 * Arrow view that rotateArrow swings on each page change.
	 */
	private ImageView arrowImage;
	private boolean showArrowHint = true;
	/**
	 * Last selected page; it is compared with the new position to tell forward swipes from
	 * backward ones.
	 */
	private int currentPage = 0;
	/**
	 * Set while a swing and its return animation run; it blocks a new swing until the return
	 * animation ends.
	 */
	boolean arrowAnimating = false;
	boolean showGuide = true;
	
	private PreviewPager pageControl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		requestQueue = Volley.newRequestQueue(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	public void initViews() {
		pageControl = (PreviewPager) findViewById(R.id.page_control);
		
		arrowImage = (ImageView) findViewById(R.id.bottom_2);
		// The order of this list is the page order; the adapter returns these same instances by
		// index.
		fragments = new ArrayList<Fragment>();

		// 引导页
		GuideIntroFragment introFragment = new GuideIntroFragment();
		fragments.add(introFragment);
		if (resource != null) {
			ResourceGuideFragment resourceGuideFragment = new ResourceGuideFragment();
			resourceGuideFragment.setResource(resource, GuideActivty.this);
			fragments.add(resourceGuideFragment);	
		}

		// 操作指引
		ActionGuideFragment actionGuideFragment = new ActionGuideFragment();
		actionGuideFragment.setHost(GuideActivty.this);
		fragments.add(actionGuideFragment);
		
		pageControl.setPointImages(R.drawable.guide_point_normal, R.drawable.guide_point_select);
		pageControl.setSeparation(5);
		// The dot count equals the number of pages built above, so with no resource there are two
		// dots.
		pageControl.setTotalItems(fragments.size());
		
		
		// Initialize the ViewPager and set an adapter
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.slide_guide_viewPager);

		viewPager.setAdapter(pagerAdapter);

		// Bind the page indicator to the ViewPager
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			pageIndicator = new PageIndicatorView(this);
			pageIndicator.setLayoutParams(lp);
			((ViewGroup)findViewById(R.id.layout)).addView(pageIndicator);
			// Three pages means the resource page is present; any other count gets explicit
			// indicator colours instead of the defaults.
			if (fragments.size() == 3) {
				pageIndicator.setViewPager(viewPager);
			} else {
				pageIndicator.setViewPager(viewPager, 0xFF68D0EB, 0xFFFF8080);
			}
			
			// Registered on the indicator bound above rather than directly on the pager.
			pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {

					// Example: going from page 0 to page 1 gives a difference of 1, so the arrow
					// swings forward; going from 1 to 0 gives -1 and it swings back. A difference
					// of zero counts as backward.
					if (position - currentPage > 0) {
						animateArrow(true);
					} else {
						animateArrow(false);
					}
					currentPage = position;
					
					pageControl.setCurrentItem(position);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		} else {
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					pageControl.setCurrentItem(position);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
		}
	}
	
	
	/**
	 * Ignores the request while an earlier swing is still running, so fast swipes do not stack
	 * animations; forward turns to -38 degrees, backward to 38.
	 */
	private void animateArrow(boolean forward) {
		if (!arrowAnimating) {
			arrowAnimating = true;
			if (forward) {
				rotateArrow(arrowImage, 0.f, -38.f);
			} else {
				rotateArrow(arrowImage, 0.f, 38.f);
			}
		}
	}

	/**
	 * Plays from to to, then on its end plays -to to -from, and only the end of that second
	 * animation clears arrowAnimating. Example: with from 0 and to -38, the return runs from 38 to
	 * 0.
	 */
	private void rotateArrow(final View arrow, final float from, final float to) {
		RotateAnimation animation = createRotateAnimation(from, to);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) { }
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation) {
				RotateAnimation returnAnimation = createRotateAnimation(-to, -from);
				returnAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) { }

					@Override
					public void onAnimationRepeat(Animation animation) { }

					@Override
					public void onAnimationEnd(Animation animation) {
						arrowAnimating = false;
					}
				});
				arrow.startAnimation(returnAnimation);
			}
		});
		arrow.startAnimation(animation);
	}
	
	private RotateAnimation createRotateAnimation(float from, float to) {
		// Rotates about a pivot at half the view's width and 2.9 times its height, well below the
		// view, over 500 ms.
		RotateAnimation animation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 2.9f);
		animation.setDuration(500);
		return animation;
	}
	
	public class GuidePagerAdapter extends FragmentStatePagerAdapter {
		public GuidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance rather than creating one; position stays within 0 to
			// size-1 because getCount returns the list size.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}

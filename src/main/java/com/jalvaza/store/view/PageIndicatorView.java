package com.jalvaza.store.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The colour behind a pager's pages: each page has its colour, blended into the next one's while the
 * pages move. It hands the pager's page changes on to its own listener.
 */
public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

	/**
	 * ARGB, one per page; pages past the last one keep its colour.
	 */
	private static final int[] DEFAULT_COLORS = {0xFF68D0EB, 0xFF8FD98B, 0xFFFF8080};

	private int[] colors = DEFAULT_COLORS;
	private ViewPager.OnPageChangeListener listener;

	public PageIndicatorView(Context context) {
		super(context);
	}

	public void setViewPager(ViewPager viewPager) {
		bind(viewPager, DEFAULT_COLORS);
	}

	/** One colour for each of two pages. */
	public void setViewPager(ViewPager viewPager, int color1, int color2) {
		bind(viewPager, new int[] {color1, color2});
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void bind(ViewPager viewPager, int[] colors) {
		this.colors = colors;
		// Replaces any listener already on the pager; others must register through
		// setOnPageChangeListener here.
		viewPager.setOnPageChangeListener(this);
		setBackgroundColor(color(viewPager.getCurrentItem()));
	}

	private int color(int page) {
		// With three colours, page 5 gets colors[2].
		return colors[Math.min(page, colors.length - 1)];
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		int from = color(position);
		int to = color(position + 1);
		int blended = 0;
		// Blends alpha, red, green and blue separately, in a straight line by offset; 0x68 to 0x8F
		// at 0.5 gives 0x7B.
		for (int shift = 0; shift < 32; shift += 8) {
			int a = (from >>> shift) & 0xff;
			int b = (to >>> shift) & 0xff;
			blended |= ((int) (a + (b - a) * offset) & 0xff) << shift;
		}
		setBackgroundColor(blended);
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

}

/*
 * Lays its children out in a row, each as wide as the layout. A horizontal drag past the touch
 * slop is intercepted. onTouchEvent then scrolls with the finger and, on release, picks a page.
 * snapToPage animates to that page with a Scroller, which computeScroll advances each frame.
 */
package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/** Pages side by side, each as wide as the layout; a swipe moves to the next or the previous one. */
public class ThemeScrollLayout extends ViewGroup {

	private final Scroller scroller;
	private final int touchSlop;
	private float downX;
	private float lastX;
	private int page;

	public ThemeScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getCurrentPage() {
		return page;
	}

	public void snapToPage(int page) {
		// The target is clamped to 0..childCount−1. With no children the upper bound is −1, so max
		// makes the page 0.
		this.page = Math.max(0, Math.min(page, getChildCount() - 1));
		// Scrolls to page × width over 300 ms. For example, with a width of 1080 and the scroll at
		// 400, snapping to page 1 scrolls by 680.
		scroller.startScroll(getScrollX(), 0, this.page * getWidth() - getScrollX(), 0, 300);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Heights are left unconstrained so each child reports its natural height; the tallest
			// child sets the layout's height.
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * (r - l), 0, (i + 1) * (r - l), getChildAt(i).getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = event.getX();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				scrollBy((int) (lastX - event.getX()), 0);
				lastX = event.getX();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float moved = event.getX() - downX;
				// A drag of more than a quarter of the width turns the page. With a width of 1080
				// the threshold is 270, so a 300 px drag left goes to page+1, while a 200 px drag
				// stays on the same page.
				snapToPage(moved < -getWidth() / 4 ? page + 1 : moved > getWidth() / 4 ? page - 1 : page);
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

}

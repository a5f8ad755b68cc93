/*
 * Passes each scroll-position change to one optional listener, after ScrollView has handled it. It
 * also passes itself, so a single listener can serve several of these views.
 */
package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that tells its listener each change of its scroll position. */
public class ThemeScrollView extends ScrollView {

	public interface ScrollListener {
		void onScrollChanged(ThemeScrollView sv, int l, int t, int oldl, int oldt);
	}

	private ScrollListener scrollListener;

	public ThemeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first, so the listener sees the view already at its new offset.
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

}

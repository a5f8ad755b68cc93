/*
 * Mirrors a ViewPager's adapter as a horizontally scrolling row of TextView tabs. setViewPager
 * hooks up a page listener that marks the selected tab, then builds the tabs. updateTabs rebuilds
 * them from the adapter's titles and has to be called again whenever the adapter or its count
 * changes. A tap on another tab moves the pager and reports onTabSelect; a tap on the current tab
 * reports onTabReselect. A ParentViewPager gets the page listener next to its other listeners,
 * while any other pager gets it through setOnPageChangeListener.
 */
package com.nordenex.quwensdk.ui.widgets.tab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.quwensdk.ui.widgets.ParentViewPager;
import com.nordenex.quwensdk.ui.widgets.tab.listener.OnTabSelectListener;

/**
 * A row of tabs, one per page title of a pager; the current page's tab is marked.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * A HorizontalScrollView holds a single child, so every tab goes into this one row.
     */
    private final LinearLayout tabs;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int selectColor = 0xFFFF2E2E;
    private int unselectColor = 0xFF666666;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * pager must be non-null. Calling this twice on a ParentViewPager adds a second marking
     * listener next to the first.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        };
        if (pager instanceof ParentViewPager) {
            ((ParentViewPager) pager).addOnPageChangeListener(pageListener);
        } else {
            pager.setOnPageChangeListener(pageListener);
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        // Recolors the tabs without rebuilding them. Before a pager is set there are no tabs, so
        // the marking loop does nothing.
        mark(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /** Builds the tabs again from the pager's titles. */
    public void updateTabs() {
        tabs.removeAllViews();
        // Without a pager or an adapter, the row stays empty.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // The padding is 12 dp at the sides and 10 dp above and below; at density 2.0 that is
            // 24 px and 20 px.
            tab.setPadding((int) (12 * density), (int) (10 * density), (int) (12 * density), (int) (10 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pager is read at tap time, so tabs follow whichever pager was set last.
                    if (viewPager.getCurrentItem() == position) {
                        if (listener != null) {
                            listener.onTabReselect(position);
                        }
                    } else {
                        // setCurrentItem triggers onPageSelected, and the page listener marks the
                        // new tab, so the click handler does no marking itself. The pager moves
                        // before the tab listener hears of the tap.
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Marking the current item here shows the selection right after a build, without waiting
        // for a page event.
        mark(viewPager.getCurrentItem());
    }

    private void mark(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The cast holds because updateTabs adds only TextViews to this row.
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? selectColor : unselectColor);
            tab.setSelected(i == position);
        }
    }
}

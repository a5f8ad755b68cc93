// Stand-in for the PagerSlidingTabStrip library (astuetz fork): a small working replacement written from this app's calls.
package com.astuetz;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    private static final int TEXT_COLOR = 0xFF666666, SELECTED_COLOR = 0xFFFF5A5F;
    private final LinearLayout tabs;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private PagerAdapter adapter;
    private int indicatorHeight, tabPadding, lineWidth = -1, selected = -1;

    // The pager keeps its own (single) page listener, so the selected page is read from it before each draw.
    private final ViewTreeObserver.OnPreDrawListener follower = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            sync();
            return true;
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float d = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * d);
        tabPadding = (int) (12 * d);
        paint.setColor(SELECTED_COLOR);
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setTabPaddingLeftRight(int px) {
        tabPadding = px;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setPadding(px, tab.getPaddingTop(), px, tab.getPaddingBottom());
        }
    }

    public void setLineWidth(String px) {
        try {
            lineWidth = Integer.parseInt(px.trim());
        } catch (Exception e) {
            lineWidth = -1;
        }
        invalidate();
    }

    /**
     * Unlike the library, this leaves the pager's page listener alone rather than installing its
     * own.
     */
    public void setViewPager(ViewPager viewPager) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        pager = viewPager;
        adapter = viewPager.getAdapter();
        if (adapter == null) throw new IllegalStateException("ViewPager does not have adapter instance.");
        adapter.registerDataSetObserver(observer);
        buildTabs();
    }

    private void buildTabs() {
        tabs.removeAllViews();
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        sync();
    }

    private void sync() {
        if (pager == null) return;
        int current = pager.getCurrentItem();
        if (current == selected) return;
        selected = current;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : TEXT_COLOR);
        }
        View tab = tabs.getChildAt(selected);
        if (tab != null && getWidth() > 0) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(follower);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(follower);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sync();
        View tab = selected < 0 ? null : tabs.getChildAt(selected);
        if (tab == null || indicatorHeight <= 0) return;
        // The indicator jumps to the selected tab. The library slides it with the page scroll
        // offset.
        float left = tabs.getLeft() + tab.getLeft(), right = tabs.getLeft() + tab.getRight();
        if (lineWidth >= 0 && lineWidth < right - left) {
            left += (right - left - lineWidth) / 2;
            right = left + lineWidth;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
    }
}

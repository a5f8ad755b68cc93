/*
 * Watches each touch gesture passing through the layout and turns a long vertical drag into a
 * refresh or load-more request. On release, a drag of more than 80 dp down while the first
 * PullableRecycleView child is at its start calls onRefresh. A drag of more than 80 dp up while it
 * is at its end calls onLoadMore, unless the state is NO_MORE. setState drives both that gate and
 * the footer text view the layout adds, which shows only in NO_MORE.
 */
package com.nordenex.hepaiandroid.libpulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.hepaiandroid.libpulltorefresh.pullableview.PullableRecycleView;

/**
 * A layout around a pullable list: pulled down at the list's start it refreshes, pulled up at its end it
 * loads more. States: 0 loading more is possible, 6 nothing more to load.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public static final int INIT = 0;
    /**
     * The only state given meaning here; any other value hides the footer and still allows loading
     * more.
     */
    public static final int NO_MORE = 6;

    private OnRefreshListener listener;
    private int state = INIT;
    private float downY;
    /**
     * Created in the constructor but added as a child only in onFinishInflate, which runs when the
     * layout is inflated from XML.
     */
    private final TextView footer;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        footer.setPadding(0, 8, 0, 8);
        footer.setTextColor(0xFF989898);
        footer.setBackgroundColor(0xEEFFFFFF);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom and added after the inflated children, so it draws over the list.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(footer, lp);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
        footer.setVisibility(state == NO_MORE ? VISIBLE : GONE);
        // Leaving NO_MORE also clears the text.
        footer.setText(state == NO_MORE ? "没有更多了" : "");
    }

    public int getState() {
        return state;
    }

    /** Refreshes as a pull down would. */
    public void autoRefresh() {
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    /** Loads more as a pull up would, unless there is nothing more. */
    public void autoLoad() {
        if (listener != null && state != NO_MORE) {
            listener.onLoadMore(this);
        }
    }

    /**
     * The first direct child that is a PullableRecycleView; with none, gestures trigger nothing.
     */
    private PullableRecycleView pullable() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PullableRecycleView) {
                return (PullableRecycleView) child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Start of the gesture in pixels, measured from the layout's top.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // 80 dp in pixels: at density 3 that is 240, so a 250 px drag counts and a 200 px one
            // does not.
            float distance = 80 * getResources().getDisplayMetrics().density;
            PullableRecycleView list = pullable();
            if (list != null && dy > distance && list.canPullDown()) {
                autoRefresh();
            } else if (list != null && dy < -distance && list.canPullUp()) {
                autoLoad();
            }
        }
        // Every event still goes to the children, so the list keeps scrolling; the gesture is
        // watched, not consumed.
        return super.dispatchTouchEvent(ev);
    }
}

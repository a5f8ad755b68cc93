package com.nordenex.hepaiandroid.libpulltorefresh.pullableview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list inside a PullToRefreshLayout: pullable down at its start and up at its end.
 */
public class PullableRecycleView extends RecyclerView {

    public PullableRecycleView(Context context) {
        super(context);
    }

    public PullableRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asked by PullToRefreshLayout when a downward pull ends.
     */
    public boolean canPullDown() {
        return isAtStart();
    }

    /**
     * Asked by PullToRefreshLayout when an upward pull ends.
     */
    public boolean canPullUp() {
        return isAtEnd();
    }
}

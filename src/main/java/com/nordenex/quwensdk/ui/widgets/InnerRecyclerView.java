/*
 * A RecyclerView that keeps references to the outer RecyclerView and the enclosing
 * PullToRefreshLayout it sits in. Each reference is given through its own setter.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.nordenex.hepaiandroid.libpulltorefresh.PullToRefreshLayout;

/**
 * A horizontal list inside another list.
 */
public class InnerRecyclerView extends RecyclerView {

    /**
     * Both references stay null until their setters run. The view holds no other link to its
     * parents.
     */
    private RecyclerView parentRecyclerView;
    private PullToRefreshLayout parentPullToRefreshLayout;

    public InnerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentRecyclerView(RecyclerView parent) {
        this.parentRecyclerView = parent;
    }

    public void setParentPullToRefreshLayout(PullToRefreshLayout layout) {
        this.parentPullToRefreshLayout = layout;
    }
}

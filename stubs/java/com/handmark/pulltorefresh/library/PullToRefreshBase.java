// Stand-in for the Android-PullToRefresh library (com.handmark): a small working replacement written from this app's calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * Never called in this stub, which only pulls from the top and has no mode setting; the
         * library calls it when the view is pulled from the end in a mode that allows that.
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final int headerHeight, touchSlop;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing, pulling;
    private float startY;
    private int pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        header.setTextColor(0xFF888888);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> l) {
        listener = l;
        listener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> l) {
        listener2 = l;
        listener = null;
    }

    public final void setRefreshing() {
        if (refreshing) return;
        refreshing = true;
        showHeader("正在刷新", headerHeight);
        if (listener != null) listener.onRefresh(this);
        else if (listener2 != null) listener2.onPullDownToRefresh(this);
    }

    /**
     * The header is hidden at once here, where the library scrolls the view back smoothly when
     * refreshing ends.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        header.setVisibility(GONE);
    }

    /**
     * Shows the pull by growing the header's height, where the library scrolls the whole layout
     * and draws its own loading layout; the texts here are fixed.
     */
    private void showHeader(String text, int height) {
        header.setText(text);
        header.getLayoutParams().height = height;
        header.setVisibility(VISIBLE);
        header.requestLayout();
    }

    private boolean startsPull(MotionEvent ev) {
        if (!refreshing && !pulling && ev.getY() - startY > touchSlop && isReadyForPullStart()) {
            pulling = true;
            startY = ev.getY();
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startsPull(ev);
            default:
                return pulling;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startsPull(ev)) {
                    pullDistance = (int) Math.max(0, (ev.getY() - startY) / 2);
                    if (pullDistance > 0) showHeader("下拉刷新", pullDistance);
                    else header.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= headerHeight) setRefreshing();
                    else header.setVisibility(GONE);
                }
                pullDistance = 0;
                return true;
            default:
                return pulling;
        }
    }
}

/*
 * A list that is its own scroll listener and passes each scroll to needAddData. When scrolling
 * stops, it reports idle and, if the last row is in view, the bottom. Calling setOnScrollListener
 * again would replace this view as listener and stop the forwarding.
 */
package com.example.zzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more rows when it stops at its end.
 */
public class ScrollUpdateListView extends ListView implements AbsListView.OnScrollListener {

    private NeedAddDataListener needAddData;

    public ScrollUpdateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setNeedAddData(NeedAddDataListener listener) {
        needAddData = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (needAddData == null || scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        needAddData.onScrollIdle();
        // On an empty list the last visible position is -1, which is not below -1, so the count
        // check keeps it from reporting a bottom. With 20 rows, bottom fires when position 19
        // shows.
        if (getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
            needAddData.onReachBottom();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (needAddData != null) {
            needAddData.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}

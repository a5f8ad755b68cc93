/*
 * Leaves an empty gap above each row of a vertical list, or to the left of each item otherwise,
 * and draws nothing in it.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A thin gap between the rows of a list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Roughly 1dp in whole pixels, truncated and at least 1: density 2.75 gives 2px, and 0.75
        // gives 1px.
        this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item gets the gap too, and any orientation other than VERTICAL is treated as
        // horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, size, 0, 0);
        } else {
            outRect.set(size, 0, 0, 0);
        }
    }
}

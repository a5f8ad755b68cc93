/*
 * Lays out a vertical column of TextViews, one row per LinkInfo, and passes the tapped row's link
 * to the registered LinkClickListener. bindLinks clears the old rows first, so calling it again
 * replaces the rows instead of adding to them. setFromTransit changes only the background.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.quwensdk.data.net.response.LinkInfo;
import com.nordenex.quwensdk.model.net.response.DynamicDetailLinkItemEntity;

import java.util.List;

/**
 * A post's links, one row each.
 */
public class LinkView extends LinearLayout {

    public interface LinkClickListener {
        void onLinkClick(DynamicDetailLinkItemEntity link);
    }

    /**
     * The listener is read when a row is tapped, not when the rows are bound. A listener set after
     * bindLinks therefore still hears taps, and while it is null, taps do nothing.
     */
    private LinkClickListener listener;

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLinkClickListener(LinkClickListener listener) {
        this.listener = listener;
    }

    /**
     * fromTransit picks one of two background colors for the whole column.
     */
    public void setFromTransit(boolean fromTransit) {
        setBackgroundColor(fromTransit ? 0xFFEEEEEE : 0xFFF7F7F7);
    }

    public void bindLinks(List<LinkInfo> links) {
        removeAllViews();
        if (links == null) {
            return;
        }
        for (final LinkInfo link : links) {
            TextView row = new TextView(getContext());
            row.setText("🔗 " + link.getTitle());
            row.setTextColor(0xFF3EA1F5);
            // The padding of 8 is in raw pixels, not dp.
            row.setPadding(8, 8, 8, 8);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // link is the final loop variable captured per row, so each row reports
                        // its own entry.
                        listener.onLinkClick(link);
                    }
                }
            });
            addView(row);
        }
    }
}

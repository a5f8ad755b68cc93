/*
 * Reads the size of a post's first media entry and returns it, so a caller can size the frame. The
 * layout does not resize itself here. bindFeed needs a non-null item.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nordenex.quwensdk.model.net.response.DynamicItemEntity;

/**
 * The frame of a post's video, sized to the video.
 */
public class VideoRelativeLayout extends RelativeLayout {

    private boolean fromDetail;

    public VideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @return the video's width and height */
    public int[] bindFeed(DynamicItemEntity item) {
        // Null or empty media yields {0, 0}. Otherwise only entry 0 counts: a first video of
        // 1280×720 returns {1280, 720}, whatever follows it.
        if (item.getMediaList() == null || item.getMediaList().isEmpty()) {
            return new int[]{0, 0};
        }
        return new int[]{item.getMediaList().get(0).getWidth(), item.getMediaList().get(0).getHeight()};
    }

    public void setFormDetail(boolean fromDetail) {
        this.fromDetail = fromDetail;
    }
}

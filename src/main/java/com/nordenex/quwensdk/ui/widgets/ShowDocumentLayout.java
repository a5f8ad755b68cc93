/*
 * A LinearLayout for a post's document. Its setters accept a video player, a playing flag, a post
 * id, media and video entries, and a document with a cover. None of the setters keeps its argument
 * or changes the children, so the layout shows only what its attributes and inflated children give
 * it.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.heyu.ijkplayer.libexoplayer.exoplayer.widget.VideoPlayer;
import com.nordenex.quwensdk.model.net.response.DynamicMediaEntity;

import java.util.List;

/**
 * A post's document: its media and text.
 */
public class ShowDocumentLayout extends LinearLayout {

    public ShowDocumentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayView(VideoPlayer player) {
    }

    public void setIsPlaying(boolean playing) {
    }

    public void setDynamicId(String id) {
    }

    public void setMediaSerial(List<DynamicMediaEntity> medias) {
    }

    public void setVideoSerial(DynamicMediaEntity video) {
    }

    public void setDocumentInfo(Object document, String cover) {
    }
}

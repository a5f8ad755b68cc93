package com.nordenex.quwensdk.ui.callback;

import com.heyu.ijkplayer.libexoplayer.exoplayer.widget.VideoPlayer;

/**
 * What a card asks of the feed: to queue its pictures for loading, the visible range, and the player.
 */
public interface FeedCallback {

    /**
     * BaseCard calls this instead of loading the picture itself, and ignores the result.
     */
    boolean enqueueImage(Object view);

    int getStartPosition();

    int getEndPosition();

    int getLoadMode();

    VideoPlayer getVideoPlayer();
}

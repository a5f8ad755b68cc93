// Plain stand-in for the video player library (not rebuilt): the player's state and share listener.
package com.heyu.ijkplayer.libexoplayer.exoplayer.listener;

public abstract class PlaybackListener {

    public void onStateChanged() {
    }

    public void onShare() {
    }
}

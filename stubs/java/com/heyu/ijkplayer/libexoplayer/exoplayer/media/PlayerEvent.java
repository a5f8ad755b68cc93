// Plain stand-in for the video player library (not rebuilt): the player event's completion listener.
package com.heyu.ijkplayer.libexoplayer.exoplayer.media;

public class PlayerEvent {

    public interface OnCompletionListener {
        void onCompletion(PlayerEvent event);
    }
}

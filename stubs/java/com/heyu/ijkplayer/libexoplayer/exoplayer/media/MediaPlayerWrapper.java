// Plain stand-in for the video player library (not rebuilt): the media player wrapper's completion listener.
package com.heyu.ijkplayer.libexoplayer.exoplayer.media;

public class MediaPlayerWrapper {

    public interface VideoCompletionListener {
        void onCompletion(MediaPlayerWrapper player);
    }
}

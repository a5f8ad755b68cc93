// Plain stand-in for the video player library (not rebuilt): the full-screen button's listener.
package com.heyu.ijkplayer.libexoplayer.exoplayer.listener;

public interface FullScreenListener {
    void fullScreen();
}

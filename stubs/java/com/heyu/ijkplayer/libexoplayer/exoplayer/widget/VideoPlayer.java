// Plain stand-in for the video player library (not rebuilt): it keeps the url, state and position it is
// given and shows a plain view (the cover and the url) in the root view handed to it. No video is decoded.
package com.heyu.ijkplayer.libexoplayer.exoplayer.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heyu.ijkplayer.libexoplayer.exoplayer.listener.FullScreenListener;
import com.heyu.ijkplayer.libexoplayer.exoplayer.listener.PlaybackListener;
import com.heyu.ijkplayer.libexoplayer.exoplayer.media.MediaPlayerWrapper;
import com.heyu.ijkplayer.libexoplayer.exoplayer.media.PlayerEvent;

public class VideoPlayer {

    /** States, as the app reads them: 331 idle, 335 playing, 336 paused, 337 completed. */
    public static final int STATE_IDLE = 331, STATE_PLAYING = 335, STATE_PAUSED = 336;

    private Activity activity;
    private final View playerView;
    private final ImageView coverView;
    private final TextView label;
    private String url;
    private String title;
    private int state = STATE_IDLE;
    private int position;
    private FullScreenListener fullScreenListener;
    private PlaybackListener playbackListener;

    public VideoPlayer(Activity activity, View playerView) {
        this.activity = activity;
        this.playerView = playerView;
        coverView = new ImageView(activity);
        label = new TextView(activity);
        label.setTextColor(0xFFFFFFFF);
        if (playerView instanceof ViewGroup) {
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(0xFF000000);
            box.addView(coverView, new LinearLayout.LayoutParams(-1, 0, 1));
            box.addView(label);
            ((ViewGroup) playerView).addView(box, new ViewGroup.LayoutParams(-1, -1));
        }
        View full = new View(activity);
        full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreenListener != null) {
                    fullScreenListener.fullScreen();
                }
            }
        });
        playerView.setTag(full);
    }

    private void show() {
        label.setText((state == STATE_PLAYING ? "▶ " : "❚❚ ") + (title == null ? "" : title + " ") + (url == null ? "" : url));
        if (playbackListener != null) {
            playbackListener.onStateChanged();
        }
    }

    /** The full-screen button, as the player's own controls would press it. */
    public void clickFullScreen() {
        ((View) playerView.getTag()).performClick();
    }

    public VideoPlayer setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoPlayer setUrl(String url) {
        if (url != null && !url.equals(this.url)) {
            position = 0;
        }
        this.url = url;
        state = STATE_PLAYING;
        show();
        return this;
    }

    public String getUrl() {
        return url;
    }

    public VideoPlayer play(String url) {
        return setUrl(url);
    }

    public void start() {
        state = STATE_PLAYING;
        show();
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            show();
        }
    }

    public void stop() {
        state = STATE_IDLE;
        show();
    }

    public void reset() {
        position = 0;
    }

    public void release() {
        state = STATE_IDLE;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public VideoPlayer setStartPosition(int position) {
        this.position = position;
        return this;
    }

    public int getCurrentPosition() {
        return position;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getState() {
        return state;
    }

    public View getPlayerView() {
        return playerView;
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public VideoPlayer setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public VideoPlayer setFullScreenListener(FullScreenListener listener) {
        this.fullScreenListener = listener;
        return this;
    }

    public VideoPlayer setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
        return this;
    }

    /**
     * Both completion listeners are dropped in this stub and never called, and the state never
     * reaches the completed value named above, as no video plays to its end.
     */
    public VideoPlayer setCompletionListener(MediaPlayerWrapper.VideoCompletionListener listener) {
        return this;
    }

    public VideoPlayer setOnCompletionListener(PlayerEvent.OnCompletionListener listener) {
        return this;
    }

    public VideoPlayer setPlayInfo(Object info) {
        return this;
    }

    public VideoPlayer setDisplayMode(int mode) {
        return this;
    }

    public VideoPlayer setPlayerMode(int mode) {
        return this;
    }

    public VideoPlayer setScaleMode(int mode) {
        return this;
    }

    public VideoPlayer setScaleType(int type) {
        return this;
    }

    public VideoPlayer setFullScreenOrientation(int orientation) {
        return this;
    }

    public VideoPlayer setScreenOrientation(int orientation) {
        return this;
    }

    public VideoPlayer setForbidTouch(boolean forbid) {
        return this;
    }

    public VideoPlayer setGestureEnabled(boolean enabled) {
        return this;
    }

    public VideoPlayer setLooping(boolean looping) {
        return this;
    }

    public VideoPlayer setAutoPlay(boolean autoPlay) {
        return this;
    }

    public VideoPlayer setAutoRotate(boolean autoRotate) {
        return this;
    }

    public VideoPlayer setShowControls(boolean show) {
        return this;
    }

    public VideoPlayer setShowFullScreenButton(boolean show) {
        return this;
    }

    public VideoPlayer setShowTopBar(boolean show) {
        return this;
    }

    public VideoPlayer setShowCenterPlay(boolean show) {
        return this;
    }

    public VideoPlayer setShowNetworkTip(boolean show) {
        return this;
    }

    public VideoPlayer setShowThumbnail(boolean show) {
        return this;
    }

    public VideoPlayer setShowVolumeBar(boolean show) {
        return this;
    }

    public VideoPlayer setShowBottomBar(boolean show) {
        return this;
    }

    public VideoPlayer setShowBottomProgress(boolean show) {
        return this;
    }

    public VideoPlayer setShowLoading(boolean show) {
        return this;
    }
}

/*
 * Hand-off runs through a static field: the caller stores the player with setVideoPlay before
 * starting this activity, and onCreate moves the player's view into a black full-screen frame and
 * passes this activity to the player.
 */
package com.nordenex.quwensdk.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heyu.ijkplayer.libexoplayer.exoplayer.widget.VideoPlayer;

/**
 * The player handed over by setVideoPlay, full screen. On leaving it lets the player go back to the list
 * and tells the lists (ACTION_UPDATE_VIDEO_STATE).
 */
public class FullScreenVideoActivityNew extends Activity {

    /**
     * Static, so the player outlives this activity; if it is null when onCreate runs, the screen
     * stays black.
     */
    private static VideoPlayer videoPlay;
    private FrameLayout root;

    public static void setVideoPlay(VideoPlayer player) {
        videoPlay = player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        setContentView(root);
        if (videoPlay != null) {
            View playerView = videoPlay.getPlayerView();
            // A view can have only one parent, so it is detached from its old container first;
            // addView would throw otherwise.
            if (playerView.getParent() != null) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
            }
            root.addView(playerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoPlay.setActivity(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Emptying the frame leaves the player's view with no parent before the broadcast goes
        // out.
        root.removeAllViews();
        sendBroadcast(new Intent("ACTION_UPDATE_VIDEO_STATE"));
        super.onBackPressed();
    }
}

/*
 * A row that follows the finger sideways and, when released, snaps back to its place; a release
 * far enough from the down point also hands the notification to the listener. setScreenWidth,
 * setNotification and setOnSendListener must be called by the owner before touches arrive.
 */
package com.example.zzb.screenlock.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.example.zzb.screenlock.entity.NotificationEntry;

/**
 * A notification row of the lock screen. Slid sideways past a third of the screen, it sends its
 * notification to the listener; a shorter slide springs back.
 */
public class LockNotificationItemView extends LinearLayout {

    public interface OnSendListener {
        void onSend(NotificationEntry notification);
    }

    private NotificationEntry notification;
    private OnSendListener onSendListener;
    /**
     * The base of the send threshold; while it is 0, any slide at all sends.
     */
    private int screenWidth;
    private float downX;

    public LockNotificationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNotification(NotificationEntry notification) {
        this.notification = notification;
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw x is in screen coordinates, so it is not shifted by the translation this
                // view applies to itself while moving.
                downX = event.getRawX();
                // Returning true claims the gesture, so the move and up events come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
                setTranslationX(0);
                // Integer division: a width of 1080 gives 360, so a release 361 px away in either
                // direction sends, while 360 px does not.
                if (Math.abs(event.getRawX() - downX) > screenWidth / 3 && onSendListener != null) {
                    onSendListener.onSend(notification);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture springs back without sending.
                setTranslationX(0);
                return true;
        }
        return super.onTouchEvent(event);
    }

}

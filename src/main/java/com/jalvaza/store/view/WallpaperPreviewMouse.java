/*
 * Draws a track and a knob. Each touch becomes an offset from 0 to 1, which the view stores,
 * redraws at and passes to the listener. Lifting the finger also reports the idle scroll state, as
 * a pager does when it settles.
 */
package com.jalvaza.store.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvaza.store.listener.PreviewScrollListener;

/**
 * The "mouse box": a slider under the preview. Dragging its knob moves the wallpaper sideways,
 * from its left edge (0) to its right edge (1).
 */
public class WallpaperPreviewMouse extends View {

    private PreviewScrollListener listener;
    private float offset = 0.5f;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WallpaperPreviewMouse(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xccffffff);
    }

    public void setScrollListener(PreviewScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        // The offset is the touch x divided by the width, then clamped. On a 400 px view a touch
        // at 100 gives 0.25, and a touch past either end gives 0 or 1.
        offset = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        invalidate();
        if (listener != null) {
            listener.applyScrollOffset(offset);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                listener.onPageStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setStrokeWidth(radius / 4);
        canvas.drawLine(radius, radius, getWidth() - radius, radius, paint);
        // The knob's centre runs from radius to width − radius, so the knob stays inside the view
        // at both ends of the track.
        canvas.drawCircle(radius + (getWidth() - 2 * radius) * offset, radius, radius * 0.8f, paint);
    }

}

package com.jalvaza.launcher3d.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Runs a 0 to 1 animation for a view, for listeners that apply the fraction themselves.
 */
public class AnimatorHelper {

    /**
     * @param target   the view that the animation changes, invalidated on every frame
     * @param duration in milliseconds
     * @param listener gets the fraction, a Float from 0 to 1, as the animated value
     * @param onEnd    run once the animation ended, or null
     */
    public static void animate(final View target, long duration, ValueAnimator.AnimatorUpdateListener listener, final Runnable onEnd) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(listener);
        // Added after the caller's listener, so each redraw shows the value that listener just
        // applied.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.invalidate();
            }
        });
        // onEnd also runs after a cancel, because a cancelled animation ends as well.
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

}

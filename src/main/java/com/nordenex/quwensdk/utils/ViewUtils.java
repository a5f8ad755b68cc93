/*
 * Converts a whole number of dp to pixels using the display density, rounding positive results to
 * the nearest pixel: 7 dp at density 2 gives 14.
 */
package com.nordenex.quwensdk.utils;

import android.content.Context;

/**
 * View sizes.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

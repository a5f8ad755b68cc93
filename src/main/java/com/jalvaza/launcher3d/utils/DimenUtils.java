/*
 * Rounds dp to whole pixels: 10 dp at density 2.75 is 27.5, plus 0.5, truncated to 28.
 */
package com.jalvaza.launcher3d.utils;

import android.content.Context;

public class DimenUtils {

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

}

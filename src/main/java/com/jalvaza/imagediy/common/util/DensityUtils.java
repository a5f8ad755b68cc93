/*
 * Converts dp to pixels with the system density, unrounded: 10 dp at 2.75 gives 27.5.
 */
package com.jalvaza.imagediy.common.util;

import android.content.res.Resources;

public class DensityUtils {

	public static float dpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}

}

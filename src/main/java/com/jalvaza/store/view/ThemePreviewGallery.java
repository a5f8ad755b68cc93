package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The strip of a theme's pages: its info, its preview pictures and its ad. */
public class ThemePreviewGallery extends Gallery {

	public ThemePreviewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

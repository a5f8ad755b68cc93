package com.jalvaza.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view of the theme detail's info page (the author's signature, the theme's intro). */
public class CountLineTextView extends TextView {

	public CountLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}

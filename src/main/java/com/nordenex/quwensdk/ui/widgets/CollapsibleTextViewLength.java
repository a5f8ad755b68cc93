/*
 * A TextView that shortens text set through setContent to a set number of characters.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text cut to a number of characters.
 */
public class CollapsibleTextViewLength extends TextView {

    /**
     * Public and not final: a change applies only to views created afterwards, since each copies
     * it at construction.
     */
    public static int DEFAULT_MAX_COUNT = 140;

    private int maxCount = DEFAULT_MAX_COUNT;

    public CollapsibleTextViewLength(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setContent(CharSequence content) {
        // Cuts by characters, not lines: with 140, a 150-character text shows 140 plus "...",
        // while exactly 140 shows whole.
        setText(content != null && content.length() > maxCount ? content.subSequence(0, maxCount) + "..." : content);
    }
}

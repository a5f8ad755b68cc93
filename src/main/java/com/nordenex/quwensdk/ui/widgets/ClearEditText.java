/*
 * An EditText subclass that adds a ClearListener callback type; its constructor passes context and
 * attributes straight to EditText.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field that can be cleared.
 */
public class ClearEditText extends EditText {

    public interface ClearListener {
        void onClear();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

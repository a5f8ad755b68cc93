package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The vertical layout of the discover lists.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        // Vertical and not reversed: LinearLayoutManager's one-argument defaults.
        super(context);
    }
}

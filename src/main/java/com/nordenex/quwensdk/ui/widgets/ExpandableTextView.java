/*
 * Shows text held to four lines, with a toggle below that expands or collapses it. The expanded
 * flags live in a SparseBooleanArray owned by the caller and keyed by position, so a recycled row
 * bound to a new position shows that position's state. setText must be called before the toggle is
 * tapped, because the click reads states.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown in a few lines, with a toggle to show it whole; each row's state is kept by position.
 */
public class ExpandableTextView extends LinearLayout {

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private static final int COLLAPSED_LINES = 4;

    private final TextView textView;
    private final TextView toggleView;
    private SparseBooleanArray states;
    private int position;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(0xFF2E2E2E);
        toggleView = new TextView(context);
        toggleView.setTextColor(0xFF3EA1F5);
        addView(textView);
        addView(toggleView);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing key reads as false, so a row starts collapsed and its first tap
                // expands it.
                boolean expanded = !states.get(position);
                states.put(position, expanded);
                show(expanded);
                if (listener != null) {
                    listener.onExpandStateChanged(textView, expanded);
                }
            }
        });
    }

    public void setText(CharSequence text, SparseBooleanArray states, int position) {
        this.states = states;
        this.position = position;
        textView.setText(text);
        // The toggle appears only for text over 60 characters; shorter text hides it even if it
        // wraps past four lines.
        toggleView.setVisibility(text != null && text.length() > 60 ? VISIBLE : GONE);
        // This reapplies the stored state on each bind, so a reused view never keeps the previous
        // row's expansion.
        show(states.get(position));
    }

    private void show(boolean expanded) {
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "全文");
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }
}

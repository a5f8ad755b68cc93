/*
 * Installs one forwarding OnPageChangeListener in its constructor. Each page event goes on to
 * every listener added through addOnPageChangeListener, in the order they were added. This lets
 * several parties, such as SlidingTabLayout, hear the same pager. Anyone replacing the forwarder
 * through setOnPageChangeListener would cut off all the added listeners.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel pager; each added page listener hears the page changes.
 */
public class ParentViewPager extends ViewPager {

    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The loop runs over a copy, so a listener that adds another listener during the
                // callback causes no ConcurrentModificationException. A listener added that way
                // first hears the next event.
                for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // There is no duplicate check, so adding the same listener twice makes it hear each event
        // twice.
        listeners.add(listener);
    }
}

package com.nordenex.quwensdk.ui.widgets.tab.listener;

/**
 * Hears a tab tapped.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    /**
     * The tab of the page already shown was tapped again; the page does not change.
     */
    void onTabReselect(int position);
}

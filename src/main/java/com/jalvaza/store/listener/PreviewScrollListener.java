package com.jalvaza.store.listener;

/**
 * Told by the preview's mouse box where the visible part of the wallpaper lies.
 */
public interface PreviewScrollListener {

    /**
     * @param offset 0 shows the left edge of the wallpaper, 1 the right edge
     */
    void applyScrollOffset(float offset);

    void onPageStateChanged(int state);

}

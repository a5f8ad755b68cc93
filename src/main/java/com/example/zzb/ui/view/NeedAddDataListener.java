package com.example.zzb.ui.view;

/**
 * Told by a ScrollUpdateListView how it scrolls, and when its last row shows.
 */
public interface NeedAddDataListener {

    /**
     * The same arguments as AbsListView.onScroll.
     */
    void onScrolled(int firstVisibleItem, int visibleItemCount, int itemCount);

    void onScrollIdle();

    /** The list stopped with its last row in view: time to add the next page. */
    void onReachBottom();

}

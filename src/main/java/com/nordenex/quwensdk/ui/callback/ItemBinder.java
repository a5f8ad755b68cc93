package com.nordenex.quwensdk.ui.callback;

import com.nordenex.quwensdk.data.remote.bean.FeedItem;

/**
 * A feed row holder that binds an item.
 */
public interface ItemBinder {
    /**
     * Matches CardBuilder.bind's signature, so a card's bind can serve it.
     */
    void bind(int position, FeedItem item);
}

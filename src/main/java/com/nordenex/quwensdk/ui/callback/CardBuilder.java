/*
 * The contract for feed cards: getView is the only method an implementation must supply, and every
 * other method defaults to doing nothing, so a card overrides just what it uses.
 */
package com.nordenex.quwensdk.ui.callback;

import android.view.View;
import android.widget.FrameLayout;

import com.nordenex.quwensdk.data.remote.bean.FeedItem;
import com.nordenex.quwensdk.model.net.response.DynamicItemEntity;

/**
 * Builds a card's view and binds a post or feed item to it.
 */
public interface CardBuilder {

    View getView();

    default void bind(int position, FeedItem item) {
    }

    default void bindData(int position, DynamicItemEntity item) {
    }

    default void bindMedia(FrameLayout container, DynamicItemEntity item, int position) {
    }

    default void setClickListener(View.OnClickListener listener) {
    }

    /**
     * A card that overrides only setClickListener still receives listeners passed here.
     */
    default void setOnItemClickListener(View.OnClickListener listener) {
        setClickListener(listener);
    }

    default void setActionListener(CardActionListener listener) {
    }

    default void setEventListener(CardEventListener listener) {
    }

    default void setFeedCallback(FeedCallback callback) {
    }
}

/*
 * A non-clickable IMAGE-kind row: the title and the first media's picture.
 */
package com.nordenex.quwensdk.ui.adapter.hot;

import android.content.Context;

import com.nordenex.quwensdk.ui.adapter.card.BaseCard;

/**
 * A hot section's row.
 */
public class ItemImage extends BaseCard {

    public ItemImage(Context context) {
        super(context, BaseCard.IMAGE, false);
    }
}

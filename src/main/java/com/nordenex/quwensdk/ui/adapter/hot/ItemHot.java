/*
 * A TEXT-kind row with title and content, where tapping the row body does nothing.
 */
package com.nordenex.quwensdk.ui.adapter.hot;

import android.content.Context;

import com.nordenex.quwensdk.ui.adapter.card.BaseCard;

/**
 * A hot section's row.
 */
public class ItemHot extends BaseCard {

    public ItemHot(Context context) {
        super(context, BaseCard.TEXT, false);
    }
}

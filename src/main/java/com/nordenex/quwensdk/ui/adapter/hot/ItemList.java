/*
 * A non-clickable LIST row showing each tag's title as a bullet line.
 */
package com.nordenex.quwensdk.ui.adapter.hot;

import android.content.Context;

import com.nordenex.quwensdk.ui.adapter.card.BaseCard;

/**
 * A hot section's row.
 */
public class ItemList extends BaseCard {

    public ItemList(Context context) {
        super(context, BaseCard.LIST, false);
    }
}

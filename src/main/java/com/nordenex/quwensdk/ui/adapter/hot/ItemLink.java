/*
 * A non-clickable LINK row; its link icon and title still take the item click listener.
 */
package com.nordenex.quwensdk.ui.adapter.hot;

import android.content.Context;

import com.nordenex.quwensdk.ui.adapter.card.BaseCard;

/**
 * A hot section's row.
 */
public class ItemLink extends BaseCard {

    public ItemLink(Context context) {
        super(context, BaseCard.LINK, false);
    }
}

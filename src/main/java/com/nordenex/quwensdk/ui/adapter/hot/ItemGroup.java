/*
 * A non-clickable TEXT-kind row: the item's title, then its content, when present.
 */
package com.nordenex.quwensdk.ui.adapter.hot;

import android.content.Context;

import com.nordenex.quwensdk.ui.adapter.card.BaseCard;

/**
 * A hot section's row.
 */
public class ItemGroup extends BaseCard {

    public ItemGroup(Context context) {
        super(context, BaseCard.TEXT, false);
    }
}

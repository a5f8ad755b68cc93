/*
 * A TEXT-kind row showing title and content, whose row body takes no taps.
 */
package com.nordenex.quwensdk.ui.adapter.hot;

import android.content.Context;

import com.nordenex.quwensdk.ui.adapter.card.BaseCard;

/**
 * A hot section's row.
 */
public class ItemAd extends BaseCard {

    public ItemAd(Context context) {
        super(context, BaseCard.TEXT, false);
    }
}

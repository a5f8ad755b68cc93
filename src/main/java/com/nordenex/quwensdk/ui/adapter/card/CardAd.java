package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A chosen section's promoted card.
 */
public class CardAd extends BaseCard {

    public CardAd(Context context) {
        // Title and content; a tap on the whole card goes to the item listener.
        super(context, TEXT, true);
    }
}

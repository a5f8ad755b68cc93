package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A chosen section's hot card.
 */
public class CardHot extends BaseCard {

    public CardHot(Context context) {
        // Title plus content; the card root gets the item click listener.
        super(context, TEXT, true);
    }
}

package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A chosen section's circle card.
 */
public class CardCircle extends BaseCard {

    public CardCircle(Context context) {
        // Title and content, and the whole card takes the item click.
        super(context, TEXT, true);
    }
}

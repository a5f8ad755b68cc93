package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A chosen section's text card.
 */
public class CardPlain extends BaseCard {

    public CardPlain(Context context) {
        // Title and content, with the whole card clickable through the item listener.
        super(context, TEXT, true);
    }
}

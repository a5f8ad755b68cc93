package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A chosen section's picture card.
 */
public class CardImage extends BaseCard {

    public CardImage(Context context) {
        // Title, then one picture: the first media's thumbnail when it is present.
        super(context, IMAGE, true);
    }
}

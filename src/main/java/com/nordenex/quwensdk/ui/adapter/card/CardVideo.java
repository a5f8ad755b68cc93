package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A chosen section's video card (its thumbnail).
 */
public class CardVideo extends BaseCard {

    public CardVideo(Context context) {
        // Same layout as a picture card: the title and the first thumbnail.
        super(context, IMAGE, true);
    }
}

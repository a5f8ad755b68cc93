package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A promoted post, with its media.
 */
public class CardAdView extends BaseCard {

    public CardAdView(Context context) {
        // Title only as text; any media is bound separately through bindMedia.
        super(context, TITLE, true);
    }
}

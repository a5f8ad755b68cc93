package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A post's link, with its media.
 */
public class CardLink extends BaseCard {

    public CardLink(Context context) {
        // Shows only the first link, and its icon and title take clicks.
        super(context, LINK, true);
    }
}

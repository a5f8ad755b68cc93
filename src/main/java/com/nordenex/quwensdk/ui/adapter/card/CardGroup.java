package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A group's post, with its pictures.
 */
public class CardGroup extends BaseCard {

    public CardGroup(Context context) {
        // Title only; its pictures come from bindMedia, not from bind.
        super(context, TITLE, true);
    }
}

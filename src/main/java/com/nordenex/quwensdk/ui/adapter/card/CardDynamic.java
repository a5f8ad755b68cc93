/*
 * A clickable card of the VOTES kind, whose body is only its vote block.
 */
package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A post's votes.
 */
public class CardDynamic extends BaseCard {

    public CardDynamic(Context context) {
        super(context, VOTES, true);
    }
}

package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A post's list of entries.
 */
public class CardList extends BaseCard {

    public CardList(Context context) {
        // One bulleted line per tag title, and nothing when tags are null.
        super(context, LIST, true);
    }
}

/*
 * A clickable card of the TOPIC kind, showing the title between # marks.
 */
package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;


/**
 * A topic post.
 */
public class CardTopic extends BaseCard {

    public CardTopic(Context context) {
        super(context, TOPIC, true);
    }
}

package com.nordenex.quwensdk.ui.callback;

import com.nordenex.quwensdk.data.remote.bean.FeedItem;

/**
 * Hears what is done on a feed row.
 */
public interface FeedActionListener extends CardActionListener {

    enum ActionType {
        detail, comment, link, play_video, userinfo, more, address, share, up_action, vote_list, vote, sub_tag
    }

    /**
     * Being a CardActionListener, it can be handed to a card's setActionListener.
     */
    void onItemAction(ActionType actionType, FeedItem item, int position);
}

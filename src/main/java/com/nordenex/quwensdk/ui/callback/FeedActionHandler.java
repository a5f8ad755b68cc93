package com.nordenex.quwensdk.ui.callback;

import com.nordenex.quwensdk.model.net.response.DetailComment;

/**
 * Hears what is done on a comment row.
 */
public interface FeedActionHandler {

    enum ActionType {
        more, user_detail
    }

    /**
     * DetailAdapter sends more for any tap on a comment row.
     */
    void onItemAction(ActionType actionType, DetailComment comment, int position);
}

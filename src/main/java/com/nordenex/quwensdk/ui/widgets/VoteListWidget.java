/*
 * Shows a post's multi-vote by passing its VoteInfo to VoteView.addOptions, the same builder that
 * VoteView.bindVote uses. The ticked option ids are relayed to the callback together with the
 * position and the item. bindData clears the old children first, and the widget stays empty when
 * the post has no VoteInfo.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.widget.LinearLayout;

import com.nordenex.quwensdk.data.remote.bean.VoteInfo;
import com.nordenex.quwensdk.model.net.response.DynamicItemEntity;

import java.util.List;

/**
 * A post's multi-vote in the detail.
 */
public class VoteListWidget extends LinearLayout {

    public interface ActionCallback {
        void onVoteMultiple(int position, DynamicItemEntity item, List<Integer> checkedChoices);
    }

    private ActionCallback callback;

    public VoteListWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setVoteListResultCallBack(ActionCallback callback) {
        this.callback = callback;
    }

    public void bindData(final int position, final DynamicItemEntity item, boolean fromDetail) {
        removeAllViews();
        VoteInfo info = item.getVoteInfo();
        if (info == null) {
            return;
        }
        VoteView.addOptions(this, info, new VoteView.Submit() {
            @Override
            public void onSubmit(List<Integer> checked) {
                // The callback is read at submit time, so it can be set after bindData. While it
                // is null, a submitted vote is dropped.
                if (callback != null) {
                    callback.onVoteMultiple(position, item, checked);
                }
            }
        });
    }
}

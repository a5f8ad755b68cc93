package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.widget.LinearLayout;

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

    public void bindData(int position, DynamicItemEntity item, boolean fromDetail) {
    }
}

package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.quwensdk.data.remote.bean.VoteInfo;
import com.nordenex.quwensdk.data.remote.bean.VoteOption;
import com.nordenex.quwensdk.model.net.response.DynamicItemEntity;

import java.util.ArrayList;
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
        TextView title = new TextView(getContext());
        title.setText(info.getTitle() + " (" + info.getVoterCount() + "人参与)");
        title.setTextColor(0xFF2E2E2E);
        addView(title);
        final List<CheckBox> boxes = new ArrayList<>();
        for (VoteOption option : info.getOptions()) {
            CheckBox box = new CheckBox(getContext());
            box.setText(option.getTitle() + "  " + option.getCount());
            box.setTextColor(0xFF2E2E2E);
            box.setTag(option.getId());
            box.setEnabled(!info.isVoted());
            boxes.add(box);
            addView(box);
        }
        if (!info.isVoted()) {
            Button vote = new Button(getContext());
            vote.setText("投票");
            vote.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Integer> checked = new ArrayList<>();
                    for (CheckBox box : boxes) {
                        if (box.isChecked()) {
                            checked.add((Integer) box.getTag());
                        }
                    }
                    if (!checked.isEmpty() && callback != null) {
                        callback.onVoteMultiple(position, item, checked);
                    }
                }
            });
            addView(vote);
        }
    }
}

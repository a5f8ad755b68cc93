package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.quwensdk.data.remote.bean.FeedItem;
import com.nordenex.quwensdk.data.remote.bean.OpinionInfo;
import com.nordenex.quwensdk.data.remote.bean.VoteInfo;
import com.nordenex.quwensdk.data.remote.bean.VoteOption;
import com.nordenex.quwensdk.model.net.response.DynamicItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's vote. In a feed card it is the multi-vote (options to tick, then "投票"); in the detail it is
 * the A/B vote, one side picked by a tap.
 */
public class VoteView extends LinearLayout {

    public interface VoteListener {
        default void onVoteSingle(int position, DynamicItemEntity item, boolean optionA) {
        }

        default void submitVote(int position, FeedItem item, List<Integer> checkedChoices) {
        }
    }

    public interface CircleClickListener {
        void onCircleTap(boolean optionA);

        void onCircleClick();

        void onCircleTouch(MotionEvent event);
    }

    private VoteListener listener;
    private CircleClickListener circleListener;

    public VoteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VoteView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVoteResultCallBack(VoteListener listener) {
        this.listener = listener;
    }

    public void setOnCircleClickListener(CircleClickListener listener) {
        this.circleListener = listener;
    }

    /** The A/B vote of a post. */
    public void bindData(final int position, final DynamicItemEntity item) {
        removeAllViews();
        OpinionInfo info = item.getOpinionInfo();
        if (info == null) {
            return;
        }
        for (final boolean a : new boolean[]{true, false}) {
            Button side = new Button(getContext());
            side.setText((a ? "A " + info.getAgreeCount() : "B " + info.getDisagreeCount()));
            side.setEnabled(info.getVoteStatus() != 1);
            side.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVoteSingle(position, item, a);
                    }
                }
            });
            addView(side);
        }
    }

    /** The multi-vote of a feed item. */
    public void bindVote(final int position, final FeedItem item, final VoteListener voteListener) {
        removeAllViews();
        final VoteInfo info = item.getVoteInfo();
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
                    if (!checked.isEmpty() && voteListener != null) {
                        voteListener.submitVote(position, item, checked);
                    }
                }
            });
            addView(vote);
        }
    }
}

/*
 * Creates its views once in the constructor: a title above a row of two equal-width buttons. bind
 * then refills them from the item's OpinionInfo, so one instance can be rebound. A vote status of
 * 1 counts as voted: both buttons are disabled, and the chosen side (choice 1 agree, 2 disagree)
 * gets a check-mark prefix. Taps pass the position, the item and the side to the callback; the
 * view changes no counts itself.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.quwensdk.data.remote.bean.FeedItem;
import com.nordenex.quwensdk.data.remote.bean.OpinionInfo;

/**
 * An agree/disagree vote: the question, both counts, and a button for each side until voted.
 */
public class OpinionView extends LinearLayout {

    public interface ActionCallback {
        void submitOpinion(int position, FeedItem item, boolean agree);
    }

    private final TextView titleView;
    private final Button agreeButton;
    private final Button disagreeButton;

    public OpinionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF2E2E2E);
        LinearLayout buttons = new LinearLayout(context);
        agreeButton = new Button(context);
        disagreeButton = new Button(context);
        agreeButton.setTextColor(0xFFFF2E2E);
        disagreeButton.setTextColor(0xFF3EA1F5);
        // Giving both buttons width 0 and weight 1 splits the row into equal halves, whatever the
        // label lengths.
        buttons.addView(agreeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(disagreeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(titleView);
        addView(buttons);
    }

    public void bind(final int position, final FeedItem item, final ActionCallback callback) {
        // Both item and its OpinionInfo must be non-null, because bind dereferences them without a
        // check.
        OpinionInfo info = item.getOpinionInfo();
        titleView.setText(info.getTitle());
        boolean voted = info.getVoteStatus() == 1;
        // Example: voted with choice 1 and counts 12 and 3 gives the labels "✓ 支持 12" and "反对 3".
        // Any status other than 1 shows neither mark.
        agreeButton.setText((voted && info.getChoice() == 1 ? "✓ " : "") + "支持 " + info.getAgreeCount());
        disagreeButton.setText((voted && info.getChoice() == 2 ? "✓ " : "") + "反对 " + info.getDisagreeCount());
        // A disabled button takes no clicks, so once the item is voted, the listeners set below
        // cannot fire.
        agreeButton.setEnabled(!voted);
        disagreeButton.setEnabled(!voted);
        agreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.submitOpinion(position, item, true);
                }
            }
        });
        disagreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.submitOpinion(position, item, false);
                }
            }
        });
    }
}

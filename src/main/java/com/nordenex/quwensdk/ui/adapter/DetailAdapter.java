/*
 * Shows a post's comments as plain text rows reading the nickname, a full-width colon, then the
 * content. A tap anywhere on a row reaches the FeedActionHandler as a more action, with the
 * comment and its position. Items come from BaseListAdapter's list and are cast to DetailComment,
 * so that list must hold only comments.
 */
package com.nordenex.quwensdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.base.fragment.BaseListAdapter;
import com.nordenex.quwensdk.model.net.response.DetailComment;
import com.nordenex.quwensdk.ui.callback.FeedActionHandler;

/**
 * A post's comments: the commenter's name (user_detail) and the comment (more).
 */
public class DetailAdapter extends BaseListAdapter<Object> {

    private final FeedActionHandler handler;

    public DetailAdapter(Context context, FeedActionHandler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, and the padding is in raw pixels that are
        // not scaled by density.
        TextView row = new TextView(getContext());
        row.setPadding(20, 12, 20, 12);
        row.setTextColor(0xFF2E2E2E);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindItemHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DetailComment comment = (DetailComment) getItems().get(position);
        ((TextView) holder.itemView).setText(comment.getNickname() + "：" + comment.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is the one passed on.
                handler.onItemAction(FeedActionHandler.ActionType.more, comment, position);
            }
        });
    }
}

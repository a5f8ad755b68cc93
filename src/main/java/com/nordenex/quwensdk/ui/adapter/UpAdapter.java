/*
 * Shows the avatars of users who liked a post, each as a square ImageView filled by ImageLoader.
 * setUsers replaces the adapter's own list and redraws every row. All avatars share the one click
 * listener from setClickListener, and a row reads it only when it is bound.
 */
package com.nordenex.quwensdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordenex.quwensdk.model.net.response.UserRankEntity;
import com.nordenex.quwensdk.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of the users who liked a post.
 */
public class UpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The adapter's own list: a later change to the caller's list shows only after setUsers is
     * called again.
     */
    private final List<UserRankEntity> users = new ArrayList<>();
    private View.OnClickListener clickListener;

    public UpAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setUsers(ArrayList<UserRankEntity> users) {
        this.users.clear();
        // Null empties the list instead of failing.
        if (users != null) {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 30dp in whole pixels, for example 90px at density 3.0.
        int size = (int) (30 * context.getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageLoader.display(context, users.get(position).getAvatar(), (ImageView) holder.itemView);
        // The listener is read at bind time, so one set afterwards reaches only rows bound later.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}

/*
 * Shows sub tags as chip TextViews built in code. The adapter never adds to items itself; getItems
 * returns the live list, so whoever fills it must then notify. A chip is red when its sub_class
 * equals the selected one and grey otherwise.
 */
package com.nordenex.quwensdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.data.remote.entity.SubTag;
import com.nordenex.quwensdk.ui.callback.FeedActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's sub-tag chips; a tap selects one and tells the listener (sub_tag, with its position).
 */
public class ChoiceHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final FeedActionListener listener;
    private final List<SubTag> items = new ArrayList<>();
    /**
     * Null until set; TextUtils.equals treats two nulls as equal, so while this is null, a tag
     * whose sub_class is null shows as selected.
     */
    private String selectedSubClass;

    public ChoiceHeaderAdapter(Context context, FeedActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only stores the value; nothing is redrawn, so a caller changing it on a shown list must
     * notify the adapter itself.
     */
    public void setSelectedSubClass(String subClass) {
        this.selectedSubClass = subClass;
    }

    public List<SubTag> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(context);
        // Sizes are given in dp and turned into pixels with the density: at density 3, the 12 dp
        // padding is 36 px and 5 dp is 15 px.
        float d = context.getResources().getDisplayMetrics().density;
        chip.setPadding((int) (12 * d), (int) (5 * d), (int) (12 * d), (int) (5 * d));
        chip.setBackgroundResource(R.drawable.blue_btn_topic_tab_bg);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (5 * d), (int) (8 * d), (int) (5 * d), (int) (8 * d));
        chip.setLayoutParams(lp);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SubTag tag = items.get(position);
        TextView chip = (TextView) holder.itemView;
        chip.setText(tag.getName());
        boolean selected = TextUtils.equals(tag.getSubClass(), selectedSubClass);
        chip.setTextColor(selected ? 0xFFFF2E2E : 0xFF666666);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before notifyDataSetChanged, after which the position is unknown until the
                // next layout; a tap while the list is changing is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedSubClass = tag.getSubClass();
                // A full redraw is needed because the chip that was selected before must turn grey
                // too, and its position is not tracked.
                notifyDataSetChanged();
                listener.onItemAction(FeedActionListener.ActionType.sub_tag, null, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

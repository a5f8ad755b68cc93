/*
 * Wraps a list of items in a RecyclerView adapter with an optional header at adapter position 0
 * and an optional footer at the last position. When a header exists, positions are shifted down by
 * one before getItemType and onBindItemHolder see them, so subclasses work with item indexes.
 * Header and footer each get an empty FrameLayout holder, and their view is moved into it at bind
 * time.
 */
package com.nordenex.base.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with an optional header view before the items and footer view after them. Subclasses
 * give the items' types, holders and binding by item index (the header not counted).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved types at the bottom of the int range, away from the subclass types from
     * getItemType, which default to 0.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final Context mContext;
    private final List<T> mItems = new ArrayList<T>();
    private View mHeaderView;
    private View mFooterView;

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getItems() {
        // Returns the live list; changes made through it are not announced to RecyclerView by this
        // adapter.
        return mItems;
    }

    public boolean hasHeaderView() {
        return mHeaderView != null;
    }

    /**
     * Replaces any earlier header rather than adding a second one.
     */
    public void addHeaderView(View view) {
        mHeaderView = view;
        notifyDataSetChanged();
    }

    /** Sets the footer; null removes it. */
    public void setFooterView(View view) {
        mFooterView = view;
        notifyDataSetChanged();
    }

    /** Puts an extra item (an ad view) at the item index. */
    @SuppressWarnings("unchecked")
    public void addAdView(Object item, int position) {
        mItems.add(position, (T) item);
        // Turns the item index into an adapter position: with a header, item index 3 is position
        // 4. The cast is unchecked, so the list may hold objects of other types, which getItemType
        // and binding receive as they are.
        notifyItemInserted(hasHeaderView() ? position + 1 : position);
    }

    /**
     * Empties the items and drops both views without notifying the adapter.
     */
    public void release() {
        mItems.clear();
        mHeaderView = null;
        mFooterView = null;
    }

    protected <V extends View> V findView(View root, int id) {
        return (V) root.findViewById(id);
    }

    public int getItemType(int position) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // For example, 10 items with both a header and a footer give 12.
        return mItems.size() + (mHeaderView != null ? 1 : 0) + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        // The header is checked first, so with no items and both views set, position 0 is the
        // header and position 1 the footer.
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // With a header, adapter position 5 asks for the type of item 4.
        return getItemType(position - (mHeaderView != null ? 1 : 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            View view = type == TYPE_HEADER ? mHeaderView : mFooterView;
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A recycled holder may hold the other view or nothing, so the view is reattached only
            // when it differs.
            if (frame.getChildCount() == 0 || frame.getChildAt(0) != view) {
                frame.removeAllViews();
                // A view can have one parent only, so it is detached from any frame that held it
                // before it is added here.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                frame.addView(view);
            }
            return;
        }
        // The same one-place shift as in getItemViewType.
        onBindItemHolder(holder, position - (mHeaderView != null ? 1 : 0));
    }
}

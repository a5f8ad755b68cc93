// Stand-in for the support library's RecyclerView, which isn't served: a small working list written from
// this app's calls. It builds and binds one holder per item (no recycling) inside a scroll view, and tells
// its scroll, attach and data listeners as the real widget does.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int NO_POSITION = -1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ViewGroup mScroller;
    private LinearLayout mList;
    private final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();
    private final List<OnChildAttachStateChangeListener> mAttachListeners = new ArrayList<OnChildAttachStateChangeListener>();
    private final List<ItemDecoration> mDecorations = new ArrayList<ItemDecoration>();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            sync();
        }

        @Override
        public void onItemRangeChanged(int start, int count, Object payload) {
            for (int i = start; i < start + count && i < mHolders.size(); i++) {
                if (i < mAdapter.getItemCount() && mHolders.get(i).mViewType == mAdapter.getItemViewType(i)) {
                    bind(mHolders.get(i), i, payload);
                } else {
                    sync();
                    return;
                }
            }
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        layout.mRecyclerView = this;
        sync();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /**
     * This does nothing in the stub; the support library uses the flag to skip a full relayout
     * when adapter changes cannot alter the list's size.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservers.remove(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObservers.add(mObserver);
        }
        clearHolders();
        sync();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        mAttachListeners.add(listener);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        mDecorations.add(decoration);
        for (int i = 0; i < mHolders.size(); i++) {
            decorate(mHolders.get(i), i);
        }
    }

    public void scrollToPosition(int position) {
        if (mScroller == null || position < 0 || position >= mHolders.size()) {
            return;
        }
        View v = mHolders.get(position).itemView;
        mScroller.scrollTo(mScroller instanceof ScrollView ? 0 : v.getLeft(), mScroller instanceof ScrollView ? v.getTop() : 0);
    }

    /**
     * This jumps at once in the stub, unlike the support library, which animates the scroll.
     */
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    /**
     * Every item has a holder here because nothing is recycled, so any position in range gets one;
     * the support library gives null for items that are not laid out.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < mHolders.size(); i++) {
            if (mHolders.get(i).itemView == child) {
                return i;
            }
        }
        return NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        return getChildAdapterPosition(child);
    }

    private boolean vertical() {
        return !(mLayout instanceof LinearLayoutManager) || ((LinearLayoutManager) mLayout).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    private void ensureScroller() {
        boolean vertical = vertical();
        if (mScroller != null && (mScroller instanceof ScrollView) == vertical) {
            return;
        }
        if (mScroller != null) {
            mList.removeAllViews();
            removeView(mScroller);
        }
        mList = new LinearLayout(getContext());
        mList.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (vertical) {
            ScrollView sv = new ScrollView(getContext()) {
                @Override
                protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                    super.onScrollChanged(l, t, oldl, oldt);
                    dispatchScroll(l - oldl, t - oldt);
                }
            };
            sv.setFillViewport(true);
            mScroller = sv;
        } else {
            HorizontalScrollView hv = new HorizontalScrollView(getContext()) {
                @Override
                protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                    super.onScrollChanged(l, t, oldl, oldt);
                    dispatchScroll(l - oldl, t - oldt);
                }
            };
            hv.setHorizontalScrollBarEnabled(false);
            mScroller = hv;
        }
        mScroller.addView(mList, new FrameLayout.LayoutParams(vertical ? -1 : -2, vertical ? -2 : -1));
        addView(mScroller, new FrameLayout.LayoutParams(-1, -1));
        for (ViewHolder holder : mHolders) {
            mList.addView(holder.itemView);
        }
    }

    /**
     * Each scroll step reports onScrolled and then SCROLL_STATE_IDLE straight away; the support
     * library passes through dragging or settling states and reports idle only when scrolling
     * stops.
     */
    private void dispatchScroll(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<OnScrollListener>(mScrollListeners)) {
            l.onScrolled(this, dx, dy);
        }
        for (OnScrollListener l : new ArrayList<OnScrollListener>(mScrollListeners)) {
            l.onScrollStateChanged(this, SCROLL_STATE_IDLE);
        }
    }

    private void clearHolders() {
        while (!mHolders.isEmpty()) {
            removeHolder(mHolders.size() - 1);
        }
    }

    private void removeHolder(int index) {
        ViewHolder holder = mHolders.remove(index);
        mList.removeView(holder.itemView);
        for (OnChildAttachStateChangeListener l : new ArrayList<OnChildAttachStateChangeListener>(mAttachListeners)) {
            l.onChildViewDetachedFromWindow(holder.itemView);
        }
    }

    /** Brings the item views in line with the adapter: a holder of the same type is bound again, others are made anew. */
    @SuppressWarnings("unchecked")
    void sync() {
        if (mLayout == null) {
            return;
        }
        ensureScroller();
        if (mAdapter == null) {
            clearHolders();
            return;
        }
        int count = mAdapter.getItemCount();
        while (mHolders.size() > count) {
            removeHolder(mHolders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            if (i < mHolders.size() && mHolders.get(i).mViewType == type) {
                bind(mHolders.get(i), i, null);
                continue;
            }
            if (i < mHolders.size()) {
                removeHolder(i);
            }
            ViewHolder holder = mAdapter.onCreateViewHolder(mList, type);
            holder.mViewType = type;
            holder.mOwner = this;
            mHolders.add(i, holder);
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            mList.addView(holder.itemView, i, new LinearLayout.LayoutParams(
                    lp != null ? lp.width : (vertical() ? -1 : -2), lp != null ? lp.height : -2));
            bind(holder, i, null);
            for (OnChildAttachStateChangeListener l : new ArrayList<OnChildAttachStateChangeListener>(mAttachListeners)) {
                l.onChildViewAttachedToWindow(holder.itemView);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void bind(ViewHolder holder, int position, Object payload) {
        List<Object> payloads = new ArrayList<Object>();
        if (payload != null) {
            payloads.add(payload);
        }
        mAdapter.onBindViewHolder(holder, position, payloads);
        decorate(holder, position);
    }

    /**
     * Only the top and left offsets are applied, as margins, and never to the first item, and
     * decorations receive a null State; the support library passes a State and applies all four
     * offsets to every item.
     */
    private void decorate(ViewHolder holder, int position) {
        Rect out = new Rect();
        for (ItemDecoration d : mDecorations) {
            d.getItemOffsets(out, holder.itemView, this, null);
        }
        if (holder.itemView.getLayoutParams() instanceof MarginLayoutParams && position > 0) {
            MarginLayoutParams lp = (MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.topMargin = out.top;
            lp.leftMargin = out.left;
        }
    }

    int firstVisible(boolean completely) {
        if (mScroller == null) {
            return NO_POSITION;
        }
        boolean v = mScroller instanceof ScrollView;
        int start = v ? mScroller.getScrollY() : mScroller.getScrollX();
        for (int i = 0; i < mHolders.size(); i++) {
            View c = mHolders.get(i).itemView;
            int from = v ? c.getTop() : c.getLeft();
            int to = v ? c.getBottom() : c.getRight();
            if (completely ? from >= start : to > start) {
                return i;
            }
        }
        return mHolders.isEmpty() ? NO_POSITION : 0;
    }

    int lastVisible() {
        if (mScroller == null || mHolders.isEmpty()) {
            return NO_POSITION;
        }
        boolean v = mScroller instanceof ScrollView;
        int end = (v ? mScroller.getScrollY() + getHeight() : mScroller.getScrollX() + getWidth());
        for (int i = mHolders.size() - 1; i >= 0; i--) {
            View c = mHolders.get(i).itemView;
            if ((v ? c.getTop() : c.getLeft()) < end) {
                return i;
            }
        }
        return 0;
    }

    /** True when the list shows its last item's end (or is not taller than itself). */
    public boolean isAtEnd() {
        if (mScroller == null) {
            return true;
        }
        return mScroller instanceof ScrollView ? !mScroller.canScrollVertically(1) : !mScroller.canScrollHorizontally(1);
    }

    /**
     * isAtStart and isAtEnd are not part of the support library's RecyclerView.
     */
    public boolean isAtStart() {
        if (mScroller == null) {
            return true;
        }
        return mScroller instanceof ScrollView ? !mScroller.canScrollVertically(-1) : !mScroller.canScrollHorizontally(-1);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<AdapterDataObserver> mObservers = new ArrayList<AdapterDataObserver>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<AdapterDataObserver>(mObservers)) {
                o.onChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(start, count, null);
        }

        public final void notifyItemRangeChanged(int start, int count, Object payload) {
            for (AdapterDataObserver o : new ArrayList<AdapterDataObserver>(mObservers)) {
                o.onItemRangeChanged(start, count, payload);
            }
        }

        /**
         * Inserts and removals rebuild the whole list through notifyDataSetChanged, unlike the
         * support library, which reports the exact range to its observers and animates it.
         */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int start, int count) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            notifyDataSetChanged();
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int start, int count, Object payload) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mViewType;
        RecyclerView mOwner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mOwner == null ? NO_POSITION : mOwner.mHolders.indexOf(this);
        }

        public final int getLayoutPosition() {
            return getAdapterPosition();
        }

        public final int getItemViewType() {
            return mViewType;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }
}

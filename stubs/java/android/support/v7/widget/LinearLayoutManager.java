// Stand-in for the support library's LinearLayoutManager, which isn't served: the orientation of the
// stand-in RecyclerView and its visible range, written from this app's calls.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int mOrientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * reverseLayout is ignored in this stub, unlike the support library, which lays items out from
     * the end.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRecyclerView != null) {
            mRecyclerView.sync();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int findFirstVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.firstVisible(false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.firstVisible(true);
    }

    public int findLastVisibleItemPosition() {
        return mRecyclerView == null ? RecyclerView.NO_POSITION : mRecyclerView.lastVisible();
    }
}

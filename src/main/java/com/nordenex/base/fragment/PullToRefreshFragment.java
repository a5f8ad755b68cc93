/*
 * Builds a pull-to-refresh RecyclerView screen on top of MvpFragment from one layout. Subclasses
 * supply the layout manager, refresh listener and adapter. They may also override two hooks to
 * replace the refresh layout or list view instead of looking them up by id. Setup runs once the
 * content view exists, and the getters expose the results.
 */
package com.nordenex.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.android.utils.Helper;
import com.nordenex.base.R;
import com.nordenex.base.fragment.mvp.BasePresenter;
import com.nordenex.base.fragment.mvp.MvpFragment;
import com.nordenex.hepaiandroid.libpulltorefresh.PullToRefreshLayout;
import com.nordenex.hepaiandroid.libpulltorefresh.pullableview.PullableRecycleView;

/**
 * the PullToRefreshFragment to be extended
 * this class is a extension to MvpFragment,
 * using this class  will make the pull-to-refresh list up much more faster
 */
public abstract class PullToRefreshFragment<P extends BasePresenter> extends MvpFragment<P> {

    private BaseListAdapter mAdapter;
    private PullToRefreshLayout mPtrLayout;
    private PullableRecycleView mPtrRecyclerView;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is returned unattached to the container.
        return inflater.inflate(R.layout.fragment_base_app_pull_to_refresh_list, container, false);
    }

    @Override
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
        initUI(view);
    }

    private void initUI(View contentView) {
        //获取ptrLayout
        PullToRefreshLayout ptrLayout = setPullToRefreshLayout(null);
        if (Helper.isNotNull(ptrLayout)) {
            mPtrLayout = ptrLayout;
        } else {
            mPtrLayout = findView(contentView, R.id.ptr_layout);
        }
        //获取list
        PullableRecycleView recycleView = setRecyclerView(null);
        // A non-null override wins; otherwise the list is looked up by R.id.ptr_rcv, which must
        // exist or the calls below fail.
        if (Helper.isNotNull(recycleView)) {
            mPtrRecyclerView = recycleView;
        } else {
            mPtrRecyclerView = findView(contentView, R.id.ptr_rcv);
        }
        //获取LayoutManager
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        //设置LayoutManager
        if (Helper.isNotNull(layoutManager)) {
            // A null layout manager leaves the RecyclerView without one, so the subclass must set
            // it itself.
            mPtrRecyclerView.setLayoutManager(layoutManager);
        }
        //创建OnRefreshListener
        PullToRefreshLayout.OnRefreshListener onRefreshListener = createOnRefreshListener();
        //设置OnRefreshListener
        if (Helper.isNotNull(onRefreshListener)) {
            // A null listener leaves the refresh layout with no refresh handling.
            mPtrLayout.setOnRefreshListener(onRefreshListener);
        }
        //设置不变的大小
        mPtrRecyclerView.setHasFixedSize(true);
        //创建adapter
        mAdapter = createAdapter();
        //使用adapter
        if (Helper.isNotNull(mAdapter)) {
            // The adapter is set only when non-null, and the getters return the same field either
            // way.
            mPtrRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * 重写该方法给ptr_layout重新赋值
     * <p/>
     * 默认R.id.ptr_layout
     */
    protected PullToRefreshLayout setPullToRefreshLayout(PullToRefreshLayout layout) {
        return layout;
    }

    /**
     * 重写该方法给ptr_rcv重新赋值
     * <p/>
     * 默认R.id.ptr_rcv
     */
    protected PullableRecycleView setRecyclerView(PullableRecycleView recycleView) {
        return recycleView;
    }

    /**
     * 创建layoutManager
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * 创建ptrListener
     */
    protected abstract PullToRefreshLayout.OnRefreshListener createOnRefreshListener();

    /**
     * 创建adapter
     */
    protected abstract BaseListAdapter createAdapter();


    /**
     * getRecyclerViewAdapter
     */
    protected BaseListAdapter getRecyclerViewAdapter() {
        return mAdapter;
    }

    /**
     * getAdapter
     */
    protected BaseListAdapter getAdapter() {
        // Returns the same field as getRecyclerViewAdapter.
        return mAdapter;
    }

    /**
     * getRecyclerView
     */
    protected PullableRecycleView getRecyclerView() {
        return mPtrRecyclerView;
    }

    /**
     * getPullToRefreshLayout
     */
    protected PullToRefreshLayout getPullToRefreshLayout() {
        return mPtrLayout;
    }
}

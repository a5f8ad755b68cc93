package com.nordenex.quwensdk.ui.base;

import com.nordenex.base.fragment.PullToRefreshFragment;
import com.nordenex.base.fragment.mvp.BasePresenter;

/**
 * Base list fragment of the discover screens: a pull-to-refresh list.
 */
public abstract class BasePullToRefreshListFragment extends PullToRefreshFragment<BasePresenter> {
}

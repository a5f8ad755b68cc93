package com.nordenex.base.fragment.mvp;

import com.nordenex.base.fragment.BaseFragment2;

/**
 * A BaseFragment2 with a presenter type.
 */
public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment2 {
}

package com.nordenex.base.fragment.mvp;

/**
 * The presenter of an MvpFragment.
 */
public interface BasePresenter {
}

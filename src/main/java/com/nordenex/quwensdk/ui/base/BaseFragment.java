package com.nordenex.quwensdk.ui.base;

import com.nordenex.base.fragment.BaseFragment2;

/**
 * Base fragment of the discover screens.
 */
public abstract class BaseFragment extends BaseFragment2 {
}

package com.nordenex.quwensdk.ui.base;

import com.nordenex.base.fragment.BaseActivity2;

/**
 * Base Activity of the discover screens. It sets no content view of its own, so a subclass may
 * still change window features after super.onCreate.
 */
public abstract class BaseActivity extends BaseActivity2 {

    /**
     * 返回Fragment容器的id
     */
    protected abstract int setContainerViewId();

}

package com.nordenex.quwensdk.ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base Activity of the discover screens. It sets no content view of its own, so a subclass may
 * still change window features after super.onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * 返回Fragment容器的id
     */
    protected abstract int setContainerViewId();

}

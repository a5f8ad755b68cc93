package com.nordenex.base.listener;

import android.view.View;

/**
 * What a fragment may do with its host activity's toolbar.
 */
public interface ToolbarAction {

    void setTitle(String text);

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    void setToolbarLeftImbVisibily(int visibility);

    void setToolbarRightImbRes(int resId);

    void setToolbarRightImbOnClickListener(View.OnClickListener listener);

    void setToolbarRightImbVisibily(int visibility);
}

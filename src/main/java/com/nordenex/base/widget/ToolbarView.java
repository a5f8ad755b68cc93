/*
 * Holds the five views of a toolbar layout, looked up by id under one root, and passes text,
 * image, visibility and click-listener settings on to them. init has to run before any setter,
 * since every field stays null until then and each setter dereferences one.
 */
package com.nordenex.base.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nordenex.base.R;

/**
 * The views of a toolbar layout: left and right image buttons and texts, and the title.
 */
public class ToolbarView {

    private View root;
    private ImageButton leftImb, rightImb;
    private TextView leftTxv, rightTxv, title;

    /**
     * A missing id leaves that field null, so its setters then throw; a view of another class
     * under the id makes the cast fail here.
     */
    public void init(View toolbarRoot) {
        root = toolbarRoot;
        leftImb = (ImageButton) root.findViewById(R.id.imb_toolbar_left);
        rightImb = (ImageButton) root.findViewById(R.id.imb_toolbar_right);
        leftTxv = (TextView) root.findViewById(R.id.txv_toolbar_left);
        rightTxv = (TextView) root.findViewById(R.id.txv_toolbar_right);
        title = (TextView) root.findViewById(R.id.txv_toolbar_title);
    }

    /**
     * textId is a string resource id resolved by the TextView.
     */
    public void setTitle(int textId) {
        title.setText(textId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getTitleView() {
        return title;
    }

    /**
     * resId is a drawable resource id.
     */
    public void setLeftImbRes(int resId) {
        leftImb.setImageResource(resId);
    }

    public void setLeftImbOnClickListener(View.OnClickListener listener) {
        leftImb.setOnClickListener(listener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setLeftImbVisibility(int visibility) {
        leftImb.setVisibility(visibility);
    }

    public void setLeftTxvOnClickListener(View.OnClickListener listener) {
        leftTxv.setOnClickListener(listener);
    }

    public void setLeftTxvVisibility(int visibility) {
        leftTxv.setVisibility(visibility);
    }

    public void setLeftTxvText(String text) {
        leftTxv.setText(text);
    }

    public void setLeftTxvText(int textId) {
        leftTxv.setText(textId);
    }

    public void setRightImbRes(int resId) {
        rightImb.setImageResource(resId);
    }

    public void setRightImbOnClickListener(View.OnClickListener listener) {
        rightImb.setOnClickListener(listener);
    }

    public void setRightImbVisibility(int visibility) {
        rightImb.setVisibility(visibility);
    }

    public void setRightTxvOnClickListener(View.OnClickListener listener) {
        rightTxv.setOnClickListener(listener);
    }

    public void setRightTxvVisibility(int visibility) {
        rightTxv.setVisibility(visibility);
    }

    public void setRightTxvText(String text) {
        rightTxv.setText(text);
    }

    public void setRightTxvText(int textId) {
        rightTxv.setText(textId);
    }

    /**
     * The root given to init, or null before it.
     */
    public View getRootView() {
        return root;
    }

    /**
     * The getters give direct access for settings these methods do not wrap.
     */
    public ImageButton getLeftImb() {
        return leftImb;
    }

    public ImageButton getRightImb() {
        return rightImb;
    }

    public TextView getLeftTxv() {
        return leftTxv;
    }

    public TextView getRightTxv() {
        return rightTxv;
    }
}

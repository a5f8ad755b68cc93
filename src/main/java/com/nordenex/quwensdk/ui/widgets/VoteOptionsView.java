/*
 * Holds a list of PhotoInfo, which getPhotoViewList returns for a caller to hand to a photo
 * viewer.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nordenex.quwensdk.model.net.response.DynamicItemEntity;
import com.nordenex.quwensdk.ui.widgets.photoview.PhotoInfo;

import java.util.ArrayList;

/**
 * The pictures of an A/B vote's two sides.
 */
public class VoteOptionsView extends LinearLayout {

    /**
     * The list is created once and never replaced. getPhotoViewList returns this same instance, so
     * callers share its entries with the view.
     */
    private final ArrayList<PhotoInfo> photos = new ArrayList<>();

    public VoteOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupData(DynamicItemEntity item) {
    }

    public ArrayList<PhotoInfo> getPhotoViewList() {
        return photos;
    }
}

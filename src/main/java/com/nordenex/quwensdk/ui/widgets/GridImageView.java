package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordenex.quwensdk.model.net.response.DynamicMediaEntity;
import com.nordenex.quwensdk.utils.ImageLoader;

import java.util.List;

/**
 * A post's pictures in a row.
 */
public class GridImageView extends LinearLayout {

    private boolean square;

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSourceInfo(int kind, String id, String channel, String source, String blank) {
    }

    public void setSquare(boolean square) {
        this.square = square;
    }

    public void setImages(List<DynamicMediaEntity> images) {
        removeAllViews();
        if (images == null) {
            return;
        }
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        for (DynamicMediaEntity media : images) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(view, new LayoutParams(size, square ? size : LayoutParams.WRAP_CONTENT));
            ImageLoader.display(getContext(), media.getUrl(), view);
        }
    }
}

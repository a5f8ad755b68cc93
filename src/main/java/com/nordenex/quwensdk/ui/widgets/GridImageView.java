/*
 * Builds one ImageView per media entry of a post and, alongside it, one PhotoInfo in a list shared
 * by every picture's click listener. Tapping any picture starts PhotoViewActivityNew with that
 * whole list and the tapped picture's index, so the viewer can swipe across all of the post's
 * pictures. Call setSquare before setImages, because each view's height is chosen when the view is
 * created. Each setImages call first removes the earlier views, so a recycled view can be bound
 * again.
 */
package com.nordenex.quwensdk.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordenex.quwensdk.model.net.response.DynamicMediaEntity;
import com.nordenex.quwensdk.ui.act.PhotoViewActivityNew;
import com.nordenex.quwensdk.ui.widgets.photoview.PhotoDetail;
import com.nordenex.quwensdk.ui.widgets.photoview.PhotoInfo;
import com.nordenex.quwensdk.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's pictures in a row.
 */
public class GridImageView extends LinearLayout {

    /**
     * When true, each picture is a square with the computed side. Otherwise the width is fixed and
     * the height wraps the image. Only setImages reads this field.
     */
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
        // This is 100 dp in pixels. At density 3.0 the side is 300 px, and the cast truncates, so
        // density 2.625 gives 262 px.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        final ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (DynamicMediaEntity media : images) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(view, new LayoutParams(size, square ? size : LayoutParams.WRAP_CONTENT));
            ImageLoader.display(getContext(), media.getUrl(), view);
            PhotoDetail detail = new PhotoDetail();
            detail.setThumbnailUrl(media.getUrl());
            detail.setOriginalUrl(media.getUrl());
            detail.setWidth(media.getWidth());
            detail.setHeight(media.getHeight());
            PhotoInfo photo = new PhotoInfo();
            photo.setDetail(detail);
            photos.add(photo);
            // Each iteration captures its own position, which is 0 for the first picture. The
            // photos list is complete before any tap can happen, so every click sends all of the
            // post's pictures.
            final int position = photos.size() - 1;
            // a picture opens the viewer on it, with the post's other pictures to swipe to
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoViewActivityNew.class);
                    intent.putExtra("extra_photo_info", photos);
                    intent.putExtra("extra_position", position);
                    getContext().startActivity(intent);
                }
            });
        }
    }
}

/*
 * Loads a url through ImageLoader and records it as the original url of its own PhotoDetail.
 * getInfo exposes that detail, so a caller can build viewer data from the view.
 */
package com.nordenex.quwensdk.ui.widgets.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nordenex.quwensdk.utils.ImageLoader;

/**
 * A picture with its photo details.
 */
public class PhotoImageView extends ImageView {

    private final PhotoDetail info = new PhotoDetail();

    public PhotoImageView(Context context) {
        super(context);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        // The url is stored before the load starts, so getInfo reflects it even while the image is
        // still loading.
        info.setOriginalUrl(url);
        ImageLoader.display(getContext(), url, this);
    }

    public PhotoDetail getInfo() {
        return info;
    }

    public void setTextScale(float scale) {
    }
}

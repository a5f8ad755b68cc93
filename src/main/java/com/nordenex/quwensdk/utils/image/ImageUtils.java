package com.nordenex.quwensdk.utils.image;

import android.widget.ImageView;

import com.nordenex.quwensdk.utils.ImageLoader;

/**
 * Pictures and icons of the meet list.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static void loadImage(ImageView view, String url) {
        ImageLoader.display(view.getContext(), url, view);
    }

    /** An icon; hidden when it has no url unless keepSpace. */
    public static void loadIcon(ImageView view, String url, boolean keepSpace) {
        if (url == null || url.isEmpty()) {
            // INVISIBLE keeps the icon's space in the layout; GONE lets its neighbours close the
            // gap.
            view.setVisibility(keepSpace ? ImageView.INVISIBLE : ImageView.GONE);
            return;
        }
        // An earlier call with an empty url may have hidden this view.
        view.setVisibility(ImageView.VISIBLE);
        ImageLoader.display(view.getContext(), url, view);
    }
}

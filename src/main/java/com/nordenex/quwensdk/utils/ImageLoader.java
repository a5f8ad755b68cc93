/*
 * Loads images into views with Glide and turns a path without an http or https scheme into an
 * address on STATIC_HOST. display does nothing when the context, the view or the url is missing,
 * and with hands out Glide's request manager to callers that build their own requests.
 */
package com.nordenex.quwensdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Pictures into image views, with Glide.
 */
public final class ImageLoader {

    private static final String STATIC_HOST = "http://static.example/";

    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /** A path without a scheme is on the static host. */
    public static String formatUrl(String url) {
        // Null, empty and absolute http or https urls are returned as they are.
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // One leading slash is dropped so the host's own slash isn't doubled: "/a/b.png" and
        // "a/b.png" both become STATIC_HOST followed by "a/b.png".
        return STATIC_HOST + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static void display(Context context, String url, ImageView view) {
        if (context == null || view == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(formatUrl(url)).into(view);
    }
}

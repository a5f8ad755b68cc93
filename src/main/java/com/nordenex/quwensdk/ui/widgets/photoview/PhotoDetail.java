/*
 * A Serializable holder for a photo's thumbnail and original urls and its pixel size. It travels
 * inside a PhotoInfo, in an Intent extra, to the photo viewer. Of its fields, only originalUrl has
 * a getter.
 */
package com.nordenex.quwensdk.ui.widgets.photoview;

import java.io.Serializable;

/**
 * A photo's urls and size.
 */
public class PhotoDetail implements Serializable {

    private String thumbnailUrl;
    private String originalUrl;
    private int width;
    private int height;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

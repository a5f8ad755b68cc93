package com.nordenex.quwensdk.ui.widgets.photoview;

import java.io.Serializable;

/**
 * A photo shown by the photo viewer.
 */
public class PhotoInfo implements Serializable {

    /**
     * Null until setDetail is called; it must be serializable for this photo to serialize.
     */
    private PhotoDetail detail;

    public void setDetail(PhotoDetail detail) {
        this.detail = detail;
    }

    public PhotoDetail getDetail() {
        return detail;
    }
}

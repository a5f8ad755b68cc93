package com.nordenex.quwensdk.model.net.response;

/**
 * Part of a post's detail, as the detail API answers it.
 */
public class DynamicMediaEntity {

    private String url;
    private String cover;
    /**
     * duration is text; width and height are 0 unless the answer sets them.
     */
    private String duration;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

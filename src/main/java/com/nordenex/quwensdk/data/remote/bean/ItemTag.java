package com.nordenex.quwensdk.data.remote.bean;

/**
 * A media or list entry of a feed item: a picture, a video with its thumbnail, or a titled link.
 */
public class ItemTag {

    /**
     * Which fields are filled depends on the kind of entry, and the others stay null.
     */
    private String title;
    private String url;
    private String video_url;
    private String thumbnail_url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public String getThumbnailUrl() {
        return thumbnail_url;
    }
}

package com.nordenex.quwensdk.model.net.response;

/**
 * Part of a post's detail, as the detail API answers it.
 */
public class DynamicFooterItemEntity {

    private String id;
    private String type;
    /**
     * A String, not a boolean or int, so tests on it compare text.
     */
    private String is_video;
    private String image;
    private String title;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getIsVideo() {
        return is_video;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}

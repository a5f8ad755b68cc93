package com.nordenex.quwensdk.model.net.response;

/**
 * Part of a post's detail, as the detail API answers it.
 */
public class DynamicMeetEntity {

    /**
     * id is a String here but an int in DynamicTopicEntity; keep them apart when comparing.
     */
    private String id;
    private String icon;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

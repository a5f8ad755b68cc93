package com.nordenex.quwensdk.model.net.response;

/**
 * Part of a post's detail, as the detail API answers it.
 */
public class DynamicMediaAreaEntity {

    /**
     * An ArrayList here, while DynamicItemEntity's media_list is a List.
     */
    private java.util.ArrayList<DynamicMediaEntity> media_list;
    private Object document;

    public java.util.ArrayList<DynamicMediaEntity> getMediaList() {
        return media_list;
    }

    public Object getDocument() {
        return document;
    }
}

/*
 * A link in a post as a url plus a display title, both read-only.
 */
package com.nordenex.quwensdk.model.net.response;

/**
 * A link in a post.
 */
public class DynamicDetailLinkItemEntity {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}

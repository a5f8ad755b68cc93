package com.nordenex.quwensdk.model.net.response;

/**
 * Part of a post's detail, as the detail API answers it.
 */
public class DynamicDetailEntity {

    /**
     * Null when the answer carries no post.
     */
    private DynamicItemEntity dynamic;

    public DynamicItemEntity getDynamic() {
        return dynamic;
    }
}

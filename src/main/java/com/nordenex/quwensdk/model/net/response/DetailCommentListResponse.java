package com.nordenex.quwensdk.model.net.response;

/**
 * Part of a post's detail, as the detail API answers it.
 */
public class DetailCommentListResponse {

    private java.util.List<DetailComment> list;
    /**
     * An int, not a boolean; without a list getList() returns null.
     */
    private int more;

    public java.util.List<DetailComment> getList() {
        return list;
    }

    public int getMore() {
        return more;
    }
}

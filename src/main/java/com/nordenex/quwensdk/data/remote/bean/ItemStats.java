/*
 * Holds a post's counts, which Gson fills from JSON keys named like the fields; a missing key
 * leaves its count 0.
 */
package com.nordenex.quwensdk.data.remote.bean;

/**
 * A post's counts.
 */
public class ItemStats {

    private int see_count;
    private int up_count;
    private int comment_count;
    private int share_count;

    public int getSeeCount() {
        return see_count;
    }

    public int getUpCount() {
        return up_count;
    }

    public int getCommentCount() {
        return comment_count;
    }

    public int getShareCount() {
        return share_count;
    }
}

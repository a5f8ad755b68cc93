package com.nordenex.quwensdk.model.net.response;

/**
 * Part of a post's detail, as the detail API answers it.
 */
public class UserRankEntity {

    /**
     * Only each user's id and avatar are kept.
     */
    private String user_id;
    private String avatar;

    public String getUserId() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }
}

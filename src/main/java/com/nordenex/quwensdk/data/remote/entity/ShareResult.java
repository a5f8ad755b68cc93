/*
 * Answer of the open/share lookup: a target url, int codes for how to open and download it, an
 * is_apk flag and the sharing user's id and nickname, all read through getters only.
 */
package com.nordenex.quwensdk.data.remote.entity;

import java.io.Serializable;

/**
 * The open/share lookup's answer: where to go and how.
 */
public class ShareResult {

    private String url;
    private int open_method;
    private int download_type;
    private int is_apk;
    private UserInfo user_info;

    public String getUrl() {
        return url;
    }

    public int getOpenMethod() {
        return open_method;
    }

    public int getDownloadType() {
        return download_type;
    }

    public int getIsApk() {
        return is_apk;
    }

    public UserInfo getUserInfo() {
        return user_info;
    }

    @Override
    public String toString() {
        // Prints only url, open_method and download_type; is_apk and user_info are left out.
        return "ShareResult{url=" + url + ", open_method=" + open_method + ", download_type=" + download_type + "}";
    }

    public static class UserInfo implements Serializable {
        private String user_id;
        private String nickname;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}

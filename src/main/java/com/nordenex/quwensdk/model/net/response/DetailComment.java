/*
 * One comment on a post, crossing Parcels as a single JSON string via writeToParcel and the
 * JsonParser-built CREATOR; moment_id links it to its post.
 */
package com.nordenex.quwensdk.model.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordenex.base.http.JsonParser;

/**
 * A comment on a post.
 */
public class DetailComment implements Parcelable {

    private String user_id;
    private String moment_id;
    private String nickname;
    private String content;

    public String getUserId() {
        return user_id;
    }

    public String getMomentId() {
        return moment_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        // Only a string is written, with no file descriptors, so 0 is the right content mask.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonParser.toJson(this));
    }

    public static final Creator<DetailComment> CREATOR = JsonParser.creator(DetailComment.class);
}

/*
 * Topic tag that crosses Parcels as one JSON string: writeToParcel writes JsonParser.toJson(this),
 * and CREATOR, built by JsonParser.creator for this class, is what reads it back.
 */
package com.nordenex.quwensdk.data.remote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordenex.base.http.JsonParser;

/**
 * A topic a post belongs to.
 */
public class TopicTag implements Parcelable {

    private String tit;

    public String getTit() {
        return tit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonParser.toJson(this));
    }

    public static final Creator<TopicTag> CREATOR = JsonParser.creator(TopicTag.class);
}

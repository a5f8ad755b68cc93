/*
 * Discover channel that crosses Parcels as one JSON string written by writeToParcel and read
 * through the JsonParser-built CREATOR; only id and name have setters, while title, both URLs,
 * tag_class and sub_tags are read-only.
 */
package com.nordenex.quwensdk.data.remote.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordenex.base.http.JsonParser;

import java.util.List;

/**
 * A discover channel.
 */
public class CategoryInfo implements Parcelable {

    private String id;
    private String name;
    private String title;
    private String list_url;
    private String url;
    private String tag_class;
    /**
     * Each SubTag's sub_class is the value ChoiceHeaderAdapter compares with its selected sub
     * class to colour the chosen chip.
     */
    private List<SubTag> sub_tags;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getListUrl() {
        return list_url;
    }

    public String getUrl() {
        return url;
    }

    public String getTagClass() {
        return tag_class;
    }

    public List<SubTag> getSubTags() {
        return sub_tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonParser.toJson(this));
    }

    public static final Creator<CategoryInfo> CREATOR = JsonParser.creator(CategoryInfo.class);
}

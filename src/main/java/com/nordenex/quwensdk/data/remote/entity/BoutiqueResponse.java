package com.nordenex.quwensdk.data.remote.entity;

import com.nordenex.quwensdk.data.remote.bean.FeedItem;

import java.util.List;

/**
 * A discover answer: the channels, or a page of a channel's feed.
 */
public class BoutiqueResponse {

    /**
     * Only one kind of answer fills each list; the other stays null.
     */
    private List<CategoryInfo> categories;
    private List<FeedItem> items;
    /**
     * An int, not a boolean; callers compare it as a number.
     */
    private int has_more;

    public List<CategoryInfo> getCategories() {
        return categories;
    }

    public List<FeedItem> getItems() {
        return items;
    }

    public int getHasMore() {
        return has_more;
    }
}

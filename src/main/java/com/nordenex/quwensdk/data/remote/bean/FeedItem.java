/*
 * Holds one feed row as Gson fills it from JSON, adding display fields to DynamicItemEntity. The
 * nested ChosenInfo, Category and MediaInfo classes mirror nested JSON objects, and CREATOR
 * rebuilds an item from one JSON string in a Parcel through JsonParser.creator.
 */
package com.nordenex.quwensdk.data.remote.bean;

import com.nordenex.quwensdk.model.net.response.DynamicItemEntity;
import com.nordenex.base.http.JsonParser;

import java.util.List;

/**
 * One row of a channel's feed: a post, or a chosen/hot section, with how it is shown.
 */
public class FeedItem extends DynamicItemEntity {

    /**
     * With no annotations, Gson matches JSON keys to these field names, so renaming a field stops
     * that key from parsing. A missing key leaves an object null, an int 0 and a boolean false.
     */
    private int view_type;
    private String url;
    private String title;
    private int hot_type;
    private ChosenInfo chosen_info;
    private List<ItemTag> tags;
    private String publish_time;
    private String group_name;
    private int up_status;
    private boolean show_controls;
    private Category category;
    private MediaInfo video_info;
    private MediaInfo gif_info;
    private List<ItemTag> medias;

    public int getViewType() {
        return view_type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getHotType() {
        return hot_type;
    }

    public ChosenInfo getChosenInfo() {
        return chosen_info;
    }

    public List<ItemTag> getTags() {
        return tags;
    }

    public String getPublishTime() {
        return publish_time;
    }

    public String getGroupName() {
        return group_name;
    }

    public int getUpStatus() {
        return up_status;
    }

    public boolean isShowControls() {
        return show_controls;
    }

    public Category getCategory() {
        return category;
    }

    public MediaInfo getVideoInfo() {
        return video_info;
    }

    public MediaInfo getGifInfo() {
        return gif_info;
    }

    public List<ItemTag> getMedias() {
        return medias;
    }

    /**
     * Restoring goes through JSON: a string that fails to parse yields a null item instead of an
     * exception.
     */
    public static final Creator<FeedItem> CREATOR = JsonParser.creator(FeedItem.class);

    /** A chosen section's title row and the card under it. */
    public static class ChosenInfo {
        private String name;
        private String tab_id;
        private String tab_name;
        private String more_url;
        private int more_type;
        /**
         * An int, unlike tab_id, so a non-numeric value fails the whole parse, and fromJson then
         * returns null.
         */
        private int more_id;
        private int card_type;

        public String getName() {
            return name;
        }

        public String getTabId() {
            return tab_id;
        }

        public String getTabName() {
            return tab_name;
        }

        public String getMoreUrl() {
            return more_url;
        }

        public int getMoreType() {
            return more_type;
        }

        public int getMoreId() {
            return more_id;
        }

        public int getCardType() {
            return card_type;
        }
    }

    public static class Category {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class MediaInfo {
        /**
         * The same ItemTag list shape as the top-level medias; video_info and gif_info both use
         * it.
         */
        private List<ItemTag> medias;

        public List<ItemTag> getMedias() {
            return medias;
        }
    }
}

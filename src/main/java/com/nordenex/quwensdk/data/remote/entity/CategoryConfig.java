package com.nordenex.quwensdk.data.remote.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels kept on the device.
 */
public class CategoryConfig {

    /**
     * Starts empty rather than null, and the getter hands out this same list, so edits through it
     * change the config.
     */
    private List<CategoryInfo> category_list = new ArrayList<>();

    public List<CategoryInfo> getCategoryList() {
        return category_list;
    }
}

/*
 * Keeps channel data in one preference store, named by PREFS, as strings under separate keys.
 * "config" holds the CategoryConfig as JSON, "list" holds the saved channel list, "json" holds a
 * raw string, and "need_refresh" is a flag. saveCategoryConfig writes the config and sets the flag
 * to "1", which isNeedRefresh then reports. The list and raw-string methods are reached through
 * the static store instance.
 */
package com.nordenex.quwensdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvaza.android.utils.PreferencesHelper;
import com.nordenex.quwensdk.data.remote.entity.CategoryConfig;
import com.nordenex.quwensdk.data.remote.entity.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels kept on the device, and whether local edits still wait to be saved to the server.
 */
public final class CategoryStorage {

    private static final String PREFS = "category_storage";

    public static final Store store = new Store();

    private CategoryStorage() {
    }

    public static String toJson(List<CategoryInfo> list) {
        return new Gson().toJson(list);
    }

    public static CategoryConfig loadCategoryConfig() {
        String json = PreferencesHelper.getInstance(PREFS).getString("config", "");
        // An absent or empty value, or JSON that parses to null, yields a new CategoryConfig, so
        // this method never returns null.
        CategoryConfig config = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, CategoryConfig.class);
        return config == null ? new CategoryConfig() : config;
    }

    public static void saveCategoryConfig(CategoryConfig config) {
        PreferencesHelper.getInstance(PREFS).putString("config", new Gson().toJson(config));
        PreferencesHelper.getInstance(PREFS).putString("need_refresh", "1");
    }

    public static boolean isNeedRefresh() {
        // Only the exact string "1" counts. An unset flag reads as "" and gives false.
        return "1".equals(PreferencesHelper.getInstance(PREFS).getString("need_refresh", ""));
    }

    public static class Store {

        /** The saved channels; with local edits merged when withLocal. */
        public List<CategoryInfo> loadList(boolean withLocal) {
            String json = PreferencesHelper.getInstance(PREFS).getString("list", "");
            // The TypeToken keeps the List<CategoryInfo> element type, so Gson builds CategoryInfo
            // elements rather than generic maps.
            List<CategoryInfo> list = TextUtils.isEmpty(json) ? null
                    : new Gson().<List<CategoryInfo>>fromJson(json, new TypeToken<List<CategoryInfo>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<>();
            }
            if (withLocal) {
                // The config's categories are appended without removing duplicates: saved [A, B]
                // plus local [B, C] gives [A, B, B, C].
                list.addAll(loadCategoryConfig().getCategoryList());
            }
            return list;
        }

        public void saveList(List<CategoryInfo> list) {
            PreferencesHelper.getInstance(PREFS).putString("list", toJson(list));
        }

        public void saveJson(String json) {
            PreferencesHelper.getInstance(PREFS).putString("json", json);
        }

        public String loadSavedJson() {
            // Returns "" when nothing has been saved under "json".
            return PreferencesHelper.getInstance(PREFS).getString("json", "");
        }
    }
}

/*
 * Posts a user id and a channel list, already serialized to JSON text, to the save endpoint
 * through HttpClient. The reply goes to the caller's callback.
 */
package com.nordenex.quwensdk.utils;

import com.nordenex.base.http.HttpClient;
import com.nordenex.base.http.ResponseCallback;
import com.nordenex.quwensdk.config.ApiConfig;

import org.json.JSONObject;

/**
 * Saves the user's channels to the server.
 */
public final class CategoryRequestHelper {

    private CategoryRequestHelper() {
    }

    public static void saveCategories(String userId, String json, ResponseCallback callback) {
        JSONObject param = new JSONObject();
        try {
            param.put("user_id", userId);
            // categories is put as a string, so the server receives the JSON escaped inside the
            // field, not as a nested object.
            param.put("categories", json);
        } catch (Exception e) {
            // If put fails, the stack trace is printed and the request is still sent with whatever
            // fields were added.
            e.printStackTrace();
        }
        HttpClient.post(ApiConfig.ApiEndpoints.SAVE_CATEGORIES, param, callback);
    }
}

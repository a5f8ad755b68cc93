/*
 * Builds every endpoint constant by appending a path to BASE, so changing BASE moves them all; the
 * two nested classes only group the constants.
 */
package com.nordenex.quwensdk.config;

/**
 * The discover API's endpoints.
 */
public class ApiConfig {

    /**
     * Ends with a slash because the appended paths start without one.
     */
    public static final String BASE = "http://api.discover.example/";

    public static class ApiEndpoints {
        public static final String DISCOVER_MAIN = BASE + "discover/main";
        public static final String LOG = BASE + "log";
        public static final String OPEN = BASE + "open";
        public static final String SAVE_CATEGORIES = BASE + "category/save";
        public static final String DYNAMIC_DETAIL_URL = BASE + "dynamic/detail";
        public static final String DYNAMIC_COMMENT_LIST_URL = BASE + "dynamic/comments";
    }

    public static class Url {
        public static final String DISCOVER_BOUTIQUE_LIST = BASE + "discover/boutique";
        public static final String VOTE_DYNAMIC = BASE + "dynamic/vote";
        public static final String VOTE_LIST = BASE + "dynamic/vote_list";
    }
}

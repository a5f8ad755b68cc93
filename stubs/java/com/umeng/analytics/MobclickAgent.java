// Stand-in for the Umeng analytics SDK: a plain placeholder that records events instead of sending them, written from this app's calls.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String id) {
        events.add(id);
    }

    public static void onEvent(Context context, String id, Map<String, String> params) {
        events.add(params == null ? id : id + params);
    }
}

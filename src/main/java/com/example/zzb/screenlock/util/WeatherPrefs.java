package com.example.zzb.screenlock.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The weather city the lock screen shows, and its weather id. An empty city means automatic location.
 */
public class WeatherPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    public static String getCity(Context context) {
        // An empty default means automatic location until a city is chosen.
        return prefs(context).getString("city", "");
    }

    public static void setCity(Context context, String city) {
        prefs(context).edit().putString("city", city).apply();
    }

    public static String getWeatherId(Context context) {
        // "" until a city is chosen.
        return prefs(context).getString("weatherid", "");
    }

    public static void setWeatherId(Context context, String weatherId) {
        prefs(context).edit().putString("weatherid", weatherId).apply();
    }

}

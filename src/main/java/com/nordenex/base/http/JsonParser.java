/*
 * Wraps one shared Gson instance to turn JSON text into objects and back, and builds Parcelable
 * creators that rebuild an object from one JSON string read from a Parcel.
 */
package com.nordenex.base.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * JSON to objects and back, with Gson.
 */
public final class JsonParser {

    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            // Malformed JSON or a type mismatch gives null instead of throwing, so callers cannot
            // tell it apart from a JSON null.
            return null;
        }
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static String toJson(Object o, Class<?> cls) {
        return GSON.toJson(o, cls);
    }

    /** A Parcelable creator that reads back what writeToParcel wrote with toJson. */
    public static <T> Parcelable.Creator<T> creator(final Class<T> cls) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return fromJson(source.readString(), cls);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance makes a real array of cls, so the cast holds at runtime.
                return (T[]) Array.newInstance(cls, size);
            }
        };
    }
}

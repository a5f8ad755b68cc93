package com.jalvaza.android.utils;

/**
 * Null checks used across the discover part.
 */
public final class Helper {

    /**
     * Static checks only; the private constructor keeps it from being instantiated.
     */
    private Helper() {
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }
}

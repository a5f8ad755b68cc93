/*
 * Formats a date as text with a SimpleDateFormat pattern in the US locale, so digits and month
 * names don't follow the device locale; a new formatter is built on each call, so none is shared
 * between threads.
 */
package com.nordenex.quwensdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public final class DateFormatHelper {

    private DateFormatHelper() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}

/*
 * Hides the soft keyboard from the window the given edit text is attached to and, when clearFocus
 * is set, also takes focus away from that field.
 */
package com.nordenex.quwensdk.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(EditText view, Context context, boolean clearFocus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token selects which window's keyboard is hidden; a flag value of 0
        // asks for no special hiding behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (clearFocus) {
            view.clearFocus();
        }
    }
}

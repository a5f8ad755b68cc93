package com.nordenex.quwensdk.ui.callback;

/**
 * Hears whether a link answers.
 */
public interface LinkCheckCallback {
    /**
     * isValid is false when the link does not answer.
     */
    void onChecked(boolean isValid);
}

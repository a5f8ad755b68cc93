/*
 * A DialogFragment that shows the given message in an AlertDialog with a single OK button that
 * only closes it.
 */
package com.nordenex.quwensdk.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A message with an OK button.
 */
public class MessageDialog extends DialogFragment {

    /**
     * Null after the no-argument constructor, so the dialog then shows no message text.
     */
    private String message;

    public MessageDialog() {
    }

    public MessageDialog(String message) {
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton("确定", null).create();
    }

    public void show(FragmentManager manager) {
        show(manager, "MessageDialog");
    }
}

/*
 * A DialogFragment whose AlertDialog shows the given message and an OK button that calls the
 * OnConfirmListener. It adds a cancel button unless setShowCancel(false) was called before the
 * dialog is created. Both the listener and the flag are read when the dialog is built or clicked,
 * not when they are set.
 */
package com.nordenex.quwensdk.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A question with OK and (unless hidden) cancel.
 */
public class ConfirmDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm(DialogInterface dialog);
    }

    private String message;
    private OnConfirmListener listener;
    /**
     * Defaults to true, so cancel appears unless it is turned off.
     */
    private boolean showCancel = true;

    public ConfirmDialog() {
    }

    public ConfirmDialog(String message) {
        this.message = message;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, OK just closes the dialog, since AlertDialog buttons
                        // dismiss after their handler runs.
                        if (listener != null) {
                            listener.onConfirm(dialog);
                        }
                    }
                });
        if (showCancel) {
            // A null handler means cancel only dismisses.
            builder.setNegativeButton("取消", null);
        }
        return builder.create();
    }

    public void show(FragmentManager manager) {
        // A fixed tag, so every ConfirmDialog is added under the same tag.
        show(manager, "ConfirmDialog");
    }
}

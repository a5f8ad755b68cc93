/*
 * Shows a spinner dialog. Its optional message is given at construction and applied in onCreate.
 */
package com.jalvaza.store.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvaza.pasmyh.R;

/**
 * A small dialog with a spinner and a line of text, shown while something loads.
 */
public class LoadingDialog extends Dialog {

    private String message;

    public LoadingDialog(Context context, int theme) {
        this(context, theme, null);
    }

    public LoadingDialog(Context context, int theme, String message) {
        super(context, theme);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        TextView text = (TextView) findViewById(R.id.tv_loading_message);
        // A null or empty message hides the text view, leaving only the spinner. The message is
        // read only here, so it has to be passed to the constructor.
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
    }

}

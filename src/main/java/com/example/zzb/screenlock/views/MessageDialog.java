package com.example.zzb.screenlock.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.zzb.screenlock.R;

/**
 * A dialog with a title, a message and up to two buttons. Both buttons show and close the dialog
 * until they are set; after prepareButtons only the buttons set show.
 */
public class MessageDialog extends Dialog {

    private TextView confirmButton;
    private TextView cancelButton;

    public MessageDialog(Context context, String title, String message) {
        super(context, R.style.Setting_Style_Dialog);
        setContentView(R.layout.text_dialog_layout);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.content_text)).setText(message);
        confirmButton = (TextView) findViewById(R.id.dialog_confirm);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        // Until replaced, both buttons only close the dialog.
        View.OnClickListener close = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        };
        // A listener set later replaces close, so it must dismiss the dialog itself.
        confirmButton.setOnClickListener(close);
        cancelButton.setOnClickListener(close);
    }

    /** Hides the cancel button, which shows again once it is set. */
    public void prepareButtons() {
        // Call it before setNegativeButton, which shows the button again.
        cancelButton.setVisibility(View.GONE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(listener);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void close() {
        dismiss();
    }

}

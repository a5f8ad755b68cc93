package com.jalvaza.store.context;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalvaza.pasmyh.R;
import com.jalvaza.store.AppSettings;

/**
 * Shown once, after the first wallpaper was set: how the preview works. Showing it moves the
 * download count on, so the later prompts follow.
 */
public class WallpaperSuccessDialog extends Dialog {

    public WallpaperSuccessDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wallpaper_success);
        // Recorded when the dialog is created, not when it is dismissed, so closing it with back
        // still counts as shown.
        AppSettings.setSuccessDialogShown(getContext());
        findViewById(R.id.btn_success_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}

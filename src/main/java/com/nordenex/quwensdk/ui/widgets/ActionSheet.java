package com.nordenex.quwensdk.ui.widgets;

import android.app.Dialog;
import android.content.Context;

/**
 * A sheet of actions shown from the bottom.
 */
public class ActionSheet extends Dialog {

    public ActionSheet(Context context) {
        // A plain Dialog with the default theme; no content is set here.
        super(context);
    }
}

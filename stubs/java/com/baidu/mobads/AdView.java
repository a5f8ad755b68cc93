// Stand-in for the Baidu Mobads SDK: a plain placeholder view (no ad service) written from this app's calls.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}

// Stand-in for the Tencent GDT ad SDK: a plain placeholder (no ad service) written from this app's calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
    }

    /**
     * Always reports success at once with a grey placeholder; the SDK renders the ad itself and
     * may report onRenderFail, and exposure is never reported here.
     */
    public void render() {
        if (getChildCount() == 0) {
            float d = getResources().getDisplayMetrics().density;
            TextView box = new TextView(getContext());
            box.setText("广告");
            box.setGravity(Gravity.CENTER);
            box.setBackgroundColor(0xFFCCCCCC);
            box.setTextColor(0xFF666666);
            int w = size != null && size.width > 0 ? (int) (size.width * d) : LayoutParams.MATCH_PARENT;
            int h = size != null && size.height > 0 ? (int) (size.height * d) : (int) (100 * d);
            addView(box, new LayoutParams(w, h, Gravity.CENTER));
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setTextSize(20);
            close.setPadding((int) (8 * d), 0, (int) (8 * d), 0);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeExpressADView.this.listener.onADClosed(NativeExpressADView.this);
                }
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        removeAllViews();
    }
}

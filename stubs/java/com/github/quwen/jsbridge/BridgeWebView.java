// Stand-in for the JsBridge library, which isn't served: the bridge's web view, written from this app's
// calls. It is a plain WebView; no handlers are registered by the app, so no messages pass.
package com.github.quwen.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

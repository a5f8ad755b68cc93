// Stand-in for the JsBridge library, which isn't served: the bridge's web view client, written from this
// app's calls. Pages load in the view itself.
package com.github.quwen.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * Returns false for every url, while JsBridge's client intercepts its own message urls here.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}

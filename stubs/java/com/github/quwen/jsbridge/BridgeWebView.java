// Stand-in for the JsBridge library, which isn't served: the bridge's web view, written from this app's
// calls. It is a plain WebView; no handlers are registered by the app, so no messages pass. As no page is
// rendered here, a load asks the page's server for it with the settings' user agent and then tells the
// clients that the page has loaded.
package com.github.quwen.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;

public class BridgeWebView extends WebView {

    private WebViewClient client;
    private WebChromeClient chromeClient;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        this.client = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        this.chromeClient = client;
    }

    @Override
    public void loadUrl(final String url) {
        super.loadUrl(url);
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return;
        }
        // JsBridge only loads the url in the WebView. This stub also fetches it and then reports
        // progress 100 and page finished, even when that fetch fails.
        final String agent = getSettings().getUserAgentString();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestProperty("User-Agent", agent);
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    // the page stays as it is
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (chromeClient != null) {
                            chromeClient.onProgressChanged(BridgeWebView.this, 100);
                        }
                        if (client != null) {
                            client.onPageFinished(BridgeWebView.this, url);
                        }
                    }
                });
            }
        }).start();
    }
}

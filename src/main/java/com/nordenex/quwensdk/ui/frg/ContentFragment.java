/*
 * Shows a web page in a WebView built in code with JavaScript enabled. The title and URL are read
 * from the arguments once the view exists.
 */
package com.nordenex.quwensdk.ui.frg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordenex.quwensdk.ui.base.BaseFragment;

/**
 * A web page (WEB_PAGE_URL) titled WEB_PAGE_TITLE.
 */
public class ContentFragment extends BaseFragment {

    protected WebView webView;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView rather than sending it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, the toolbar keeps its title and nothing loads.
        if (args == null) {
            return;
        }
        String title = args.getString("WEB_PAGE_TITLE");
        // A null or empty title clears the toolbar title.
        getToolbarAction().setTitle(TextUtils.isEmpty(title) ? "" : title);
        webView.loadUrl(args.getString("WEB_PAGE_URL"));
    }
}

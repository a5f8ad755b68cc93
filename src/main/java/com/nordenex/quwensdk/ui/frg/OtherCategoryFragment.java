package com.nordenex.quwensdk.ui.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordenex.quwensdk.data.remote.entity.CategoryInfo;
import com.nordenex.quwensdk.ui.base.BaseFragment;

/**
 * A channel whose list is its own web page (the channel's list URL).
 */
public class OtherCategoryFragment extends BaseFragment {

    private WebView webView;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        CategoryInfo category = getArguments() == null ? null : (CategoryInfo) getArguments().getParcelable("INTEREST_BOUTIQUE_CHOICE_CATEGORY_INFO");
        if (category != null) {
            webView.loadUrl(category.getListUrl());
        }
    }
}

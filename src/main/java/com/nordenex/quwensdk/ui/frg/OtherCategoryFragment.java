package com.nordenex.quwensdk.ui.frg;

import android.os.Bundle;
import android.view.View;

import com.nordenex.quwensdk.data.remote.entity.CategoryInfo;

/**
 * A channel whose list is its own web page (the channel's list URL), in ContentFragment's web view.
 */
public class OtherCategoryFragment extends ContentFragment {

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        CategoryInfo category = getArguments() == null ? null : getArguments().getParcelable("INTEREST_BOUTIQUE_CHOICE_CATEGORY_INFO");
        if (category != null) {
            webView.loadUrl(category.getListUrl());
        }
    }
}

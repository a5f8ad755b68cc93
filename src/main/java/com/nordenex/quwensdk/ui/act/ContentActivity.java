package com.nordenex.quwensdk.ui.act;

import android.os.Bundle;

import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.ui.base.BaseActivity;

/**
 * The discover part's fragment host: shows the fragment named by FRG_NAME, with the arguments FRG_BUNDLE,
 * under a toolbar.
 */
public class ContentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        initToolbar(findViewById(R.id.rel_toolbar));
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragment(getIntent().getStringExtra("FRG_NAME"), getIntent().getBundleExtra("FRG_BUNDLE"));
        }
    }

    @Override
    protected int setContainerViewId() {
        return R.id.frl_content_container;
    }
}

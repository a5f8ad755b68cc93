package com.nordenex.quwensdk.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page that invites to get the app: where it is had (extra_uri).
 */
public class AppDownLoadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView title = new TextView(this);
        title.setText("下载合拍，查看更多");
        title.setTextSize(20);
        TextView uri = new TextView(this);
        uri.setText(getIntent().getStringExtra("extra_uri"));
        root.addView(title);
        root.addView(uri);
        setContentView(root);
    }
}

/*
 * Builds the page in code: a title, the extra_uri text, a download button and a hidden horizontal
 * progress bar. A tap shows the bar and calls ShareHelper.openApp with the int extra "from" (0 if
 * absent) and a listener that updates the bar, hides it when the download ends, and installs the
 * file only if ApkUtils.isValidApk accepts it.
 */
package com.nordenex.quwensdk.ui.act;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.nordenex.quwensdk.ShareHelper;
import com.nordenex.quwensdk.utils.ApkUtils;

import java.io.File;

/**
 * The page that invites to get the app: where it is had (extra_uri), and a button that has ShareHelper
 * look the app up for this page ("from") and download it, with the progress below; then the installer.
 */
public class AppDownLoadActivity extends Activity {

    private ProgressBar progressBar;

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
        Button download = new Button(this);
        download.setText("立即下载");
        // The horizontal style gives a determinate bar; with a max of 100, the progress values
        // below are percentages.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(title);
        root.addView(uri);
        root.addView(download);
        root.addView(progressBar);
        setContentView(root);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                ShareHelper.getInstance().openApp(AppDownLoadActivity.this, getIntent().getIntExtra("from", 0), new FileDownloadListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The long product keeps soFarBytes*100 from overflowing int: 50,000,000
                        // of 200,000,000 bytes gives 5,000,000,000 / 200,000,000 = 25. A
                        // totalBytes of 0 or less shows 0 instead of dividing by zero.
                        progressBar.setProgress(totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        progressBar.setVisibility(View.GONE);
                        File apkFile = new File(task.getPath());
                        // A file that fails the check is not installed and nothing is shown; the
                        // bar is already hidden.
                        if (ApkUtils.isValidApk(AppDownLoadActivity.this, apkFile)) {
                            ApkUtils.installApk(AppDownLoadActivity.this, Uri.fromFile(apkFile));
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // An error only hides the bar; the button is never disabled, so it can be
                        // tapped again for another try.
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
}

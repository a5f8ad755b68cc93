/*
 * Hosts a BridgeWebView that loads the URL from the arguments, shows page-load progress and a
 * toolbar title, and reacts to downloads started by the page. A download either opens an
 * already-installed app at the live room for the LiveInfo from the arguments, opens a market
 * listing, or, only if neither works, downloads an APK itself. That download mirrors its progress
 * in a progress bar and a notification, and installs the file once it validates. Non-http links
 * are handed to other apps through a VIEW intent. The WebView follows the fragment lifecycle:
 * paused and resumed with it, and destroyed in onDestroy.
 */
package com.nordenex.quwensdk.ui.frg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvaza.android.utils.ActivityHelper;
import com.jalvaza.android.utils.Helper;
import com.github.quwen.jsbridge.BridgeWebView;
import com.github.quwen.jsbridge.BridgeWebViewClient;
import com.nordenex.base.log.AppLogger;
import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.ShareHelper;
import com.nordenex.quwensdk.entity.live.LiveInfo;
import com.nordenex.quwensdk.utils.ApkDownloader;
import com.nordenex.quwensdk.utils.ApkUtils;
import com.nordenex.quwensdk.utils.DateFormatHelper;
import com.nordenex.quwensdk.utils.PathUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;

public class LiveWebFragment extends Fragment {

    private BridgeWebView webView;
    private String url;
    private String title;
    private TextView titleView;

    private ImageButton backButton;
    private LiveInfo liveInfo;
    private ProgressBar pageProgressBar;
    /**
     * Mirrors download percent 0..100 inside downloadLayout; reset to 0 when the download
     * completes.
     */
    ProgressBar downloadProgressBar;
    private View downloadLayout;
    /**
     * Guards against a second download; set just before ApkDownloader starts and cleared on fail
     * or completion.
     */
    boolean downloading;
    /**
     * Both notification objects are created per download in downloadApk; updateNotification does
     * nothing until the manager exists.
     */
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    private class LiveDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // An empty download URL is ignored entirely.
            if (!TextUtils.isEmpty(url)) {
                if (ApkUtils.isAppInstalled(getActivity(), "com.nordenex.hepaiandroid")) {
                    // Deep link to the live room, built from the id of the LiveInfo passed in the
                    // arguments.
                    String enterString = "nordenex://live/room?room_id=" + liveInfo.getId();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.nordenex.hepaiandroid");
                    intent.setData(Uri.parse(enterString));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory("android.intent.category.VIEW");
                    // Targets that package's activity explicitly, so the intent never goes to a
                    // chooser.
                    intent.setClassName("com.nordenex.hepaiandroid", "com.nordenex.hepaiandroidnew.ui.act.SchemaActivity");
                    getActivity().startActivity(intent);
                } else {
                    // Only when openInMarket returns false does the fragment show its own progress
                    // area and fetch the APK from the page's download URL.
                    if (!ShareHelper.getInstance().openInMarket(getActivity(), "com.nordenex.hepaiandroid")) {
                        downloadLayout.setVisibility(View.VISIBLE);
                        downloadApk(getActivity(), url);
                    }
                }
            }
        }
    }

    private void downloadApk(final Context context, String url) {
        // getActivity() is null once the fragment is detached, so nothing is started then.
        if (Helper.isNull(context)) {
            return;
        }
        // Shows a "loading, please wait" toast instead of starting a parallel download.
        if (downloading) {
            ActivityHelper.showToast("正在加载，请稍候...");
            return;
        }
        notificationManager = NotificationManagerCompat.from(context);
        notificationBuilder = new NotificationCompat.Builder(context);
        // Starts a determinate notification with max 100 and progress 0, labelled as connecting
        // until the first progress callback.
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("合拍")
                .setContentText("连接中")
                .setProgress(100, 0, false);
        updateNotification();
        String time = DateFormatHelper.format(new Date(), "yyyyMMddHHmmss");
        // The file name carries the current time to the second, so each download gets its own file
        // in the download directory.
        final File apkFile = new File(PathUtils.getDownloadDir(context), "nordenex_" + time + ".apk");
        downloading = true;
        ApkDownloader.getInstance().download(apkFile, url, new ApkDownloader.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                // Each callback switches the text to downloading, then updates both the
                // notification and the in-page bar with the same percent.
                if (Helper.isNotNull(notificationBuilder)) {
                    notificationBuilder.setContentText("下载中");
                    notificationBuilder.setProgress(100, progress, false);
                    downloadProgressBar.setProgress(progress);
                    updateNotification();
                }
            }

            @Override
            public void onFail(Exception e) {
                downloading = false;
                downloadLayout.setVisibility(View.GONE);
                // Uses the same id 1001 that updateNotification posts under, so this removes the
                // download notification.
                notificationManager.cancel(1001);
            }

            @Override
            public void onCompleted() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadLayout.setVisibility(View.GONE);
                        downloadProgressBar.setProgress(0);
                        downloading = false;
                    }
                });
                if (!Helper.isNull(apkFile)) {
                    // Installs only when the file exists and ApkUtils accepts it as a valid APK.
                    if (apkFile.exists() && ApkUtils.isValidApk(context, apkFile)) {
                        Uri uri = Uri.fromFile(apkFile);
                        ApkUtils.installApk(context, uri);
                    }
                    // Posts a final 100/100 state and then cancels notification 1001 right away.
                    if (Helper.isNotNull(notificationBuilder)) {
                        notificationBuilder.setContentText("完成");
                        notificationBuilder.setProgress(100, 100, false);
                        updateNotification();
                        notificationManager.cancel(1001);
                    }
                }
            }
        });
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar hides. Any lower value re-shows it if hidden and sets the percent, so
            // a new navigation brings it back.
            if (newProgress == 100) {
                pageProgressBar.setVisibility(View.GONE);
            } else {
                if (pageProgressBar.getVisibility() == View.GONE) {
                    pageProgressBar.setVisibility(View.VISIBLE);
                }
                pageProgressBar.setProgress(newProgress);
            }
        }
    }

    public class LiveWebViewClient extends BridgeWebViewClient {

        public LiveWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            final Activity activity = getActivity();
            // Callbacks can still arrive after the fragment is detached.
            if (Helper.isNull(activity)) {
                return;
            }
            // about:blank loads are skipped so they never overwrite the title.
            if ("about:blank".equals(url)) {
                return;
            }
            try {
                AppLogger.log("video tag list --- > " + url);
                if (url.startsWith("http://share.example/l/")) {
                    AppLogger.log("video tag list --- > " + url);
                }
            } catch (Exception e) {
                AppLogger.log("video tag list --- > " + e);
                AppLogger.log("on webview start load --- > " + e);
            }

            // A title passed in the arguments wins; otherwise the loaded page's own title is
            // shown.
            if (TextUtils.isEmpty(title)) {
                titleView.setText(view.getTitle());
            } else {
                titleView.setText(title);
            }

            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Helper.isNull(activity)) {
                        return;
                    }
                    if (activity.isFinishing()) {

                    }
                }
            }, 2000);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Stops the load after any resource error the platform reports through this callback.
            view.stopLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defaults to true, so the WebView never navigates by itself here; the branches below
            // decide what happens.
            boolean result = true;
            // allowUrlOverride returns false in this class, so the bridge's own handling runs only
            // in subclasses that return true.
            if (allowUrlOverride()) {
                result = super.shouldOverrideUrlLoading(view, url);
            } else {
                // The prefix check is case-sensitive. http and https links are loaded in this same
                // WebView; every other scheme goes to an external VIEW intent.
                if (isHttpUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector keeps the intent implicit, so any app
                        // able to open the URI can receive it. setSelector exists only from API
                        // 15, hence the version check.
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        // If no app handles the URI, the exception is caught and the link is
                        // simply not opened.
                        getActivity().startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
            return result;
        }
    }

    private boolean isHttpUrl(String url) {
        return url.startsWith("http:") || url.startsWith("https:");
    }

    private void updateNotification() {
        if (Helper.isNotNull(notificationManager)) {
            // Re-posts under id 1001 each time, which replaces the previous notification instead
            // of adding new ones.
            notificationManager.notify(1001, notificationBuilder.build());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View view = inflater.inflate(R.layout.fragment_live_web, null, false);
        View toolbar = view.findViewById(R.id.rel_toolbar);
        toolbar.setBackgroundResource(R.drawable.shape_toolbar_22000000);
        webView = (BridgeWebView) view.findViewById(R.id.wb_live_web_fragment);
        pageProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar_web);
        downloadProgressBar = (ProgressBar) view.findViewById(R.id.pb_download_live_detail);
        downloadLayout = view.findViewById(R.id.rl_download_progress_live_detail);
        titleView = (TextView) view.findViewById(R.id.txv_toolbar_title);
        backButton = (ImageButton) view.findViewById(R.id.imb_toolbar_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Runs after the views are found; url was already read in onCreate, which precedes
        // onCreateView.
        configureWebView();
        return view;
    }

    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        //设置支持 DomStorage
        webSettings.setDatabaseEnabled(true);
        //设置支持 Database Store
        webSettings.setAppCacheEnabled(true);
        //设置支持 AppCache缓存

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, http sub-resources are blocked on https pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 设置UA
        String ua = webSettings.getUserAgentString();
        // Appends a token and the app's version name to the platform default user agent.
        ua += " NordeNex/" + ActivityHelper.getCurrentVersionName();
        webSettings.setUserAgentString(ua);

        LiveWebViewClient webViewClient = new LiveWebViewClient(webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ProgressChromeClient());
        // Download requests from the page go to LiveDownloadListener instead of the system
        // download handling.
        webView.setDownloadListener(new LiveDownloadListener());
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming every long click suppresses the WebView's default long-press
                // behaviour.
                return true;
            }
        });

        // Loads last, after the clients and download listener are attached, so the first page
        // already reports progress and titles.
        loadUrl(url);
    }

    private void resumeWebView() {
        if (Helper.isNull(webView)) {
            return;
        }
        try {
            webView.onResume();
            Method method = webView.getClass().getMethod("onResume");
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pauseWebView() {
        if (Helper.isNull(webView)) {
            return;
        }
        try {
            Method method = webView.getClass().getMethod("onPause");
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field makes later loadUrl, pauseWebView and resumeWebView calls return early.
     */
    private void releaseWebView() {
        if (Helper.isNull(webView)) {
            return;
        }
        webView.destroy();
        webView = null;
    }

    protected void loadUrl(String url) {
        if (TextUtils.isEmpty(url) || Helper.isNull(webView)) {
            return;
        }
        AppLogger.log("load url --- > " + this.url);
        webView.loadUrl(url);
    }

    /**
     * Hook for subclasses; returning true routes link clicks through BridgeWebViewClient's own
     * handling.
     */
    protected boolean allowUrlOverride() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Any of url, title or liveInfo stays null when its key is missing; a null url means
        // loadUrl loads nothing.
        if (!Helper.isNull(arguments)) {
            url = arguments.getString("WEB_PAGE_URL");
            title = arguments.getString("WEB_PAGE_TITLE");
            liveInfo = (LiveInfo) arguments.getSerializable("EXTRA_LIVE_INFO");
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the superclass finishes its own teardown.
        releaseWebView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView();
    }
}

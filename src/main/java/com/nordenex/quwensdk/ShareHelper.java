/*
 * Wraps the host app's links to two partner apps: it posts analytics events to the LOG endpoint,
 * asks the OPEN endpoint how to open or share a partner app, and acts on the reply. jumpToApp and
 * openUserShare record the target package in currentPackage before their request. downloadApk
 * reads it later, from the response callback, to name the APK and the notification title. Store
 * links come first: openInMarket uses the packages registered through addMarketPackage, and when
 * it succeeds no server request is made. Downloads report progress through one notification with
 * id 1001, so a second download overwrites the first one's manager, builder and notification.
 */
package com.nordenex.quwensdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.jalvaza.android.utils.Helper;
import com.nordenex.base.model.response.EmptyResponse;
import com.nordenex.base.http.HttpClient;
import com.nordenex.base.http.ResponseCallback;
import com.nordenex.base.log.AppLogger;
import com.nordenex.quwensdk.config.ApiConfig;
import com.nordenex.quwensdk.app.QuwenSDKApplication;
import com.nordenex.quwensdk.data.remote.entity.ShareResult;
import com.nordenex.quwensdk.ui.act.AppDownLoadActivity;
import com.nordenex.quwensdk.ui.act.ContentActivity;
import com.nordenex.quwensdk.ui.frg.ContentFragment;
import com.nordenex.quwensdk.utils.ApkUtils;
import com.nordenex.quwensdk.utils.DateFormatHelper;
import com.nordenex.quwensdk.utils.PathUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareHelper {
    /**
     * Created lazily by getInstance and kept for the life of the process, so the market map and
     * currentPackage are shared by every caller.
     */
    private static ShareHelper instance = null;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Map<String, String> marketPackages = new HashMap<>();
    /**
     * Only compared against the news app package in downloadApk, so any other value, this initial
     * one included, selects the second APK name and title.
     */
    private String currentPackage = "乐影";

    /**
     * Builds the instance on the first call; later calls return the same object.
     */
    public static ShareHelper getInstance() {
        if (Helper.isNull(instance)) {
            instance = new ShareHelper();
        }

        return instance;
    }

    /**
     * Sends a detail-view event with "from" fixed at 2. The reply is only logged, and the callback
     * returns false on a null reply or a failure, true otherwise.
     */
    public void logDetailEvent(int type, String id, String tagClass, String subClass) {

        AppLogger.log("detail id --- > " + id);
        JSONObject jsonObject = new JSONObject();
        // A failing put is only printed, and the request below still goes out with whatever fields
        // were added.
        try {
            jsonObject.put("t", type);
            jsonObject.put("from", 2);
            jsonObject.put("id", id);
            jsonObject.put("tag_class", tagClass);
            jsonObject.put("sub_class", subClass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callback's return value goes back to ResponseCallback. onSuccess casts to
        // EmptyResponse, matching the class passed to the constructor.
        HttpClient.post(ApiConfig.ApiEndpoints.LOG, jsonObject, new ResponseCallback(EmptyResponse.class) {
            public boolean handleResult(EmptyResponse result) {
                if (Helper.isNull(result)) {
                    return false;
                }

                AppLogger.log("alog --- > " + result.getMessage() + " " + result.getData() + " " + type);

                return true;
            }

            @Override
            public boolean onFail(int errorCode) {
                return false;
            }

            @Override
            public boolean onSuccess(Object response) {
                return handleResult((EmptyResponse) response);
            }
        });

    }

    /**
     * Sends a tab event in which only "t" is always present. Each other argument is added only
     * when non-null, so a null field is left out of the payload rather than sent empty.
     */
    public void logTabEvent(int type, String tagClass, String subClass, String pos1, String pos2) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", type);

            if (pos1 != null) {
                jsonObject.put("pos1", pos1);
            }

            if (pos2 != null) {
                jsonObject.put("pos2", pos2);
            }

            if (tagClass != null) {
                jsonObject.put("tag_class", tagClass);
            }

            if (subClass != null) {
                jsonObject.put("sub_class", subClass);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.post(ApiConfig.ApiEndpoints.LOG, jsonObject, new ResponseCallback(EmptyResponse.class) {
            public boolean handleResult(EmptyResponse result) {
                if (Helper.isNull(result)) {
                    return false;
                }

                AppLogger.log("alog tab --- > " + pos1 + " " + pos2 + " " + result.getMessage() + " " + result.getData());

                return true;
            }

            @Override
            public boolean onFail(int errorCode) {
                return false;
            }

            @Override
            public boolean onSuccess(Object response) {
                return handleResult((EmptyResponse) response);
            }
        });



    }

    /**
     * The "from" extra tells AppDownLoadActivity which entry point opened it.
     */
    public void openDownloadPage(Activity activity, int from) {
        Intent intent = new Intent(activity, AppDownLoadActivity.class);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }

    /**
     * Same LOG request and callback pattern as logDetailEvent. The boolean is sent as 1 or 0, and
     * the activity parameter is not read.
     */
    public void logInstallEvent(Activity activity, int tag, int type, boolean isInstalled) {


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", tag);
            jsonObject.put("is_installed", isInstalled ? 1 : 0);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.post(ApiConfig.ApiEndpoints.LOG, jsonObject, new ResponseCallback(EmptyResponse.class) {
            public boolean handleResult(EmptyResponse result) {
                if (Helper.isNull(result)) {
                    return false;
                }

                AppLogger.log("alog --- > " + result.getMessage() + " " + result.getData());

                return true;
            }

            @Override
            public boolean onFail(int errorCode) {
                return false;
            }

            @Override
            public boolean onSuccess(Object response) {
                return handleResult((EmptyResponse) response);
            }
        });
    }

    /**
     * A null activity returns at once, so no request, market intent or download happens.
     */
    public void openApp(Activity activity, int type, FileDownloadListener progressListener) {
        if (Helper.isNull(activity)) {
            return;
        }

        jumpToApp(activity, type, progressListener);
    }

    /**
     * Goes straight to openUserShare, which picks the target app from type and asks the server for
     * the share target.
     */
    public void shareUser(Activity activity, int type, String targetId, String userId) {
        AppLogger.log("share user id --- > " + targetId + " " + userId);
        openUserShare(activity, type, targetId, userId);
    }

    /**
     * The red-packet page opens in the in-app web fragment. The query carries the channel id and
     * HttpClient's common parameters, and EXTRA_CAN_PULL false goes in the fragment bundle.
     */
    public void openRedPacket(FragmentActivity activity, int type) {
        String redUrl = "https://redpacket.example/prp/0?ref=" + QuwenSDKApplication.getChannelId() + "&" + HttpClient.getCommonParams();

        AppLogger.log("red packaged url --- > " + redUrl);

        Intent intent = new Intent(activity, ContentActivity.class);
        intent.putExtra("FRG_NAME", ContentFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_CAN_PULL", false);
        bundle.putString("WEB_PAGE_URL", redUrl);
        intent.putExtra("FRG_BUNDLE", bundle);
        activity.startActivity(intent);
    }

    /**
     * Putting an existing channel key again replaces its package.
     */
    public void addMarketPackage(String channel, String packageName) {
        marketPackages.put(channel, packageName);
    }

    /**
     * Returns true once a store intent has been started. It returns false when nothing is
     * registered, or when building or starting the intent throws, because the catch ignores the
     * exception.
     */
    public boolean openInMarket(Context context, String packageName) {
        if (marketPackages.size() > 0) {
            try {
                // only the first registered market app is tried
                Iterator<Map.Entry<String, String>> iterator = marketPackages.entrySet().iterator();
                while (iterator.hasNext()) {
                    String vendor = iterator.next().getValue();
                    Uri uri = Uri.parse("market://details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is needed because context may be a non-Activity Context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage(vendor);
                    context.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {

            }
        }

        return false;
    }

    /**
     * Installs a valid APK that is already downloaded. Otherwise it downloads the APK into the
     * download directory with FileDownloader and installs it on completion. A null context exits
     * before anything is logged or created.
     */
    private void downloadApk(Context context, String url, FileDownloadListener progressListener) {
        if (Helper.isNull(context)) {
            return;
        }

        AppLogger.log("download app url --- > " + url);

        // The file name carries today's yyyyMMdd stamp, so an APK from another day is not reused
        // and is downloaded again under a new name.
        String time = DateFormatHelper.format(new Date(), "yyyyMMdd");
        final boolean isQuwen = currentPackage.equals("com.nordenex.quwen");
        final File apkFile = new File(PathUtils.getDownloadDir(context), isQuwen ? "tiantian" + time + ".apk" : "leying_" + time + ".apk");
        // A valid existing file is installed and the method returns with no download. An invalid
        // file, or a check that throws, falls through and is downloaded again to the same path.
        if (apkFile.exists()) {
            try {
                if (ApkUtils.isValidApk(context, apkFile)) {
                    Uri uri = Uri.fromFile(apkFile);
                    ApkUtils.installApk(context, uri);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The manager and builder are replaced on every call because showNotification and the
        // listener below read these shared fields.
        notificationManager = NotificationManagerCompat.from(context);

        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.drawable.pic_null)
                .setContentTitle(isQuwen ? "天天资讯" : "乐影")
                .setContentText("连接中")
                .setProgress(100, 0, false);
        // When the caller supplies a listener, that listener reports progress and no notification
        // is posted here. The builder is still prepared, but only this class's own listener
        // updates it.
        if (progressListener == null) {
            showNotification();
        }

        FileDownloadListener listener = progressListener == null ? new FileDownloadListener() {
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                if (Helper.isNotNull(notificationBuilder)) {
                    notificationBuilder.setContentText("下载中");
                    // Turns bytes into a percentage, for example 512 of 2048 bytes gives 0.25 ×
                    // 100 = 25.
                    notificationBuilder.setProgress(100, (int) (soFarBytes * 1.0 / totalBytes * 100), false);
                    showNotification();
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                if (Helper.isNull(apkFile)) {
                    return;
                }

                // Validity is checked again after the download, so a bad file is left uninstalled.
                // The notification is still marked complete.
                if (apkFile.exists()) {
                    try {
                        if (ApkUtils.isValidApk(context, apkFile)) {
                            Uri uri = Uri.fromFile(apkFile);
                            ApkUtils.installApk(context, uri);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (Helper.isNotNull(notificationBuilder)) {
                    notificationBuilder.setContentText("完成");
                    notificationBuilder.setProgress(100, 100, false);
                    showNotification();
                    // The completed state is posted and then cancelled right away, which removes
                    // the download notification.
                    notificationManager.cancel(1001);
                }

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

                super.error(task, e);
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);

            }
        } : progressListener;
        // Progress callbacks are throttled to at most one per 1000 ms, which bounds how often the
        // notification is rebuilt.
        FileDownloader.getImpl().create(url)
                .setPath(apkFile.getAbsolutePath())
                .setCallbackProgressMinInterval(1000)
                .setListener(listener)
                .start();

    }

    /**
     * Case-sensitive prefix test, so "HTTP:" does not count as a web URL.
     */
    private boolean isHttpUrl(String url) {
        return url.startsWith("http:") || url.startsWith("https:");
    }

    /**
     * Does nothing until downloadApk has created the manager. The id matches the cancel in the
     * completed callback.
     */
    private void showNotification() {
        if (Helper.isNotNull(notificationManager)) {
            notificationManager.notify(1001, notificationBuilder.build());
        }
    }

    /**
     * Picks the target package from type, then tries a store first. Without a store it reports
     * install state to OPEN and follows the reply: download the APK, show a web page, or fire a
     * VIEW intent.
     */
    private void jumpToApp(Activity activity, int type, FileDownloadListener progressListener) {

        JSONObject jsonObject = new JSONObject();
        try {
            // types 5 and 10 target the news app
            String targetPackageName = "com.nordenex.hepaiandroid";
            if (type == 5 || type == 10) {
                targetPackageName = "com.nordenex.quwen";
            }

            // Set before the request so downloadApk, which runs later from the callback, names the
            // file and notification for this target.
            currentPackage = targetPackageName;

            // This return leaves the whole method, so no OPEN request is sent when a store intent
            // starts.
            if (openInMarket(activity, targetPackageName)) {
                return;
            }

            boolean isAppInstalled = isAppInstalled(activity, targetPackageName);
            jsonObject.put("is_installed", isAppInstalled ? 1 : 0);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.request(ApiConfig.ApiEndpoints.OPEN, jsonObject, new ResponseCallback(ShareResult.class) {
            public boolean handleResult(ShareResult result) {
                if (Helper.isNull(result)) {
                    return false;
                }

                // An APK or web page is handled only for an http(s) URL with open method 1. Any
                // other reply falls to the VIEW intent branch.
                if (isHttpUrl(result.getUrl()) && result.getOpenMethod() == 1) {

                    AppLogger.log("is apk --- > " + type + " " + result.getDownloadType() + " " + result.getUrl());

                    // Download type 1 downloads the URL as an APK and passes the caller's listener
                    // through. Any other type loads the URL in ContentFragment.
                    if (result.getDownloadType() == 1) {
                        String downloadUrl = result.getUrl();
                        downloadApk(activity, downloadUrl, progressListener);
                    } else {
                        Intent intent = new Intent(activity, ContentActivity.class);
                        intent.putExtra("FRG_NAME", ContentFragment.class.getName());
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_PAGE_URL", result.getUrl());
                        intent.putExtra("FRG_BUNDLE", bundle);
                        activity.startActivity(intent);
                    }
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getUrl()));
                        AppLogger.log("start activity ? --- > " + result.getUrl() + " " + result);

                        if (result.getUrl().startsWith("nordenex://")) {
                            intent.addCategory("android.intent.category.VIEW");
                            intent.setClassName("com.nordenex.hepaiandroid", "com.nordenex.hepaiandroidnew.ui.act.SchemaActivity");
                        }

                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }

                return true;
            }

            @Override
            public boolean onFail(int errorCode) {


                return false;
            }

            @Override
            public boolean onSuccess(Object response) {
                return handleResult((ShareResult) response);
            }
        });
    }

    /**
     * Sends target and user ids to OPEN with the install state of the chosen package. It then
     * opens the user page in the partner app, or falls back to the download page.
     */
    private void openUserShare(Activity activity, int type, String targetId, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            String targetPackageName = "com.nordenex.hepaiandroid";
            if (type == 5 || type == 10) {
                targetPackageName = "com.nordenex.quwen";
            }

            currentPackage = targetPackageName;

            // The reported install state is for the package chosen by type, for example
            // com.nordenex.quwen for type 10.
            jsonObject.put("is_installed", isAppInstalled(activity, targetPackageName) ? 1 : 0);//0 not installed
            jsonObject.put("type", type);
            jsonObject.put("target_id", targetId);
            jsonObject.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.request(ApiConfig.ApiEndpoints.OPEN, jsonObject, new ResponseCallback(ShareResult.class) {
            public boolean handleResult(ShareResult result) {
                if (Helper.isNull(result)) {
                    return false;
                }

                // The deep link is tried whenever hepaiandroid is installed, whatever type chose
                // above.
                if (isAppInstalled(activity, "com.nordenex.hepaiandroid")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The user id comes from the reply's user info, not from the userId
                        // argument.
                        String uri = "nordenex://user/detail?id=" + result.getUserInfo().getUser_id();
                        intent.addCategory("android.intent.category.VIEW");
                        intent.setClassName("com.nordenex.hepaiandroid", "com.nordenex.hepaiandroidnew.ui.act.SchemaActivity");
                        intent.setData(Uri.parse(uri));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent(activity, AppDownLoadActivity.class);
                        intent.putExtra("extra_uri", result.getUrl());
                        intent.putExtra("open_method", result.getOpenMethod());
                        intent.putExtra("is_apk", result.getIsApk());
                        intent.putExtra("user_info", result.getUserInfo());
                        intent.putExtra("from", type);
                        // targetId + "" turns a null targetId into the string "null" instead of a
                        // null extra.
                        intent.putExtra("dynamic", targetId+"");
                        activity.startActivity(intent);
                    }

                    return true;
                }

                AppLogger.log("share user id --- > " + result.getUrl());

                // Reached when hepaiandroid is missing. The download page gets the reply's URL,
                // open method, APK flag and user info, plus the type as "from".
                Intent intent = new Intent(activity, AppDownLoadActivity.class);
                intent.putExtra("extra_uri", result.getUrl());
                intent.putExtra("open_method", result.getOpenMethod());
                intent.putExtra("is_apk", result.getIsApk());
                intent.putExtra("user_info", result.getUserInfo());
                intent.putExtra("from", type);
                intent.putExtra("dynamic", targetId+"");
                activity.startActivity(intent);

                return true;
            }

            @Override
            public boolean onFail(int errorCode) {
                return false;
            }

            @Override
            public boolean onSuccess(Object response) {
                return handleResult((ShareResult) response);
            }
        });
    }

    /**
     * Returns false for a null or empty name, or when the package manager does not know the
     * package. Otherwise it returns true.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            installed = packageInfo != null;
        }
        return installed;
    }

    private ShareHelper() {
    }

}

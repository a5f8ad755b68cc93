/*
 * Shows a swipeable full-screen preview of the wallpaper resources in the static resources list,
 * where each pager page is a comment list whose header holds the zoomable image. Taps on the image
 * toggle the controls or the fit zoom, and the buttons download and apply the wallpaper, save a
 * lock screen wallpaper, collect, comment, or open a DIY preview. Downloads run on TaskExecutor
 * and report back through a broadcast receiver that re-enables the buttons and, when pendingApply
 * is set, applies the file. Preview bitmaps come back as handler messages with what 10086 and go
 * into a small recent-first cache. onCreate must run bindViews before setPageListener and
 * registerDownloadReceiver, and onDestroy unregisters the receiver and recycles the cached
 * bitmaps.
 */
package com.jalvaza.store.context;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.mobads.AdView;
import com.jalvaza.launcher3d.utils.AnimatorHelper;
import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.launcher3d.utils.ToastUtil;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.AppHelper;
import com.jalvaza.store.AppSettings;
import com.jalvaza.store.UrlBuilder;
import com.jalvaza.store.UserAccount;
import com.jalvaza.store.WallpaperApi;
import com.jalvaza.store.adapter.CommentAdapter;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.common.SessionStore;
import com.jalvaza.store.context.fragment.WallpaperListFragment;
import com.jalvaza.store.download.PreviewDownloadTask;
import com.jalvaza.store.download.WallpaperDownloadTask;
import com.jalvaza.store.listener.PreviewScrollListener;
import com.jalvaza.store.manager.DownloadManager;
import com.jalvaza.store.manager.DownloadObserver;
import com.jalvaza.store.network.NetworkChecker;
import com.jalvaza.store.model.Comment;
import com.jalvaza.store.model.CommentList;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.UserInfoResourceList;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.store.model.WallpaperResourceList;
import com.jalvaza.store.notify.PushDownloadService;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.thread.TaskExecutor;
import com.jalvaza.store.util.AppUtils;
import com.jalvaza.store.view.CommentDialog;
import com.jalvaza.store.view.LoadingDialog;
import com.jalvaza.store.view.WallpaperPreviewGalleryItem;
import com.jalvaza.store.view.WallpaperPreviewMouse;
import com.nineoldandroids.animation.ValueAnimator;
import com.example.zzb.screenlock.LockService;
import com.example.zzb.screenlock.ScreenLockActivity;
import com.example.zzb.screenlock.util.LockPreferences;
import com.example.zzb.screenlock.util.LockUtil;
import com.example.zzb.screenlock.views.MessageDialog;
import com.example.zzb.ui.view.NeedAddDataListener;
import com.example.zzb.ui.view.ScrollUpdateListView;
import com.google.gson.Gson;
import com.nordenex.quwensdk.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles every button click itself through onClick, which dispatches on the view id. It receives
 * applyScrollOffset and onPageStateChanged from the mouse box, which bindViews wires up as its
 * scroll listener. It also registers itself with DownloadManager as an observer when a manager
 * instance exists.
 */
public class WallpaperPreviewActivity extends BaseActivity implements View.OnClickListener, PreviewScrollListener, DownloadObserver {

    /**
     * adLayout is assigned only in bindViews, so the null check keeps this task harmless if it
     * runs before the views are bound.
     */
    Runnable hideAdTask = new Runnable() {

        @Override
        public void run() {
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Wraps hideControls in a Runnable so it can be posted to a Handler, for example to hide the
     * controls after a delay.
     */
    Runnable hideControlsTask = new Runnable() {

        @Override
        public void run() {
            hideControls();
        }
    };

    /**
     * Used by the reply dialogs. After a reply is submitted it reloads page 1 of the visible
     * page's comments. first=true scrolls to the comments and hides the controls, and needHot=true
     * clears the adapter before the new list is added.
     */
    CommentDialog.CommentSubmitListener commentCallback = new CommentDialog.CommentSubmitListener() {

        @Override
        public void onSubmit(String message) {
            // Reads the pager's current item at submit time rather than a captured position, so
            // the reload targets whichever page is visible when the reply is sent.
            int position = viewPager.getCurrentItem();
            WallpaperResource resource = (WallpaperResource) resources.get(position);
            loadComments(position, resource, 1, true, true);
        }
    };

    /**
     * Expects the clicked view's tag to hold an Integer user id. A null tag would throw a
     * NullPointerException on unboxing.
     */
    View.OnClickListener userClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int userId = (Integer) v.getTag();
            ShowWallpaperFragmentActivty.openUserCenter(WallpaperPreviewActivity.this, userId);
        }
    };

    /**
     * Reads the Comment from the R.id.TAG_ID tag of the clicked reply view and opens a reply
     * dialog for the resource on the current page.
     */
    View.OnClickListener replyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Comment comment = (Comment) v.getTag(R.id.TAG_ID);
            int position = viewPager.getCurrentItem();
            WallpaperResource resource = (WallpaperResource) resources.get(position);

            // The login check comes first, so the later comparison with AppSession.userInfo.id
            // never dereferences a null userInfo. After it, an author id of 0 and the user's own
            // comments are rejected with a toast and no dialog is shown.
            if (AppSession.userInfo == null) {
                Toast.makeText(WallpaperPreviewActivity.this, R.string.please_login, Toast.LENGTH_SHORT).show();
                openLogin();
                return;
            }
            if (comment.diy_usid == 0) {
                Toast.makeText(WallpaperPreviewActivity.this, R.string.tourists_cannot_be_undone, Toast.LENGTH_LONG).show();
                return;
            }
            if (comment.diy_usid == AppSession.userInfo.id) {
                Toast.makeText(WallpaperPreviewActivity.this, R.string.Oneself_cannot_be_undone, Toast.LENGTH_LONG).show();
                return;
            }

            // The dialog receives the resource id, the shared commentType, a prefilled text built
            // from the commenter's name, and the commenter's id as the reply target.
            // commentCallback reloads the list after the dialog is submitted.
            CommentDialog dialog = new CommentDialog(WallpaperPreviewActivity.this, commentCallback, resource.id, commentType, R.style.MyDialog, "回复：" + comment.userName, comment.diy_usid);
            dialog.setAutoClose(false);
            dialog.show();
        }
    };

    /**
     * Maps a pager position to its inflated page view. instantiateItem fills it and destroyItem
     * removes entries, so it holds only pages the pager currently keeps, and a lookup for any
     * other position returns null.
     */
    private HashMap<Integer, View> pageViews = new HashMap<Integer, View>();
    /**
     * Records whether showControls or hideControls ran last. A single tap on the image flips it.
     */
    boolean controlsVisible;
    private ImageView backButton;
    private View downloadBox;
    private Button collectButton;
    /**
     * Static, so it is shared with whatever fills it and with pageLoader. The link path in
     * onCreate replaces it with a new list. Every read casts its elements to WallpaperResource, so
     * any other Resource type in the list throws ClassCastException.
     */
    public static List<Resource> resources = new ArrayList<Resource>();
    private PreviewPagerAdapter pagerAdapter;
    private Button downloadButton;
    private Button lockButton;
    private View downloadArrow;
    private Button portraitButton;
    ViewPager viewPager;
    /**
     * Created on the UI thread, so loadComments' worker thread posts its UI updates through it.
     */
    private Handler handler = new Handler();
    private TextView titleView;
    private TextView downsView;
    private View downsLayout;
    private WallpaperPreviewMouse mouseBox;
    private View commentButton;
    private BroadcastReceiver downloadReceiver;
    /**
     * Read from the "vertical" intent extra. When true, bindViews hides the portrait button,
     * showControls never shows the mouse box, a double tap does not zoom, and applyWallpaperPath
     * takes the crop path.
     */
    private boolean vertical;
    private Button diyButton;
    /**
     * Reacts only when the broadcast's fileName equals the current resource id as a string.
     * Results for other resources change nothing here, and showResource sets their button state
     * when the user pages to them.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final String fileName = intent.getStringExtra("fileName");
            // Built from currentPosition, which showResource sets, so the id matched is the one
            // whose details the screen shows.
            final String currentId = "" + ((WallpaperResource) resources.get(currentPosition)).id;
            if ("com.jalvaza.launcher.action.DOWNLOAD_FAILED_WALLPAPER".equals(action)) {

                // On failure the labels go back to "set wallpaper" and the download button and
                // arrow are enabled again, so the user can retry.
                if (fileName.equals(currentId)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            downloadButton.setText(R.string.set_wallpaper);
                            portraitButton.setText(R.string.theme_seeting_wallpaper_portrait);
                            downloadButton.setEnabled(true);
                            downloadArrow.setEnabled(true);
                        }
                    });
                }

            } else if ("com.jalvaza.launcher.action.DOWNLOAD_SUCCESS_WALLPAPER".equals(action)) {
                if (fileName.equals(currentId)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The prompts depend on the stored count. Count 1 shows the success
                            // dialog if enabled, otherwise the one-time comment prompt, and leaves
                            // the count as it is. For other counts, a pending comment prompt wins.
                            // Otherwise a count below 5 is incremented. At exactly 5 the share
                            // dialog opens and the count becomes 6, and from 6 on no branch
                            // changes it. Example: with the prompt already used, successes at
                            // counts 3, 4 and 5 store 4, then 5, then 6 and show the share dialog.
                            int count = AppSettings.getDownloadCount(WallpaperPreviewActivity.this);
                            if (count == 1) {
                                if (AppSettings.shouldShowSuccessDialog(WallpaperPreviewActivity.this)) {
                                    WallpaperSuccessDialog dialog = new WallpaperSuccessDialog(WallpaperPreviewActivity.this);
                                    dialog.show();
                                } else if (AppSettings.shouldPromptComment(WallpaperPreviewActivity.this)) {
                                    // The flag is cleared before the prompt is shown, so the
                                    // comment prompt appears only once across downloads.
                                    AppSettings.setPromptComment(WallpaperPreviewActivity.this, false);
                                    showCommentPrompt();
                                }
                            } else if (AppSettings.shouldPromptComment(WallpaperPreviewActivity.this)) {
                                AppSettings.setPromptComment(WallpaperPreviewActivity.this, false);
                                showCommentPrompt();
                            } else if (count < 5) {
                                AppSettings.setDownloadCount(WallpaperPreviewActivity.this, ++count);
                            } else if (count == 5) {
                                showShareDialog();
                                AppSettings.setDownloadCount(WallpaperPreviewActivity.this, ++count);
                            }

                            downloadButton.setText(R.string.set_wallpaper);
                            portraitButton.setText(R.string.theme_seeting_wallpaper_portrait);
                            downloadButton.setEnabled(true);
                            downloadArrow.setEnabled(true);
                            // downloadAndSet sets pendingApply and the arrow download clears it,
                            // so only a "set wallpaper" click applies the file on arrival. A
                            // portrait click applies with vertical=true and resets
                            // pendingActionId. Any other click uses applyWallpaperPath with the
                            // activity's vertical field.
                            if (pendingApply) {
                                pendingApply = false;
                                if (pendingActionId == R.id.download_protrait) {
                                    applyWallpaperFile(currentId, true);
                                    pendingActionId = 0;
                                } else {
                                    applyWallpaperPath(currentId);
                                }
                            }
                        }
                    });

                }
            }
        }

    }

    /**
     * Hides the collect button, the download box, the top bar, the mouse box and the DIY button
     * together, then records the state for the tap toggle.
     */
    private void hideControls() {
        collectButton.setVisibility(View.GONE);
        downloadBox.setVisibility(View.GONE);
        findViewById(R.id.top).setVisibility(View.GONE);
        findViewById(R.id.mouse_box).setVisibility(View.GONE);
        findViewById(R.id.diy_wallpaper).setVisibility(View.GONE);
        controlsVisible = false;
    }

    /**
     * The mouse box comes back only in landscape mode, so in vertical mode it stays hidden even
     * while the other controls are shown.
     */
    private void showControls() {
        collectButton.setVisibility(View.VISIBLE);
        downloadBox.setVisibility(View.VISIBLE);
        findViewById(R.id.top).setVisibility(View.VISIBLE);
        if (!vertical) {
            findViewById(R.id.mouse_box).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.diy_wallpaper).setVisibility(View.VISIBLE);
        controlsVisible = true;
    }

    /**
     * Must run after setContentView, because it looks up all views. The adapter is set before the
     * intent is read, so setCurrentItem can move to the requested page. showResource then sets
     * currentPosition, which instantiateItem checks later during layout to decide which page loads
     * its comments first.
     */
    private void bindViews() {

        collectButton = (Button) findViewById(R.id.btn_jump_live);
        collectButton.setOnClickListener(this);

        // The portrait button is hidden both when the wallpaper is cropped anyway and in vertical
        // mode. In both cases applyWallpaperFile already takes the crop path.
        if (AppUtils.shouldCropWallpaper() || vertical) {
            findViewById(R.id.download_protrait).setVisibility(View.GONE);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        adLayout = (RelativeLayout) findViewById(R.id.rl_ad_top_wallpaper_preview);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.resource_title);
        downsView = (TextView) findViewById(R.id.downs_tv);
        downsLayout = findViewById(R.id.downs_layout);

        mouseBox = (WallpaperPreviewMouse) findViewById(R.id.mouse_box);

        // Follows the static fitHeight zoom state. INVISIBLE instead of GONE keeps the box's
        // layout space reserved.
        if (WallpaperPreviewGalleryItem.fitHeight) {
            mouseBox.setVisibility(View.VISIBLE);
        } else {
            mouseBox.setVisibility(View.INVISIBLE);
        }
        downloadBox = findViewById(R.id.download_box);
        commentButton = findViewById(R.id.comment_wallpaper);
        diyButton = (Button) findViewById(R.id.diy_wallpaper);
        downloadButton = (Button) findViewById(R.id.download);
        lockButton = (Button) findViewById(R.id.download_lock_wallpaper);
        downloadArrow = findViewById(R.id.download_arrow);
        portraitButton = (Button) findViewById(R.id.download_protrait);

        mouseBox.setScrollListener(this);
        downsLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        diyButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        portraitButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        downloadArrow.setOnClickListener(this);

        Intent intent = getIntent();
        // type is kept for pageLoader.loadPage when more pages are needed. The "position" extra is
        // read three times with the same default of 0.
        type = intent.getIntExtra("type", 0);
        viewPager.setCurrentItem(intent.getIntExtra("position", 0));
        onPageIndexChanged(intent.getIntExtra("position", 0));
        // With an empty resources list, as in the link case, showResource does nothing because of
        // its bounds check.
        showResource(intent.getIntExtra("position", 0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.log("need show --- >11 " + outState);
    }

    /**
     * The listener keeps its own pageScrollState and lastToastTime. Edge toasts appear at most
     * once every 2000 ms and only while the user is dragging.
     */
    private void setPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int pageScrollState;
            private int toastIntervalMs = 2000;
            private long lastToastTime;

            @Override
            public void onPageSelected(int position) {
                // The cast throws if the selected element is not a WallpaperResource, before any
                // UI is updated.
                WallpaperResource resource = (WallpaperResource) resources.get(position);

                showResource(position);
                // Recentres the newly selected page and rebuilds previewRect, so a later crop uses
                // the page now in view. It needs the current item's page to be present in
                // pageViews.
                applyScrollOffset(0.5f);

                // Resetting the timestamp lets the next edge toast show right after a page change.
                lastToastTime = 0;

                onPageIndexChanged(position);

                // Near the end of the list: fetch the next page
                if (position > resources.size() - 2 && pageLoader != null) {
                    // Position > size - 2 holds only for the last index. With 20 resources only
                    // position 19 triggers a load. The dialog stays up until the callback
                    // dismisses it.
                    showLoadingDialog();
                    pageLoader.loadPage(type, new PageLoader.PageLoadCallback() {

                        @Override
                        public void onLoaded(boolean success, int reason) {
                            // On success, the overridden notifyDataSetChanged re-reads
                            // resources.size(), so the pages appended by the loader become
                            // reachable. Reason 1 shows the "loading" toast and reason 2 the "last
                            // page" toast. Passing SCROLL_STATE_DRAGGING makes only the 2000 ms
                            // gap matter.
                            if (success) {
                                viewPager.getAdapter().notifyDataSetChanged();
                                dismissLoadingDialog();
                            } else {
                                dismissLoadingDialog();
                                if (reason == 1) {
                                    showThrottledToast(ViewPager.SCROLL_STATE_DRAGGING, R.string.data_loading);
                                } else if (reason == 2) {
                                    showThrottledToast(ViewPager.SCROLL_STATE_DRAGGING, R.string.last_pag);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // All three values being zero at position 0 means the pager rests on the first
                // page. If this happens while pageScrollState is dragging, the user is pulling
                // past the start and gets the first-page toast.
                if (position == 0 && positionOffset == 0 && positionOffsetPixels == 0) {
                    showThrottledToast(pageScrollState, R.string.first_pag);
                } else if (resources.size() - 1 == position && positionOffset == 0 && positionOffsetPixels == 0) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                System.out.println("onPageScrollStateChanged: " + state);
                // Remembered so onPageScrolled can tell a user drag from a settling or idle pager.
                pageScrollState = state;
            }

            // Shows a centred toast only while dragging and only when more than toastIntervalMs
            // have passed since the last one. lastToastTime starts at 0, so the first call always
            // shows. Example: a toast at t=10000 blocks one at t=11500 (1500 ms gap), but one at
            // t=12100 shows.
            final void showThrottledToast(int scrollState, int messageResId) {
                long now = System.currentTimeMillis();
                long elapsed = now - lastToastTime;
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && elapsed > toastIntervalMs) {
                    lastToastTime = now;
                    Toast toast = Toast.makeText(WallpaperPreviewActivity.this, messageResId, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * An empty hook that bindViews and onPageSelected call with the new index.
     */
    final void onPageIndexChanged(int index) {
    }

    /**
     * The same two actions are checked in DownloadReceiver.onReceive. onDestroy unregisters both
     * the receiver and the DownloadManager observer, using the same null check on the manager
     * instance.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalvaza.launcher.action.DOWNLOAD_SUCCESS_WALLPAPER");
        filter.addAction("com.jalvaza.launcher.action.DOWNLOAD_FAILED_WALLPAPER");
        registerReceiver(downloadReceiver, filter);

        if (DownloadManager.getInstance() != null) {
            DownloadManager.getInstance().register(this);
        }
    }

    /**
     * Static, so it is set outside this activity. When it is null, reaching the last page loads
     * nothing more.
     */
    public static PageLoader pageLoader;
    private LoadingDialog loadingDialog;
    private int currentPosition;
    /**
     * True only between a "set wallpaper" click that starts a download and that download's success
     * broadcast. The arrow download resets it to false, so that path only downloads.
     */
    private boolean pendingApply = false;
    AdView adView;
    private RelativeLayout adLayout;
    /**
     * The id of the last clicked set button. The receiver compares it with the portrait button id
     * to pick the apply mode.
     */
    int pendingActionId;

    /**
     * Dismisses any existing dialog first, so loadingDialog holds at most one. The dialog can be
     * cancelled with back but not by touching outside it.
     */
    final void showLoadingDialog() {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(WallpaperPreviewActivity.this, R.style.SwitcheDialog, "正在为你加载下一页，请稍后···");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Exceptions from destroying the ad view are ignored so the rest of the cleanup still
        // runs.
        if (adView != null) {
            try {
                adView.destroy();
            } catch (Exception e) {

            }
        }

        WallpaperPreviewGalleryItem.release();

        pageViews.clear();

        // Recycles each bitmap named in cacheKeys before the maps are cleared. A bitmap in
        // bitmapCache without a key in cacheKeys is only dropped by clear.
        for (int i = 0; i < cacheKeys.size(); i++) {
            Bitmap bitmap = bitmapCache.remove(cacheKeys.get(i));
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
        cacheKeys.clear();
        downloadTasks.clear();

        // Pairs with registerDownloadReceiver in onCreate. The manager check mirrors the
        // registration, which is also skipped when no manager instance exists.
        unregisterReceiver(downloadReceiver);
        if (DownloadManager.getInstance() != null) {
            DownloadManager.getInstance().unregister(this);
        }

        diyTasks.clear();

        // Clearing the static instance stops it from referring to the destroyed activity.
        handler = null;
        instance = null;
        super.onDestroy();
    }

    boolean zooming;

    /**
     * The zooming flag, set inside the synchronized method and cleared in the end callback, makes
     * a second double tap during the 300 ms animation do nothing. In fit-height mode the target
     * fits the screen width, otherwise it fits the item height. Example: a 2160x1920 image on a
     * 1080-wide screen with a 1920-high item goes from 1.0 (height fit) to 1080/2160 = 0.5 (width
     * fit).
     */
    private synchronized void animateZoomToFit(final WallpaperPreviewGalleryItem item) {
        if (!zooming) {
            zooming = true;

            final float startScale = item.getScale();
            final boolean zoomedBefore = WallpaperPreviewGalleryItem.fitHeight;
            final float targetScale;
            if (zoomedBefore) {
                // The cast to float happens before the division, so the scale keeps its fraction
                // instead of truncating to 0.
                targetScale = (float) AppConfig.screenWidth / item.getImageWidth();
            } else {
                targetScale = (float) item.getHeight() / item.getImageHeight();
            }

            LogUtil.log("zoom to scale --- > " + targetScale);

            final float scaleDelta = targetScale - startScale;

            AnimatorHelper.animate(item, 300L, new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame scales from startScale by scaleDelta times the animated value, so
                    // a value of 1 gives exactly targetScale.
                    float value = (Float) animation.getAnimatedValue();
                    setItemScale(item, startScale + scaleDelta * value);
                }
            }, new Runnable() {

                @Override
                public void run() {
                    // zoomedBefore was captured at the start, so the flag flips only once the
                    // animation ends and the direction cannot change midway.
                    WallpaperPreviewGalleryItem.fitHeight = !zoomedBefore;

                    // Apply the same scale to the neighbouring pages
                    if (pageViews.get(currentPosition + 1) != null) {
                        WallpaperPreviewGalleryItem nextItem = (WallpaperPreviewGalleryItem) pageViews.get(currentPosition + 1).findViewById(R.id.wallpaper_preview_item);
                        setItemScale(nextItem, targetScale);
                    }

                    if (pageViews.get(currentPosition - 1) != null) {
                        WallpaperPreviewGalleryItem lastItem = (WallpaperPreviewGalleryItem) pageViews.get(currentPosition - 1).findViewById(R.id.wallpaper_preview_item);
                        setItemScale(lastItem, targetScale);
                    }

                    zooming = false;
                }
            });
        }
    }

    private synchronized void toggleZoom(WallpaperPreviewGalleryItem item) {
        animateZoomToFit(item);
    }

    /**
     * Zooms about the screen centre. The halves use integer division, so an odd width rounds down.
     */
    private void setItemScale(WallpaperPreviewGalleryItem item, float scale) {
        item.zoomTo(scale, AppConfig.screenWidth / 2, AppConfig.screenHeight / 2);
    }

    /**
     * A logged-in user with a nonzero id gets the comment dialog for the current resource. Anyone
     * else gets a login prompt, and the analytics event records whether they chose to log in. The
     * events map is shared by both prompt buttons, and the prompt is recorded in settings each
     * time it is shown.
     */
    private void showCommentDialog() {
        HashMap<String, String> events = new HashMap<String, String>();
        if (UserAccount.isLoggedIn() && AppSession.userInfo != null && AppSession.userInfo.id != 0) {

            // position and resource are captured when the dialog opens, so the reload after submit
            // targets that page even if the pager moved.
            final int position = viewPager.getCurrentItem();
            final WallpaperResource resource = (WallpaperResource) resources.get(position);
            CommentDialog dialog = new CommentDialog(this, new CommentDialog.CommentSubmitListener() {

                @Override
                public void onSubmit(String message) {
                    LogUtil.log("on get commnent list --- > " + message);

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("comment", message);
                    map.put("user_name", AppSettings.getUserName(WallpaperPreviewActivity.this));
                    // Any exception while adding the user id is ignored, so the analytics event is
                    // still sent without it.
                    try {
                        map.put("user_id", "" + AppSession.userInfo.id);

                    } catch (Exception e) {

                    }
                    MobclickAgent.onEvent(WallpaperPreviewActivity.this, "wallpaper_comment", map);

                    // Reloads page 1 with needHot=true, which clears the list so the new comment
                    // appears in a fresh first page.
                    loadComments(position, resource, 1, true, true);
                }
            }, resource.id, commentType, R.style.MyDialog, resource.user_id);
            dialog.setAutoClose(false);
            dialog.show();
        } else {
            final MessageDialog dialog = new MessageDialog(this, "提示：", "十秒快速登录，分享壁纸故事！");
            dialog.setPositiveButton("马上登录", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.close();

                    openLogin();
                    events.put("login", "true");
                    MobclickAgent.onEvent(WallpaperPreviewActivity.this, "click_comment_icon", events);
                }
            });
            dialog.prepareButtons();
            dialog.setNegativeButton("暂不登录", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.close();

                    events.put("login", "false");
                    MobclickAgent.onEvent(WallpaperPreviewActivity.this, "click_comment_icon", events);
                }
            });
            dialog.show();

            AppSettings.markLoginPromptShown(this);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_jump_live) {

            // Reads the current item's id before the login check. The cast throws if that element
            // is not a WallpaperResource.
            final int resId = ((WallpaperResource) resources.get(viewPager.getCurrentItem())).id;
            LogUtil.log("collect res id --- > " + resId);

            // The selected state stands for "collected". The button flips at once, before the
            // request completes, and the last argument is 1 when removing and 0 when adding.
            // loadComments later resets the selection from the server's is_collect value.
            if (AppSession.userInfo != null && AppSession.userInfo.id != 0) {
                if (collectButton.isSelected()) {
                    collectButton.setSelected(false);
                    UserAccount.collect(this, resId, 0, 1);
                } else {
                    collectButton.setSelected(true);
                    UserAccount.collect(this, resId, 0, 0);
                }
            } else {
                // Without a logged-in user, confirming the dialog starts a token login whose
                // result goes to loginCallback.
                new AlertDialog.Builder(this, com.android.volley.R.style.Setting_Style_Dialog)
                        .setTitle(com.android.volley.R.string.tip).setMessage("您需要登录之后才能收藏资源").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserAccount.loginWithToken(WallpaperPreviewActivity.this, 1, loginCallback);
                            }
                        }).setNegativeButton("取消", null).create().show();
            }

        } else if (id == R.id.download_protrait) {
            // A null previewRect means applyScrollOffset has not run yet. applyWallpaperFile crops
            // only when the rect exists, so a centred rect is built first.
            pendingActionId = id;
            LogUtil.log("on click protrait --- > " + previewRect);
            if (previewRect == null) {
                applyScrollOffset(0.5f);
            }
            downloadAndSet(true);
        } else if (id == R.id.download) {
            pendingActionId = id;
            downloadAndSet(false);
        } else if (id == R.id.download_lock_wallpaper) {
            // The lock flow runs in order: enable the lock service once through the need_lock
            // preference, send the start-lock intent, zoom to height fit, capture the image view's
            // drawing cache, and save it on a worker thread. After saving, unlockTask runs on the
            // UI thread to hide the progress bar and open the lock screen or the permission
            // guidance.
            if (checkNetworkAvailable()) {

                final long mills = System.currentTimeMillis();

                if (!LockPreferences.getBoolean(this, "need_lock", false)) {
                    LockPreferences.put(this, "need_lock", true);
                    Intent intentStartLockService = new Intent(this, LockService.class);
                    startService(intentStartLockService);
                }

                Intent intentStartLock = new Intent("com.jalvaza.launcher.ACTION_START_LOCK");
                intentStartLock.setPackage("com.jalvaza.launcher2");
                intentStartLock.putExtra("change_lock_state", true);
                startService(intentStartLock);

                final int index = viewPager.getCurrentItem();
                // Assumes the current item's page is in pageViews. The view found is the image
                // inside the header.
                View itemView = pageViews.get(index).findViewById(R.id.wallpaper_preview_item);
                // The zoom to height fit is applied without animation, so the captured drawing
                // cache covers the full item height. The shared fitHeight flag is updated to
                // match.
                if (!WallpaperPreviewGalleryItem.fitHeight && itemView instanceof WallpaperPreviewGalleryItem) {
                    WallpaperPreviewGalleryItem item = (WallpaperPreviewGalleryItem) itemView;
                    final float targetScale = (float) item.getHeight() / item.getImageHeight();

                    item.zoomTo(targetScale, AppConfig.screenWidth / 2, AppConfig.screenHeight / 2);
                    WallpaperPreviewGalleryItem.fitHeight = true;
                }

                final View pageView = itemView;

                // The drawing cache stays enabled until unlockTask runs after the save thread
                // finishes, so the captured bitmap remains in use only while it is being written.
                pageView.setDrawingCacheEnabled(true);
                try {
                    // The progress bar may be missing from the layout. Any exception here is
                    // ignored.
                    findViewById(R.id.pb_screen_lock_loading).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

                final Bitmap drawingCache = pageView.getDrawingCache();
                final Runnable unlockTask = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            findViewById(R.id.pb_screen_lock_loading).setVisibility(View.GONE);

                        } catch (Exception e) {
                        }

                        pageView.setDrawingCacheEnabled(false);
                        // When the lock is active, a lock that is not ready leads to the overlay
                        // permission guidance or request, and a ready one opens ScreenLockActivity
                        // in a new task. When it is not active, the service is started, the needed
                        // guidance is shown, and the lock activity opens directly if
                        // canStartDirectly allows it.
                        if (LockUtil.isLockActive(WallpaperPreviewActivity.this)) {
                            try {
                                Context context = WallpaperPreviewActivity.this;
                                final boolean lockReady = LockUtil.isLockReady(context);
                                LogUtil.log("on lock setting changed --- >" + lockReady);
                                if (!lockReady) {
                                    if (LockUtil.needsOverlayGuide()) {
                                        LockUtil.openPermissionSettings(context);
                                        Toast.makeText(context, "请向上滑动，并开启“显示悬浮窗”权限", Toast.LENGTH_LONG).show();
                                    } else if (LockUtil.isOverlayDenied()) {
                                        LockUtil.requestOverlayPermission(context);
                                    }
                                } else {
                                    startActivity(new Intent(WallpaperPreviewActivity.this, ScreenLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            final Context context = WallpaperPreviewActivity.this;
                            boolean lockReady = LockUtil.isLockReady(context);
                            LogUtil.log("on new intent --- > wp" + lockReady + " " + LockUtil.needsOverlayGuide());
                            if (!lockReady) {
                                startService(new Intent(context, LockService.class));
                                if (LockUtil.needsOverlayGuide()) {
                                    LockUtil.openPermissionSettings(context);
                                    ToastUtil.show(context, "请向上滑动，并开启“显示悬浮窗”权限");
                                }

                                if (LockUtil.isOverlayDenied()) {
                                    ToastUtil.show(context, "应用的悬浮窗权限未打开，锁屏功能无法使用！");

                                    if (!LockUtil.isLockActive(WallpaperPreviewActivity.this)) {
                                        LockUtil.requestOverlayPermission(context);
                                    }
                                }

                                if (LockUtil.canStartDirectly()) {
                                    startActivity(new Intent(WallpaperPreviewActivity.this, ScreenLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                }
                            } else {
                                startActivity(new Intent(WallpaperPreviewActivity.this, ScreenLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    }
                };

                // Saves on a worker thread to keep file I/O off the UI thread. postToast reports
                // the result, and unlockTask runs on the UI thread whether the save succeeded or
                // not.
                Thread saveLockThread = new Thread() {

                    @Override
                    public void run() {
                        super.run();
                        if (LockUtil.saveLockWallpaper(WallpaperPreviewActivity.this, drawingCache)) {
                            ToastUtil.postToast(WallpaperPreviewActivity.this, "设置锁屏成功");
                        } else {
                            ToastUtil.postToast(WallpaperPreviewActivity.this, "设置锁屏失败");
                        }
                        runOnUiThread(unlockTask);
                    }
                };
                saveLockThread.start();
            }
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.downs_layout) {
            ((WallpaperResource) resources.get(currentPosition)).downs += 1;
            // The count is raised locally before the report thread runs, so the display updates
            // without waiting for the server.
            downsView.setText(" " + ((WallpaperResource) resources.get(currentPosition)).downs);
            reportDownload(this, ((WallpaperResource) resources.get(currentPosition)).id);

        } else if (id == R.id.comment_wallpaper) {
            showCommentDialog();
        } else if (id == R.id.download_arrow) {
            // Downloads without applying. A downloaded id shows a "file exists" toast, an id
            // already downloading does nothing, and otherwise the id is added to downloadingIds
            // before the task starts, so a second tap sees it as in progress.
            if (checkNetworkAvailable()) {
                final int position = viewPager.getCurrentItem();
                final String resId = "" + ((WallpaperResource) resources.get(position)).id;

                if (AppSession.downloadedIds.contains(resId)) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(WallpaperPreviewActivity.this, getString(R.string.file_has_exist), Toast.LENGTH_LONG).show();
                        }
                    });
                } else if (!AppSession.downloadingIds.contains(resId)) {
                    pendingApply = false;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            downloadButton.setEnabled(false);
                            downloadButton.setText(R.string.loading_now);
                            downloadArrow.setEnabled(false);
                        }
                    });

                    AppSession.downloadingIds.add(resId);
                    WallpaperDownloadTask task = new WallpaperDownloadTask(((WallpaperResource) resources.get(position)).id, resId, AppConfig.screenHeight + "*" + AppConfig.screenHeight,
                            ((WallpaperResource) resources.get(position)).down_url, this);
                    TaskExecutor.getInstance().execute(task);
                }

            }
        } else if (id == R.id.diy_wallpaper) {
            if (checkNetworkAvailable()) {
                final int position = viewPager.getCurrentItem();
                final int resId = ((WallpaperResource) resources.get(position)).id;
                // diyTasks keeps one preview download per resource id, and a repeated tap only
                // shows a wait toast. The Handler is created on the UI thread, so its message
                // arrives there. It then drops the entry and opens the DIY screen with the
                // "<id>_preview" file.
                if (diyTasks.containsKey(resId)) {
                    AppUtils.showToast(this, "壁纸加载中，请稍候进行DIY");
                } else {
                    Handler handler = new Handler() {

                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == 10086) {
                                int resourceId = msg.arg1;
                                diyTasks.remove(resourceId);
                                setLocalWallpaper(resourceId + "_preview");
                            }
                        }
                    };
                    PreviewDownloadTask task = new PreviewDownloadTask(WallpaperPreviewActivity.this, resId, resId, "_preview", 2, ((WallpaperResource) resources.get(position)).down_url, false, handler);
                    TaskExecutor.getInstance().execute(task);
                    diyTasks.put(resId, task);
                }
            }
        }
    }

    /**
     * The parameter shadows the vertical field and decides the crop mode. A downloaded id is
     * applied at once. An id not yet downloading starts a download with pendingApply set, so the
     * receiver applies it on success. An id already downloading changes nothing.
     */
    private void downloadAndSet(final boolean vertical) {
        if (checkNetworkAvailable()) {
            // On an incompatible system a dialog offers a store page instead of downloading.
            // Exceptions from starting that activity, for example when no store app handles it,
            // are ignored and the dialog still closes.
            if (LockUtil.isIncompatibleSystem()) {
                final MessageDialog dialog = new MessageDialog(this, "提示", "您当前使用的版本与OPPO ColorOS3.0 系统不兼容，建议下载OPPO专用版本使用");
                dialog.prepareButtons();
                dialog.setPositiveButton("好的，立即前往", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent marketIntent = new Intent("android.intent.action.VIEW");
                            marketIntent.setData(Uri.parse("market://details?id=com.jalvaza.picturestore"));
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            marketIntent.setPackage("com.oppo.market");
                            startActivity(marketIntent);
                        } catch (Exception e) {
                        }
                        dialog.dismiss();
                    }

                });
                dialog.show();
            } else {
                final int position = viewPager.getCurrentItem();
                final String resId = "" + ((WallpaperResource) resources.get(position)).id;
                LogUtil.log("");
                if (AppSession.downloadedIds.contains(resId)) {
                    applyWallpaperFile(resId, vertical);
                } else if (!AppSession.downloadingIds.contains(resId)) {
                    pendingApply = true;
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            downloadButton.setEnabled(false);
                            downloadButton.setText(R.string.loading_now);
                            portraitButton.setText(R.string.loading_now);
                        }
                    });

                    AppSession.downloadingIds.add(resId);

                    WallpaperDownloadTask task = new WallpaperDownloadTask(((WallpaperResource) resources.get(position)).id, resId, AppConfig.screenHeight + "*" + AppConfig.screenHeight,
                            ((WallpaperResource) resources.get(position)).down_url, this);
                    TaskExecutor.getInstance().execute(task);
                }
            }
        }
    }

    /**
     * Returns the current connectivity and toasts on failure. The toast goes through
     * runOnUiThread, so this can be called from any thread.
     */
    private boolean checkNetworkAvailable() {
        boolean connected = NetworkChecker.isNetworkAvailable(WallpaperPreviewActivity.this);
        if (!connected) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(WallpaperPreviewActivity.this, getString(R.string.err_retry), Toast.LENGTH_LONG).show();
                }
            });
        }
        return connected;
    }

    @Override
    protected int setContainerViewId() {
        // Returns 0 to BaseActivity. The layout itself is set in onCreate with setContentView.
        return 0;
    }

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private static WallpaperPreviewActivity instance;
    /**
     * Passed to every comment dialog and to UrlBuilder.getComments, so comments are created and
     * read with the same type.
     */
    private static int commentType = 5;

    int type;
    /**
     * Throttles the "no more comments" toast to once per 50000 ms. It is separate from the page
     * listener's own lastToastTime.
     */
    long lastToastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        // The window feature is requested before setContentView, as Android requires. The
        // fullscreen flags hide the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.wallpaper_preview);

        // Read before bindViews, which hides the portrait button based on it.
        vertical = getIntent().getBooleanExtra("vertical", false);

        Intent intent = getIntent();
        String scheme = intent.getScheme();
        LogUtil.log("wallpaper preview scheme " + scheme);

        // Opened from an "xbz" link: load the single resource given in the link
        if (scheme != null && scheme.startsWith("xbz")) {
            Uri uri = intent.getData();
            System.out.println("scheme:" + scheme);
            if (uri != null) {
                String host = uri.getHost();
                String dataString = intent.getDataString();

                final String resourceId = uri.getQueryParameter("resourceId");
                LogUtil.log("wallpaper preview scheme " + resourceId);

                if (!TextUtils.isEmpty(resourceId)) {
                    resources = new ArrayList<Resource>();
                    WallpaperApi.getWallpaper(this, resourceId, new Response.Listener<WallpaperResourceList>() {

                        @Override
                        public void onResponse(WallpaperResourceList response) {
                            if (response.list != null && !response.list.isEmpty()) {
                                // Forces the id to the requested one so the download and comment
                                // calls use the id from the link. A non-numeric id keeps the
                                // answer's own.
                                try {
                                    response.list.get(0).id = Integer.valueOf(resourceId);
                                } catch (NumberFormatException e) {
                                }

                                if (resources == null) {
                                    resources = new ArrayList<Resource>();
                                }
                                // Only the first resource of the response is shown.
                                // showResource(0) then fills the title, download count and button
                                // state.
                                resources.add(response.list.get(0));
                                viewPager.getAdapter().notifyDataSetChanged();
                                showResource(0);
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            finish();
                        }
                    });
                }
            }
        }

        // bindViews creates the pager that setPageListener needs. The receiver is registered next,
        // and hideControls runs last, so the preview starts without controls.
        bindViews();
        setPageListener();
        registerDownloadReceiver();
        hideControls();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the report on a new thread, so the network call stays off the UI thread. context and
     * resId are captured as effectively final parameters.
     */
    private void reportDownload(Context context, int resId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                UrlBuilder.reportDownload(context, resId);
            }
        }).start();
    }

    /**
     * Applies using the activity's vertical field rather than a per-click value.
     */
    private void applyWallpaperPath(final String path) {
        applyWallpaperFile(path, vertical);
    }

    /**
     * Runs off the UI thread. With cropping or portrait it decodes only the previewRect region,
     * otherwise the whole file. The success toast shows only when the file was decoded.
     */
    private void applyWallpaperFile(final String path, final boolean vertical) {
        // Logs the target path and the wallpaper size that LockUtil reports.
        LogUtil.log("test bitmap -- >" + path + " " + LockUtil.getWallpaperWidth() + " " + LockUtil.getWallpaperHeight());

        new Thread(new Runnable() {

            @Override
            public void run() {
                String bitmapFile = AppConfig.wallpaperDir + path + ".jpg";
                if ((AppUtils.shouldCropWallpaper() || vertical) && previewRect != null) {
                    try {
                        // Crop the visible region, scaling the preview rect to the file's size
                        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(bitmapFile, false);
                        // ratio converts the screen-pixel rect to file pixels and is applied to
                        // the shared previewRect in place. Example: a 1920-high screen and a
                        // 3840-high file give ratio 0.5. A rect of 540..1620 by 0..1920 becomes
                        // 1080..3240 by 0..3840, whose height then matches the file, so a later
                        // call with the same file skips the rescaling.
                        float ratio = (float) AppConfig.screenHeight / decoder.getHeight();

                        if (previewRect.height() != decoder.getHeight()) {
                            previewRect.left /= ratio;
                            previewRect.right /= ratio;
                            previewRect.top /= ratio;
                            previewRect.bottom /= ratio;
                        }

                        // Decodes only the cropped region, so the whole large file is never loaded
                        // at once.
                        Bitmap fromFile = decoder.decodeRegion(previewRect, new BitmapFactory.Options());
                        LogUtil.log("test bitmap -- >" + previewRect.height() + " " + fromFile.getWidth() + "x" + fromFile.getHeight());

                        AppUtils.setWallpaper(WallpaperPreviewActivity.this, fromFile);
                    } catch (IOException e) {
                        // An unreadable file returns early, so no success toast is shown.
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // Starts at sample size 1, full resolution, and lets decodeSampled step down
                    // on memory errors.
                    Bitmap fromFile = decodeSampled(bitmapFile, 1);
                    if (fromFile != null && !fromFile.isRecycled()) {
                        AppUtils.setWallpaper(WallpaperPreviewActivity.this, fromFile);
                    } else {
                        return;
                    }
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        WallpaperDownloadTask.showToast(WallpaperPreviewActivity.this, getString(R.string.set_wallpaper_success), Gravity.CENTER, 0);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the path from previewDir and the given "<id>_preview" name and passes it to the DIY
     * screen as a file Uri.
     */
    private void setLocalWallpaper(String path) {
        final String bitmapFile = AppConfig.previewDir + path + ".jpg";
        AppUtils.openDiy(this, Uri.fromFile(new File(bitmapFile)));
    }

    /**
     * On OutOfMemoryError it retries with the sample size raised by one. Example: size 1 fails and
     * size 2 decodes at half the width and height. Android rounds a size such as 3 down to a power
     * of two. Other decode failures return null from decodeFile.
     */
    private Bitmap decodeSampled(String path, int size) {
        Bitmap bitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = size;
            bitmap = BitmapFactory.decodeFile(path, options);

        } catch (OutOfMemoryError e) {
            bitmap = decodeSampled(path, size + 1);
        }

        return bitmap;
    }

    /**
     * Shares the current resource's downloaded file. If shareFile returns false, the decoded
     * bitmap is shared instead. Nothing happens when the file is missing, and any exception is
     * ignored.
     */
    private void showShareDialog() {
        final int resourceId = ((WallpaperResource) resources.get(currentPosition)).id;
        final String bitmapFile = AppConfig.wallpaperDir + resourceId + ".jpg";

        new AlertDialog.Builder(this, com.android.volley.R.style.Setting_Style_Dialog).setTitle("提示:").setMessage("这么好用的软件不分享一波吗？")
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (new File(bitmapFile).exists()) {
                                String message = "超多精美高清壁纸,安装包只有7M,简小轻快; 等你一起来玩!\n";
                                // The full edition gets a longer share text than the default one.
                                if (AppConfig.isFullEdition()) {
                                    message = "超多精美高清壁纸,自由定制锁屏; 还有上万新潮主题包,安装包只有7M,简小轻快; 等你一起来玩!\n";
                                }
                                if (!AppUtils.shareFile(WallpaperPreviewActivity.this, "选择分享方式", "秀壁纸", message + "http://a.app.qq.com/o/simple.jsp?pkgname=com.jalvaza.picturestore",
                                        bitmapFile)) {
                                    AppUtils.shareBitmap(WallpaperPreviewActivity.this, "选择分享方式", "秀壁纸", message + "http://a.app.qq.com/o/simple.jsp?pkgname=com.jalvaza.picturestore",
                                            BitmapFactory.decodeFile(bitmapFile));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }).setNegativeButton("以后再说", null).create().show();
    }

    private void showCommentPrompt() {
        // A logged-in user is first asked whether to comment. Anyone else goes straight to
        // showCommentDialog, which shows the login prompt instead.
        if (UserAccount.isLoggedIn() && AppSession.userInfo != null && AppSession.userInfo.id != 0) {
            new AlertDialog.Builder(this, com.android.volley.R.style.Setting_Style_Dialog).setTitle("提示:").setMessage("为自己喜欢的壁纸说点什么吧！")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showCommentDialog();
                        }
                    }).setNegativeButton("以后再说", null).create().show();
        } else {
            showCommentDialog();
        }
    }

    /**
     * Does nothing for an index past the end or a null element, for example while the link list is
     * still empty. It sets currentPosition, which the receiver, the download count click and the
     * share dialog read. The button state comes from downloadedIds and downloadingIds, keyed by
     * the id as a string.
     */
    public void showResource(int index) {
        if (index < resources.size() && resources.get(index) != null) {
            currentPosition = index;
            titleView.setText(((WallpaperResource) resources.get(index)).name);

            LogUtil.log("top_download --- > " + ((WallpaperResource) resources.get(index)).downs);
            downsView.setText(" " + ((WallpaperResource) resources.get(index)).downs);

            final String resId = "" + ((WallpaperResource) resources.get(index)).id;

            if (AppSession.downloadedIds.contains(resId)) {
                // runOnUiThread runs the update at once when the caller is already on the UI
                // thread, as it is from the page listener.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        downloadButton.setText(R.string.set_wallpaper);
                        downloadButton.setEnabled(true);
                        portraitButton.setEnabled(true);
                        downloadArrow.setEnabled(true);
                    }
                });
            } else if (AppSession.downloadingIds.contains(resId)) {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        downloadButton.setEnabled(false);
                        portraitButton.setEnabled(false);

                        downloadButton.setText(R.string.loading_now);
                        downloadArrow.setEnabled(false);
                    }
                });
            } else {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        downloadButton.setEnabled(true);
                        portraitButton.setEnabled(true);
                        downloadButton.setText(R.string.set_wallpaper);
                        downloadArrow.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * The crop region of the visible image in screen pixels. applyScrollOffset sets it, and
     * applyWallpaperFile scales it in place to file pixels.
     */
    Rect previewRect;

    /**
     * Positions the image for offset 0..1 across its overflow and stores the matching screen-space
     * crop. Example: a 1080-wide screen and a 2160-wide scaled image at offset 0.5 give realWidth
     * = (2160 − 1080) × −0.5 = −540, so the rect spans 540..1620. Offset 0 gives 0..1080 and
     * offset 1 gives 1080..2160. Top and bottom stay 0..screenHeight.
     */
    @Override
    public void applyScrollOffset(float offset) {
        previewRect = new Rect(0, 0, AppConfig.screenWidth, AppConfig.screenHeight);
        WallpaperPreviewGalleryItem item = (WallpaperPreviewGalleryItem) pageViews.get(viewPager.getCurrentItem()).findViewById(R.id.wallpaper_preview_item);
        float[] matrixValues = new float[9];
        // MTRANS_X of the image matrix is the image's current left edge in view pixels.
        item.getImageMatrix().getValues(matrixValues);

        float width = item.getScale() * item.getImageWidth();
        float height = item.getScale() * item.getImageHeight();
        float left = matrixValues[Matrix.MTRANS_X];
        float right = left + width;

        Rect rect = new Rect();
        item.getGlobalVisibleRect(rect);

        float realWidth = (width - AppConfig.screenWidth) * -offset;

        previewRect.left = (int) -realWidth;
        previewRect.right = (int) (-realWidth + AppConfig.screenWidth);

        // Translating by the gap between the target and current left edges places the image's left
        // edge at realWidth.
        item.translate(realWidth - left, 0.0F);
    }

    @Override
    public void onPageStateChanged(int state) {

        // When the mouse box scroll settles and a tracker exists, a tracking event with code 3 is
        // sent.
        if (state == ViewPager.SCROLL_STATE_IDLE && AppHelper.tracker != null) {
            AppHelper.track(3);
        }
    }

    /**
     * diyTasks holds the running DIY downloads by resource id. bitmapCache and cacheKeys form the
     * recent-first preview cache, with index 0 the newest key. downloadTasks holds the running
     * preview downloads, newest first.
     */
    private HashMap<Integer, Runnable> diyTasks = new HashMap<Integer, Runnable>();
    private HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();
    private List<Integer> cacheKeys = new ArrayList<Integer>();
    private ArrayList<PreviewDownloadTask> downloadTasks = new ArrayList<PreviewDownloadTask>();

    /**
     * The pager creates pages lazily. Each one is a comment list with the image header, is
     * registered in pageViews, and is tagged with its resource id.
     */
    class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(View container, final int position) {

            LayoutInflater inflater = getLayoutInflater();
            final WallpaperResource resource = (WallpaperResource) resources.get(position);

            View pageLayout = inflater.inflate(R.layout.wallpaperpreview_item, null);
            View headerLayout = inflater.inflate(R.layout.include_wallpaper_item, null);

            // The comment wiring is set up only when the inflated root is a ScrollUpdateListView.
            // loadComments casts the pageViews entries to that type.
            if (pageLayout instanceof ScrollUpdateListView) {
                final ScrollUpdateListView listView = (ScrollUpdateListView) pageLayout;
                ArrayList<Comment> comments = new ArrayList<Comment>();

                final CommentAdapter adapter = new CommentAdapter(WallpaperPreviewActivity.this, comments, 0, userClickListener, replyClickListener);

                listView.addHeaderView(headerLayout);
                listView.setAdapter(adapter);
                listView.setNeedAddData(new NeedAddDataListener() {

                    @Override
                    public void onScrolled(int firstVisibleItem, int visibleItemCount, int itemCount) {

                    }

                    @Override
                    public void onScrollIdle() {
                        // A last visible position above 0 means a row past the header is on
                        // screen, so the controls are hidden while the user reads comments.
                        int lastPosition = listView.getLastVisiblePosition();
                        LogUtil.log("last position --- > " + lastPosition);
                        if (lastPosition > 0) {
                            hideControls();
                        }
                    }

                    @Override
                    public void onReachBottom() {
                        // Once a total is known and the adapter holds that many rows, only the
                        // throttled toast shows. Otherwise the next page is requested. Example:
                        // with a total of 23 and 10 per page, counts of 10 and 20 load pages 2 and
                        // 3, and 23 shows the toast. A total of 0 always requests the next page.
                        if (adapter.getTotal() > 0 && adapter.getCount() >= adapter.getTotal()) {
                            long now = System.currentTimeMillis();
                            if (now - lastToastTime > 50000) {
                                ToastUtil.postToast(WallpaperPreviewActivity.this, "没有更多评论啦！");
                                lastToastTime = System.currentTimeMillis();
                            }
                        } else {
                            int page = adapter.getPage() + 1;
                            loadComments(position, resource, page, false, false);
                        }
                    }
                });
            }

            pageViews.put(position, pageLayout);

            // Only the page at currentPosition loads its comments when created. Pages built ahead
            // of time do not load here.
            if (position == currentPosition) {
                loadComments(position, resource, 1, false, true);
            }
            ((ViewPager) container).addView(pageLayout, 0);

            LogUtil.log("wallpaper address --- > " + resource.down_url + " " + resource.ico_url);

            WallpaperPreviewGalleryItem image = (WallpaperPreviewGalleryItem) headerLayout.findViewById(R.id.wallpaper_preview_item);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            if (params != null) {
                // The image and the loading view both take the full screen height, so the image
                // fills the first screen and the comments begin below it.
                params.height = AppConfig.screenHeight;
                image.requestLayout();
            }

            LinearLayout loading = (LinearLayout) headerLayout.findViewById(R.id.loading);
            params = loading.getLayoutParams();
            if (params != null) {
                params.height = AppConfig.screenHeight;
                loading.requestLayout();
            }
            // Image sources are tried in order: this activity's bitmap cache, the image loader's
            // memory cache of the icon URL, then the bundled placeholder. Only a cache miss starts
            // the full preview download, and a hit also hides the loading view.
            Bitmap cachedBitmap = getCachedBitmap(resource.id);
            if (cachedBitmap != null) {
                image.setImageBitmap(cachedBitmap);
                pageLayout.findViewById(R.id.loading).setVisibility(View.GONE);
            } else {
                if (!MemoryCacheUtils.findCachedBitmapsForImageUri(resource.ico_url, ImageLoader.getInstance().getMemoryCache()).isEmpty()) {
                    ImageLoader.getInstance().displayImage(resource.ico_url, image, options);
                } else {
                    try {
                        // If decoding the placeholder runs out of memory, the image stays empty
                        // until the download arrives.
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_pre);
                        image.setImageBitmap(icon);
                    } catch (OutOfMemoryError e) {

                    }
                }
                downloadPreview(WallpaperPreviewActivity.this, resource.down_url, resource.id, resource.id, "_preview", imageHandler);
            }

            // Single tap toggles the controls, double tap toggles the zoom
            image.setOnClickListener(new View.OnClickListener() {

                private double lastClickTime;

                @Override
                public void onClick(View v) {

                    // A gap over 700 ms resets the tap state. The first tap toggles the controls,
                    // and a second within 700 ms toggles the zoom, except in vertical mode.
                    // Example: taps at 0 and 400 ms flip the controls and then zoom. Taps at 0 and
                    // 900 ms flip the controls twice.
                    if (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime > 700)) {
                        lastClickTime = 0;
                    }
                    if (lastClickTime == 0) {
                        lastClickTime = System.currentTimeMillis();

                        if (!controlsVisible) {
                            showControls();
                        } else {
                            hideControls();
                        }

                    } else {
                        if (System.currentTimeMillis() - lastClickTime < 700 && !vertical) {
                            toggleZoom((WallpaperPreviewGalleryItem) v);
                        }
                        lastClickTime = 0;
                    }
                }
            });
            // The Integer tag lets CacheHandler find this page with findViewWithTag, which
            // compares tags with equals, when the resource's bitmap arrives.
            pageLayout.setTag(resource.id);
            return pageLayout;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
            // Removing the entry keeps pageViews limited to the pages the pager still holds.
            pageViews.remove(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * getCount reads resources.size() only while itemCount is 0. After that only
         * notifyDataSetChanged refreshes it, so every change to resources must be followed by
         * notifyDataSetChanged.
         */
        private int itemCount = 0;

        @Override
        public int getCount() {
            if (itemCount == 0 && resources != null) {
                itemCount = resources.size();
            }
            return itemCount;
        }

        @Override
        public void notifyDataSetChanged() {
            if (resources != null) {
                itemCount = resources.size();
            }
            super.notifyDataSetChanged();
        }

        /**
         * Shows the placeholder while loading, for an empty URL and on failure. It caches in
         * memory and on disk and decodes as RGB_565, which uses half the memory of ARGB_8888.
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.wallpaper_pre).showImageForEmptyUri(R.drawable.wallpaper_pre).showImageOnFail(R.drawable.wallpaper_pre).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).build();

        private Handler imageHandler = new CacheHandler();

        private Bitmap getCachedBitmap(int resourceId) {
            // Boxing the id makes List.remove pick the remove(Object) overload. A plain int would
            // remove by index. A hit moves the key to the front as the most recently used.
            Integer key = new Integer(resourceId);
            Bitmap bitmap = bitmapCache.get(key);
            if (bitmap != null) {
                cacheKeys.remove(key);
                cacheKeys.add(0, key);
            }
            return bitmap;
        }

        // Keeps at most the three most recently used preview bitmaps
        private void cacheBitmap(int resourceId, Bitmap bitmap) {
            // Trimming runs before the insert. Every key from index 3 onward is removed, last
            // first, and its bitmap is dropped from the map without being recycled. Example: with
            // 4 keys, index 3 goes and the new key brings the list back to 4.
            int size = cacheKeys.size();

            if (size > 3) {
                for (int i = size - 3 - 1; i >= 0; i--) {
                    Integer key = cacheKeys.remove(3 + i);
                    Bitmap removed = bitmapCache.remove(key);
                    if (removed != null) {

                    }
                }
            }
            Integer key = new Integer(resourceId);
            cacheKeys.add(0, key);
            bitmapCache.put(key, bitmap);
            System.out.println("mPicCache :" + bitmapCache.size() + "   mPicCacheId :" + cacheKeys.size());
        }

        // Keeps at most three running preview downloads, cancelling the oldest
        private void cacheDownloadTask(int resourceId, PreviewDownloadTask task) {
            // New tasks go to the front. While more than 3 remain, the last one, the oldest, is
            // cancelled and removed. Example: a fourth download cancels the first.
            downloadTasks.add(0, task);
            for (int size = downloadTasks.size(); size > 3; size--) {
                downloadTasks.get(size - 1).cancel();
                downloadTasks.remove(size - 1);
            }
        }

        /**
         * Matches on getPosition, which downloadPreview fills with the resource id. Only the first
         * match is removed.
         */
        private void removeDownloadTask(int resourceId) {
            for (int i = 0; i < downloadTasks.size(); i++) {
                if (downloadTasks.get(i).getPosition() == resourceId) {
                    downloadTasks.remove(i);
                    break;
                }
            }
        }

        /**
         * Created with the adapter on the UI thread, so it handles messages there. Message what
         * 10086 carries the resource id in arg1 and the bitmap in obj. A null bitmap is still
         * cached, but it reads back as a miss.
         */
        class CacheHandler extends Handler {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10086) {
                    int resourceId = msg.arg1;
                    Bitmap bitmap = (Bitmap) msg.obj;

                    cacheBitmap(resourceId, bitmap);
                    removeDownloadTask(resourceId);

                    // If the page has been destroyed, the bitmap is only cached, and a recreated
                    // page later picks it up through getCachedBitmap.
                    View image = viewPager.findViewWithTag(resourceId);
                    if (image != null && bitmap != null) {
                        ((WallpaperPreviewGalleryItem) image.findViewById(R.id.wallpaper_preview_item)).setImageBitmap(bitmap);
                        image.findViewById(R.id.loading).setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Starts the download on TaskExecutor and records it, which can cancel the oldest running
         * preview download.
         */
        public void downloadPreview(Context context, String url, int resId, int position, String ext, Handler handler) {
            PreviewDownloadTask task = new PreviewDownloadTask(context, resId, position, ext, 2, url, false, handler);
            TaskExecutor.getInstance().execute(task);
            cacheDownloadTask(position, task);
        }
    }

    /**
     * Does nothing unless the page for position is in pageViews. A worker thread fetches one page
     * of comments, parses it with Gson and posts the UI update through handler. A null response
     * does nothing, and parse errors are printed and ignored.
     */
    private void loadComments(final int position, final WallpaperResource resource, final int page, final boolean first, final boolean needHot) {
        View view = pageViews.get(position);
        if (view != null) {
            final ScrollUpdateListView listView = (ScrollUpdateListView) view;

            Thread commentLoader = new Thread(new Runnable() {

                @Override
                public void run() {
                    Message message = handler.obtainMessage();

                    // commentType is the comments' type and 10 the page size.
                    final String json = UrlBuilder.getComments(WallpaperPreviewActivity.this, resource.id, commentType, page, 10);
                    if (json != null) {
                        Gson gson = new Gson();
                        try {
                            final CommentList list = gson.fromJson(json, CommentList.class);

                            int total = list.getTotal();
                            LogUtil.log("on get commnent list --- > " + json + " " + list.is_collect);
                            final List<Comment> comments = list.getList();
                            handler.post(new Runnable() {

                                @Override
                                public void run() {

                                    // Syncs the collect button with the server's is_collect value,
                                    // correcting any optimistic toggle made in onClick.
                                    if (list.is_collect == 1) {
                                        collectButton.setSelected(true);
                                    } else {
                                        collectButton.setSelected(false);
                                    }

                                    ListAdapter listAdapter = listView.getAdapter();
                                    LogUtil.log("adapter --- > " + listAdapter);
                                    // The list's adapter is a HeaderViewListAdapter because a
                                    // header was added, so the CommentAdapter is unwrapped from
                                    // it.
                                    if (listAdapter instanceof HeaderViewListAdapter) {

                                        CommentAdapter adapter = (CommentAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
                                        // needHot clears the list and restarts at page 1, which
                                        // the first load and the post-submit reloads use.
                                        // Otherwise the loaded page number is recorded for the
                                        // next onReachBottom.
                                        if (needHot) {
                                            adapter.clear();
                                            adapter.setPage(1);
                                        } else {
                                            adapter.setPage(page);
                                        }

                                        // Position 0 of a HeaderViewListAdapter is the header, so
                                        // getView returns the existing header view and its count
                                        // label is updated in place.
                                        TextView view = (TextView) ((HeaderViewListAdapter) listAdapter).getView(0, null, listView).findViewById(
                                                R.id.tv_comment_count);
                                        if (total > 0) {
                                            view.setText(total + "条评论");
                                            view.setVisibility(View.VISIBLE);
                                        } else {
                                            view.setVisibility(View.GONE);
                                        }
                                        adapter.setTotal(total);
                                        adapter.addComments(comments);

                                        // When there are no comments, a single underlined footer
                                        // is added, and tapping it opens the comment dialog. The
                                        // footer count check keeps it from being added twice.
                                        if (total == 0 && listView.getFooterViewsCount() == 0) {
                                            View footerView = getLayoutInflater().inflate(R.layout.comment_no_info_item, null);
                                            TextView noInfo = (TextView) footerView.findViewById(R.id.no_info);
                                            TextPaint paint = noInfo.getPaint();
                                            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                            noInfo.getPaint().setAntiAlias(true);

                                            noInfo.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    showCommentDialog();
                                                }
                                            });

                                            listView.addFooterView(footerView);
                                        } else if (total > 0) {
                                            try {
                                                // With a footer present, the adapter's last position
                                                // is the footer, so its view is the one removed once
                                                // comments exist.
                                                if (listView.getFooterViewsCount() > 0) {
                                                    View lastRow = listAdapter.getView(listAdapter.getCount() - 1, null, listView);
                                                    if (lastRow != null) {
                                                        listView.removeFooterView(lastRow);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Position 1 is the first row after the header, so the list
                                    // scrolls to the comments and the controls are hidden.
                                    if (first) {
                                        listView.smoothScrollToPosition(1);
                                        hideControls();
                                    }
                                }
                            });

                            for (Comment comment : comments) {
                                LogUtil.log("on get commnent list --- > " + comment.getMessage() + " " + comment.getUserName() + " " + comment.getCreateTime()
                                        + " " + resource.id + " " + resource.name + " " + resource.type);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            commentLoader.start();
        }
    }

    private void openLogin() {
        // An existing ShowWallpaperFragmentActivty instance shows its own login. Otherwise
        // UserLoginActivity starts with type 1.
        if (ShowWallpaperFragmentActivty.getInstance() != null) {
            ShowWallpaperFragmentActivty.getInstance().showLogin();
        } else {
            Intent intent = new Intent(this, UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * The response must be a UserInfoResourceList. The callback stores the user, saves the phone
     * number and name, sets the logged-in state from a nonzero id and persists the session. It
     * then starts the message service for a non-blank title, saves ggmode, and keeps a module with
     * a non-blank URL before refreshing the list fragment.
     */
    UserAccount.RequestCallback loginCallback = new UserAccount.RequestCallback() {

        @Override
        public void onSuccess(Object response) {

            AppSession.userInfo = ((UserInfoResourceList) response).userInfoResource;
            if (AppSession.userInfo != null) {
                LogUtil.log("login --- > " + AppSession.userInfo.phone_number + " " + AppSession.userInfo.name + " " + AppSession.userInfo.id + " "
                        + AppSettings.getAccount(WallpaperPreviewActivity.this));
                if (AppSession.userInfo.new_comment_count > 0) {
                }
                AppSettings.savePhoneNumber(WallpaperPreviewActivity.this, AppSession.userInfo.phone_number);
                AppSettings.saveUserName(WallpaperPreviewActivity.this, AppSession.userInfo.name);
            }
            if (((UserInfoResourceList) response).showwallpaperShareUrl != null) {
                AppSession.shareUrl = ((UserInfoResourceList) response).showwallpaperShareUrl;
            }
            if (AppSession.userInfo != null) {
                if (AppSession.userInfo.id != 0) {
                    UserAccount.setLoggedInState();
                } else {
                    UserAccount.setLoggedOutState();
                }
                SessionStore.save(WallpaperPreviewActivity.this);
            }

            if (((UserInfoResourceList) response).msg != null) {
                try {
                    // A null message title throws here, and the surrounding catch ignores it.
                    if (((UserInfoResourceList) response).msg.icon_title.trim().length() > 0) {
                        Intent msgIntent = new Intent("com.jalvaza.picturestore.ACTION_SHOW_MSG");
                        msgIntent.putExtra("push_msg_info", ((UserInfoResourceList) response).msg);
                        msgIntent.setClass(WallpaperPreviewActivity.this, PushDownloadService.class);
                        startService(msgIntent);
                    }
                } catch (Exception e) {

                }
            }
            if (((UserInfoResourceList) response).ggmode != null) {
                AppSettings.saveGgMode(WallpaperPreviewActivity.this, ((UserInfoResourceList) response).ggmode);
            }
            if (((UserInfoResourceList) response).module != null) {
                com.jalvaza.store.model.Module module = ((UserInfoResourceList) response).module;

                // An empty or blank module URL leaves AppSession.module unchanged and does not
                // refresh the list.
                if (module.url.trim().length() != 0) {
                    AppSession.module = module;
                    if (WallpaperListFragment.instance != null) {
                        WallpaperListFragment.instance.refresh();
                    }
                }
            }
        }

        @Override
        public void onError(VolleyError error) {
            // Any login error goes to UserAccount.onLoginFailed, and no user state is changed
            // here.
            UserAccount.onLoginFailed();
        }
    };

}

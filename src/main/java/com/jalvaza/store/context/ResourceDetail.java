/*
 * Shows one store resource: a preview gallery, author and file info, a download or launch button,
 * a support count, a favourite toggle, ads, recommended items and the latest comments. onCreate
 * reads the resource id and diyType from a deep link or from intent extras, registers
 * PackageReceiver and starts a worker thread that fetches and parses the detail JSON. Results
 * reach the views only through DetailHandler messages keyed by arg1: 5 builds the recommendation
 * grids and posts 1, 1 fills the page and starts the comment fetch, 4 renders the comments and 2
 * shows the error view. Download and install state is shared through the AppSession maps.
 */
package com.jalvaza.store.context;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.launcher3d.utils.ToastUtil;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.AppSettings;
import com.jalvaza.store.UrlBuilder;
import com.jalvaza.store.UserAccount;
import com.jalvaza.store.WallpaperApi;
import com.jalvaza.store.adapter.ThemeItemAdapter;
import com.jalvaza.store.context.fragment.WallpaperListFragment;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.common.SessionStore;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.download.GifDownloadTask;
import com.jalvaza.store.download.ImageTarget;
import com.jalvaza.store.download.PreviewDownloadTask;
import com.jalvaza.store.launch.util.AppLauncher;
import com.jalvaza.store.model.Comment;
import com.jalvaza.store.model.CommentList;
import com.jalvaza.store.model.GifResource;
import com.jalvaza.store.model.Module;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.ResourceList;
import com.jalvaza.store.model.UserInfoResourceList;
import com.jalvaza.store.network.NetworkChecker;
import com.jalvaza.store.network.state.NetworkState;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.thread.TaskExecutor;
import com.jalvaza.store.util.AppUtils;
import com.jalvaza.store.view.CountLineTextView;
import com.jalvaza.store.view.CommentDialog;
import com.jalvaza.store.view.LoadingDialog;
import com.jalvaza.store.notify.PushDownloadService;
import com.jalvaza.store.view.PreviewPager;
import com.jalvaza.store.view.ThemePreviewGallery;
import com.jalvaza.store.view.ThemeScrollLayout;
import com.jalvaza.store.view.ThemeScrollView;
import com.jalvaza.store.view.gif.GifView;
import com.example.zzb.screenlock.views.MessageDialog;
import com.example.theme.utils.NetworkUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener for the back, more-comments and favourite views. onSubmit is the
 * CommentDialog.CommentSubmitListener callback, and the code-1 branch also calls it directly to
 * load the first page of comments.
 */
public class ResourceDetail extends Activity implements OnClickListener, CommentDialog.CommentSubmitListener {
    /**
     * Set in initViews and cleared in onDestroy. getInstance therefore returns null before the
     * views are set up and after destruction, and it holds only the activity created most
     * recently.
     */
    private static ResourceDetail instance = null;

    private TextView percentText;
    private TextView titleText;
    private Button downloadButton;
    private ProgressBar progressBar;
    private LoadingDialog loadingDialog;
    public PackageManager packageManager;
    private PackageReceiver receiver;
    private ThemeScrollLayout scrollLayout;
    private View galleryView;
    private ThemeScrollView scrollView;
    private NotificationManager notificationManager;
    private ThemePreviewGallery previewGallery;
    private PreviewPager pageControl;
    private Resource resource;
    /**
     * Author-icon tasks indexed by gallery position, sized 10 in initViews. Only the info page of
     * PreviewAdapter writes a slot. onDestroy cancels and stops every non-null slot, while
     * cancelDownloads only cancels them.
     */
    private PreviewDownloadTask[] downloaders;
    /**
     * A DetailHandler created in initViews on the main thread. Worker threads post results here,
     * so every view change they cause runs on the UI thread.
     */
    private Handler handler;
    private RequestQueue requestQueue;
    /**
     * Id of the resource on screen. It comes from the deep link or the extras, is replaced when a
     * recommended item is tapped, and is what the favourite toggle and the all-comments screen
     * send.
     */
    private int resourceId;
    private ImageView supportPic;
    private TextView supportCount;

    private String resourceType = null;
    private View shareView;
    private PreviewAdapter previewAdapter;
    /**
     * Passed by reference to PreviewAdapter, so clearing and refilling this list and then calling
     * notifyDataSetChanged updates the gallery. Besides image URLs it holds the marker entries
     * "infomation" and "adApp", which pick the page layout in getView.
     */
    List<String> previewUrls = new ArrayList<String>();
    private RelativeLayout optionLayout;
    private View downloadLayout;
    private List<Resource> adAppList;
    /**
     * The entry chosen by chooseAdApp. When it is non-null and ads are enabled it becomes the last
     * gallery page, and a tap on that page acts on it.
     */
    private Resource gifAdResource;
    private DisplayImageOptions bannerOptions;
    private ImageView adImage;
    private FrameLayout bannerLayout;
    private ImageView adDeleteView;
    private ImageView line2View;
    private RelativeLayout adBannerLayout;
    /**
     * 0 hides the share button and shows the favourite icon. Any other value does the reverse. The
     * value is also sent with every detail request.
     */
    private int diyType = 0;
    private View supportView;
    private RelativeLayout relativeMoreSugggest;
    private TextView moreSuggetText;
    /**
     * Recommended resources from the worker-thread fetch. The code-5 branch splits them into grids
     * of four.
     */
    private List<Resource> themeList = new ArrayList<Resource>();
    /**
     * Only the first entry is read, for the banner ad below the details.
     */
    private List<Resource> postAdList = new ArrayList<Resource>();
    private LinearLayout suggestList;
    /**
     * Cleared by onSubmit on the calling thread and refilled on the UI thread before the code-4
     * message is handled. The scroll listener also reads its size.
     */
    private ArrayList<Comment> comments = new ArrayList<Comment>();// 评论数据
    private TextView commentsTitle;
    DisplayImageOptions imageOptions;
    private RelativeLayout receiveView;
    private LinearLayout newFalseView;
    private LinearLayout loadingView;
    private TextView reflashText;
    private TextView setNetText;
    private View suggestView;
    /**
     * Written on the comment worker thread from the response total and shown in the title that the
     * code-4 branch builds.
     */
    private int commentTotal;
    private CommentDialog commentDialog;
    private ImageView collectView;
    private LinearLayout collectLayout;
    /**
     * Number of comments asked for in one fetch. Only page 1 is fetched on this screen.
     */
    private final int pageSize = 10;

    public static ResourceDetail getInstance() {
        return instance;
    }

    /**
     * Gives anonymous listeners a short way to reach the activity without writing
     * ResourceDetail.this.
     */
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that overrides getLayoutId must keep every view id that initViews looks up,
        // or findView returns null and the setup calls fail.
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    /**
     * The cast is unchecked, so the type comes from the assignment target. A view of a different
     * class fails with ClassCastException at the caller, not here.
     */
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Binds the views, creates the handler, image options and Volley queue, seeds the gallery,
     * works out which resource to show and registers PackageReceiver. It must run before initData,
     * which reads diyType and the views.
     */
    protected void initViews() {
        instance = this;
        collectLayout = findView(R.id.ll_collect_theme);
        collectLayout.setOnClickListener(this);
        collectView = findView(R.id.iv_collect_theme);
        initImageOptions();
        ImageView imagePaddingTop = findView(R.id.image_padding_resource);

        // Ten slots. PreviewAdapter indexes this array by gallery position.
        downloaders = new PreviewDownloadTask[10];
        handler = new DetailHandler();
        scrollView = findView(R.id.scrollview_layout);
        previewGallery = findView(R.id.iv_gallery);
        previewAdapter = new PreviewAdapter(this, previewUrls);
        // A placeholder entry keeps the gallery non-empty until the detail data arrives. The arg1
        // == 1 branch clears it only when multiplePic is non-empty.
        previewUrls.add("testtest");
        previewGallery.setAdapter(previewAdapter);
        scrollLayout = findView(R.id.scrolllayout);
        galleryView = findView(R.id.ll_gallery);

        this.packageManager = getPackageManager();
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        pageControl = findView(R.id.page_control);
        adImage = findView(R.id.iv_ad);
        bannerLayout = findView(R.id.banner_layout);
        adDeleteView = findView(R.id.iv_ad_delete);
        line2View = findView(R.id.line2);
        suggestList = findView(R.id.suggest_list);
        commentsTitle = findView(R.id.comments);
        newFalseView = findView(R.id.new_false);
        loadingView = findView(R.id.loading);
        receiveView = findView(R.id.receive_view);
        optionLayout = findView(R.id.opition);
        suggestView = findView(R.id.suggest_theme);
        supportView = findView(R.id.support);
        supportPic = findView(R.id.suppor_pic);
        supportCount = findView(R.id.suppor_count);
        moreSuggetText = findView(R.id.more_sugggest);
        moreSuggetText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        percentText = findView(R.id.percent_txt);
        titleText = findView(R.id.tv_resource_title);
        shareView = findView(R.id.iv_share);
        adBannerLayout = findView(R.id.rl_ad_banner_resource_detail);
        progressBar = findView(R.id.progress_download);
        reflashText = findView(R.id.new_reflash);
        setNetText = findView(R.id.new_set_net);
        downloadButton = findView(R.id.download);
        downloadLayout = findView(R.id.download_layout);
        // The loading view stays up until the handler processes code 1 or code 2. Code 5 leaves it
        // visible.
        loadingView.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        String scheme = intent.getScheme();


        LogUtil.log("wallpaper preview scheme " + scheme);
        // A deep link whose scheme begins with "xbz" carries the ids as resourceId and diyType
        // query parameters. Any other launch reads them from the ResourceId and diy_recourse
        // extras, which default to 0.
        if (scheme != null && scheme.startsWith("xbz")) {
            Uri uri = intent.getData();

            System.out.println("scheme:" + scheme);
            if (uri != null) {
                String host = uri.getHost();
                String dataString = intent.getDataString();
                String paramResourceId = uri.getQueryParameter("resourceId");
                String paramDiyType = uri.getQueryParameter("diyType");

                LogUtil.log("wallpaper preview scheme " + paramResourceId + " " + paramDiyType);

                // Both query parameters must parse as integers. If either fails, the exception is
                // swallowed and the ones after it keep their default of 0.
                try {
                    resourceId = Integer.valueOf(paramResourceId);
                    diyType = Integer.valueOf(paramDiyType);


                } catch (Exception e) {

                }
            }


        } else {
            this.resourceId = intent.getIntExtra("ResourceId", 0);
            diyType = intent.getIntExtra("diy_recourse", 0);
        }


        // This title from the extra is only provisional. The code-1 branch replaces it with
        // resourceName from the detail.
        titleText.setText(intent.getStringExtra("ResourceName"));
        resourceType = intent.getStringExtra("type");


        findView(R.id.iv_back).setOnClickListener(this);

        relativeMoreSugggest = findView(R.id.relative_more_sugggest);
        relativeMoreSugggest.setOnClickListener(this);

        // Package broadcasts carry a package: data URI, so this filter must declare the package
        // data scheme to match them.
        IntentFilter packageIntentFilter = new IntentFilter();
        packageIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageIntentFilter.addDataScheme("package");

        // The download actions carry no data. A filter that lists a scheme does not match an
        // intent with no data, so these actions need a filter of their own.
        IntentFilter downloadIntentFilter = new IntentFilter();

        downloadIntentFilter.addAction("con.jalvaza.launcher.action.DOWNLOAD_SUCCESS_THEME");
        downloadIntentFilter.addAction("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME");
        downloadIntentFilter.addAction("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME");

        this.receiver = new PackageReceiver();
        // One receiver is registered with two filters. The single unregisterReceiver call in
        // onDestroy removes both registrations.
        registerReceiver(this.receiver, packageIntentFilter);
        registerReceiver(this.receiver, downloadIntentFilter);

    }

    /**
     * Picks share or favourite by diyType, attaches the scroll listener and starts the detail
     * fetch. On API 18 and above it also sets fitsSystemWindows when the top padding view has zero
     * height. Any exception in that step is ignored, leaving the window as it was.
     */
    protected void initData() {
        if (diyType == 0) {
            shareView.setVisibility(View.GONE);
            collectView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.VISIBLE);
            collectView.setVisibility(View.GONE);
        }

        initScrollListener();
        loadResourceDetail();


        initPlaceholder();
        ImageView imagePaddingTop = findView(R.id.image_padding_resource);
        try {

            if (imagePaddingTop.getLayoutParams().height == 0 && Build.VERSION.SDK_INT >= 18) {
                this.getWindow().getDecorView().setFitsSystemWindows(true);
            }
        } catch (Exception e) {


        }

    }

    /**
     * 获取布局资源id
     */
    protected int getLayoutId() {
        return R.layout.resource_preview;
    }

    private void initPlaceholder() {

    }

    /**
     * Hides the gallery once the scroll offset t passes 200 while more than four comments are
     * loaded, and shows it again only when t drops below 10. Between 10 and 200 nothing changes,
     * so small scrolls do not start the animation again. scrollBarShown holds the current state,
     * so each change animates once.
     */
    private void initScrollListener() {
        scrollView.setScrollListener(new ThemeScrollView.ScrollListener() {
            private boolean scrollBarShown = false;

            @Override
            public void onScrollChanged(ThemeScrollView sv, int l, int t, int oldl, int oldt) {
                LogUtil.log("onScrollChanged --- > " + l + " " + t + " " + oldl + " " + oldt);
                if (t > 200 && comments.size() > 4) {

                    if (!this.scrollBarShown) {
                        this.scrollBarShown = true;
                        animateScrollBar(true);
                    }

                } else if (t < 10) {
                    if (this.scrollBarShown) {
                        this.scrollBarShown = false;
                        animateScrollBar(false);
                    }

                }
            }
        });
    }

    /**
     * With show true the gallery fades out while sliding 50 px down over 200 ms, and it is set
     * GONE when the set ends. With false it is made VISIBLE first so that the reverse fade-in and
     * slide-up can be seen. clearAnimation stops a running set before the new one starts.
     */
    private void animateScrollBar(boolean show) {

        if (show) {
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1F, 0F);
            alphaAnimation.setRepeatCount(0);
            alphaAnimation.setDuration(200);

            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, 50f);
            translateAnimation.setDuration(200);

            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);

            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 当所有的特技演示完毕后
                    galleryView.setVisibility(View.GONE);
                }
            });
            this.galleryView.clearAnimation();
            this.galleryView.startAnimation(animationSet);


        } else {
            galleryView.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
            alphaAnimation.setRepeatCount(0);
            alphaAnimation.setDuration(200);

            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 50f, 0f);
            translateAnimation.setDuration(200);

            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            this.galleryView.clearAnimation();
            this.galleryView.startAnimation(animationSet);
        }
    }


    /**
     * Runs the blocking fetch off the UI thread. A null response or a null parse posts code 2.
     * Otherwise the detail, the ad lists and the recommendations are stored in fields and code 5
     * is posted. The retry link on the error view calls this method again.
     */
    private void loadResourceDetail() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                long time = System.currentTimeMillis();

                String content = UrlBuilder.fetchDetail(ResourceDetail.this.getActivity(), resourceId, diyType);


                LogUtil.log("主题详情页信息 --- >" + content);
                LogUtil.log("主题详情页信息++++++++ " + (System.currentTimeMillis() - time));

                if (content == null) {
                    Message message = handler.obtainMessage();
                    message.arg1 = 2;
                    handler.sendMessage(message);


                } else {
                    // The shared fields are reset before parsing. The handler reads them only
                    // after the message is posted, which happens after they are set.
                    resource = null;
                    themeList.clear();
                    postAdList.clear();
                    ResourceList resourceList = new Gson().fromJson(content, ResourceList.class);
                    Message message = handler.obtainMessage();
                    if (resourceList != null) {
                        resource = resourceList.resourceDetail;
                        LogUtil.log("do support --- > before " + resource.suppor_count);

                        adAppList = resourceList.adAppList;
                        themeList = resourceList.list;
                        postAdList = resourceList.postAdList;
                        // Code 5 builds the recommendation grids first, and that branch then posts
                        // code 1 for the rest of the page.
                        message.arg1 = 5;

                    } else {
                        message.arg1 = 2;
                    }


                    LogUtil.log("do support --- > b resource" + resource);
                    handler.sendMessage(message);

                    LogUtil.log("主题详情页信息++++++++ " + (System.currentTimeMillis() - time));
                }

            }


        }).start();
    }

    /**
     * imageOptions shows the default user icon while loading, for an empty URI and on failure, and
     * is used for commenter avatars. bannerOptions has no placeholder and is used for the banner
     * ad. Both cache in memory and on disk and decode as RGB_565. The Volley queue is created here
     * on the application context.
     */
    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.menu_user_icon_new)
                .showImageForEmptyUri(R.drawable.menu_user_icon_new)
                .showImageOnFail(R.drawable.menu_user_icon_new)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        bannerOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }


    /**
     * Click handler for the recommendation grids. It switches the page to the tapped resource with
     * a Volley request and posts code 1 directly. The grids, themeList and comments list from the
     * first load are kept, and code 1 then fetches the new resource's comments.
     */
    public OnItemClickListener itemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Overwriting resourceId makes later favourite and all-comments actions use the tapped
            // resource.
            resourceId = ((Resource) parent.getAdapter().getItem(position)).resourceId;
            showLoading();
            newFalseView.setVisibility(View.GONE);
            // The request body repeats the current diyType, so the new resource is asked for in
            // the same mode as the first one.
            JSONObject param = new JSONObject();
            try {
                param.put("sessionid", "sessionid");
                param.put("type", AppConfig.TYPE);
                param.put("machine", AppConfig.machine);
                param.put("resourceId", resourceId);
                param.put("diy_recourse", diyType);
            } catch (Exception e) {
            }
            Response.Listener<ResourceList> listener = new Response.Listener<ResourceList>() {

                @Override
                public void onResponse(ResourceList responseData) {
                    Message message = handler.obtainMessage();

                    resource = null;
                    postAdList.clear();

                    resource = responseData.resourceDetail;
                    LogUtil.log("do support --- > before 1 " + resource.suppor_count);
                    adAppList = responseData.adAppList;
                    postAdList = responseData.postAdList;
                    // Keeps the first resource id seen for each package name. PackageReceiver
                    // reads this map to tell whether a newly installed package belongs to the
                    // resource on the button.
                    if (!AppSession.packageResourceIds.containsKey(resource.packageName))

                    {
                        AppSession.packageResourceIds.put(resource.packageName, resource.resourceId);
                    }
                    message.arg1 = 1;
                    handler.sendMessage(message);


                }
            };


            // Any Volley error shows the same error view as a failed first load.
            Response.ErrorListener errorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Message message = handler.obtainMessage();
                    message.arg1 = 2;
                    handler.sendMessage(message);
                }
            };

            WallpaperApi.request(requestQueue, UrlBuilder.buildDefault("detail"), param, ResourceList.class, listener, errorListener);

        }
    };

    /**
     * Runs on the main thread and drives the page by msg.arg1. Each message first dismisses the
     * loading dialog. Code 3, posted when the comment fetch returns null, matches no branch, so
     * for it only the dialog is dismissed.
     */
    class DetailHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            hideLoading();
            int code = msg.arg1;
            if (code == 1) {
                loadingView.setVisibility(View.GONE);
                receiveView.setVisibility(View.VISIBLE);
                titleText.setText(resource.resourceName);


                // Shares plain text. For classOne 50054 it first tries to attach the saved image
                // under SHARE_IMAGE_DIR and, if that call returns false, shares again without an
                // image. Other resources share a fixed download link, with the image path.
                shareView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, resource.resourceName);
                        if (resource.classOne == 50054) {
                            if (!AppUtils.share(getActivity(), getString(R.string.share_way), "秀壁纸", getString(R.string.share_txt_1) + "<" + resource.resourceName + ">" + getString(R.string.share_txt_2) + AppUtils.getShareUrl(resource.resourceId, resource.type), AppConfig.SHARE_IMAGE_DIR + resource.resourceId + ".jpg", resource.resourceId, 3)) {
                                AppUtils.share(getActivity(), getString(R.string.share_way), "秀壁纸", getString(R.string.share_txt_1) + "<" + resource.resourceName + ">" + getString(R.string.share_txt_2) + AppUtils.getShareUrl(resource.resourceId, resource.type), null, resource.resourceId, 3);
                            }
                        } else {
                            AppUtils.share(getActivity(), getString(R.string.share_way), "秀壁纸", getString(R.string.share_txt_3) + "<" + resource.resourceName + ">" + getString(R.string.share_txt_4) + "http://wap.store.example/store/zhuti/down/id/" + resource.resourceId + "/mid/13204", AppConfig.SHARE_IMAGE_DIR + resource.resourceId + ".jpg", resource.resourceId, 3);
                        }
                    }
                });

                // The tag holds the resource id. PackageReceiver compares broadcast ids with it to
                // decide whether an event concerns this page.
                downloadButton.setTag(resource.resourceId);

                // The button has four states, checked in this order: an installed package shows
                // Launch and opens the app; a known package file with no task shows Launch and
                // opens or installs that file; an existing task shows the progress bar; otherwise
                // Free download starts a task.
                if (AppSession.installedPackages.contains(resource.packageName)) {
                    downloadButton.setVisibility(View.VISIBLE);
                    optionLayout.setVisibility(View.GONE);
                    downloadButton.setText(R.string.launch);
                    downloadButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AppLauncher.launch(getActivity(), resource.packageName);

                        }
                    });

                } else if (AppSession.packageFileNames.containsKey(resource.packageName)) {
                    if (!AppSession.installedPackages.contains(resource.packageName)) {
                        if (!AppSession.downloadTasks.containsKey(new Integer(resource.resourceId))) {

                            downloadButton.setVisibility(View.VISIBLE);
                            optionLayout.setVisibility(View.GONE);
                            downloadButton.setEnabled(true);
                            downloadButton.setText(R.string.launch);
                            downloadButton.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // classOne 50054 passes the file under THEME_DIR to
                                    // AppLauncher, 50096 installs the APK from wallpaperDir, and
                                    // anything else installs from resourceDir. The file name comes
                                    // from packageFileNames, keyed by package name.
                                    if (resource.classOne == 50054) {
                                        File sourceFile = new File(AppConfig.THEME_DIR, AppSession.packageFileNames
                                                .get(resource.packageName));

                                        AppLauncher.launch(getActivity(), resource.packageName,
                                                sourceFile.getAbsolutePath());


                                    } else if (resource.classOne == 50096) {
                                        File sourceFile = new File(AppConfig.wallpaperDir, AppSession.packageFileNames.get(resource.packageName));

                                        AppUtils.installApk(getActivity(), sourceFile);

                                    } else {
                                        File sourceFile = new File(AppConfig.resourceDir, AppSession.packageFileNames.get(resource.packageName));

                                        AppUtils.installApk(getActivity(), sourceFile);
                                    }


                                }
                            });

                        } else {
                            downloadButton.setVisibility(View.GONE);
                            optionLayout.setVisibility(View.VISIBLE);

                            // Both states show the task's stored progress. Later values arrive
                            // through the running-download broadcast in PackageReceiver.
                            if (AppSession.downloadTasks.get(resource.resourceId).isDownloading()) {
                                percentText.setText(AppSession.downloadTasks.get(resource.resourceId).getProgress() + "%");
                                progressBar.setProgress(AppSession.downloadTasks.get(resource.resourceId).getProgress());
                            } else {
                                percentText.setText(AppSession.downloadTasks.get(resource.resourceId).getProgress() + "%");
                                progressBar.setProgress(AppSession.downloadTasks.get(resource.resourceId).getProgress());
                            }
                        }
                    }
                }

                else {
                    if (AppSession.downloadTasks.containsKey(resource.resourceId)) {
                        downloadButton.setVisibility(View.GONE);
                        optionLayout.setVisibility(View.VISIBLE);
                        if (AppSession.downloadTasks.get(resource.resourceId).isDownloading()) {
                            percentText.setText(AppSession.downloadTasks.get(Integer.valueOf(resource.resourceId))
                                    .getProgress() + "%");
                            progressBar.setProgress(AppSession.downloadTasks.get(Integer.valueOf(resource.resourceId))
                                    .getProgress());
                        } else {
                            percentText.setText(AppSession.downloadTasks.get(Integer.valueOf(resource.resourceId))
                                    .getProgress() + "%");
                            progressBar.setProgress(AppSession.downloadTasks.get(Integer.valueOf(resource.resourceId))
                                    .getProgress());
                        }
                    } else {
                        downloadButton.setEnabled(true);
                        downloadButton.setVisibility(View.VISIBLE);
                        optionLayout.setVisibility(View.GONE);
                        downloadButton.setText(R.string.free_download);
                        downloadButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Refreshes the cached network state before it is checked, so a
                                // change since the last check is seen.
                                NetworkUtil.updateNetworkState(getActivity());
                                if (!NetworkUtil.isConnected(getActivity())) {
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Toast.makeText(getActivity(), R.string.network_tryAgain, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    // The view switches to the progress bar at 0% before the task
                                    // starts. The task and the resource go into the shared maps
                                    // under resourceId, which the other branches and
                                    // PackageReceiver read.
                                    downloadButton.setVisibility(View.GONE);
                                    optionLayout.setVisibility(View.VISIBLE);

                                    progressBar.setProgress(0);
                                    percentText.setText("0%");
                                    DownloadTask task = DownloadTaskFactory.create(getActivity(), resource, false);
                                    AppSession.downloadTasks.put(resource.resourceId, task);
                                    LogUtil.log("download theme --- > " + resource.downloadUrl);
                                    AppSession.downloadingResources.put(resource.resourceId, resource);
                                    TaskExecutor.getInstance().execute(task);

                                    // On any network type other than 1, the pending preview image
                                    // downloads are cancelled.
                                    if (NetworkState.networkType != 1) {
                                        previewAdapter.cancelDownloads();
                                    }
                                }

                            }
                        });
                    }
                }




                // Only a non-empty multiplePic replaces the placeholder list. The result is the
                // info page at 0, one page per screenshot, then the ad page when there is one.
                // Example: two screenshots and an ad give five entries, and the ad is at
                // getCount() - 1 = 4.
                if (resource.multiplePic != null && resource.multiplePic.length != 0) {
                    previewUrls.clear();
                    previewUrls.add("infomation");

                    for (String url : resource.multiplePic) {
                        previewUrls.add(url);

                    }

                    // chooseAdApp runs before the check so that gifAdResource reflects this
                    // resource's ad list.
                    chooseAdApp();
                    if (AppConfig.AD_ENABLED && gifAdResource != null) {
                        previewUrls.add("adApp");
                    }


                    if (previewAdapter == null) {
                        previewAdapter = new PreviewAdapter(getActivity(), previewUrls);
                        previewGallery.setAdapter(previewAdapter);
                    } else {
                        previewAdapter.notifyDataSetChanged();
                    }

                    previewGallery.setCallbackDuringFling(true);
                    if (AppConfig.AD_ENABLED) {
                        // Only the last page reacts, and only when an ad was chosen. classOne 0
                        // downloads the ad app unless its id is already in downloadingResources,
                        // in which case a wait toast is shown. classOne 1 opens downloadUrl. The
                        // analytics event is sent on every such tap while the network is
                        // available.
                        previewGallery.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position == previewAdapter.getCount() - 1 && gifAdResource != null) {
                                    if (!NetworkChecker.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), R.string.network_tryAgain, Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (gifAdResource.classOne == 0) {
                                            if (!AppSession.downloadingResources.containsKey(gifAdResource.resourceId)) {
                                                DownloadTask task = DownloadTaskFactory.create(getActivity(), gifAdResource, true);
                                                AppSession.downloadTasks.put(gifAdResource.resourceId, task);
                                                AppSession.downloadingResources.put(gifAdResource.resourceId, gifAdResource);
                                                TaskExecutor.getInstance().execute(task);
                                                Toast.makeText(getActivity(), "开始下载", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(getActivity(), R.string.request_wait, Toast.LENGTH_SHORT).show();
                                            }
                                        } else if (gifAdResource.classOne == 1) {
                                            AppUtils.openUrl(getActivity(), gifAdResource.downloadUrl);
                                        }

                                        MobclickAgent.onEvent(ResourceDetail.this, "theme_ad_page_clicked");

                                    }
                                }
                            }
                        });

                    }

                    // Selects the first screenshot instead of the info page, then ties the page
                    // indicator to the gallery.
                    previewGallery.setSelection(1);
                    pageControl.bindGallery(previewGallery);

                }


                // Comment button. A user who is not logged in, or whose userInfo id is missing or
                // 0, first gets a login prompt and the prompt is marked as shown. Accepting opens
                // the login screen. Declining still opens the comment dialog. Both choices log the
                // click_comment_icon event with login set to true or false.
                suggestView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final Map<String, String> params = new HashMap<String, String>();
                        LogUtil.log("resource star --- > " + resource.star + " " + UserAccount.isLoggedIn());
                        if (!UserAccount.isLoggedIn() || AppSession.userInfo == null || AppSession.userInfo.id == 0) {
                            // 用户未登录
                            final MessageDialog messageDialog = new MessageDialog(ResourceDetail.this, "提示：", "为营造更好的交流环境，以及响应国家相关政策，您需要登录之后才能进行评论");
                            messageDialog.setPositiveButton("马上登录", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.close();
                                    ShowWallpaperFragmentActivty.getInstance().showLogin();
                                    params.put("login", "true");
                                    MobclickAgent.onEvent(ResourceDetail.this, "click_comment_icon", params);

                                }
                            });

                            messageDialog.setNegativeButton("暂不登录", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    messageDialog.close();
                                    params.put("login", "false");
                                    MobclickAgent.onEvent(ResourceDetail.this, "click_comment_icon", params);
                                    commentDialog = new CommentDialog(getActivity(), ResourceDetail.this, resource.resourceId, resource.type, R.style.MyDialog, resource.user_id);
                                    commentDialog.show();

                                }
                            });
                            messageDialog.show();

                            AppSettings.markLoginPromptShown(ResourceDetail.this);

                        } else {
                            // 登录过可以直接去评论
                            LogUtil.log("resource star --- > " + resource.star);
                            commentDialog = new CommentDialog(getActivity(), ResourceDetail.this, resource.resourceId, resource.type, R.style.MyDialog, resource.user_id);
                            commentDialog.show();

                        }


                    }
                });


                // Fetches the first comments page now that resource is set. onSubmit's worker
                // thread posts nothing if resource is null.
                onSubmit(null);
                updateSupportView();


                // Banner ad from the first postAdList entry, skipped while the user has hidden
                // ads. classOne 1 always shows it. classOne 0 shows it only while its package is
                // not installed. Other values leave the banner as the layout set it.
                if (postAdList.size() > 0 && postAdList.get(0) != null) {
                    if (!AppSettings.isAdHidden(getActivity())) {
                        if (postAdList.get(0).classOne == 1) {
                            bannerLayout.setVisibility(View.VISIBLE);
                            line2View.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(postAdList.get(0).gifUrl, adImage,
                                    bannerOptions);
                        } else if (postAdList.get(0).classOne == 0) {
                            if (!AppUtils.isAppInstalled(getActivity(),
                                    postAdList.get(0).packageName.trim())) {
                                bannerLayout.setVisibility(View.VISIBLE);
                                line2View.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(postAdList.get(0).gifUrl, adImage,
                                        bannerOptions);
                            } else {
                                bannerLayout.setVisibility(View.GONE);
                                line2View.setVisibility(View.GONE);
                            }
                        }
                    }


                    // 取消广告
                    adDeleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bannerLayout.setVisibility(View.GONE);
                            line2View.setVisibility(View.GONE);
                            // The hidden flag is stored through AppSettings, so the banner stays
                            // hidden on later detail pages too.
                            AppSettings.setAdHidden(getActivity(), true);
                        }
                    });
                    // classOne 1 opens the link. Otherwise an installed app is opened and a
                    // missing one is downloaded. The download uses a new Resource with id 1, so
                    // each banner download shares key 1 in downloadTasks and downloadingResources.
                    adImage.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (postAdList.get(0).classOne == 1) {
                                AppUtils.openUrl(getActivity(), postAdList.get(0).downloadUrl);
                            } else {
                                if (AppUtils.isAppInstalled(getActivity(),
                                        postAdList.get(0).packageName.trim())) {
                                    AppUtils.openApp(getActivity(),
                                            postAdList.get(0).packageName.trim());

                                } else {
                                    Resource postAd = new Resource();
                                    postAd.resourceId = 1;
                                    postAd.resourceName = postAdList.get(0).resourceName;
                                    postAd.packageName = postAdList.get(0).packageName;
                                    postAd.downloadUrl = postAdList.get(0).downloadUrl;
                                    DownloadTask task = DownloadTaskFactory
                                            .create(getActivity(), postAd, false);
                                    AppSession.downloadTasks.put(postAd.resourceId,
                                            task);
                                    AppSession.downloadingResources.put(postAd.resourceId,
                                            postAd);
                                    TaskExecutor.getInstance().execute(task);

                                }
                            }

                        }
                    });
                }
            } else if (code == 2) {
                // Shows the error view. Its links open the network settings or call
                // loadResourceDetail again, which first brings back the loading view.
                loadingView.setVisibility(View.GONE);
                receiveView.setVisibility(View.GONE);
                newFalseView.setVisibility(View.VISIBLE);

                setNetText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppUtils.openNetworkSettings(getActivity());
                    }
                });

                reflashText.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadingView.setVisibility(View.VISIBLE);
                        newFalseView.setVisibility(View.GONE);
                        loadResourceDetail();

                    }
                });
            }

            //评论信息
            else if (code == 4) {
                // The link to all comments appears once three or more are loaded. The rows are
                // rebuilt from scratch on each code-4 message.
                if (comments.size() >= 3) {
                    relativeMoreSugggest.setVisibility(View.VISIBLE);
                }
                suggestList.removeAllViews();

                // 点击评论人的名字进入个人中心
                OnClickListener userCenterListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AppSession.userInfo == null || AppSession.userInfo.id == 0) {
                            Toast.makeText(ResourceDetail.this.getActivity(),
                                    R.string.please_login_to_watch, Toast.LENGTH_SHORT).show();
                            ShowWallpaperFragmentActivty.getInstance().showLogin();
                            return;
                        }
                        // The tag is the user id set on the name view below. Only logged-in users
                        // reach this point.
                        int id = (Integer) v.getTag();
                        ShowWallpaperFragmentActivty.openUserCenter(getActivity(), id);
                    }
                };
                // Replying needs a login. Comments by visitors (diy_usid 0) and by the current
                // user cannot be replied to. Otherwise the dialog opens with a reply prefix and
                // the commenter's id.
                OnClickListener replyListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comment comment = (Comment) v.getTag();
                        if (AppSession.userInfo == null || AppSession.userInfo.id == 0) {
                            Toast.makeText(ResourceDetail.this.getActivity(), R.string.please_login,
                                    Toast.LENGTH_SHORT).show();
                            ShowWallpaperFragmentActivty.getInstance().showLogin();
                            return;
                        }
                        // 游客不能回复评论
                        if (comment.diy_usid == 0)
                            Toast.makeText(ResourceDetail.this.getActivity(),
                                    R.string.tourists_cannot_be_undone, Toast.LENGTH_LONG).show();
                            // 自己不能回复自己的评论
                        else if (comment.diy_usid == AppSession.userInfo.id) {
                            Toast.makeText(ResourceDetail.this.getActivity(),
                                    R.string.Oneself_cannot_be_undone, Toast.LENGTH_LONG).show();
                        } else {
                            commentDialog = new CommentDialog(getActivity(), ResourceDetail.this,
                                    resource.resourceId, resource.type, R.style.MyDialog,
                                    "回复：" + comment.userName, comment.diy_usid);// 有评论人的id
                            commentDialog.show();
                        }
                    }
                };

                SpannableString spanBottomTitle = new SpannableString("最新评论(" + commentTotal + ")");
                // Example: a total of 25 gives a title of eight characters. Span 0 to 4 colours
                // the four label characters dark grey, and span 4 to 2 + 4 + 2 = 8 colours "(25)"
                // light grey.
                spanBottomTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The grey span covers "(", the digits and ")".
                spanBottomTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 4, String.valueOf(commentTotal).length() + 4 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                commentsTitle.setText(spanBottomTitle);

                if (comments.size() != 0) {
                    // One row is inflated per comment. Null entries are skipped.
                    for (int i = 0; i < comments.size(); i++) {

                        View convertView = LayoutInflater.from(ResourceDetail.this.getActivity())
                                .inflate(R.layout.list_item, null);
                        Comment comment = comments.get(i);
                        if (comment != null) {
                            // 按性别设置用户名颜色
                            TextView userName = (TextView) convertView.findViewById(R.id.user_name);
                            // usersex "0" colours the name blue and "1" pink. An empty or other
                            // value keeps the layout colour.
                            if (comment.usersex != null
                                    && !comment.usersex.equals("")
                                    && Integer.parseInt(comment.usersex) == 0) {
                                userName.setTextColor(Color.rgb(67, 186, 255));

                            } else if (comment.usersex != null
                                    && !comment.usersex.equals("")
                                    && Integer.parseInt(comment.usersex) == 1) {
                                userName.setTextColor(Color.rgb(237, 114, 152));
                            }

                            // The author badge shows when the commenter is the resource's
                            // uploader. A visitor with id 0 never gets it.
                            if (resource != null && comment != null && comment.diy_usid != 0) {
                                if (resource.user_id == comment.diy_usid)
                                    convertView.findViewById(R.id.author).setVisibility(
                                            View.VISIBLE);
                            }
                            TextPaint userNamePaint = userName.getPaint();
                            userNamePaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            userName.getPaint().setAntiAlias(true);

                            TextView time = (TextView) convertView.findViewById(R.id.time);
                            TextView content = (TextView) convertView.findViewById(R.id.content);
                            // The commenter id is stored as the tag that userCenterListener reads.
                            userName.setTag(comment.diy_usid);
                            userName.setText(comment.getUserName() + ":");

                            ImageView imageIcon = (ImageView) convertView.findViewById(R.id.image_theme_icon);
                            ImageLoader.getInstance().displayImage(comment.icon_url, imageIcon, imageOptions);


                            time.setText(comment.getCreateTime());
                            content.setText(comment.getMessage());
                            userName.setOnClickListener(userCenterListener);
                            // The reply line appears only for comment_type 1 with a non-zero
                            // reply_user_id. Its name view is tagged with that id, so tapping it
                            // opens the center of the user who was replied to.
                            if (comment.reply_user_id != null
                                    && comment.comment_type == 1
                                    && Integer.parseInt(comment.reply_user_id) != 0) {
                                convertView.findViewById(R.id.reply_layout).setVisibility(
                                        View.VISIBLE);

                                TextView replyUserName = (TextView) convertView
                                        .findViewById(R.id.reply_user_name);
                                // 按性别设置被回复人名字颜色
                                if (comment.reply_user_sex != null
                                        && !comment.reply_user_sex.equals("")
                                        && Integer.parseInt(comment.reply_user_sex) == 0) {
                                    replyUserName.setTextColor(Color.rgb(67, 186, 255));

                                } else if (comment.reply_user_sex != null
                                        && !comment.reply_user_sex.equals("")
                                        && Integer.parseInt(comment.reply_user_sex) == 1) {
                                    replyUserName.setTextColor(Color.rgb(237, 114, 152));
                                }
                                // reply_author marks a reply aimed at the resource's uploader.
                                if (resource != null && comment.reply_user_id != null
                                        && Integer.parseInt(comment.reply_user_id) == resource.user_id) {
                                    convertView.findViewById(R.id.reply_author).setVisibility(View.VISIBLE);
                                }
                                TextPaint replyPaint = replyUserName.getPaint();
                                replyPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                replyUserName.getPaint().setAntiAlias(true);

                                replyUserName.setText(comment.reply_user_name);
                                replyUserName.setTag(Integer
                                        .parseInt(comment.reply_user_id));
                                replyUserName.setOnClickListener(userCenterListener);
                            }
                            // Tagging the row with its Comment tells replyListener which comment
                            // was tapped.
                            convertView.setTag(comment);
                            convertView.setOnClickListener(replyListener);
                            suggestList.addView(convertView);

                        }
                    }
                } else {
                    // With no comments, a single placeholder row opens the comment dialog
                    // directly, without the login prompt.
                    View view = LayoutInflater.from(ResourceDetail.this.getActivity())
                            .inflate(R.layout.comment_no_info_item, null);
                    TextView no_info = (TextView) view.findViewById(R.id.no_info);
                    TextPaint noInfoPaint = no_info.getPaint();
                    noInfoPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    no_info.getPaint().setAntiAlias(true);
                    no_info.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            commentDialog = new CommentDialog(getActivity(), ResourceDetail.this,
                                    resource.resourceId, resource.type, R.style.MyDialog, resource.user_id);
                            commentDialog.show();

                        }
                    });
                    suggestList.addView(view);
                }
            }


            else if (code == 5) {
                LogUtil.log("theme resource detail --- > " + themeList);

                // Number of four-column grids, rounded up. Example: 9 items give 9 % 4 = 1, so 9 /
                // 4 + 1 = 3 grids, while 8 items give exactly 2. Each ThemeItemAdapter gets the
                // whole list together with its index i.
                int loadNum = 0;
                if (themeList.size() % 4 == 0) {
                    loadNum = themeList.size() / 4;
                } else {
                    loadNum = themeList.size() / 4 + 1;
                }

                for (int i = 0; i < loadNum; i++) {
                    GridView gridView = new GridView(getActivity());
                    gridView.setSelector(R.color.transparence);
                    ThemeItemAdapter themeAdapter = new ThemeItemAdapter(
                            getActivity(), themeList, i);
                    gridView.setAdapter(themeAdapter);
                    gridView.setVerticalSpacing(0);
                    gridView.setVerticalFadingEdgeEnabled(false);
                    gridView.setHorizontalSpacing(15);
                    gridView.setHorizontalFadingEdgeEnabled(false);
                    gridView.setNumColumns(4);
                    gridView.setOnItemClickListener(itemClickListener);
                    // Each grid becomes one child of scrollLayout, which pages between them.
                    scrollLayout.addView(gridView);
                }

                // Continues with code 1, so the detail fields, gallery, button and comments are
                // filled after the grids.
                Message message = new Message();
                message.arg1 = 1;
                handler.sendMessage(message);


            }
        }
    }

    /**
     * 获取评论数据列表
     */
    @Override
    public void onSubmit(String message) {
        suggestList.removeAllViews();
        comments.clear();
        new Thread(new Runnable() {
            public void run() {
                // resource is read on this worker thread. If it is null, nothing is fetched or
                // posted.
                if (resource != null) {
                    Message msg = handler.obtainMessage();

                    String json = UrlBuilder.getComments(getActivity(), resource.resourceId, resource.type, 1, pageSize);
                    if (json == null) {
                        msg.arg1 = 3;
                        handler.sendMessage(msg);
                    } else {
                        Gson gson = new Gson();
                        try {
                            // getComments' result is parsed directly as JSON, so it already
                            // holds the response body. A null commentList would throw on getTotal
                            // before the null checks below.
                            final CommentList commentList = gson.fromJson(json, CommentList.class);
                            commentTotal = commentList.getTotal();



                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // is_collect 1 selects the favourite icon. Any other value
                                    // deselects it.
                                    if (commentList != null && commentList.is_collect == 1) {
                                        collectView.setSelected(true);
                                    } else {
                                        collectView.setSelected(false);
                                    }
                                }
                            });


                            if (commentList != null) {
                                // The rows are added on the UI thread, which clears and reads them.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        for (int i = 0; i < commentList.list.size(); i++) {
                                            comments.add(commentList.list.get(i));
                                        }
                                    }
                                });
                                // runOnUiThread from this worker thread posts to the main queue,
                                // and so does sendMessage to the main-thread handler. The rows are
                                // therefore added before code 4 is handled.
                                msg.arg1 = 4;
                                handler.sendMessage(msg);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }).start();
    }

    /**
     * Back finishes the activity. The more link opens AllCommentsActivity with the author id, the
     * resource id and the type. The favourite view asks logged-out users to log in through
     * loginCallback and toggles the favourite for everyone else.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.relative_more_sugggest: {
                Intent intent = new Intent(getActivity(),
                        AllCommentsActivity.class);
                intent.putExtra("author_id", resource.user_id);
                intent.putExtra("ResourceId", resourceId);
                intent.putExtra("diy_recourse", resource.type);
                getActivity().startActivity(intent);

                break;
            }
            case R.id.ll_collect_theme:
                if (AppSession.userInfo == null || AppSession.userInfo.id == 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            ResourceDetail.this, com.android.volley.R.style.Setting_Style_Dialog)
                            .setTitle(com.android.volley.R.string.tip)
                            .setMessage("您需要登录之后才能收藏资源")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    UserAccount.loginWithToken(ResourceDetail.this, 1, loginCallback);

                                }
                            })
                            .setNegativeButton("取消", null).create();

                    alertDialog.show();
                } else {


                    // The icon is toggled at once. The last argument to collect is 1 when
                    // removing and 0 when adding.
                    if (collectView.isSelected()) {
                        collectView.setSelected(false);
                        UserAccount.collect(this, resourceId, 1, 1);
                    } else {
                        collectView.setSelected(true);
                        UserAccount.collect(this, resourceId, 1, 0);
                    }


                }


                break;
            default:
                break;
        }
    }

    /**
     * Releases what this activity started: preview tasks are cancelled and stopped, the Volley
     * queue is stopped, the lists are cleared and the receiver is unregistered. instance is
     * cleared so getInstance no longer returns this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        hideLoading();
        themeList.clear();
        postAdList.clear();
        comments.clear();
        resource = null;
        for (int i = 0; i < downloaders.length; i++) {
            if (downloaders[i] == null) {
                continue;
            }
            TaskExecutor.getInstance().cancel(downloaders[i]);
            downloaders[i].stop();
        }
        downloaders = null;
        this.requestQueue.stop();
        requestQueue = null;
        if (adAppList != null) {
            adAppList.clear();
            adAppList = null;
        }
        if (gifAdResource != null) {
            gifAdResource = null;
        }
        unregisterReceiver(receiver);
    }

    /**
     * Keeps the button in step with outside events. Installs and removals update
     * AppSession.installedPackages. The download actions update progress or switch the button to
     * Launch, each only when the event's id matches the button tag or the resource on screen.
     */
    class PackageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

                // The data string has the form package:<name>, and substring(8) removes the
                // eight-character package: prefix.
                final String packageName = intent.getDataString().substring(8);

                if (!AppSession.installedPackages.contains(packageName)) {
                    AppSession.installedPackages.add(packageName);
                }
                if (AppSession.packageResourceIds != null
                        && AppSession.packageResourceIds.containsKey(packageName)) {
                    // Matches when packageResourceIds maps the installed package to the id on the
                    // button. The notification for this resource is then cancelled, and the button
                    // launches the app.
                    if (downloadButton.getTag() != null && downloadButton.getTag().toString().equals(AppSession.packageResourceIds.get(packageName).toString())) {
                        notificationManager.cancel(resource.resourceId);
                        downloadButton.setText(R.string.launch);
                        downloadButton.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AppLauncher.launch(ResourceDetail.this, packageName);

                            }
                        });
                    }
                }
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getDataString().substring(8);
                if (resource != null) {
                    notificationManager.cancel(resource.resourceId);
                }
                if (AppSession.installedPackages.contains(packageName)) {
                    AppSession.installedPackages.remove(packageName);
                }
                // After an uninstall of this resource's package, the button offers the downloaded
                // file again, using the same classOne rules as the detail view.
                if (resource != null && downloadButton.getTag() != null
                        && (Integer) downloadButton.getTag() == resource.resourceId && packageName.equals(resource.packageName)) {
                    downloadButton.setText(R.string.launch);
                    downloadButton.setEnabled(true);
                    downloadButton.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (resource.classOne == 50054) {

                                File sourceFile = new File(AppConfig.THEME_DIR, AppSession.packageFileNames
                                        .get(resource.packageName));
                                AppLauncher.launch(ResourceDetail.this, resource.packageName,
                                        sourceFile.getAbsolutePath());
                            } else if (resource.classOne == 50096) {
                                File sourceFile = new File(AppConfig.wallpaperDir, AppSession.packageFileNames.get(resource.packageName));
                                AppUtils.installApk(ResourceDetail.this, sourceFile);
                            } else {
                                File sourceFile = new File(AppConfig.resourceDir, AppSession.packageFileNames.get(resource.packageName));
                                AppUtils.installApk(ResourceDetail.this, sourceFile);
                            }


                        }
                    });
                }

            } else if (intent.getAction().equals("con.jalvaza.launcher.action.DOWNLOAD_SUCCESS_THEME")) {
                int resourceId = intent.getIntExtra("resourceId", 0);
                String resourceName = intent.getStringExtra("resourceName");


                try {

                    // Only a success for the resource on the button switches it to Launch. The
                    // catch absorbs any failure while comparing or updating.
                    if ((Integer) downloadButton.getTag() == resourceId) {
                        downloadButton.setVisibility(View.VISIBLE);
                        optionLayout.setVisibility(View.GONE);
                        downloadButton.setTextColor(getResources().getColor(com.android.volley.R.color.most_color_title));
                        downloadButton.setEnabled(true);
                        downloadButton.setText(R.string.launch);
                        downloadButton.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (resource.classOne == 50054) {


                                    File sourceFile = new File(AppConfig.THEME_DIR, AppSession.packageFileNames
                                            .get(resource.packageName));

                                    AppLauncher.launch(getActivity(), resource.packageName,
                                            sourceFile.getAbsolutePath());


                                } else if (resource.classOne == 50096) {
                                    File sourceFile = new File(AppConfig.wallpaperDir, AppSession.packageFileNames.get(resource.packageName));

                                    AppUtils.installApk(getActivity(), sourceFile);

                                } else {

                                    File sourceFile = new File(AppConfig.resourceDir, AppSession.packageFileNames.get(resource.packageName));
                                    AppUtils.installApk(getActivity(), sourceFile);
                                }


                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (intent.getAction().equals("com.jalvaza.launcher.action.DOWNLOAD_CANCEL_THEME")) {
                int resourceId = intent.getIntExtra("resourceId", 0);
                // Removing the id from downloadingResources means the ad check no longer blocks a
                // new download of it.
                if (AppSession.downloadingResources.containsKey(resourceId)) {
                    AppSession.downloadingResources.remove(resourceId);
                }
            } else if (intent.getAction().equals("com.jalvaza.launcher.action.DOWNLOAD_RUNNNING_THEME")) {
                int resourceId = intent.getIntExtra("resourceId", 0);
                if (resource != null && resourceId == resource.resourceId) {
                    int progress = intent.getIntExtra("progress", 0);
                    progressBar.setProgress(progress);
                    percentText.setText(progress + "%");
                    // If downloadTasks no longer holds the task, the display is reset to 0%,
                    // replacing the value just set.
                    if (!AppSession.downloadTasks.containsKey(resourceId)) {
                        progressBar.setProgress(0);
                        percentText.setText("0%");
                    }

                }


            }
        }
    }


    /**
     * Creates the dialog on demand. hideLoading drops it, so each showLoading after a hide builds
     * a new one.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this.getActivity(), R.style.SwitcheDialog);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Counts over 10000 show whole ten-thousands with the 万 suffix. Example: 12345 / 10000 = 1,
     * shown as 1万. Exactly 10000 is shown as 10000.
     */
    private void updateSupportView() {
        if (resource == null) {
            return;
        }
        if (resource.suppor_count > 10000) {
            supportCount.setText(resource.suppor_count / 10000 + "万");
        } else {
            supportCount.setText(resource.suppor_count + "");
        }

        if (resource.has_support == 0) {
            LogUtil.log("do support --- > " + resource.suppor_count);
            supportPic.setBackgroundResource(R.drawable.pic_support1);
            // The first tap sends the support request, then raises the count locally without
            // waiting for a reply and renders again, which swaps in the already-supported
            // listener.
            supportView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    submitSupport();
                    resource.has_support = 1;
                    resource.suppor_count = resource.suppor_count + 1;
                    updateSupportView();

                }
            });

        } else {
            supportPic.setBackgroundResource(R.drawable.pic_support2);
            supportCount.setTextColor(Color.parseColor("#e8800f"));


            // Repeat taps show a thank-you toast at most once every 2000 ms. lastClickTime starts
            // at 0, so the first tap always shows it.
            supportView.setOnClickListener(new OnClickListener() {
                long lastClickTime;

                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 2000) {
                        lastClickTime = currentTime;
                        ToastUtil.show(ResourceDetail.this.getActivity(), "您已经赞过了，谢谢支持");
                    }


                }
            });
        }

    }

    /**
     * Posts a support request for the resource on screen through the WallpaperApi queue. The
     * callback only logs the result, so the count shown is the local one from updateSupportView.
     */
    private void submitSupport() {

        LogUtil.log("do support --- > id " + resource.resourceId);
        UserAccount.RequestCallback callback = new UserAccount.RequestCallback() {
            @Override
            public void onSuccess(final Object response) {

                LogUtil.log("do support --- > response " + response);
                if (response instanceof ResourceList) {
                    LogUtil.log("do support --- > response 2 " + ((ResourceList) response).resourceDetail);
                }


                System.out.println("");
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.log("do support --- > error" + error);

                System.out.println("");

            }

        };

        ShowWallpaperFragmentActivty.getInstance();
        UrlBuilder.support(WallpaperApi.queue(this), resource.resourceId, resource.type, ResourceList.class, callback);

    }

    /**
     * Handles the login started from the favourite prompt. The response is cast to
     * UserInfoResourceList. User info and the share URL go to AppSession, the phone number and
     * name to AppSettings, and the logged-in state follows whether the id is non-zero before
     * SessionStore.save. A message with a non-blank icon_title goes to PushDownloadService, and
     * ggmode is saved.
     */
    UserAccount.RequestCallback loginCallback = new UserAccount.RequestCallback() {
        @Override
        public void onSuccess(final Object response) {
            AppSession.userInfo = ((UserInfoResourceList) response).userInfoResource;
            if (AppSession.userInfo != null) {
                LogUtil.log("login --- > " + AppSession.userInfo.phone_number + " " + AppSession.userInfo.name + " " + AppSession.userInfo.id);
                if (AppSession.userInfo.new_comment_count > 0) {
                }


                AppSettings.savePhoneNumber(ResourceDetail.this, AppSession.userInfo.phone_number);
                AppSettings.saveUserName(ResourceDetail.this, AppSession.userInfo.name);
            }

            //	moudle分享链接
            if (((UserInfoResourceList) response).showwallpaperShareUrl != null) {
                AppSession.shareUrl = ((UserInfoResourceList) response).showwallpaperShareUrl;
            }
            if (AppSession.userInfo != null) {
                if (AppSession.userInfo.id != 0) {
                    UserAccount.setLoggedInState();
                } else {
                    UserAccount.setLoggedOutState();
                }

                SessionStore.save(ResourceDetail.this);
            }
            if (((UserInfoResourceList) response).msg != null) {
                try {
                    if (((UserInfoResourceList) response).msg.icon_title.trim().length() > 0) {
                        Intent intent = new Intent("com.jalvaza.picturestore.ACTION_SHOW_MSG");
                        intent.putExtra("push_msg_info", ((UserInfoResourceList) response).msg);
                        intent.setClass(ResourceDetail.this, PushDownloadService.class);
                        startService(intent);
                    }
                } catch (Exception e) {
                }

            }

            if (((UserInfoResourceList) response).ggmode != null) {

                AppSettings.saveGgMode(ResourceDetail.this, ((UserInfoResourceList) response).ggmode);

            }

            // A module with a non-blank URL is stored in AppSession, and the wallpaper list is
            // refreshed when its fragment exists.
            if (((UserInfoResourceList) response).module != null) {
                Module module = ((UserInfoResourceList) response).module;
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
            // Login failures are handed to UserAccount.
            UserAccount.onLoginFailed();
        }


    };

    /**
     * Takes the first entry that is either classOne 0 with a package that is not installed, or
     * classOne 1. If none qualifies, gifAdResource keeps its earlier value.
     */
    private void chooseAdApp() {
        if (adAppList != null) {
            for (int i = 0; i < adAppList.size(); i++) {
                if (adAppList.get(i).classOne == 0
                        && !AppUtils.isAppInstalled(getActivity(), adAppList.get(i).packageName)) {
                    gifAdResource = adAppList.get(i);
                    break;
                } else if (adAppList.get(i).classOne == 1) {
                    gifAdResource = adAppList.get(i);
                    break;
                }
            }
        }
    }

    /**
     * Renders gallery pages from the shared previewUrls list. "infomation" shows the author and
     * file info page, "adApp" shows the animated ad, and any other string is loaded as a preview
     * image. getItem returns the position, not the URL.
     */
    private class PreviewAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> urls;
        private GifView gifView;
        private Handler handler;
        private GifDownloadTask gifTask;
        private DisplayImageOptions placeholderOptions;

        public PreviewAdapter(Context context, List<String> urls) {
            inflater = ((Activity) context).getLayoutInflater();
            this.urls = urls;
            for (String url : urls) {
                LogUtil.log("resource detail ? --- >" + url);

            }
            this.handler = new PreviewHandler();
            placeholderOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.theme_loading)
                    .showImageForEmptyUri(R.drawable.theme_loading)
                    .showImageOnFail(R.drawable.theme_loading).cacheInMemory(true)
                    .cacheOnDisk(true).considerExifParams(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cancels the pending author-icon tasks without stopping them. onDestroy does both.
         */
        public void cancelDownloads() {
            for (int i = 0; i < downloaders.length; i++) {
                if (downloaders[i] == null) {
                    continue;
                }
                TaskExecutor.getInstance().cancel(downloaders[i]);
            }
        }

        /**
         * Reuses the recycled view and sets every layout part visible or gone on each call, so a
         * view that showed one kind of page can show another.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflater.inflate(R.layout.store_theme_info, parent, false);
            }
            if (urls.get(position).equals("infomation")) {
                view.findViewById(R.id.info_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.preview_layout).setVisibility(View.GONE);
                ((GifView) view.findViewById(R.id.theme_gif_preview_item)).stop();
                ImageView item = (ImageView) view.findViewById(R.id.image);
                // A recycled info page cancels its earlier icon task before starting a new one in
                // the same slot.
                if (downloaders[position] != null) {
                    TaskExecutor.getInstance().cancel(downloaders[position]);
                }
                // The author icon task is stored in downloaders at this position so it can be
                // cancelled later. The info page is at position 0 once the list has been rebuilt.
                if (resource.author_icon != null && !resource.author_icon.equals("")) {
                    ImageTarget target = new ImageTarget(item, getActivity());
                    downloaders[position] = new PreviewDownloadTask(getActivity(), resource.author_icon, target, resource.resourceId, "_icon", 1, false);
                    TaskExecutor.getInstance().execute(downloaders[position]);
                }


                ImageView authorSex = (ImageView) view.findViewById(R.id.author_sex);
                TextView authorName = (TextView) view.findViewById(R.id.author_name);
                TextView updateTime = (TextView) view.findViewById(R.id.update_time);
                TextView downloadTimes = (TextView) view.findViewById(R.id.download_times);
                TextView size = (TextView) view.findViewById(R.id.size);
                CountLineTextView authorSignature = (CountLineTextView) view.findViewById(R.id.author_signature);
                CountLineTextView intro = (CountLineTextView) view.findViewById(R.id.intro);
                // author_sex 1 shows the female icon. Every other value shows the male one.
                if (resource.author_sex == 1) {
                    authorSex.setBackgroundResource(R.drawable.user_female);
                } else {
                    authorSex.setBackgroundResource(R.drawable.user_man);
                }
                if (resource.author_signature != null) {
                    authorSignature.setText(resource.author_signature);
                }

                View.OnClickListener listener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = (Integer) v.getTag();

                        ShowWallpaperFragmentActivty.openUserCenter(getActivity(), id);

                    }
                };


                item.setTag(resource.user_id);
                item.setOnClickListener(listener);
                authorName.setOnClickListener(listener);
                authorName.setTag(resource.user_id);
                TextPaint paint = authorName.getPaint();
                paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                authorName.getPaint().setAntiAlias(true);
                if (resource.authorName == null) {
                    authorName.setText("昵称");

                } else {
                    authorName.setText(resource.authorName);
                }


                // Dashes become dots and the first two characters are dropped, so a value that
                // starts with a four-digit year shows only its last two digits.
                String updateDate = resource.updateAt.replace("-", ".");
                updateTime.setText(getString(R.string.update_date) + " " + updateDate.substring(2, updateDate.length()));
                downloadTimes.setText(getString(R.string.load_times) + " " + resource.downs);
                // fileSize is in KB. Example: 500 shows 500KB. 1536 gives 1536 / 1024 = 1.5, shown
                // as 1.5MB. 1100 gives 1.07421875, which NumberFormat rounds to 1.07MB.
                if (Integer.parseInt(resource.fileSize) < 1024) {
                    size.setText(getString(R.string.resource_content) + " " + resource.fileSize + "KB");
                } else {
                    float sizeInMb = Integer.parseInt(resource.fileSize) / 1024f;
                    NumberFormat format = NumberFormat.getInstance();
                    format.setMaximumFractionDigits(2);
                    size.setText(getString(R.string.resource_content) + " " + format.format(sizeInMb) + "MB");
                }


                intro.setText(resource.description);


            } else if (!urls.get(position).equals("adApp")) {
                view.findViewById(R.id.info_layout).setVisibility(View.GONE);
                view.findViewById(R.id.preview_layout).setVisibility(View.VISIBLE);
                GifView gifPreview = (GifView) view.findViewById(R.id.theme_gif_preview_item);
                gifPreview.setVisibility(View.GONE);
                gifPreview.stop();
                ImageView item = (ImageView) view.findViewById(R.id.theme_preview_item);
                item.setVisibility(View.VISIBLE);
                // Each bind resets the image to the loading drawable before any new load starts.
                item.setImageResource(R.drawable.theme_loading2);

                Drawable drawable = item.getDrawable();
                if (drawable != null) {
                    drawable.setDither(true);
                }
                // skip loading when a laid-out child already shows this position
                boolean needReload = true;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    // Each view this adapter returns is tagged with its position at the end of
                    // getView, and this Integer cast depends on that.
                    if (((Integer) parent.getChildAt(i).getTag()).intValue() == position) {
                        needReload = false;
                        break;
                    }
                }
                if (needReload) {
                    ImageLoader.getInstance().displayImage(urls.get(position),
                            item, placeholderOptions);
                }
            } else {
                view.findViewById(R.id.info_layout).setVisibility(View.GONE);
                view.findViewById(R.id.preview_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.theme_preview_item).setVisibility(View.GONE);
                // gifView keeps the ad view bound last. PreviewHandler draws into it when the GIF
                // task finishes.
                gifView = (GifView) view.findViewById(R.id.theme_gif_preview_item);
                gifView.setVisibility(View.VISIBLE);
                // A blank gifUrl starts no task and leaves the view empty.
                if (!gifAdResource.gifUrl.trim().equals("")) {

                    loadGif(ResourceDetail.this.getActivity(), gifAdResource.resourceId, gifAdResource.resourceId,
                            gifAdResource.gifUrl, 3, handler);
                }


            }
            view.setTag(position);

            return view;
        }

        /**
         * Starts a GifDownloadTask that reports back through this adapter's PreviewHandler.
         * gifTask holds the running task until a result arrives.
         */
        private void loadGif(Context context, int resourceId,
                             int resourceType, String urlString, int priority,
                             Handler handler) {
            gifTask = new GifDownloadTask(context, resourceId, resourceType,
                    "_preview", 4, priority, urlString, handler);
            TaskExecutor.getInstance().execute(gifTask);
        }

        /**
         * Receives a GifResource in msg.obj. A GIF file is decoded into gifView only once, while
         * the view has no decoder yet. Any other file is decoded as a bitmap and set as the
         * background. Nothing happens if no ad view was bound.
         */
        class PreviewHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {

                gifTask = null;

                int previewType = msg.arg1;
                GifResource resource = (GifResource) msg.obj;


                if (gifView == null) {
                    return;
                }

                if (GifDownloadTask.isGif(resource.gifPath)) {

                    if (gifView.getGifDecoder() == null) {

                        gifView.prepare();
                        gifView.setGifImage(resource.getInputStream());

                    }
                } else {
                    gifView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(resource.getInputStream())));

                }


            }
        }
    }


}

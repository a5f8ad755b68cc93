/*
 * Shows wallpaper thumbnails as a grid built from list rows, each holding columnCount cells (3 or
 * 2). getCount returns the row count, and getItemView maps row position p to item indices
 * p*columnCount, +1 and +2, tagging each cell box with its item index. Rows whose position appears
 * in adPositions also show an ad, either a plain image linking to jumpUrl or a creative wired up
 * by bindKuYuAd, which sets click handling by interaction type, sends tracking reports and sizes
 * the image. Cell heights come from screen width, columnCount and scale. threeColumns and
 * columnCount must stay in step, and every setter and constructor sets both together.
 */
package com.jalvaza.store.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.launcher3d.utils.ToastUtil;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.AppSettings;
import com.jalvaza.store.ImageLoader;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.download.DownloadTask;
import com.jalvaza.store.download.DownloadTaskFactory;
import com.jalvaza.store.log.Logger;
import com.jalvaza.store.util.AppUtils;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.WallpaperAdResource;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.store.model.XingzuoResource;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.thread.TaskExecutor;
import com.example.theme.utils.ImageCache;
import com.ixrivel.kuyuad.AdRequestHelper;
import com.ixrivel.kuyuad.entity.KuYuAd;
import com.ixrivel.kuyuad.entity.KuYuAdm;
import com.ixrivel.kuyuad.entity.KuYuCreatInfo;
import com.ixrivel.kuyuad.entity.KuYuInteraction;
import com.ixrivel.kuyuad.entity.KuYuNative;
import com.ixrivel.kuyuad.entity.KuyuLogo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.List;

public class WallpaperGridAdapter extends ResourceListAdapter {

    private View.OnClickListener clickListener;
    /**
     * Total item count used only for the "more" view. It stays 0 when built through the
     * constructors without itemTotal, so that view never shows.
     */
    private int itemTotal;
    private Context context;
    private boolean hasMore = false;

    private List<XingzuoResource> xingzuoResources;
    /**
     * Row positions, not item indices, that carry an ad. getItemView compares them against its row
     * position.
     */
    private HashSet<Integer> adPositions = new HashSet<>();
    /**
     * Ad image URLs already reported with code 1. This makes that report go out once per URL for
     * the life of the adapter, even when an ad row is rebound while scrolling.
     */
    private HashSet<String> shownUrls = new HashSet<>();

    private int columnCount = 3;
    private boolean threeColumns = true;
    /**
     * Multiplier for cell height. The two-column mode replaces only the default 1.0 with 8/9 (see
     * applyItemHeightWithScale).
     */
    private float scale = 1.0f;

    public WallpaperGridAdapter(Context context, List<Resource> resources, int itemTotal, View.OnClickListener clickListener, boolean threeColumns) {
        super(context, resources);
        this.context = context;
        this.clickListener = clickListener;
        this.itemTotal = itemTotal;
        this.threeColumns = threeColumns;

        if (threeColumns) {
            columnCount = 3;
        } else {
            columnCount = 2;
        }
    }

    /**
     * Adds each entry's row position to adPositions without clearing earlier ones, and does not
     * call notifyDataSetChanged, so visible rows change only on their next bind. A null list
     * throws NullPointerException in the loop.
     */
    public void setXingzuoResources(List<XingzuoResource> resources) {
        xingzuoResources = resources;

        for (KuYuAd res : resources) {
            if (res instanceof XingzuoResource) {
                XingzuoResource xingzuo = (XingzuoResource) res;
                adPositions.add(xingzuo.position);
            }
        }
    }

    /**
     * itemTotal is left at 0 here, so the "more" view stays hidden.
     */
    public WallpaperGridAdapter(Context context, List<Resource> resources, final View.OnClickListener clickListener, boolean threeColumns) {
        super(context, resources);
        this.context = context;
        this.clickListener = clickListener;

        if (threeColumns) {
            columnCount = 3;
        } else {
            columnCount = 2;
        }
        this.threeColumns = threeColumns;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Changing the mode changes getCount, which is why it notifies. For example, 10 items give 4
     * rows with three columns and 5 rows with two.
     */
    public void setThreeColumns(boolean threeColumns) {
        this.threeColumns = threeColumns;

        if (threeColumns) {
            columnCount = 3;
        } else {
            columnCount = 2;
        }

        notifyDataSetChanged();
    }

    /**
     * No notify here; the new scale applies when rows are next bound.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * The column mode comes from AppSettings.isChangeMode.
     */
    public WallpaperGridAdapter(Context context, List<Resource> resources, final View.OnClickListener clickListener) {
        this(context, resources, clickListener, AppSettings.isChangeMode(context));
    }

    public WallpaperGridAdapter(Context context, List<Resource> resources, int itemTotal, final View.OnClickListener clickListener) {
        this(context, resources, itemTotal, clickListener, AppSettings.isChangeMode(context));
    }

    /**
     * handleMessage finds cell boxes by searching this view.
     */
    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 10086) {

            // arg1 is an item index, matching the tags getItemView puts on the cell boxes, not a
            // row position.
            int position = msg.arg1;
            Bitmap bmp = (Bitmap) msg.obj;
            Logger.log("wallpaper preview --- > handler " + bmp + " " + msg.obj);
            putBitmap(position, bmp);
            removeWorker(position);

            // The tag is on the cell's box; the picture is the cover inside it.
            View box = listView.findViewWithTag(position);
            if (box == null)
                return;
            int[] covers = {R.id.store_item_wallpaper_cover_1, R.id.store_item_wallpaper_cover_2, R.id.store_item_wallpaper_cover_3};
            // The item index modulo columnCount picks the column's cover. For example, item 7 with
            // three columns gives 7 % 3 = 1, which is cover_2.
            ImageView icon = (ImageView) box.findViewById(covers[position % columnCount]);

            if (bmp != null) {
                Logger.log("wallpaper preview --- > handler 111 "+bmp.isRecycled());
                icon.setImageBitmap(bmp);
            } else {
                // A null bitmap leaves a grey placeholder background instead of an image.
                icon.setBackgroundColor(Color.parseColor("#ececec"));
            }
        }
    }

    public void setHasMore(boolean more) {
        hasMore = more;
    }

    @Override
    public int getCount() {
        // Rounds the row count up so a partial last row still shows. For example, 10 items in 3
        // columns give 3 full rows plus 1, which is 4; 9 items give exactly 3.
        if (items.size() % columnCount == 0) {
            return items.size() / columnCount;
        } else {
            return items.size() / columnCount + 1;
        }
    }

    /**
     * Looks views up once per inflated row and attaches the shared listener to the three boxes and
     * the "more" view. Clicks on boxes can be told apart by the item-index tags set in
     * getItemView.
     */
    class ViewHolder {

        public View boxView1, boxView2, boxView3;
        public View moreView;
        public ImageView adImageView;
        public RelativeLayout adLayout;

        public ViewHolder(View view) {
            boxView1 = view.findViewById(R.id.store_item_wallpaper_box_1);
            boxView2 = view.findViewById(R.id.store_item_wallpaper_box_2);
            boxView3 = view.findViewById(R.id.store_item_wallpaper_box_3);
            moreView = view.findViewById(R.id.wallpaper_more);
            adImageView = (ImageView)view.findViewById(R.id.iv_native_ad_child);
            adLayout = (RelativeLayout)view.findViewById(R.id.rl_native_ad);
            boxView1.setOnClickListener(clickListener);
            boxView2.setOnClickListener(clickListener);
            boxView3.setOnClickListener(clickListener);
            moreView.setOnClickListener(clickListener);
        }
    }

    /**
     * Acts only when the item is a WallpaperAdResource; otherwise the ad layout keeps the state
     * the caller gave it. The ad view is added only if it has no parent, because addView throws
     * IllegalStateException for a view that is already attached.
     */
    private void bindAdLayout(WallpaperResource res, RelativeLayout adLayout, int position) {
        if (res instanceof WallpaperAdResource) {
            WallpaperAdResource adRes = (WallpaperAdResource) res;

            adLayout.setVisibility(View.VISIBLE);

            if (adRes.nativeExpressADView != null) {
                if (adRes.nativeExpressADView.getParent() == null) {
                    adLayout.addView(adRes.nativeExpressADView);
                }

                adRes.nativeExpressADView.render();
            } else {
                // Clears and hides the layout so a recycled row does not keep showing an earlier
                // ad. This also detaches adImageView, which the ad-row branch adds back.
                adLayout.removeAllViews();
                adLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup container) {

        ViewHolder holder = null;
        // The convertView tag holds the ViewHolder, while the item-index tags go on the individual
        // boxes.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wallpaper_topic_wallpaper_two_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first cell always exists because getCount rounds up. The other two are checked
        // against the item count. For example, with 10 items in three columns, row 3 gets item 9
        // and two nulls.
        WallpaperResource res1 = (WallpaperResource) getItem(position * columnCount);
        WallpaperResource res2 = columnCount * position + 1 < items.size() ? (WallpaperResource) getItem(columnCount * position + 1) : null;
        WallpaperResource res3 = columnCount * position + 2 < items.size() ? (WallpaperResource) getItem(columnCount * position + 2) : null;

        // Ad rows are matched against every ad entry, so each entry whose position equals this row
        // is bound in turn.
        if (xingzuoResources != null && adPositions.contains(position)) {

            for (final XingzuoResource xingzuo : xingzuoResources) {
                if (position == xingzuo.position) {

                    LogUtil.log("get top xing zuo --- > adapter " + xingzuo.getCreative() + " " + xingzuo.ico_url);

                    holder.adLayout.setVisibility(View.VISIBLE);

                    // Without a creative, the ad is a plain image from ico_url. Clicking it logs
                    // the Umeng event "list_ad_url_clicked" and opens jumpUrl.
                    if (xingzuo.getCreative() == null) {
                        ImageCache.getInstance().display(xingzuo.ico_url, holder.adImageView);
                        holder.adImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = AppUtils.getUrlIntent(baseContext, xingzuo.jumpUrl);
                                MobclickAgent.onEvent(baseContext, "list_ad_url_clicked");
                                baseContext.startActivity(intent);
                            }
                        });
                    } else {
                        try
                        {
                            // adImageView has no parent after bindAdLayout cleared the layout on
                            // an earlier bind of this recycled row, so it is attached again before
                            // use.
                            if (holder.adImageView.getParent() == null){
                                holder.adLayout.addView(holder.adImageView);
                            }
                            // Any exception thrown while binding the creative, such as from an
                            // empty creative list, is caught and printed so the rest of the row
                            // still binds.
                            bindKuYuAd(xingzuo, holder.adImageView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            }
        } else {
            // Rows without an ad are hidden first, then bindAdLayout may show an ad view if the
            // row's first item is a WallpaperAdResource.
            holder.adLayout.setVisibility(View.GONE);
            bindAdLayout(res1, holder.adLayout, 0);
        }

        View moreView = convertView.findViewById(R.id.wallpaper_more);
        ImageView imageView1 = (ImageView) holder.boxView1.findViewById(R.id.store_item_wallpaper_cover_1);
        ImageView imageView2 = (ImageView) holder.boxView2.findViewById(R.id.store_item_wallpaper_cover_2);
        ImageView imageView3 = (ImageView) holder.boxView3.findViewById(R.id.store_item_wallpaper_cover_3);

        // Heights are applied on every bind because the column mode or scale may have changed
        // since the row was inflated.
        applyItemHeight(baseContext, imageView1);
        applyItemHeight(baseContext, imageView2);
        applyItemHeight(baseContext, imageView3);

        // Shows "more" on the row whose third slot index reaches the last item. For example, with
        // itemTotal 20 and three columns, row 6 gives 3*6+2 = 20 >= 19 and is shown, while row 5
        // gives 17 and stays hidden. The same +2 test is used in two-column mode.
        if (hasMore && itemTotal != 0 && columnCount * position + 2 >= itemTotal - 1) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
        int visibility1 = View.VISIBLE, visibility2 = View.VISIBLE;
        int index1 = position * columnCount + 0;
        int index2 = position * columnCount + 1;
        int index3 = position * columnCount + 2;

        LogUtil.log("wallpaper preview --- > " + res1.ico_url + " " + res1.id + " " + threeColumns);
        // The third box is GONE in two-column mode. Empty slots in the last row use INVISIBLE
        // instead, which keeps their space so the remaining cells keep their width.
        if (!threeColumns) {
            holder.boxView3.setVisibility(View.GONE);
        } else {
            holder.boxView3.setVisibility(View.VISIBLE);
        }

        ImageLoader.load(context, scale == 1.0f ? res1.ico_url : res1.ico_url, imageView1, 1);
        // The box tag is the item index that handleMessage searches for.
        holder.boxView1.setTag(index1);
        if (res2 != null) {
            ImageLoader.load(context, scale == 1.0f ? res2.ico_url : res2.ico_url, imageView2, 1);
            holder.boxView2.setVisibility(visibility2);
            holder.boxView2.setTag(index2);
        }else{
            holder.boxView2.setVisibility(View.INVISIBLE);
        }
        // The third box is bound only in three-column mode; otherwise it was already hidden above.
        if (threeColumns) {
            if (res3 != null) {
                ImageLoader.load(context, scale == 1.0f ? res3.ico_url : res3.ico_url, imageView3, 1);
                holder.boxView3.setVisibility(visibility1);
                holder.boxView3.setTag(index3);
            }else{
                holder.boxView3.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    private void applyItemHeight(Context context, View view) {
        applyItemHeightWithScale(context, view, scale);
    }

    /**
     * Height is screen width divided by columnCount, times scale. Views without layout params are
     * skipped, and the height is written only when it differs. For example, a 1080 screen with
     * three columns gives 360, and with two columns at default scale gives 540 * 8/9 = 480. An
     * explicit setScale value is used as given.
     */
    private void applyItemHeightWithScale(Context context, View view, float scale) {

        if (view.getLayoutParams() != null) {

            if(!threeColumns && this.scale == 1.0f) {
                scale = 8.0f / 9.0f;
            }

            int height = (int) (AppConfig.screenWidth / columnCount * scale);
            LogUtil.log("new height --- > " + height + " " + scale
                        + " " + columnCount + " " + this.scale);
            if (view.getLayoutParams().height != height) {
                view.getLayoutParams().height = height;
            }
        }
    }

    /**
     * Reads only the first creative, so the creative list must be non-empty and its interaction
     * non-null, or this throws. Types "2" and "11" open a link, and type "3" launches or downloads
     * an app. Any other type sets no listener here.
     */
    private void bindKuYuAd(KuYuAd res, ImageView imageView) {

        final List<KuYuCreatInfo> creatInfos = res.getCreative();
        final KuYuCreatInfo creatInfo = creatInfos.get(0);
        final String interaction_type = creatInfo.getInteraction_type();
        final KuYuInteraction interaction = creatInfo.getInteraction();
        final List eventTracks = creatInfo.getEventtrack();

        final String url = interaction.getUrl();

        LogUtil.log("open url --- >  11 " + url + " \r\n" + interaction.getDplinkurl());

        if (interaction_type.equals("2") || interaction_type.equals("11")) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        //埋点上报
                        AdRequestHelper.reportEvents(baseContext, ShowWallpaperFragmentActivty.requestQueue,
                                eventTracks, 2);
                        Intent intent;
                        // An empty URL falls back to the deep-link URL.
                        if(TextUtils.isEmpty(url)) {
                            intent = AppUtils.getUrlIntent(baseContext, interaction.getDplinkurl());
                        } else {
                            intent = AppUtils.getUrlIntent(baseContext, url);
                        }
                        LogUtil.log("open url --- > " + url +" \r\n"+interaction.getDplinkurl());
                        baseContext.startActivity(intent);
                        // Reports with code 2 before opening and with code 3 only after
                        // startActivity returns without throwing.
                        AdRequestHelper.reportEvents(baseContext, ShowWallpaperFragmentActivty.requestQueue,
                                eventTracks, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (interaction_type.equals("3")) {//3 应用下载
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        //点击上报
                        AdRequestHelper.reportEvents(baseContext, ShowWallpaperFragmentActivty.requestQueue,
                                eventTracks, 2);

                        KuYuAdm adm = creatInfo.getAdm();
                        KuYuNative nativeAd = adm.getKuYuNative();
                        String pkgname = nativeAd.getPackagename();

                        // An installed package is launched through its launch intent. Otherwise a
                        // download is started.
                        if (AppUtils.isAppInstalled(baseContext,pkgname)) {//安装应用点击上报
                            Intent localIntent = baseContext.getPackageManager()
                                    .getLaunchIntentForPackage(pkgname);
                            baseContext.startActivity(localIntent);
                        } else {//没安装应用点击上报

                            Resource resource = new Resource();
                            resource.resourceId = url.hashCode();
                            resource.resourceName = nativeAd.getTitle();
                            resource.downloadUrl = url;

                            // Downloads are keyed by url.hashCode(), so a second click while that
                            // key is still in AppSession.downloadTasks only shows a toast and does
                            // not start a second task.
                            if (AppSession.downloadTasks.containsKey(url.hashCode())) {
                                ToastUtil.show(baseContext, "正在下载中...");
                            } else {

                                DownloadTask task = DownloadTaskFactory.create(baseContext, resource, true);
                                AppSession.downloadTasks.put(resource.resourceId, task);
                                TaskExecutor.getInstance().execute(task);

                                ToastUtil.show(baseContext, "开始下载" + nativeAd.getTitle());

                                IntentFilter downloadFilter = new IntentFilter();
                                downloadFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                                downloadFilter.addAction("con.jalvaza.launcher.action.DOWNLOAD_SUCCESS_APP");

                                // A matching package install reports code 5 and unregisters the
                                // receiver. The download-success action reports code 4 and leaves
                                // the receiver registered.
                                BroadcastReceiver receiver = new BroadcastReceiver() {
                                    @Override
                                    public void onReceive(Context context, Intent intent) {
                                        String action = intent.getAction();
                                        if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
                                            // substring(8) removes the eight-character "package:"
                                            // prefix of the data URI.
                                            String packageName = intent.getDataString().substring(8);
                                            if(packageName.equals(nativeAd.getPackagename())){
                                                //下载成功并且安装成功上报
                                                AdRequestHelper.reportEvents(baseContext, ShowWallpaperFragmentActivty.requestQueue,
                                                        eventTracks, 5);
                                                baseContext.unregisterReceiver(this);
                                            }
                                        }else if(action.equals("con.jalvaza.launcher.action.DOWNLOAD_SUCCESS_APP")){

                                            //下载成功上报
                                            AdRequestHelper.reportEvents(baseContext, ShowWallpaperFragmentActivty.requestQueue,
                                                    eventTracks, 4);

                                        }
                                    }
                                };

                                baseContext.registerReceiver(receiver, downloadFilter);

                                IntentFilter packageFilter = new IntentFilter();
                                packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
                                packageFilter.addDataScheme("package");
                                // A second registration with the "package" data scheme is needed
                                // because package-added broadcasts carry a package URI, and a
                                // filter without a data scheme does not match intents that have
                                // data.
                                baseContext.registerReceiver(receiver, packageFilter);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }


        final String adm_type = creatInfo.getAdm_type();

        LogUtil.log("image info --- > admType" + adm_type);
        // Only adm type "3" sets an image. A non-empty source URL wins; otherwise the native ad's
        // hiimg list is used, falling back to ctimg when hiimg is null or empty.
        if (adm_type.equals("3")) {
            KuYuAdm adm = creatInfo.getAdm();
            LogUtil.log("image info --- > admType" + adm.getKuYuNative());
            if (!TextUtils.isEmpty(adm.getSource())) {
                ImageCache.getInstance().display(adm.getSource(), imageView);
            }
            else if(adm.getKuYuNative() != null){

                KuYuNative nativeAd = adm.getKuYuNative();
                String pkgname = nativeAd.getPackagename();
                List<KuyuLogo> hiimg = nativeAd.getHiimg();
                if (hiimg == null || hiimg.isEmpty()) {
                    hiimg = nativeAd.getCtimg();
                }

                if (hiimg != null && hiimg.size() > 0) {

                    KuyuLogo kuyuLogo = hiimg.get(0);
                    LogUtil.log("image info --- > " + kuyuLogo.getUrl() + " " + kuyuLogo.getWidth() + "x" + kuyuLogo.getHeight());

                    //  这里调整了广告图片的宽

                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                    int height = kuyuLogo.getHeight();
                    int width = kuyuLogo.getWidth();

                    // The image is resized to full screen width while keeping the logo's aspect
                    // ratio. For example, a 640x320 logo on a 1080 screen gives ratio 0.5 and
                    // height 540. The width > 0 check keeps a zero width from applying an infinite
                    // or NaN ratio.
                    float ratio = (float)height / width;

                    if (layoutParams != null && width > 0) {
                        layoutParams.width = AppConfig.screenWidth;
                        layoutParams.height =(int)(layoutParams.width * ratio);
                        imageView.requestLayout();
                    }

                    ImageCache.getInstance().display(kuyuLogo.getUrl(), imageView);

                    LogUtil.log("post kuyu event --- > showed url "+shownUrls.size()+" "+shownUrls.contains(kuyuLogo.getUrl()));
                    if(!shownUrls.contains(kuyuLogo.getUrl())) {
                        //展示上报
                        AdRequestHelper.reportEvents(baseContext, ShowWallpaperFragmentActivty.requestQueue,
                                eventTracks, 1);

                        shownUrls.add(kuyuLogo.getUrl());
                    }
                }
            }
        }
    }
}

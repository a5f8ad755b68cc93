/*
 * Shows one category's paged feed inside a pull-to-refresh list, with an inline video player that
 * moves between rows, native express ads placed at fixed intervals, and a row of sub-tags that can
 * float above the list. On creation the arguments set the category, the default sub-tag and the
 * page, and a broadcast receiver is registered. The first load replays the in-memory item list if
 * it has entries, otherwise it calls the list endpoint. A page 1 response is saved to preferences
 * and read back when a page 1 request fails or no network is available. Display is held back
 * through the parent pager's page-stop listener until this page is current and the pager is idle.
 * renderItems then merges the items into the adapter and starts ad loading. Most paths share
 * pageIndex, subClass, cachedItems, adPositionMap, the single VideoPlayer and the current and
 * previous video row positions.
 */
package com.nordenex.quwensdk.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvaza.android.utils.ActivityHelper;
import com.jalvaza.android.utils.Helper;
import com.jalvaza.android.utils.NetworkHelper;
import com.jalvaza.android.utils.PreferencesHelper;
import com.google.gson.Gson;
import com.nordenex.base.fragment.BaseListAdapter;
import com.nordenex.base.http.JsonParser;
import com.nordenex.base.http.ResponseCallback;
import com.nordenex.base.log.AppLogger;
import com.nordenex.base.model.response.EmptyResponse;
import com.nordenex.hepaiandroid.libpulltorefresh.PullToRefreshLayout;
import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.ShareHelper;
import com.nordenex.quwensdk.config.ApiConfig;
import com.nordenex.quwensdk.app.QuwenSDKApplication;
import com.nordenex.quwensdk.data.net.request.DynamicVoteRequest;
import com.nordenex.quwensdk.data.net.request.VoteListRequest;
import com.nordenex.quwensdk.data.remote.entity.BoutiqueResponse;
import com.nordenex.quwensdk.data.remote.entity.CategoryInfo;
import com.nordenex.quwensdk.data.remote.bean.FeedItem;
import com.nordenex.quwensdk.data.remote.bean.ItemTag;
import com.nordenex.quwensdk.data.net.response.LinkInfo;
import com.nordenex.quwensdk.ui.act.ContentActivity;
import com.nordenex.quwensdk.ui.act.FullScreenVideoActivityNew;
import com.nordenex.quwensdk.ui.adapter.ChoiceHeaderAdapter;
import com.nordenex.quwensdk.ui.adapter.FeedAdapter;
import com.nordenex.quwensdk.ui.base.BasePullToRefreshListFragment;
import com.nordenex.quwensdk.ui.callback.FeedActionListener;
import com.nordenex.quwensdk.ui.callback.LinkCheckCallback;
import com.nordenex.quwensdk.ui.dialog.ConfirmDialog;
import com.nordenex.quwensdk.ui.dialog.MessageDialog;
import com.nordenex.quwensdk.ui.widgets.CustomLayoutManager;
import com.nordenex.quwensdk.ui.widgets.DividerItemDecoration;
import com.nordenex.quwensdk.ui.widgets.InnerRecyclerView;
import com.nordenex.quwensdk.utils.ImageLoader;
import com.heyu.ijkplayer.libexoplayer.exoplayer.listener.FullScreenListener;
import com.heyu.ijkplayer.libexoplayer.exoplayer.listener.PlaybackListener;
import com.heyu.ijkplayer.libexoplayer.exoplayer.media.PlayerEvent;
import com.heyu.ijkplayer.libexoplayer.exoplayer.widget.VideoPlayer;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.android.volley.Request;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 发现trending
 */
public class InterestBoutiqueChoiceFragment extends BasePullToRefreshListFragment implements FeedActionListener {

    public static int adStartIndex = 2;
    public static int adInterval = 3;

    /**
     * Built once in createAdapter and reused afterwards, so a recreated view gets back the same
     * adapter with its items.
     */
    private FeedAdapter adapter;
    private CategoryInfo categoryInfo;
    private String categoryName;
    private VideoPlayer videoPlayer;
    private FullScreenListener fullScreenListener;
    private PlaybackReceiver receiver;
    private CustomLayoutManager layoutManager;
    /**
     * Inflated once and kept by the fragment, so the same view tree comes back whenever the view
     * is recreated.
     */
    View contentView;
    long createTime;

    /**
     * Index of this page in the parent DiscoverMainFragment pager. It is compared with
     * getCurPage() to decide whether to defer display, and its value 0, 1 or 3 picks the ad unit
     * and ad spacing.
     */
    private int itemPosition;
    /**
     * One-based page number sent as "page". Load-more raises it, refresh, retry, sub-tag changes
     * and content broadcasts reset it to 1, and a failed request lowers it again.
     */
    private int pageIndex = 1;
    private int fromSource;
    private int position;
    /**
     * Adapter position of the item most recently opened through the detail action.
     */
    private int detailPosition = -1;

    /**
     * tagClass and subClass go into every list request and into the preferences cache key.
     * subPosition is "-1" while the default first sub-tag from onCreate is in use, and becomes the
     * tapped index once a sub-tag is chosen.
     */
    private String tagClass = "";
    private String subClass = "";
    private String subPosition = "";
    /**
     * Cleared on the background thread of checkUrlValid and set again in openLink's callback.
     * While it is false, openLink ignores further link taps.
     */
    private boolean canOpenLink = true;

    /**
     * Set before leaving for full screen or the detail page so that the next onPause leaves the
     * shared player running. onPause or onResume clears it again.
     */
    private boolean isLaunchingContent;
    /**
     * While true, delete and update broadcasts are ignored.
     */
    private boolean isDynamicChanging;
    /**
     * Set when full screen is opened from this fragment and cleared when the detail page opens.
     * The video-state broadcast acts only while it is true.
     */
    private boolean isFullScreen;

    /**
     * The inflated player layout. One instance is moved between rows' frl_video frames and is
     * never in more than one frame, because every frame it enters is emptied first.
     */
    private View playerContainer;
    private FeedItem currentItem;
    private View currentItemView;

    private static int DEFAULT_BASE_CODE = 701;
    /**
     * In-memory copy of every item loaded so far for the current sub-tag. It is replayed into the
     * adapter when the view is recreated and cleared on refresh or when page 1 is reloaded.
     */
    private List<FeedItem> cachedItems = new ArrayList<>();

    private boolean hasHeader;
    private View headerView;
    private Request requestHandle;
    private NativeExpressAD nativeAd;
    /**
     * The first batch of ad views received. Later renders reuse it instead of requesting new ads,
     * until refresh destroys the views and sets this back to null.
     */
    private List<NativeExpressADView> adViews;
    /**
     * Stops a second ad request from starting while one is pending. It is cleared on load, on
     * no-ad, or when existing views are reused.
     */
    boolean isAdLoading;
    /**
     * Maps each placed ad view to the list index it was given. The map is shared with the adapter,
     * stops a second ad from taking an index that is already used, and supplies the index when an
     * ad is closed.
     */
    private HashMap<NativeExpressADView, Integer> adPositionMap = new HashMap<>();
    /**
     * Reuses the existing adapter so that items survive view recreation. A new one is set up with
     * the shared ad-position map, the channel id, the source id and the list type. It is enabled
     * or disabled from the launcher-style flag only when this fragment sits in a
     * DiscoverMainFragment that is itself inside a QuWenSDKMainFragment. Otherwise the enabled
     * flag is left as the adapter sets it.
     */
    @Override
    protected BaseListAdapter createAdapter() {
        FeedAdapter adapter = null;
        if (this.adapter != null) {
            adapter = this.adapter;
        } else {
            adapter = new FeedAdapter(getActivity(), this);
            adapter.setAdPositions(adPositionMap);
            adapter.setChannelId(tagClass);
            adapter.setSourceId(subClass);
            adapter.setListType(fromSource);
            this.adapter = adapter;

            if (getParentFragment() != null && getParentFragment() instanceof DiscoverMainFragment &&
                    getParentFragment().getParentFragment() instanceof QuWenSDKMainFragment) {

                boolean isLauncherStyle = ((QuWenSDKMainFragment) getParentFragment()
                        .getParentFragment()).isLauncherStyle();
                adapter.setEnabled(isLauncherStyle);
            }

        }
        return adapter;
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new CustomLayoutManager(getActivity());
        return layoutManager;
    }

    @Override
    protected PullToRefreshLayout.OnRefreshListener createOnRefreshListener() {
        // Load-more moves to the next page and always fetches from the network. loadFromNetwork
        // moves pageIndex back if that fetch fails, so for example a failed page 3 leaves
        // pageIndex at 2 and the next pull asks for page 3 again.
        return new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageIndex++;
                loadData(true);
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A full refresh starts over at page 1. It stops video, empties the in-memory
                // items and drops all ads, so renderItems requests a fresh ad batch after the new
                // data arrives.
                pageIndex = 1;
                if (videoPlayer != null) {
                    videoPlayer.pause();
                    videoPlayer.stop();
                }
                if (null != cachedItems){
                    cachedItems.clear();
                }
                if (adViews != null ) {
                    for (NativeExpressADView adView : adViews) {
                        adView.destroy();
                    }
                    // Setting adViews to null is what makes loadNativeAd call loadAD again,
                    // instead of reinserting views that were just destroyed.
                    adViews = null;
                    adPositionMap.clear();
                }
                loadData(true);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1998 is the request code used by openDetailPage. The detail page was given this same
        // player, so the inline player is stopped when the user returns from it.
        switch (requestCode) {
            case 1998:
                if (videoPlayer != null) {
                    videoPlayer.stop();
                }
                break;
        }
    }

    @Override
    public void onContentViewCreated(View view, Bundle savedInstanceState) {
        // The sticky header, scroll listener and attach listener are set up before the sub-tag
        // header is added and before the first load. loadData(false) prefers the in-memory items
        // and only goes to the network when there are none.
        super.onContentViewCreated(view, savedInstanceState);
        initStickyHeader(view);
        setupScrollListeners();
        setupChildAttachListener(view);
        setupHeader();

        setStatus(10001);
        loadData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver is registered here and removed in onDestroy, so it stays active across view
        // recreation, while the view itself is rebuilt.
        super.onCreate(savedInstanceState);
        createTime = System.currentTimeMillis();
        Bundle bundle = getArguments();
        registerPlaybackReceiver();
        if (!Helper.isNull(bundle)) {
            itemPosition = bundle.getInt("INTEREST_BOUTIQUE_CHOICE_ITEM_POSITION", 0);
            categoryInfo = bundle.getParcelable("INTEREST_BOUTIQUE_CHOICE_CATEGORY_INFO");
            fromSource = bundle.getInt("INTEREST_BOUTIQUE_CHOICE_FROM", 1);
            position = bundle.getInt("INTEREST_BOUTIQUE_CHOICE_POSITION", 1);
            categoryName = categoryInfo.getName();
            // The default sub-tag is the first one, and subPosition "-1" marks that no sub-tag has
            // been chosen yet. That value later controls whether showBoutiqueData logs event 701.
            if (!Helper.isNull(categoryInfo)) {
                tagClass = categoryInfo.getTagClass();
                if (!Helper.isNull(categoryInfo.getSubTags()) && categoryInfo.getSubTags().size() > 0) {
                    subClass = categoryInfo.getSubTags().get(0).getSubClass();
                    subPosition = "-1";
                }
            }

            pageIndex = 1;
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained view starts hidden. onDestroyView detaches it from its old parent so that
        // the same instance can be returned here again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_interest_boutique_choice_item, null);
            contentView.setVisibility(View.GONE);
        }
        return contentView;
    }

    @Override
    protected View onCreateInvalidNetworkView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateInvalidNetworkView(inflater, container, savedInstanceState);
        // Retry on the no-network screen behaves like a refresh without clearing items or ads. It
        // returns to page 1, stops the player and goes straight to the network.
        view.findViewById(R.id.btn_invalid_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex = 1;
                if (videoPlayer != null) {
                    videoPlayer.pause();
                    videoPlayer.stop();
                }
                loadData(true);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPlaybackReceiver();
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        if (requestHandle != null) {
            requestHandle.cancel();
            requestHandle = null;
        }
        if (adViews != null) {
            for (NativeExpressADView adView : adViews) {
                adView.destroy();
            }
            adPositionMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogger.log("on destroy view --- > " + itemPosition);
        playerContainer = null;
        currentItemView = null;
        headerView = null;
        stickyHeader = null;
        headerContainer = null;

        fullScreenListener = null;
        isDataLoaded = false;
        if (null != adapter){
            adapter.release();
        }
        if (contentView != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pauses playback when this page is hidden. Showing the page again does not resume it.
        if (hidden && videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When leaving on purpose for full screen or detail, the player keeps running and the
        // one-shot flag is used up. Every other pause stops playback.
        if (!isLaunchingContent) {
            pausePlayback();
        } else {
            isLaunchingContent = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLaunchingContent) {
            isLaunchingContent = false;
        }

        if (fullScreenListener == null){
            fullScreenListener = new ChoiceFullScreenListener();
        }
        if (videoPlayer != null) {
            videoPlayer.setActivity(getActivity());
            videoPlayer.setPlaybackListener(playbackListener);

            videoPlayer.setFullScreenListener(fullScreenListener);
            videoPlayer.setOnCompletionListener(videoCompletionListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    private void registerPlaybackReceiver() {
        // The receiver and the filter are created only on the first call. The same receiver is
        // registered both with the context and with LocalBroadcastManager, so the four actions
        // arrive whether they are sent globally or locally. unregisterPlaybackReceiver undoes both
        // registrations.
        IntentFilter intentFilter = null;
        if (receiver == null) {
            receiver = new PlaybackReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_UPDATE_VIDEO_STATE");
            intentFilter.addAction("DYNAMIC_CREATE_SUCCESS");
            intentFilter.addAction("DYNAMIC_DELETE_SUCCESS");
            intentFilter.addAction("DYNAMIC_INFO_UPDATE");
        }
        getContext().registerReceiver(receiver, intentFilter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, intentFilter);
    }

    private void unregisterPlaybackReceiver() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    /**
     * Reacts to the return from full screen and to broadcasts that the feed content has been
     * created, deleted or updated.
     */
    private class PlaybackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATE_VIDEO_STATE".equals(intent.getAction())) {
                if (intent != null) {
                    if (videoPlayer != null) {
                        // Only a full screen opened by this fragment's listener needs the player
                        // restored here. Otherwise the handler returns at once and the orientation
                        // is left unchanged.
                        if (!isFullScreen) {
                            return;
                        }
                        videoPlayer.setOnCompletionListener(videoCompletionListener);
                        videoPlayer.setFullScreenListener(fullScreenListener);
                        videoPlayer.setShowTopBar(true);
                        videoPlayer.setShowControls(true);
                        videoPlayer.setShowBottomProgress(true);

                        videoPlayer.setActivity(getActivity());
                        videoPlayer.setScaleType(6);

                        // Rebuilds the current row from the player's state. If it is not playing
                        // and is in neither state 335 nor 336, the cover shows. Otherwise the
                        // cover is hidden and the player container is moved out of whatever parent
                        // holds it into this row's video frame at full size.
                        if (currentItemView != null) {
                            View background = currentItemView.findViewById(R.id.rel_video_bg);
                            FrameLayout videoFrame = (FrameLayout) currentItemView
                                    .findViewById(R.id.frl_video);

                            if (background == null || videoFrame == null || videoPlayer == null) {
                                return;
                            }

                            if (!videoPlayer.isPlaying() && videoPlayer.getState() != 335 &&
                                    videoPlayer.getState() != 336) {
                                background.setVisibility(View.VISIBLE);
                            } else {
                                background.setVisibility(View.GONE);
                                if (playerContainer.getParent() != null) {
                                    ((ViewGroup) playerContainer.getParent()).removeAllViews();
                                }
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup
                                        .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                        .MATCH_PARENT);
                                videoFrame.addView(playerContainer, params);
                            }

                        }

                    }
                }
                // Reached only when none of the earlier returns was taken. It puts the host
                // activity back into portrait after full screen.
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo
                            .SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            if ("DYNAMIC_CREATE_SUCCESS".equals(intent.getAction())) {
                // A create success resets to page 1 and stops video, but nothing is reloaded here.
                // Delete and update broadcasts, below, also reload from the network.
                isDynamicChanging = false;
                pageIndex = 1;
                if (videoPlayer != null) {
                    videoPlayer.pause();
                    videoPlayer.stop();
                }

            } else if ("DYNAMIC_DELETE_SUCCESS".equals(intent.getAction())
                    || "DYNAMIC_INFO_UPDATE".equals(intent.getAction())) {
                if (isDynamicChanging) {
                    return;
                }
                isDynamicChanging = false;
                pageIndex = 1;
                if (videoPlayer != null) {
                    videoPlayer.pause();
                    videoPlayer.stop();
                }
                loadData(true);
            }
        }
    }


    public void pausePlayback() {

        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    /**
     * Resetting lastVideoPosition to -1 tells the next playVideo call that no row still holds the
     * player, so the step that removes it from a previous row is skipped.
     */
    private PlayerEvent.OnCompletionListener videoCompletionListener = new PlayerEvent.OnCompletionListener() {
        @Override
        public void onCompletion(PlayerEvent playerEvent) {
            lastVideoPosition = -1;
        }
    };

    /**
     * Sets isLaunchingContent so that onPause keeps playing, and isFullScreen so that the
     * video-state broadcast later restores the player. The live player instance goes to the
     * full-screen activity through a static setter and the URL through the intent. The activity is
     * started from the host activity with request code 0.
     */
    class ChoiceFullScreenListener implements FullScreenListener{
        @Override
        public void fullScreen() {
            isLaunchingContent = true;
            isFullScreen = true;
            Intent intent = new Intent(getActivity(), FullScreenVideoActivityNew.class);
            intent.putExtra("VIDEO_PLAY_URL", videoPlayer.getUrl());

            FullScreenVideoActivityNew.setVideoPlay(videoPlayer);
            getActivity().startActivityForResult(intent, 0);
        }
    }


    /**
     * Opens an HTTP connection to the URL on a background thread and reads its response code. 200,
     * 301 and 302 count as valid. A null or empty URL, any other code, or any exception gives
     * false. The callback runs on the main thread in onPostExecute, where openLink sets
     * canOpenLink back to true.
     */
    public void checkUrlValid(final String url, final LinkCheckCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                canOpenLink = false;
                boolean isValid = false;
                if (url != null && url.length() > 0) {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        int responseCode = connection.getResponseCode();
                        connection.disconnect();
                        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                            isValid = true;
                        }
                    } catch (Exception e) {
                        isValid = false;
                    }
                }
                return isValid;
            }

            protected void onPostExecute(final Boolean isValid) {
                super.onPostExecute(isValid);
                if (callback != null) {
                    callback.onChecked(isValid);
                }
            }
        }.execute();
    }

    @Override
    public void onItemAction(ActionType actionType, final FeedItem item, final int position) {
        switch (actionType) {
            case up_action:
                reportItemAction(position, item);
                break;
            case more:
                reportMoreAction(item);
                break;
            case detail:
                detailPosition = position;
                openDetailPage(item);
                break;
            case vote:
                voteItem(item);
                break;
            case vote_list:
                submitVoteList(item);
                break;
            case address:
                showAddress(item);
                break;
            case userinfo:
                ShareHelper.getInstance().shareUser(getActivity(), 3,
                        "" + item.getId(), "" + item.getUserId());
                break;
            case link:
                openLink(item);
                break;
            case share:
                currentItem = item;
                reportShare();
                break;
            case sub_tag:
                selectSubTag(position);
                break;
            case play_video: {
                if (Helper.isNotNull(item)) {
                }
                int type = NetworkHelper.getNetworkType(ActivityHelper
                        .getGlobalApplicationContext());
                // On Wi-Fi the video starts at once. On any other network type a confirm dialog is
                // shown, and its text depends on whether any network is available. Confirming
                // calls playVideo with the same item and position.
                if (ConnectivityManager.TYPE_WIFI == type) {
                    playVideo(item, position);
                    break;
                }
                String message = NetworkHelper.isNetworkAvailable(ActivityHelper.getGlobalApplicationContext())
                        ? "您正在使用手机流量,是否继续播放视频"
                        : "网络不可用，请检查网络之后重试！";
                ConfirmDialog confirmDialog = new ConfirmDialog(message);
                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        playVideo(item, position);
                    }
                });
                // The dialog is shown only while the child fragment manager is not destroyed, so a
                // late tap after teardown does nothing.
                if (this != null && !getChildFragmentManager().isDestroyed()) {
                    confirmDialog.show(getChildFragmentManager());
                }
                break;
            }
            default:
        }
    }


    private void selectSubTag(final int position) {
        // position is an index into the category's sub-tags. Choosing one stops the video, scrolls
        // to the top, switches subClass (which also changes the cache key), resets the page and ad
        // positions, and fetches from the network rather than from cachedItems. adViews is kept,
        // so the existing ads are placed again after the new items render.
        if (Helper.isNull(getActivity())) {
            return;
        }
        if (Helper.isNull(categoryInfo) ||
                Helper.isNull(categoryInfo.getSubTags()) ||
                categoryInfo.getSubTags().size() == 0) {
            return;
        }
        subPosition = "" + position;
        ShareHelper.getInstance().logTabEvent(702, tagClass, categoryInfo.getSubTags().get(position).getSubClass(), "" + itemPosition, subPosition);
        if (videoPlayer != null) {
            videoPlayer.pause();
            videoPlayer.stop();
        }
        getRecyclerView().scrollToPosition(0);
        subClass = categoryInfo.getSubTags().get(position).getSubClass();
        adapter.setSourceId(subClass);
        pageIndex = 1;
        adPositionMap.clear();
        setStatus(10001);
        loadFromNetwork();
    }

    private void reportItemAction(final int position, final FeedItem item) {
        // Reports the up action through ShareHelper with code 7 and the item and user ids. The
        // position parameter is not used.
        if (Helper.isNull(getActivity())) {
            return;
        }
        ShareHelper.getInstance().shareUser(getActivity(), 7,
                "" + item.getId(), "" + item.getUserId());
    }

    private void reportMoreAction(final FeedItem item) {
        // Reports the more action with code 3, the same code the userinfo action uses.
        if (Helper.isNull(getActivity())) {
            return;
        }

        ShareHelper.getInstance().shareUser(getActivity(), 3,
                "" + item.getId(), "" + item.getUserId());
    }

    private void loadFromNetwork() {
        // Sends the page, the category and sub-tag, the source and both position values. last_id
        // comes from getLastItemId and is empty on page 1. Failure and offline are handled the
        // same way: any page after the first is rolled back by one, and a failed page 1 shows the
        // preferences cache through showCachedData.
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            JSONObject param = new JSONObject();
            try {
                param.put("page", pageIndex);
                param.put("tag_class", tagClass);
                param.put("sub_class", subClass);
                param.put("from", fromSource);
                param.put("pos1", position);
                param.put("pos2", subPosition);
                param.put("last_id", "" + getLastItemId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            getForResult(ApiConfig.Url.DISCOVER_BOUTIQUE_LIST, param.toString(), new ResponseCallback
                    (BoutiqueResponse.class) {
                @Override
                protected boolean onCommandCallback(int command, JSONObject param) {
                    return super.onCommandCallback(command, param);
                }

                @Override
                public boolean onSuccess(Object response) {
                    return handleResponse((BoutiqueResponse) response);
                }

                @Override
                public boolean onFail(int errcode) {
                    if (pageIndex > 1) {
                        pageIndex--;
                        return false;
                    }
                    showCachedData();
                    return false;
                }
            });
        } else {
            ActivityHelper.showToast("网络不给力，请检查网络！");
            if (pageIndex > 1) {
                pageIndex--;
                return;
            }
            showCachedData();
        }
    }

    /**
     * 显示缓存数据
     */
    private void showCachedData() {
        // Renders the last saved page 1 response for the current cache key. If nothing is saved,
        // renderItems receives null and sets status 10005.
        renderItems(getCachedResponse());
    }

    private String getLastItemId() {
        // Only pages after the first send a last id. It is the id of the adapter's final entry
        // when that entry is a FeedItem. If the final entry is of any other type, or the list is
        // empty, an empty string is sent.
        if (adapter.getItems().size() != 0 && pageIndex > 1) {
            int count = adapter.getItems().size();
            Object lastItem = adapter.getItems().get(count - 1);
            if (lastItem instanceof FeedItem) {
                FeedItem feedItem = (FeedItem) lastItem;
                return feedItem.getId();
            }
        }
        return "";
    }

    /**
     * Makes applyCachedItems run once per view lifetime. onDestroyView resets it.
     */
    boolean isDataLoaded = false;

    private void loadFromCacheOrNetwork() {
        // A non-empty in-memory list is shown without a network call. If the parent pager is still
        // scrolling, or is showing another page, a page-stop listener is added instead. That
        // listener applies the items the first time this page is current and idle, then returns
        // true so the pager removes it.
        if (cachedItems != null && cachedItems.size() > 0) {
            setStatus(10006);
            boolean shouldDeferLoad = false;
            if (getParentFragment() != null && getParentFragment() instanceof DiscoverMainFragment) {
                int curIndex = ((DiscoverMainFragment) getParentFragment()).getCurPage();
                shouldDeferLoad = ((DiscoverMainFragment) getParentFragment()).isPageScrolling() ||
                        itemPosition != curIndex;
            }

            if (shouldDeferLoad) {
                ((DiscoverMainFragment)getParentFragment()).addOnPageStopScrollListener(new DiscoverMainFragment.PageStopScrollListener() {
                    @Override
                    public boolean shouldRemove() {
                        if (((DiscoverMainFragment)getParentFragment()).getCurPage() == itemPosition &&
                                !((DiscoverMainFragment)getParentFragment()).isPageScrolling()) {
                            applyCachedItems();
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                applyCachedItems();
            }
        } else {
            loadFromNetwork();
        }
    }

    private void applyCachedItems() {
        // Replaces the adapter's contents with cachedItems and clears the ad-position map. It then
        // places the retained ads with the same start index and spacing renderItems uses for
        // itemPosition 0, 1 and 3: index 2 and every 3rd, 7th or 5th item after it.
        if (isDataLoaded){
            return;
        }
        adapter.getItems().clear();
        adapter.getItems().addAll(cachedItems);
        adapter.notifyDataSetChanged();

        adPositionMap.clear();
        if (adViews != null ) {
            if (itemPosition == 0) {
                insertAds(adViews, 2, 3);
            } else if (itemPosition == 1) {
                insertAds(adViews, 2, 7);
            } else if (itemPosition == 3){
                insertAds(adViews, 2, 5);
            }

        }

        isDataLoaded = true;
    }

    public void cacheResponse(BoutiqueResponse response) {
        // Serializes the whole response with Gson into the preferences file under getCacheKey(),
        // replacing whatever that key held. A null response leaves the stored value untouched.
        if (!Helper.isNull(response)) {
            String json = new Gson().toJson(response, BoutiqueResponse.class);
            PreferencesHelper.getInstance(
                    "CHACHE_DISCOVER_BOUTIQUE").putString(getCacheKey(), json);
        }

    }

    public BoutiqueResponse getCachedResponse() {
        // Gives null when nothing has been stored under the current key. Otherwise it parses the
        // stored JSON back into a response.
        String json = PreferencesHelper.getInstance("CHACHE_DISCOVER_BOUTIQUE").getString(getCacheKey(), "");
        BoutiqueResponse response = null;
        if (!TextUtils.isEmpty(json)) {
            response = JsonParser.fromJson(json, BoutiqueResponse.class);
        }
        return response;
    }

    public String getCacheKey() {
        // The key is the fixed prefix followed by tagClass and then subClass when it is set. For
        // example, tagClass "1" with subClass "5" gives the prefix followed by "15", and an empty
        // subClass gives the prefix followed by "1".
        String key = "";
        key += "CHACHE_DISCOVER_BOUTIQUE" + tagClass;
        if (!TextUtils.isEmpty(subClass)) {
            key += subClass;
        }
        return key;
    }

    private void showBoutiqueData(final BoutiqueResponse response) {

        // Only page 1 is saved, so the offline fallback always shows the first page. Event 701 is
        // logged only while the default sub-tag is in use.
        if (pageIndex == 1) {
            cacheResponse(response);
        }
        if (subPosition.equals("-1") || TextUtils.isEmpty(subPosition)) {
            ShareHelper.getInstance().logTabEvent(701, tagClass, subClass, "" + itemPosition, null);
        }
        renderItems(response);
        // When the server reports no more pages, a download footer is set, but only for tagClass
        // "1". When more pages exist, any footer is removed.
        if (response.getHasMore() == 0) {
            if (TextUtils.equals(tagClass, "1") && adapter != null && Helper.isNotNull(getActivity())) {
                adapter.setFooterView(createFooterView());
            }
        } else {
            if (adapter != null && Helper.isNotNull(getActivity())) {
                adapter.setFooterView(null);
            }
        }
    }

    private void renderItems(BoutiqueResponse response) {
        // A null response or null item list sets status 10005 and leaves the adapter as it is.
        if (Helper.isNull(response)) {
            setStatus(10005);
        } else if (Helper.isNull(response.getItems())) {
            setStatus(10005);
        } else {
            List<FeedItem> items = response.getItems();
            List<FeedItem> removeList = new ArrayList<>();
            // When the top-level fragment asks for it, items whose category has the one listed
            // name are removed before display. Any exception in this step, such as a missing
            // parent, is swallowed and the items are kept unfiltered.
            try {
                if (getParentFragment().getParentFragment() instanceof QuWenSDKMainFragment
                        && ((QuWenSDKMainFragment) getParentFragment().getParentFragment()).isNeedDeleteBeauty()) {
                    for (FeedItem item : items) {
                        if (item.getCategory() != null && "天生尤物".equals(item.getCategory().getName())) {
                            removeList.add(item);
                        }
                    }
                    items.removeAll(removeList);
                }
            } catch (Exception e) {
            }
            if (cachedItems == null) {
                cachedItems = new ArrayList<>();
            }
            // Page 1 replaces both the adapter items and cachedItems. Later pages are appended and
            // only the new range is notified.
            if (pageIndex == 1) {
                cachedItems.clear();
                adapter.getItems().clear();
                adapter.getItems().addAll(items);
                cachedItems.addAll(response.getItems());
                adapter.notifyDataSetChanged();
            } else {
                cachedItems.addAll(response.getItems());
                adapter.getItems().addAll(items);
                if (adapter.hasHeaderView()) {
                    // The header takes adapter position 0, so the inserted range starts one
                    // further on. For example, 10 items plus 5 new gives a size of 15, and the
                    // range starts at 10 without a header or at 11 with one.
                    adapter.notifyItemRangeInserted(adapter.getItems().size() - items.size() + 1, items.size());
                } else {
                    adapter.notifyItemRangeInserted(adapter.getItems().size() - items.size(), items.size());
                }
            }
            AppLogger.log("refresh data --- > ");
            AppLogger.log("first item --- > " + 2);
            // The ad unit, start index, spacing and height ratio depend on the page: pages 0, 1
            // and 3 each have their own pattern, and any other page gets ads only when its
            // category title matches one of the two listed titles.
            if (itemPosition == 0) {
                loadNativeAd(QuwenSDKApplication.getUnitId1(), 2, 3, 0.85F);
            } else if (itemPosition == 1) {
                loadNativeAd(QuwenSDKApplication.getUnitId2(), 2, 7, 0.9F);
            } else if (itemPosition == 3) {
                loadNativeAd(QuwenSDKApplication.getUnitId2(), 2, 5, 0.9F);
            } else if ("GIF".equals(categoryInfo.getTitle()) || "搞笑".equals(categoryInfo.getTitle())) {
                loadNativeAd(QuwenSDKApplication.getUnitId2(), 2, 5, 0.9F);
            }
            setStatus(10006);
            // The pull layout allows further load-more while the server reports more pages, and is
            // set to its no-more state otherwise.
            if (!Helper.isNull(response) && response.getHasMore() != 0) {
                getPullToRefreshLayout().setState(PullToRefreshLayout.INIT);
            } else {
                getPullToRefreshLayout().setState(PullToRefreshLayout.NO_MORE);
            }
        }
    }

    private View createFooterView() {
        // Inflates the footer used when no more pages exist. Tapping it opens the download page
        // through ShareHelper with code 5.
        View footerView = View.inflate(getActivity(), R.layout.layout_dynamic_footer_view, null);
        footerView.findViewById(R.id.lin_dynamic_detail_footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.getInstance().openDownloadPage(getActivity(), 5);
            }
        });
        return footerView;
    }

    private boolean handleResponse(final BoutiqueResponse response) {
        // Uses the same deferral as loadFromCacheOrNetwork. If this page is not the pager's
        // current, idle page, the response is held in a page-stop listener and shown once that
        // becomes true. The method returns true on both paths.
        boolean shouldDeferLoad = false;
        if (itemPosition == 0) {

        }
        if (getParentFragment() != null && getParentFragment() instanceof DiscoverMainFragment) {
            int curIndex = ((DiscoverMainFragment) getParentFragment()).getCurPage();
            shouldDeferLoad = ((DiscoverMainFragment) getParentFragment()).isPageScrolling() ||
                    itemPosition != curIndex;
        }


        if (shouldDeferLoad) {
            ((DiscoverMainFragment)getParentFragment()).addOnPageStopScrollListener(new DiscoverMainFragment.PageStopScrollListener() {
                @Override
                public boolean shouldRemove() {
                    if (((DiscoverMainFragment)getParentFragment()).getCurPage() == itemPosition &&
                            !((DiscoverMainFragment)getParentFragment()).isPageScrolling()) {
                        showBoutiqueData(response);
                        return true;
                    }
                    return false;
                }

            });
        } else {
            showBoutiqueData(response);
        }



        return true;
    }

    private void loadNativeAd(String unitId, final int startIndex, final int interval, float ratio) {
        // Skips the call while a request is pending, or when the unit id or app id is empty.
        if(isAdLoading || TextUtils.isEmpty(unitId) || TextUtils.isEmpty(QuwenSDKApplication.getGdtAppid())){
            return;
        }
        isAdLoading = true;
        // The ad size is given in dp, so the screen width in pixels is divided by the density. For
        // example, 1080 px at density 3 gives 360 dp wide and, at ratio 0.85, 306 dp tall.
        float density = getResources().getDisplayMetrics().density;
        final int adWidth = (int) (getResources().getDisplayMetrics().widthPixels / density);
        ADSize size = new ADSize(adWidth, (int)(adWidth * ratio));
        AppLogger.log("load ad success --- > init native " + QuwenSDKApplication.getGdtAppid() +
                " " + QuwenSDKApplication.getUnitId1() + " " + adWidth);
        nativeAd = new NativeExpressAD(getContext(), size, QuwenSDKApplication.getGdtAppid(), unitId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                AppLogger.log("load ad success --- >" + list.size());

                // Only the first batch is kept in adViews for reuse. Every batch is still placed
                // through insertAds.
                if (adViews == null) {
                    adViews = list;
                }
                insertAds(list, startIndex, interval);
                isAdLoading = false;
            }
            //广告被点击
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                AppLogger.log("load ad success --- > clicked");
            }
            //广告可见
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                AppLogger.log("load ad success --- >");
            }

            //广告被关闭
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

                // Removes the closed ad at the index stored for it when it was placed.
                adapter.removeAdAt(adPositionMap.get(nativeExpressADView), nativeExpressADView);
            }
            //异常
            @Override
            public void onNoAD(AdError adError) {
                AppLogger.log("load ad success --- >" + adError);
                isAdLoading = false;
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                AppLogger.log("load ad success --- >");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }
            //广告详情页打开
            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }
        });
        AppLogger.log("load ad success --- > 2 init native " + QuwenSDKApplication.getGdtAppid() + " " + QuwenSDKApplication.getUnitId1());
        nativeAd.setBrowserType(BrowserType.Inner);
        // 已有广告时直接插入，否则请求10条广告
        AppLogger.log("refresh data --- > " + adViews);
        // Existing ad views are placed again without a new request. Otherwise a batch of 10 is
        // requested, and placement happens in onADLoaded.
        if (adViews != null && !adViews.isEmpty()){
            insertAds(adViews, startIndex, interval);
            isAdLoading = false;
        }else {
            nativeAd.loadAD(10);
        }


    }

    private void insertAds(List<NativeExpressADView> list, int startIndex, int interval) {
        // Ad i goes to startIndex plus interval times i. With start 2 and spacing 3 that gives 2,
        // 5, 8, 11 and so on. An index at or beyond the current item count is skipped, and so is
        // an index some ad already holds. This lets reinsertion after a reload add only the ads
        // that fit.
        for (int i = 0; i < list.size(); i++) {
            int pos = startIndex + interval * i;
            if (pos < adapter.getItems().size()) {
                NativeExpressADView view = list.get(i);
                if (!adPositionMap.containsValue(pos)){
                    adPositionMap.put(view, pos);
                    adapter.addAdView(view, pos);
                }

            }
        }
    }

    /**
     * remote true always goes to the network. remote false prefers the in-memory items and falls
     * back to the network.
     */
    private void loadData(boolean remote) {

        AppLogger.log("refresh data --- > " + remote);
        if (remote) {
            loadFromNetwork();
        } else {
            loadFromCacheOrNetwork();
        }

    }

    private void initStickyHeader(View rootView) {
        // The sticky frame starts hidden until the scroll listener moves the header into it. When
        // the page is opened from the discover entry, the toolbar shows the category title and its
        // left button.
        stickyHeader = findView(rootView, R.id.frl_boutique_choice_header_temp);
        stickyHeader.setVisibility(View.GONE);

        // 发现入口
        if (getArguments().getBoolean("INTEREST_BOUTIQUE_CHOICE_FROM_DISCOVER")) {
            getToolbarAction().setTitle(categoryInfo.getTitle());
            getToolbarAction().setToolbarLeftImbVisibily(View.VISIBLE);
        }
    }


    /**
     * item投票
     */
    private void voteItem(FeedItem subItem) {
        // Posts the item's id and the choice stored in its opinion info. Success and failure are
        // both ignored.
        if (Helper.isNull(getActivity())) {
            return;
        }
        if (Helper.isNull(subItem)) {
            return;
        }
        DynamicVoteRequest request = new DynamicVoteRequest();
        request.setDynamicId(subItem.getId());
        request.setVoteType(subItem.getOpinionInfo().getChoice());


        postForResult(ApiConfig.Url.VOTE_DYNAMIC, JsonParser.toJson(request), new
                ResponseCallback(EmptyResponse.class) {
                    @Override
                    public boolean onSuccess(Object response) {
                        return false;
                    }

                    @Override
                    public boolean onFail(int errcode) {
                        return false;
                    }
                });
    }

    /**
     * dynamic投票
     */
    private void submitVoteList(FeedItem item) {
        // Posts the item id with its selected option ids.
        if (Helper.isNull(getActivity())) {
            return;
        }

        if (Helper.isNull(item)) {
            return;
        }
        VoteListRequest request = new VoteListRequest();
        request.setDynamicId(item.getId());

        // The selected ids are joined with commas and no trailing comma. For example,
        // ["3","7","9"] gives "3,7,9", one id gives just that id, and an empty list gives "".
        List<String> selectedList = item.getVoteInfo().getSelectedIds();
        String selected = "";
        for (int i = 0; i < selectedList.size(); i++) {
            selected += selectedList.get(i);
            if (i != selectedList.size() - 1) {
                selected = selected.concat(",");
            }
        }
        request.setOptionIds(selected);

        postForResult(ApiConfig.Url.VOTE_LIST, JsonParser.toJson(request), new ResponseCallback
                (EmptyResponse.class) {

            @Override
            public boolean onSuccess(Object response) {
                return false;
            }

            @Override
            public boolean onFail(int errcode) {
                return false;
            }


        });
    }

    private void showAddress(FeedItem item) {
        // Returns after checking the activity and the item, with no other effect.
        if (Helper.isNull(getActivity())) {
            return;
        }
        if (Helper.isNull(item)) {
            return;
        }
    }

    /**
     * 链接地址
     */
    private void openLink(final FeedItem item) {
        // Uses only the item's first link. A new check starts only while canOpenLink is true, and
        // with no network a toast is shown instead. A valid URL opens ContentFragment inside
        // ContentActivity with the URL, the link title and the item. An invalid one shows a dialog
        // naming the title and URL.
        if (Helper.isNull(getActivity())) {
            return;
        }
        if (Helper.isNull(item)) {
            return;
        }
        if (item.getLinks() == null || item.getLinks().isEmpty()) {
            return;
        }
        if (fromSource == 1) {
        }
        final LinkInfo linkInfo = item.getLinks().get(0);
        if (Helper.isNull(linkInfo)) {
            return;
        }
        final String url = linkInfo.getUrl();

        if (canOpenLink) {
            if (!NetworkHelper.isNetworkAvailable(getContext())) {
                ActivityHelper.showToast("网络不给力，请检查网络！");
                return;
            }
            checkUrlValid(url, new LinkCheckCallback() {
                @Override
                public void onChecked(final boolean isValid) {
                    canOpenLink = true;
                    if (isValid) {
                        Intent intent = new Intent(getActivity(), ContentActivity.class);
                        intent.putExtra("FRG_NAME", ContentFragment.class.getName());
                        Bundle bundle = new Bundle();
                        bundle.putString("WEB_PAGE_URL", url);
                        bundle.putString("WEB_PAGE_TITLE", linkInfo.getTitle());
                        bundle.putParcelable("WEB_PAGE_DYNAMIC", item);
                        intent.putExtra("FRG_BUNDLE", bundle);
                        startActivity(intent);
                    } else {
                        MessageDialog msgDialog = new MessageDialog(linkInfo.getTitle()
                                + ":" + url + "是无效链接");
                        msgDialog.show( getChildFragmentManager());
                    }
                }
            });
        }

    }

    /**
     * 详情页
     */
    private void openDetailPage(FeedItem item) {
        // isLaunchingContent keeps onPause from pausing the player, and clearing isFullScreen
        // keeps the video-state broadcast from moving the player later. The current row's cover is
        // shown again.
        FragmentActivity activity = getActivity();
        if (Helper.isNull(activity)) {
            return;
        }
        if (Helper.isNull(item)) {
            return;
        }
        isLaunchingContent = true;
        isFullScreen = false;
        if (currentItemView != null) {
            View background = currentItemView.findViewById(R.id.rel_video_bg);
            if (Helper.isNotNull(background)) {
                background.setVisibility(View.VISIBLE);
            }
        }
        Intent intent = new Intent(activity, ContentActivity.class);
        intent.putExtra("FRG_NAME", DynamicDetailFragment.class.getName());
        ShareHelper.getInstance().logDetailEvent(801, "" + item.getId(), tagClass, subClass);

        if (fromSource == 1) {
        }
        // The live player is handed to the detail page together with whether it is playing and its
        // current position.
        DynamicDetailFragment.setSharedPlayer(videoPlayer);
        Bundle bundle = new Bundle();
        bundle.putString("DYNAMIC_ID", item.getId());
        bundle.putParcelable("DYNAMIC_INFO", item);
        bundle.putBoolean("INTEREST_CIRCLE_DYNAMIC", true);
        bundle.putBoolean("INTEREST_FORM_CIRCLE_DYNAMIC", true);
        if (videoPlayer != null) {
            bundle.putBoolean("EXTRA_IS_PLAYING", videoPlayer.isPlaying());
            bundle.putInt("EXTRA_CUR_POSITION", videoPlayer.getCurrentPosition());

            // The player is stopped when the opened item is not the one that owns the player. It
            // is also stopped in launcher style. The page opens with request code 1998, so
            // onActivityResult stops the player when it closes.
            if (currentItem != item) {
                //停止播放
                videoPlayer.stop();
            }

            // 首界面风格进详情时停止播放
            if (((QuWenSDKMainFragment) getParentFragment().getParentFragment())
                    .isLauncherStyle()) {
                videoPlayer.stop();
            }
        }
        intent.putExtra("FRG_BUNDLE", bundle);
        startActivityForResult(intent, 1998);
    }

    private void reportShare() {

        ShareHelper.getInstance().shareUser(getActivity(), 9, "" + currentItem.getId(), "" + currentItem.getUserId());

    }

    private void playVideo(FeedItem item, final int position) {
        // The player and its container are created on first use, or again after the view was
        // destroyed. It is set to start without autoplay, with controls, a full-screen button and
        // this fragment's listeners, and is passed to the adapter.
        ShareHelper.getInstance().logDetailEvent(802, "" + item.getId(), tagClass, subClass);
        if (Helper.isNull(item)) {
            return;
        }
        currentItem = item;
        if (Helper.isNull(playerContainer) || Helper.isNull(videoPlayer)) {
            playerContainer = View.inflate(getActivity(), R.layout.simple_player_view_player, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerContainer.setLayoutParams(layoutParams);


            videoPlayer = new VideoPlayer(getActivity(), playerContainer);
            videoPlayer.setShowControls(item.isShowControls())
                    .setScreenOrientation(0)
                    .setScaleType(6)
                    .setLooping(false).setShowTopBar(true).setShowControls(true).setGestureEnabled(true)
                    .setAutoPlay(false).setShowFullScreenButton(true).setShowLoading(true)
                    .setShowCenterPlay(true)
                    .setShowBottomProgress(true)
                    .setFullScreenListener(fullScreenListener)
                    .setPlaybackListener(playbackListener);

            adapter.setVideoPlayer(videoPlayer);

            videoPlayer.setOnCompletionListener(videoCompletionListener);
        }

        videoPlayer.setTitle(item.getTitle());
        // The adapter position is one more than the item index when the header exists. For
        // example, item 4 under a header is at row 5.
        int realPosition = position;
        if (adapter.hasHeaderView()) {
            realPosition = position + 1;
        }
        currentVideoPosition = realPosition;

        // Moving to a different row while playing resets and stops the old playback first.
        if (realPosition != lastVideoPosition && videoPlayer.isPlaying()) {
            videoPlayer.reset();
            videoPlayer.stop();
        }

        // 移除上一个播放位置的播放器
        if (lastVideoPosition != -1) {
            ViewGroup playerFrame = (ViewGroup) playerContainer.getParent();
            if (playerFrame != null) {
                playerFrame.removeAllViews();
                View recyclerView = (View) playerFrame.getParent();
                if (recyclerView != null && recyclerView.findViewById(R.id.rel_video_bg) != null) {
                    View background = recyclerView.findViewById(R.id.rel_video_bg);
                    background.setVisibility(View.VISIBLE);
                }
            }

        }
        if (playerContainer.getParent() != null) {
            ((ViewGroup) playerContainer.getParent()).removeAllViews();
        }
        // The player goes into the target row's frame, and the row's cover is hidden. When the
        // item has a first media entry, the URL is set from it with playback from the start, the
        // thumbnail becomes the cover, and the pager listener is registered on the first call.
        currentItemView = getRecyclerView().findViewHolderForAdapterPosition(currentVideoPosition).itemView;
        if (playerContainer != null && videoPlayer != null) {
            View background = currentItemView.findViewById(R.id.rel_video_bg);
            background.setVisibility(View.GONE);
            FrameLayout videoFrame = (FrameLayout) currentItemView
                    .findViewById(R.id.frl_video);
            videoFrame.removeAllViews();

            videoFrame.addView(playerContainer);
            ItemTag itemTag = getFirstMedia(item);
            if (Helper.isNotNull(itemTag)) {
                videoPlayer.setPlayerMode(0);
                videoPlayer.setShowControls(currentItem.isShowControls());
                videoPlayer.setStartPosition(0);
                videoPlayer.setUrl(itemTag.getVideoUrl());
                registerPageScrollListener();
                ImageLoader.display(getActivity(), itemTag.getThumbnailUrl(), videoPlayer.getCoverView());
            }

        }
        lastVideoPosition = currentVideoPosition;

    }

    /**
     * currentVideoPosition is the header-adjusted row that holds the player. lastVideoPosition is
     * the previous one, or -1 after playback completes.
     */
    private int currentVideoPosition;
    private int lastVideoPosition;
    private boolean isPageScrollListenerAdded;

    private ItemTag getFirstMedia(FeedItem item) {
        // Type 7 takes the first video media and type 8 the first GIF media. If the matching list
        // is missing or empty, the item's general media list is tried. It gives null when nothing
        // is found.
        ItemTag mediaItem = null;
        if (item.getType() == 7 && item.getVideoInfo() != null && item.getVideoInfo().getMedias() != null
                && item.getVideoInfo().getMedias().size() > 0) {
            mediaItem = item.getVideoInfo().getMedias().get(0);
        } else if (item.getType() == 8 && item.getGifInfo() != null && item.getGifInfo().getMedias() != null
                && item.getGifInfo().getMedias().size() > 0) {
            mediaItem = item.getGifInfo().getMedias().get(0);
        } else if (item.getMedias() != null && item.getMedias().size() > 0) {
            mediaItem = item.getMedias().get(0);
        }
        return mediaItem;
    }

    /**
     * headerView is moved between stickyHeader, a frame drawn over the list, and headerContainer,
     * the adapter's header slot.
     */
    private FrameLayout stickyHeader;
    private FrameLayout headerContainer;

    /**
     * 频道tab
     */
    private void setupHeader() {
        // A header is built only when the category has sub-tags. The sub-tags appear in a
        // horizontal list that marks the current sub-class and is linked to the outer list and
        // refresh layout. Adding headerContainer as the adapter header is the cause of the +1
        // position offsets used elsewhere.
        if (Helper.isNull(getActivity()) ||
                Helper.isNull(categoryInfo) ||
                Helper.isNull(categoryInfo.getSubTags()) ||
                categoryInfo.getSubTags().size() == 0) {
            hasHeader = false;
            return;
        }
        hasHeader = true;
        headerContainer = new FrameLayout(getContext());
        headerView = View.inflate(getActivity(), R.layout.fragment_interest_boutique_header, null);
        InnerRecyclerView innerRcv = findView(headerView, R.id.rcv_interest_boutique_header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        innerRcv.setLayoutManager(layoutManager);
        ChoiceHeaderAdapter choiceHeaderAdapter = new ChoiceHeaderAdapter(getActivity(), this);
        choiceHeaderAdapter.setSelectedSubClass(subClass);
        choiceHeaderAdapter.getItems().clear();
        choiceHeaderAdapter.getItems().addAll(categoryInfo.getSubTags());
        innerRcv.setAdapter(choiceHeaderAdapter);
        innerRcv.setParentRecyclerView(getRecyclerView());
        innerRcv.setParentPullToRefreshLayout(getPullToRefreshLayout());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        headerContainer.addView(headerView, layoutParams);
        adapter.addHeaderView(headerContainer);
    }

    private void setupChildAttachListener(View rootView) {
        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

                // Each row with a video frame is shown with its cover when it attaches. If it is
                // the player's row, its frame is emptied, the cover is hidden when the player is
                // playing or in state 335, and the container is put back only in state 335.
                View background = view.findViewById(R.id.rel_video_bg);
                FrameLayout videoFrame = (FrameLayout) view.findViewById(R.id.frl_video);
                if (background != null && videoFrame != null && videoPlayer != null) {
                    background.setVisibility(View.VISIBLE);

                    int position = getRecyclerView().getChildAdapterPosition(view);
                    if (position == currentVideoPosition) {
                        videoFrame.removeAllViews();
                        if (videoPlayer != null && (videoPlayer.isPlaying() ||
                                videoPlayer.getState() == 335)) {
                            background.setVisibility(View.GONE);
                        }
                        if (videoPlayer.getState() == 335) {
                            if (playerContainer.getParent() != null) {
                                ((ViewGroup)playerContainer.getParent()).removeAllViews();
                            }
                            videoFrame.addView(playerContainer);
                        }

                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // When the player's row leaves the window, its frame is emptied and the player is
                // reset and stopped, so scrolling away from a video ends it.
                int position = getRecyclerView().getChildAdapterPosition(view);
                if (position == currentVideoPosition) {
                    FrameLayout videoFrame = (FrameLayout) view.findViewById(R.id.frl_video);
                    if (videoFrame != null) {
                        videoFrame.removeAllViews();
                    }
                    if (videoPlayer != null) {
                        videoPlayer.reset();
                        videoPlayer.stop();
                    }
                }
            }
        });

    }
    private void setupScrollListeners() {
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (adapter != null) {
                    // The visible range is moved back by one when a header exists, so the adapter
                    // gets item indexes for image loading. The keyboard is also hidden on every
                    // scroll state change.
                    int first = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                    int last = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
                    if (adapter.hasHeaderView()) {
                        first--;
                        last--;
                    }
                    adapter.startImageLoad(newState, first, last);
                    adapter.hideKeyboard();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // While the header slot at position 0 is fully visible, the header goes back into
                // the list and the sticky frame is hidden. A view can have only one parent, so
                // both frames are emptied before headerView is added again.
                if (hasHeader && firstVisibleItem == 0) {
                    stickyHeader.removeAllViews();
                    stickyHeader.setVisibility(View.GONE);
                    headerContainer.removeAllViews();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    headerContainer.addView(headerView, layoutParams);
                } else {
                    // Scrolling up more than 15 px in one step moves the header into the sticky
                    // frame. An empty view of the header's height fills the list slot, so the rows
                    // below do not jump.
                    if (hasHeader && dy < -15) {

                        stickyHeader.removeAllViews();
                        headerContainer.removeAllViews();
                        stickyHeader.setVisibility(View.GONE);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                        stickyHeader.addView(headerView, layoutParams);
                        headerContainer.addView(new View(getContext()),
                                new FrameLayout.LayoutParams(ViewGroup
                                        .LayoutParams.MATCH_PARENT, headerView.getHeight()));

                    } else if (hasHeader && dy > 15) {
                        stickyHeader.removeAllViews();
                        headerContainer.removeAllViews();
                        stickyHeader.setVisibility(View.GONE);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                        headerContainer.addView(headerView, layoutParams);

                    }
                }
            }
        });
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    /**
     * The player's share action reports the item currently set in currentItem.
     */
    private PlaybackListener playbackListener = new PlaybackListener() {
        @Override
        public void onShare() {
            reportShare();
        }
    };

    private void registerPageScrollListener() {
        // Added once per fragment. Each time the pager stops on another page, a playing video is
        // paused. The listener returns false on both paths, so the pager never removes it.
        if (isPageScrollListenerAdded) {
            return;
        }
        isPageScrollListenerAdded = true;
        ((DiscoverMainFragment)getParentFragment()).addOnPageStopScrollListener(new DiscoverMainFragment.PageStopScrollListener() {
            @Override
            public boolean shouldRemove() {
                if (itemPosition != ((DiscoverMainFragment)getParentFragment()).getCurPage()) {
                    if (videoPlayer != null && videoPlayer.isPlaying()) {
                        videoPlayer.pause();
                    }
                    return false;
                }
                return false;
            }

        });
    }
}

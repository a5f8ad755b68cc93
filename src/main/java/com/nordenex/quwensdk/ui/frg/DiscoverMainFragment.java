/*
 * Shows discovery categories as swipeable tabs, with TabPagerAdapter supplying the pages of a
 * ParentViewPager that is tied to a SlidingTabLayout. Loading starts in initData. A cached
 * BoutiqueResponse from preferences is shown at once when one exists, and then the server is asked
 * for a fresh one. Any non-null server response is cached, but it is displayed only when no cache
 * was shown first. handleCategoryList is the one place that fills the adapter; it reads the
 * filtering flag from the parent QuWenSDKMainFragment and the start tab and red-package flag from
 * the arguments. Bus events and a local broadcast send control back into that path to switch, add
 * or reload categories.
 */
package com.nordenex.quwensdk.ui.frg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.android.utils.ActivityHelper;
import com.jalvaza.android.utils.Helper;
import com.jalvaza.android.utils.NetworkHelper;
import com.jalvaza.android.utils.PreferencesHelper;
import com.nordenex.base.log.AppLogger;
import com.nordenex.base.model.response.EmptyResponse;
import com.nordenex.base.http.JsonParser;
import com.nordenex.base.http.ResponseCallback;
import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.config.ApiConfig;
import com.nordenex.quwensdk.data.remote.entity.BoutiqueResponse;
import com.nordenex.quwensdk.data.remote.entity.CategoryConfig;
import com.nordenex.quwensdk.data.remote.entity.CategoryInfo;
import com.nordenex.quwensdk.ui.adapter.TabPagerAdapter;
import com.nordenex.quwensdk.ui.base.BaseFragment;
import com.nordenex.quwensdk.ui.widgets.ParentViewPager;
import com.nordenex.quwensdk.ui.widgets.tab.SlidingTabLayout;
import com.nordenex.quwensdk.ui.widgets.tab.listener.OnTabSelectListener;
import com.nordenex.quwensdk.utils.ApkUtils;
import com.nordenex.quwensdk.utils.CategoryRequestHelper;
import com.nordenex.quwensdk.utils.CategoryStorage;
import com.nordenex.quwensdk.utils.DateFormatHelper;
import com.nordenex.quwensdk.utils.bus.EventBus;
import com.nordenex.quwensdk.utils.bus.event.ChangeTabEvent;
import com.nordenex.quwensdk.utils.bus.event.NetworkStatusEvent;
import com.nordenex.quwensdk.utils.bus.event.RefreshCategoryEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DiscoverMainFragment extends BaseFragment {

    private SlidingTabLayout mTabSorts;
    private ParentViewPager mVpNewsChosen;

    private TabPagerAdapter mAdapter;
    private List<CategoryInfo> mCategoryList;
    /**
     * Category names to drop when the parent's isNeedDeleteBeauty() is true; filled once in
     * onCreate from the NEED_REMOVE_TAB_LIST argument and matched by exact name.
     */
    private List<String> mNeedRemoveTabList = new ArrayList<>();
    /**
     * Created lazily by addOnPageStopScrollListener and null until then, which is why the removal
     * pass checks for null.
     */
    List<PageStopScrollListener> mPageStopScrollListeners;
    private int mPageIndex = 1;
    private TopicCategoryChangeReceiver mTopicCategoryChangeReceiver;
    private String mTagName;
    /**
     * True while the pager is dragged or settling; exposed through isPageScrolling().
     */
    private boolean isPageScrolling;
    /**
     * Keeps requestNewsData from starting a second request while one runs; the success, failure
     * and no-network paths each reset it to false.
     */
    boolean isLoadingDatafromServer;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_main, null);
    }

    @Override
    protected View onCreateInvalidNetworkView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateInvalidNetworkView(inflater, container, savedInstanceState);
        view.findViewById(R.id.btn_invalid_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button re-runs the full load, cache first and then network.
                initData();
            }
        });

        return view;
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        initToolbar(view);

        // initView must run before initData because a stored cache makes initData call
        // handleCategoryList at once, and that uses mAdapter, mTabSorts and mVpNewsChosen.
        initView(view);

        initData();

    }

    public static DiscoverMainFragment newInstance() {

        // The bundle is empty, so getArguments() is non-null: handleCategoryList then reads tab
        // index 0 as getInt's default, and showRedPackageEveryDay reads show_redpkg as false.
        Bundle args = new Bundle();

        DiscoverMainFragment fragment = new DiscoverMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initToolbar(View view) {
    }

    private void initView(View view) {
        mTabSorts = findView(view, R.id.stlNewsChosen);
        mVpNewsChosen = findView(view, R.id.vpNewsChosen);
        mVpNewsChosen.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than idle, whether dragging or settling, counts as scrolling.
                if (state != ParentViewPager.SCROLL_STATE_IDLE) {
                    isPageScrolling = true;
                } else {
                    isPageScrolling = false;
                    // Once the pager settles, waits 200 ms and then drops every listener whose
                    // shouldRemove() returns true; the listeners are polled this way and are not
                    // called for anything else.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Matches are collected first and removed after the loop, because
                            // removing from an ArrayList while iterating over it throws
                            // ConcurrentModificationException.
                            List<PageStopScrollListener> removeList = new ArrayList<>();
                            if (mPageStopScrollListeners != null) {
                                for (PageStopScrollListener pageStopScrollListener : mPageStopScrollListeners) {
                                    if (pageStopScrollListener.shouldRemove()) {
                                        removeList.add(pageStopScrollListener);
                                    }
                                }
                                mPageStopScrollListeners.removeAll(removeList);
                            }
                        }
                    }, 200);

                }
            }
        });
        mAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());
        mAdapter.setSelectedIndex(2);
        mVpNewsChosen.setAdapter(mAdapter);

        mVpNewsChosen.setOffscreenPageLimit(1);//预加载一个频道
        mTabSorts.setViewPager(mVpNewsChosen);

        mTabSorts.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Runs after mTabSorts is assigned, since updateBackground skips the styling while it is
        // null.
        updateBackground();
    }

    private void initData() {
        requestNewsData();

    }

    private void loadFromCache() {
        responseInterestList(loadCache());
    }

    /**
     * Worked case: with a stored cache, status 10006 is set, the cache is shown and showCached
     * becomes false, so a later server success only refreshes the cache; with no cache, status
     * 10001 is set and the server result is shown when it arrives.
     */
    private void requestNewsData() {

        if (!isLoadingDatafromServer) {
            isLoadingDatafromServer = true;
            boolean showCached = true;
            if (loadCache() != null) {
                setStatus(10006);
                loadFromCache();
                showCached = false;
            }

            if (showCached) {
                setStatus(10001);
            }
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                JSONObject json = new JSONObject();
                try {
                    // mPageIndex is never changed from 1 in the shown code; the other fields are
                    // fixed values.
                    json.put("page", mPageIndex);
                    json.put("from", 1);
                    json.put("tag_class", "");
                    json.put("sub_class", "");
                    json.put("pos1", "-1");
                    json.put("pos2", "-1");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Copied into a final local so the anonymous callback can read it.
                final boolean finalShowCached = showCached;
                getForResult(ApiConfig.ApiEndpoints.DISCOVER_MAIN, json.toString(), new ResponseCallback(BoutiqueResponse.class) {

                    @Override
                    protected boolean onCommandCallback(int commandId, JSONObject json) {
                        return super.onCommandCallback(commandId, json);
                    }

                    @Override
                    public boolean onSuccess(Object response) {
                        return onResponse((BoutiqueResponse) response);
                    }

                    public boolean onResponse(BoutiqueResponse entity) {
                        boolean isSuccess = false;
                        // The flag is cleared before anything else, so every successful response
                        // lets the next request start.
                        isLoadingDatafromServer = false;
                        if (!Helper.isNull(entity)) {
                            cacheData(entity);
                            if (finalShowCached) {
                                setStatus(10006);
                                isSuccess = responseInterestList(entity);
                            }
                        }

                        return isSuccess;
                    }

                    @Override
                    public boolean onFail(int errorCode) {
                        // On failure this falls back to the cache; if there is none,
                        // responseInterestList receives null and sets status 10004.
                        setStatus(10006);
                        loadFromCache();
                        isLoadingDatafromServer = false;
                        return false;
                    }

                });

            } else {
                // Without a network the same cache fallback runs, and a toast is also shown.
                setStatus(10006);
                loadFromCache();
                ActivityHelper.showToast("网络不给力，请检查网络！");
                isLoadingDatafromServer = false;
            }
        }
    }

    /**
     * Returns true only when the fragment is attached and the response carries a non-null category
     * list; otherwise it sets status 10004, but only if still attached.
     */
    private boolean responseInterestList(BoutiqueResponse entity) {
        boolean isSuccess = false;
        if (!Helper.isNull(getActivity()) && !Helper.isNull(entity) && !Helper.isNull(entity.getCategories())) {
            isSuccess = true;
            handleCategoryList(entity.getCategories());

        } else {
            if (Helper.isNotNull(getActivity()))
                setStatus(10004);
        }
        return isSuccess;
    }

    private void handleCategoryList(List<CategoryInfo> categoryList) {
        // A new list is built from the argument, so mCategoryList itself can be passed in, as
        // onEventChangTab does: the old list object is what gets filtered and copied.
        mCategoryList = new ArrayList<>();

        // Requires the parent to be a QuWenSDKMainFragment; the unchecked cast throws
        // ClassCastException otherwise.
        QuWenSDKMainFragment parent = (QuWenSDKMainFragment) getParentFragment();
        if (parent.isNeedDeleteBeauty()) {
            List<CategoryInfo> removed = new ArrayList<>();
            for (CategoryInfo entity : categoryList) {
                AppLogger.log("main entity --- > " + entity.getName() + " " + mNeedRemoveTabList.size());
                if (mNeedRemoveTabList.contains(entity.getName())) {
                    removed.add(entity);
                }
            }
            // Filtered entries are removed from the passed list itself, not only from the copy.
            categoryList.removeAll(removed);
        }

        mCategoryList.addAll(categoryList);

        mAdapter.setCategories(mCategoryList, null);
        mAdapter.notifyDataSetChanged();
        mTabSorts.updateTabs();
        // Falls back to 1 only when reading the arguments throws, for example with null arguments;
        // a bundle without the key makes getInt return 0.
        int index = 1;
        try {
            index = getArguments().getInt("main_page_index");
        } catch (Exception e) {

        }

        mVpNewsChosen.setCurrentItem(index, true);
        // Runs after every category load, including loads started by tab changes and broadcasts.
        showRedPackageEveryDay();
    }

    public int getCurPage() {
        return mVpNewsChosen.getCurrentItem();
    }

    public boolean isPageScrolling() {
        return isPageScrolling;
    }

    /**
     * Uploads saved category JSON through CategoryRequestHelper; on success it starts the news
     * request only when isNeedRequest is set, and on failure it sets status 10004.
     */
    private void requestSaveCategoryData(String json, final boolean isNeedRequest) {
        CategoryRequestHelper.saveCategories("", json, new ResponseCallback(EmptyResponse.class) {
            @Override
            public boolean onSuccess(Object response) {
                return onResponse((EmptyResponse) response);
            }

            public boolean onResponse(EmptyResponse entity) {
                if (isNeedRequest) {
                    requestNewsData();
                }
                return true;
            }

            @Override
            public boolean onFail(int errorCode) {
                setStatus(10004);
                return false;
            }
        });
    }

    /**
     * Used by the topic-change broadcast: prefers the locally stored list and goes to the network
     * only when that list is null or empty.
     */
    private void loadFromLocal() {
        List<CategoryInfo> categories = CategoryStorage.store.loadList(true);

        if (categories == null || categories.size() == 0) {
            requestNewsData();
        } else {
            handleCategoryList(categories);
        }
    }

    private void localSaveCategoryAdd(CategoryInfo interest) {
        CategoryConfig config = CategoryStorage.loadCategoryConfig();
        config.getCategoryList().add(interest);
        CategoryStorage.saveCategoryConfig(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events can still arrive after
        // onDestroyView; the handlers check getActivity() before acting.
        EventBus.getInstance().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getStringArrayList returns null when the key is absent, as in newInstance's bundle.
            if (bundle.getStringArrayList("NEED_REMOVE_TAB_LIST") != null) {
                mNeedRemoveTabList.addAll(bundle.getStringArrayList("NEED_REMOVE_TAB_LIST"));
            }
        }
        registerReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Applies the launcher-style tab colours only when the parent is a QuWenSDKMainFragment in
     * launcher mode; otherwise the layout's styling stays.
     */
    private void updateBackground() {
        Fragment parent = getParentFragment();
        if (parent instanceof QuWenSDKMainFragment) {
            QuWenSDKMainFragment launcherParent = (QuWenSDKMainFragment) parent;
            boolean isLauncher = launcherParent.isLauncherStyle();
            if (isLauncher && mTabSorts != null) {
                mTabSorts.setTextUnselectColor(0xFF272727);
                mTabSorts.setBackgroundColor(0x44FFFFFF);
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        unregisterReceiver();
    }

    @Override
    public void onDestroyView() {
        AppLogger.log("on destroy view --- > discover main ");
        super.onDestroyView();
        // Empties the adapter and list when the view goes away; mCategoryList stays non-null but
        // empty until the next load.
        if (mAdapter != null) {
            mAdapter.clearCategories();
        }

        if (mCategoryList != null) {
            mCategoryList.clear();
        }
    }

    /**
     * Polled 200 ms after each scroll stop; returning true unregisters the listener.
     */
    public interface PageStopScrollListener {
        boolean shouldRemove();
    }

    public void addOnPageStopScrollListener(PageStopScrollListener pageStopScrollListener) {
        if (mPageStopScrollListeners == null) {
            mPageStopScrollListeners = new ArrayList<>();
        }
        mPageStopScrollListeners.add(pageStopScrollListener);
    }


    @Subscribe
    public void onEvent(NetworkStatusEvent statusEvent) {
        if (Helper.isNull(getActivity()) || Helper.isNull(statusEvent) || statusEvent.getStatus() == null) {
            return;
        }
    }

    @Subscribe
    public void onEventChangTab(ChangeTabEvent changeTabEvent) {
        // mCategoryList is still null until the first category load; a tab change arriving
        // earlier is ignored.
        if (TextUtils.isEmpty(changeTabEvent.id) || Helper.isNull(getActivity()) || Helper.isNull(mCategoryList)) {
            return;
        }

        // Selects the tab with a matching id; if none matches, appends a new category built from
        // the event's id and name, rebuilds the tabs and selects it.
        boolean isExist = false;
        for (int i = 0; i < mCategoryList.size(); i++) {
            if (mCategoryList.get(i).getId().equals(changeTabEvent.id)) {
                mVpNewsChosen.setCurrentItem(i, false);
                isExist = true;
                break;
            }
        }


        if (!isExist) {

            CategoryInfo interest = new CategoryInfo();
            interest.setId(changeTabEvent.id);
            interest.setName(changeTabEvent.name);

            mCategoryList.add(interest);
            handleCategoryList(mCategoryList);
            // Overrides the index that handleCategoryList chose, so the appended tab ends up
            // selected.
            mVpNewsChosen.setCurrentItem(mCategoryList.size() - 1, false);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state to every page fragment the adapter holds.
        for (Fragment fragment : mAdapter.getFragments()) {
            fragment.onHiddenChanged(hidden);
        }
    }

    @Subscribe
    public void onEventRefreshCategory(RefreshCategoryEvent event) {
        if (Helper.isNull(getActivity())) {
            return;
        }

        // When CategoryStorage reports that a refresh is needed, the saved category JSON is
        // uploaded first and the news request follows its success; otherwise the normal
        // cache-then-network load runs.
        if (CategoryStorage.isNeedRefresh()) {
            loadLocalCategoryData();
        } else {
            initData();
        }
    }

    private void loadLocalCategoryData() {
        String json = CategoryStorage.store.loadSavedJson();
        requestSaveCategoryData(json, true);
    }

    /**
     * Stores the whole response as JSON under a single preferences key, which loadCache reads
     * back, and mirrors its categories into CategoryStorage as a list and as JSON for
     * loadFromLocal and loadLocalCategoryData.
     */
    public void cacheData(BoutiqueResponse entity) {
        if (Helper.isNull(entity)) {
            return;
        }


        final String json = JsonParser.toJson(entity, BoutiqueResponse.class);
        PreferencesHelper.getInstance("CHACHE_DISCOVER_MAIN").putString("CHACHE_DISCOVER_MAIN", json);


        saveData(entity.getCategories());
    }

    public void saveData(List<CategoryInfo> categories) {
        CategoryStorage.store.saveList(categories);
        CategoryStorage.store.saveJson(CategoryStorage.toJson(categories));

    }

    /**
     * Returns null when nothing is stored; requestNewsData calls it once to test for a cache and
     * again through loadFromCache.
     */
    public BoutiqueResponse loadCache() {
        String cacheStr = PreferencesHelper.getInstance("CHACHE_DISCOVER_MAIN").getString("CHACHE_DISCOVER_MAIN", "");
        if (!TextUtils.isEmpty(cacheStr)) {
            return JsonParser.fromJson(cacheStr, BoutiqueResponse.class);
        } else {
            return null;
        }
    }


    /**
     * Reacts only to ACTION_EDIT_TOPIC_CHANGE, and does so by reloading categories from local
     * storage.
     */
    private class TopicCategoryChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Helper.isNotNull(intent)) {
                return;
            }
            final String action = intent.getAction();
            if (!TextUtils.equals("ACTION_EDIT_TOPIC_CHANGE", action)) {
                return;
            }

            loadFromLocal();
        }
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process are delivered;
     * registration is skipped while the fragment is detached.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = null;
        if (mTopicCategoryChangeReceiver == null) {
            mTopicCategoryChangeReceiver = new TopicCategoryChangeReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_EDIT_TOPIC_CHANGE");
        }
        if (Helper.isNotNull(getActivity())) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mTopicCategoryChangeReceiver, intentFilter);
        }

    }

    private void unregisterReceiver() {
        if (mTopicCategoryChangeReceiver != null && Helper.isNotNull(getActivity())) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mTopicCategoryChangeReceiver);
        }

    }

    private void startLocationService(String from) {
    }

    /**
     * Shows RedPackageFragment at most once per day by storing the day as a yyyyMMdd string and
     * comparing it with today's.
     */
    private void showRedPackageEveryDay() {
        // The red package is never shown when the com.nordenex.hepaiandroid app is installed.
        if (ApkUtils.isAppInstalled(getActivity(), "com.nordenex.hepaiandroid")) {
            return;
        }
        final String key = "SHOW_RED_PACKAGE_TODAY";
        PreferencesHelper helper = PreferencesHelper.getInstance("red_package");
        String showDate = helper.getString(key);
        String nowDate = DateFormatHelper.format(new Date(), "yyyyMMdd");
        boolean isShowRedPkg = true;
        try {
            // Stays true only when reading the arguments throws; a bundle without the key gives
            // false.
            isShowRedPkg = getArguments().getBoolean("show_redpkg");
        } catch (Exception e) {

        }
        if (!nowDate.equals(showDate) && isShowRedPkg) {
            Fragment fragment = Fragment.instantiate(getContext(), RedPackageFragment.class.getName(), null);
            if (Helper.isNotNull(fragment)) {
                ((RedPackageFragment) fragment).show(getChildFragmentManager());
            }
            // The date is saved once the fragment is shown, so later category loads on the same
            // day skip it.
            helper.putString(key, nowDate);
        }
    }

}

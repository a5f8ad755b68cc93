/*
 * Runs the wallpaper store screen: a ViewPager of three list pages (recommended, newest,
 * categories) under a sliding tab strip, with a header above the recommended list that holds a
 * banner carousel, shortcut tiles and a column-mode toggle. Each page loads through Volley
 * requests. Their listeners fill the page's resource list and then post a Message to
 * MessageHandler, where arg2 names the page (1 categories, 2 newest, 3 recommended, 4 topics, 5
 * header data) and arg1 gives the outcome (2 success, 1 failure). The handler builds or notifies
 * adapters and switches between the loading, empty and error views, while paired Requested/Loaded
 * flags keep one request in flight per page. Scroll listeners page in more results near the end of
 * a list, and ad entries are slotted into fixed grid rows. The preview screen receives the live
 * lists and this fragment as a PageLoader so it can ask for further pages.
 */
package com.jalvaza.store.context.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.astuetz.PagerSlidingTabStrip;
import com.jalvaza.imagediy.common.util.DensityUtils;
import com.jalvaza.launcher3d.utils.DimenUtils;
import com.jalvaza.launcher3d.utils.LogUtil;
import com.jalvaza.pasmyh.R;
import com.jalvaza.store.AppSettings;
import com.jalvaza.store.PictureApplication;
import com.jalvaza.store.UrlBuilder;
import com.jalvaza.store.WallpaperApi;
import com.jalvaza.store.adapter.WallpaperCategoryAdapter;
import com.jalvaza.store.adapter.WallpaperGridAdapter;
import com.jalvaza.store.adapter.WallpaperTopicAdapter;
import com.jalvaza.store.callback.SimpleCallback;
import com.jalvaza.store.common.AppConfig;
import com.jalvaza.store.common.AppSession;
import com.jalvaza.store.context.ContentMoreActivity;
import com.jalvaza.store.context.LiveWallpaperActivity;
import com.jalvaza.store.context.PageLoader;
import com.jalvaza.store.context.WallpaperList;
import com.jalvaza.store.context.WallpaperListTwo;
import com.jalvaza.store.context.WallpaperPreviewActivity;
import com.jalvaza.store.context.WallpaperResSearch;
import com.jalvaza.store.context.WallpaperTopicListTwo;
import com.jalvaza.store.model.HomeTopResourceList;
import com.jalvaza.store.model.Resource;
import com.jalvaza.store.model.TopLayoutResourceList;
import com.jalvaza.store.model.WallpaperAdResource;
import com.jalvaza.store.model.WallpaperResource;
import com.jalvaza.store.model.WallpaperResourceList;
import com.jalvaza.store.model.WallpaperSubclassResource;
import com.jalvaza.store.model.WallpaperSubclassResourceList;
import com.jalvaza.store.model.XingzuoResource;
import com.jalvaza.store.network.NetworkChecker;
import com.jalvaza.store.showfragment.ShowWallpaperFragmentActivty;
import com.jalvaza.store.thread.TaskExecutor;
import com.jalvaza.store.util.AppUtils;
import com.example.zzb.adapter.FragmentListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.ixrivel.kuyuad.AdRequestHelper;
import com.ixrivel.kuyuad.entity.KuYuAd;
import com.ixrivel.kuyuad.entity.KuYuNativeList;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for category cells and as the PageLoader handed to the preview
 * screen.
 */
public class WallpaperStoreFragment extends BaseWallpaperFragment implements
		View.OnClickListener, PageLoader {

	/**
	 * Static handle to the most recently created instance; it is set in onCreate and not reset in
	 * onDestroy.
	 */
	public static WallpaperStoreFragment instance;

	/**
	 * Grid row of the first ad, and the row spacing between ads, shared by bindAdsToResources and
	 * loadKuyuAds. With these values ad i targets row 3 + 12·i, so rows 3, 15, 27 and so on.
	 */
	public static int adStartPosition = 3;
	public static int adInterval = 12;

	/**
	 * Page order is recommended (0), newest (1), categories (2); every switch on the current item
	 * in this class assumes that order.
	 */
	public ViewPager pager;
	private PagerSlidingTabStrip tabStrip;

	private RelativeLayout newPageLayout;
	private PullToRefreshListView newRefresh;
	private ListView newList;
	private LinearLayout newLoading;
	private LinearLayout newError;
	private TextView newEmpty;
	private TextView newRetry;
	private TextView newSetNet;
	private ProgressBar newProgress;

	private RelativeLayout categoryPageLayout;
	private PullToRefreshListView categoryRefresh;
	private ListView categoryList;
	private LinearLayout categoryLoading;
	private TextView categoryEmpty;
	private LinearLayout categoryError;
	private TextView categoryRetry;
	private TextView categorySetNet;

	private RelativeLayout recommendPageLayout;
	private PullToRefreshListView recommendRefresh;
	private ListView recommendList;
	private LinearLayout recommendLoading;
	private TextView recommendEmpty;
	private LinearLayout recommendError;
	private TextView recommendRetry;
	private TextView recommendSetNet;
	private ProgressBar recommendProgress;

	/**
	 * Small dot on the menu button that mirrors the activity's menu badge; onCreateView and
	 * onResume sync it, and opening the menu hides it.
	 */
	private View redPoint;

	private RelativeLayout topicPageLayout;
	private PullToRefreshListView topicRefresh;
	private ListView topicList;
	private LinearLayout topicLoading;
	private TextView topicEmpty;
	private LinearLayout topicError;
	private TextView topicRetry;
	private TextView topicSetNet;
	private ProgressBar topicProgress;

	/**
	 * True while that page's request is in flight. Callers set it before requesting, and
	 * MessageHandler clears it when the result arrives, success or failure, so pull-to-refresh,
	 * scroll paging and page selection do not send overlapping requests.
	 */
	private boolean categoryRequested;
	private boolean newRequested;
	private boolean topicRequested;
	private boolean recommendRequested;

	// 是否全部装载完毕
	private boolean categoryLoaded;
	private boolean newLoaded;
	private boolean topicLoaded;
	private boolean recommendLoaded;

	/**
	 * Totals reported by the server in the last list response; paging stops once the list size
	 * reaches them. They start at 0, so loadNewWallpapers and loadRecommendWallpapers do nothing
	 * until a first response has set them.
	 */
	private int newTotal = 0;
	private int recommendTotal = 0;
	private int topicTotal = 0;

	/**
	 * This field is not read or written anywhere.
	 */
	private int pendingCount = 0;
	public int tabIndex = 0;
	// 当前选择哪个页面 0 推荐 1 最新
	public int currentPage = 0;

	/**
	 * Column count the scroll listeners assume when deciding to fetch more; bindAdsToResources and
	 * the recommended item click read the adapter's own column count instead.
	 */
	private int columnCount = 3;

	/**
	 * Cached view tree; onCreateView builds it only once, so adapters and loaded lists outlive a
	 * recreated fragment view.
	 */
	private View rootView;

	/**
	 * Grid cells carry their item index in the view tag. The recommended list itself and this
	 * fragment are stored in WallpaperPreviewActivity's static fields before launch, so the
	 * preview sees the same list object; type 1 marks it as the recommended list.
	 */
	private View.OnClickListener recommendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			Intent intent = new Intent();
			WallpaperPreviewActivity.resources = recommendResources;
			LogUtil.log("top_download --- >"
					+ recommendResources.get(0).downs);
			WallpaperPreviewActivity.pageLoader = WallpaperStoreFragment.this;
			intent.setClass(getActivity(), WallpaperPreviewActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	};

	/**
	 * Created in setItemClickListeners, which onCreateView runs before any newest-page response
	 * can build the adapter that receives it.
	 */
	private View.OnClickListener newClickListener;

	/**
	 * Both grid lists hold WallpaperAdResource entries; bindAdsToResources casts them when
	 * attaching ad views.
	 */
	private List<Resource> newResources = new ArrayList<Resource>();

	private List<Resource> recommendResources = new ArrayList<Resource>();

	private WallpaperGridAdapter newAdapter;

	private WallpaperGridAdapter recommendAdapter;

	private List<Resource> categoryResources = new ArrayList<Resource>();
	private WallpaperCategoryAdapter categoryAdapter;

	private List<Resource> topicResources = new ArrayList<Resource>();
	private WallpaperTopicAdapter topicAdapter;

	/**
	 * Filled by the header response; only hometopSubclass is read here, for the daily-hot tile's
	 * label and click target.
	 */
	private List<WallpaperResource> homeTopResources;
	private WallpaperResource specialResource;
	private WallpaperSubclassResource hometopSubclass;

	/**
	 * MessageHandler created on the UI thread in onCreateView; it also runs autoScrollTask and the
	 * banner-building Runnable.
	 */
	private Handler handler;

	/**
	 * Time of the last request-failure toast, used by showFailureIfEmpty to show at most one every
	 * 5 seconds.
	 */
	private long lastToastTime;

	/**
	 * Set in onDestroy; MessageHandler, the native-ad listener and the carousel response check it
	 * and drop results that arrive afterward.
	 */
	private boolean destroyed;

	/**
	 * Next page number to request per list, starting at 1 and advanced on every success callback.
	 * updateReturnTopButton reads a value of 3 or more as at least two pages received.
	 */
	private int newPage = 1;
	private int recommendPage = 1;
	private int topicPage = 1;

	private TextView rankingText;
	private TextView dailyHotText;
	private TextView recommendText;
	private TextView topicText;
	private ImageView searchButton;
	private ImageView menuButton;

	// 页面View
	private List<View> pageViews;

	/**
	 * Created together with the root view and used for every request this fragment sends itself;
	 * the third-party ad calls use the activity's queue.
	 */
	private RequestQueue requestQueue;

	/**
	 * Guards loadHomeTop: one request at a time, and none after a success.
	 */
	private boolean homeTopLoaded = false;
	private boolean homeTopRequested = false;

	RelativeLayout paddingLayout;

	/**
	 * Replaces rather than edits the spacer's layout params, so any RelativeLayout rules it had
	 * are dropped and only width MATCH_PARENT and the given height remain.
	 */
	@Override
	public void setPaddingHeight(int height) {
		paddingLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// First creation builds everything; later calls reuse rootView and detach it from the
		// parent it was attached to before, because a view with a parent cannot be added to
		// another container.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.wallpaper_store, container,
					false);
			// The handler and the queue must exist before initPages, because the page selection it
			// triggers starts the first recommended request.
			handler = new MessageHandler();
			requestQueue = Volley
					.newRequestQueue(getActivity().getApplicationContext());

			paddingLayout = (RelativeLayout) rootView
					.findViewById(R.id.RelativeWallPaperPaddingLayout);
			redPoint = rootView.findViewById(R.id.red_point);
			if (ShowWallpaperFragmentActivty.getMenuBadge().isVisible() == true) {
				redPoint.setVisibility(View.VISIBLE);
			}
			tabStrip = (PagerSlidingTabStrip) rootView
					.findViewById(R.id.sliding_tabs);

			// Order matters: initTitleViews sets up returnTopButton, which the page-selected
			// callback fired from initPages reads through updateReturnTopButton, and the list
			// views must exist before the scroll, refresh and click listeners are attached.
			initTitleViews();

			initPages(inflater);

			setScrollListeners();

			setRefreshListeners();

			setItemClickListeners();

			// The page-selected callback has already requested the header data by now, so this
			// call normally does nothing.
			loadHomeTop();
		} else {
			if (null != rootView.getParent()) {
				ViewGroup parent = (ViewGroup) rootView.getParent();
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * Applies request results on the UI thread. arg2 selects the page, arg1 is 2 for success or 1
	 * for failure, and obj is an optional PageLoadCallback from the preview screen. Each list
	 * branch clears its Requested flag and ends the pull-to-refresh animation before looking at
	 * the outcome.
	 */
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// 已经退出activity ， 返回
			if (destroyed) {
				return;
			}
			int loadResult = msg.arg1;
			int which = msg.arg2;
			PageLoadCallback callback = null;
			if (msg.obj != null) {
				callback = (PageLoadCallback) msg.obj;
			}

			LogUtil.log("page changed --- > curpage:"
					+ pager.getCurrentItem() + " " + which + " "
					+ loadResult);

			// Categories: the adapter is created on the first success and only notified afterward;
			// the empty view is attached only when the list came back empty.
			if (which == 1/* 装载分类 */) {
				categoryRequested = false;
				categoryRefresh.onRefreshComplete();
				if (loadResult == 2/* 成功载入 */) {
					if (null == categoryList.getAdapter()) {
						categoryAdapter = new WallpaperCategoryAdapter(getActivity(),
								categoryResources, categoryResources.size(),
								 WallpaperStoreFragment.this);
						categoryAdapter.setListView(categoryList);
						categoryAdapter.setTaskExecutor(TaskExecutor.getInstance());
						categoryList.setAdapter(categoryAdapter);
						if (categoryResources.size() == 0) {
							categoryList.setEmptyView(categoryEmpty);
						}
					} else {
						categoryAdapter.notifyDataSetChanged();
						if (categoryResources.size() == 0) {
							categoryList.setEmptyView(categoryEmpty);
						}
					}
					categoryLoading.setVisibility(View.GONE);
					categoryLoaded = true;
				} else if (loadResult == 1/* 载入失败 */) {
					categoryRefresh.setVisibility(View.GONE);
					categoryList.setVisibility(View.GONE);
					categoryLoading.setVisibility(View.GONE);
					categoryError.setVisibility(View.VISIBLE);
					// The click listeners are set again on every failure; each call replaces the
					// previous listener, so a button never runs more than one.
					categorySetNet.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AppUtils.openNetworkSettings(getActivity());
						}
					});
					categoryRetry.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// loadHomeTop does nothing if the header data already loaded or is
							// loading.
							loadHomeTop();
							categoryError.setVisibility(View.GONE);
							categoryRefresh.setVisibility(View.VISIBLE);
							categoryList.setVisibility(View.VISIBLE);
							categoryLoading.setVisibility(View.VISIBLE);
							categoryResources.clear();
							loadCategories();
						}
					});
				}
			} else if (which == 2/* 装载最新 */) {
				// Hides the small paging spinner shown by loadNewWallpapers, whatever the outcome.
				newProgress.setVisibility(View.GONE);
				newRequested = false;
				newRefresh.onRefreshComplete();
				if (loadResult == 2) {
					if (null == newList.getAdapter()) {
						newAdapter = new WallpaperGridAdapter(getActivity(),
								newResources, newClickListener);
						newAdapter.setListView(newList);
						newAdapter.setTaskExecutor(TaskExecutor.getInstance());
						newList.setAdapter(newAdapter);
						if (newResources.size() == 0) {
							newList.setEmptyView(newEmpty);
						}
						// The first adapter build triggers a native-ad load if none are cached;
						// later results rebind the cached ads so rows added by the new page get
						// their ad slot.
						if (newAds == null) {
							loadNativeAds();
						} else {
							bindAdsToResources(newAdapter, newResources, newAds);
						}
					} else {
						newAdapter.notifyDataSetChanged();
						if (newResources.size() == 0) {
							newList.setEmptyView(newEmpty);
						}
						bindAdsToResources(newAdapter, newResources, newAds);
					}
					newLoading.setVisibility(View.GONE);
					// Reports success to the preview screen. The second argument is 0 for every
					// result delivered through this handler, while loadNewWallpapers passes 1 or 2
					// when it sends no request.
					if (callback != null) {
						callback.onLoaded(true, 0);
					}
				} else if (loadResult == 1) {
					if (callback != null) {
						callback.onLoaded(false, 0);
					}
					// When items are already shown, they are kept and only a throttled toast
					// appears; the full error panel replaces the list only when it is empty.
					if (showFailureIfEmpty(newResources)) {
						return;
					}
					newRefresh.setVisibility(View.GONE);
					newList.setVisibility(View.GONE);
					newLoading.setVisibility(View.GONE);
					newError.setVisibility(View.VISIBLE);
					newSetNet.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AppUtils.openNetworkSettings(getActivity());
						}
					});
					newRetry.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							loadHomeTop();
							newError.setVisibility(View.GONE);
							newRefresh.setVisibility(View.VISIBLE);
							newList.setVisibility(View.VISIBLE);
							newLoading.setVisibility(View.VISIBLE);
							// Retry restarts paging from page 1 with an empty list.
							newPage = 1;
							newResources.clear();
							requestNewWallpapers(null);
						}
					});
				}
			} else if (which == 3/* 装载推荐 */) {
				// Recommended page: the same steps as the newest page, plus the third-party ad
				// entries.
				recommendProgress.setVisibility(View.GONE);
				recommendRequested = false;
				recommendRefresh.onRefreshComplete();
				if (loadResult == 2) {
					if (null == recommendList.getAdapter()) {
						recommendAdapter = new WallpaperGridAdapter(
								getActivity(), recommendResources,
								recommendClickListener);
						recommendAdapter.setListView(recommendList);
						recommendAdapter.setTaskExecutor(TaskExecutor.getInstance());
						recommendList.setAdapter(recommendAdapter);
						if (recommendResources.size() > 0) {
							LogUtil.log("top_download --- >"
									+ recommendResources.get(0).downs);
						}
						if (recommendResources.size() == 0) {
							recommendList.setEmptyView(recommendEmpty);
						}
						// Ad entries that loadKuyuAds fetched before this adapter existed are
						// handed over here; when the adapter already exists, loadKuyuAds passes
						// them on itself.
						if (kuyuAds.size() > 0) {
							recommendAdapter.setXingzuoResources(kuyuAds);
						}
						if (recommendAds == null) {
							loadNativeAds();
						} else {
							bindAdsToResources(recommendAdapter,
									recommendResources, recommendAds);
						}
					} else {
						recommendAdapter.notifyDataSetChanged();
						if (recommendResources.size() == 0) {
							recommendList.setEmptyView(recommendEmpty);
						}
						bindAdsToResources(recommendAdapter, recommendResources,
								recommendAds);
					}
					recommendLoading.setVisibility(View.GONE);
					if (callback != null) {
						callback.onLoaded(true, 0);
					}
				} else if (loadResult == 1) {
					if (callback != null) {
						callback.onLoaded(false, 0);
					}
					if (showFailureIfEmpty(recommendResources)) {
						return;
					}
					recommendRefresh.setVisibility(View.GONE);
					recommendList.setVisibility(View.GONE);
					recommendLoading.setVisibility(View.GONE);
					recommendError.setVisibility(View.VISIBLE);
					recommendSetNet.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AppUtils.openNetworkSettings(getActivity());
						}
					});
					recommendRetry.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							loadHomeTop();
							// Retry also reloads the banner, since it lives in this page's header.
							loadBanner();
							recommendError.setVisibility(View.GONE);
							recommendRefresh.setVisibility(View.VISIBLE);
							recommendList.setVisibility(View.VISIBLE);
							recommendLoading.setVisibility(View.VISIBLE);
							recommendPage = 1;
							recommendResources.clear();
							requestRecommendWallpapers(null);
						}
					});
				}
			} else if (which == 4/* 装载专题 */) {
				// Topic results follow the category pattern but keep a loaded list on failure, as
				// the newest and recommended pages do.
				topicProgress.setVisibility(View.GONE);
				topicRequested = false;
				topicRefresh.onRefreshComplete();
				if (loadResult == 2) {
					if (null == topicList.getAdapter()) {
						topicAdapter = new WallpaperTopicAdapter(
								getActivity(), topicResources);
						topicAdapter.setListView(topicList);
						topicAdapter.setTaskExecutor(TaskExecutor.getInstance());
						topicList.setAdapter(topicAdapter);
						if (topicResources.size() == 0) {
							topicList.setEmptyView(topicEmpty);
						}
					} else {
						topicAdapter.notifyDataSetChanged();
						if (topicResources.size() == 0) {
							topicList.setEmptyView(topicEmpty);
						}
					}
					topicLoading.setVisibility(View.GONE);
				} else if (loadResult == 1) {
					if (showFailureIfEmpty(topicResources)) {
						return;
					}
					topicRefresh.setVisibility(View.GONE);
					topicList.setVisibility(View.GONE);
					topicLoading.setVisibility(View.GONE);
					topicError.setVisibility(View.VISIBLE);
					topicSetNet.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AppUtils.openNetworkSettings(getActivity());
						}
					});
					topicRetry.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							loadHomeTop();
							topicError.setVisibility(View.GONE);
							topicRefresh.setVisibility(View.VISIBLE);
							topicList.setVisibility(View.VISIBLE);
							topicLoading.setVisibility(View.VISIBLE);
							topicPage = 1;
							topicResources.clear();
							loadTopicPage();
						}
					});
				}
			} else if (which == 5) {
				// Header data: on success the tile labels are set, and if no daily-hot subclass
				// came back the tile's parent view is hidden. A failure only clears the flag, so a
				// later loadHomeTop call can try again.
				homeTopRequested = false;
				if (loadResult == 2) {
					homeTopLoaded = true;
					if (hometopSubclass != null) {
						dailyHotText.setText(hometopSubclass.className);
					} else {
						((View) dailyHotText.getParent()).setVisibility(View.GONE);
					}
					recommendText.setText("专题");
					topicText.setText(R.string.live_wallpaper);
					rankingText.setText("竖屏壁纸");
				}
			}
		}
	}

	/**
	 * Clears the page lists, which are the same objects given to WallpaperPreviewActivity's static
	 * field, so the preview's list is emptied as well. pager becomes null, so anything that still
	 * runs afterward must check destroyed before touching it.
	 */
	@Override
	public void onDestroy() {
		newResources.clear();
		recommendResources.clear();
		categoryResources.clear();
		topicResources.clear();
		pageViews.clear();
		pager = null;
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops banner auto-scroll while hidden; onResume posts it again.
		handler.removeCallbacks(autoScrollTask);
	}

	/**
	 * Lets the preview screen fetch the next page: id 0 pages the newest list and id 1 the
	 * recommended list, matching the type extras 0 and 1 sent when the preview opens. Other ids do
	 * nothing. The return value is always false; the outcome arrives through the callback.
	 */
	@Override
	public boolean loadPage(int id, PageLoadCallback callback) {
		if (id == 0) {
			loadNewWallpapers(callback);
		} else if (id == 1) {
			loadRecommendWallpapers(callback);
		}
		return false;
	}

	/**
	 * Paging request used by scrolling and by the preview. It sends a request only when none is in
	 * flight and the server total exceeds what is loaded. Otherwise it reports through the
	 * callback: code 1 while a request is running, code 2 when everything is loaded. Example:
	 * total 50 with 44 loaded requests page newPage; 50 loaded gives onLoaded(false, 2).
	 */
	private void loadNewWallpapers(final PageLoadCallback callback) {
		if (!newRequested && newTotal > newResources.size()) {
			newRequested = true;
			newProgress.setVisibility(View.VISIBLE);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("machine", AppConfig.machine);
				jsonObject.put("curPage", newPage);
				// 22 items per page, the same size used by requestNewWallpapers and both
				// recommended requests.
				jsonObject.put("offsetCount", 22);
				jsonObject.put("type", "new");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Response.Listener<WallpaperResourceList> successListener = new Response.Listener<WallpaperResourceList>() {

				@Override
				public void onResponse(WallpaperResourceList response) {
					Message message = new Message();
					message.obj = callback;
					// Marked loaded and the page advanced before the null check, so a null body
					// still moves paging on to the next page number.
					newLoaded = true;
					newPage += 1;
					if (null != response) {
						newTotal = response.total;
						// Each item is wrapped in WallpaperAdResource so bindAdsToResources can
						// later attach an ad view to it.
						for (int i = 0; i < response.list.size(); i++) {
							newResources.add(new WallpaperAdResource(response.list.get(i)));
						}
						message.arg1 = 2;
					} else {
						message.arg1 = 1;
					}
					message.arg2 = 2;
					// The handler applies the result on the UI thread, clears newRequested and
					// passes the callback its outcome.
					handler.sendMessage(message);
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Message message = new Message();
					message.obj = callback;
					message.arg1 = 1;
					message.arg2 = 2;
					handler.sendMessage(message);
				}
			};
			WallpaperApi.request(
					requestQueue,
					UrlBuilder.build(UrlBuilder.DEFAULT_BASE,
							"getlist"), jsonObject, WallpaperResourceList.class,
					successListener, errorListener);
		} else if (newRequested && callback != null) {
			callback.onLoaded(false, 1);
		} else if (newTotal <= newResources.size() && callback != null) {
			callback.onLoaded(false, 2);
		}
	}

	/**
	 * Same contract as loadNewWallpapers for the recommended list, with type "recommend" and
	 * handler page 3.
	 */
	private void loadRecommendWallpapers(final PageLoadCallback callback) {
		if (!recommendRequested && recommendTotal > recommendResources.size()) {
			recommendRequested = true;
			recommendProgress.setVisibility(View.VISIBLE);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("machine", AppConfig.machine);
				jsonObject.put("curPage", recommendPage);
				jsonObject.put("offsetCount", 22);
				jsonObject.put("type", "recommend");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Response.Listener<WallpaperResourceList> successListener = new Response.Listener<WallpaperResourceList>() {

				@Override
				public void onResponse(WallpaperResourceList response) {
					recommendLoaded = true;
					recommendPage += 1;
					Message message = new Message();
					message.obj = callback;
					if (null != response) {
						recommendTotal = response.total;
						for (int i = 0; i < response.list.size(); i++) {
							recommendResources.add(new WallpaperAdResource(response.list.get(i)));
						}
						message.arg1 = 2;
					} else {
						message.arg1 = 1;
					}
					message.arg2 = 3;
					handler.sendMessage(message);
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Message message = new Message();
					message.obj = callback;
					message.arg1 = 1;
					message.arg2 = 3;
					handler.sendMessage(message);
				}
			};
			WallpaperApi.request(
					requestQueue,
					UrlBuilder.build(UrlBuilder.DEFAULT_BASE,
							"getlist"), jsonObject, WallpaperResourceList.class,
					successListener, errorListener);
		} else if (recommendRequested && callback != null) {
			callback.onLoaded(false, 1);
		} else if (recommendTotal <= recommendResources.size() && callback != null) {
			callback.onLoaded(false, 2);
		}
	}

	/**
	 * Chooses how a paging failure is shown. An empty list returns false, so the caller shows the
	 * full error panel. A non-empty list returns true, so the caller keeps its items, and a toast
	 * appears only if more than 5000 ms have passed since the last one. Example: failures at 0 s,
	 * 3 s and 6 s toast at 0 s and 6 s.
	 */
	private boolean showFailureIfEmpty(List<Resource> list) {
		if (list.size() == 0) {
			return false;
		}
		long currentToastTime = System.currentTimeMillis();
		if (currentToastTime - lastToastTime > 5000) {
			lastToastTime = currentToastTime;
			Toast.makeText(getActivity(), R.string.request_fail,
					Toast.LENGTH_SHORT).show();
			return true;
		} else {
			return true;
		}
	}

	/**
	 * Builds the header placed above the recommended list: shortcut tiles, a checkbox showing the
	 * column mode, and the banner pager with its dot indicator. It must run before loadBanner,
	 * which fills bannerFragments and bannerIndicator created here.
	 */
	private View createTopLayout() {
		View topView = LayoutInflater.from(getContext()).inflate(R.layout.top_layout, null, false);
		// One channel hides the live-wallpaper tile; every other channel shows it.
		if ("xbz_m_store015".equals(AppConfig.getChannel())) {
			topView.findViewById(R.id.relative_theme_ad).setVisibility(View.GONE);
		} else {
			topView.findViewById(R.id.relative_theme_ad).setVisibility(View.VISIBLE);
		}
		final CheckBox cbChangeMode = (CheckBox) topView.findViewById(R.id.cb_change_mode);
		// The checkbox shows the inverse of the stored mode and ignores touches; the whole title
		// row takes the click instead.
		cbChangeMode.setChecked(!AppSettings.isChangeMode(getContext()));
		cbChangeMode.setFocusable(false);
		cbChangeMode.setClickable(false);
		topView.findViewById(R.id.ll_title_top_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the stored mode and passes the new value to both grid adapters as the
				// three-column flag. Example: stored false becomes true, the checkbox is
				// unchecked, and the adapters get setThreeColumns(true).
				boolean threeColumnMode = AppSettings.isChangeMode(getContext());
				AppSettings.setChangeMode(getContext(), !threeColumnMode);

				cbChangeMode.setChecked(threeColumnMode);

				if (newAdapter != null) {
					newAdapter.setThreeColumns(!threeColumnMode);
				}
				if (recommendAdapter != null) {
					recommendAdapter.setThreeColumns(!threeColumnMode);
				}

			}
		});
		bannerIndicator = (RadioGroup) topView.findViewById(R.id.topic_preview_indicator);
		bannerPager = (ViewPager) topView.findViewById(R.id.vp_topic_home_top);
		View headerImages = topView.findViewById(R.id.rl_header_images);
		ViewGroup.LayoutParams params = headerImages.getLayoutParams();
		// Side padding is 5 dp and vertical padding 0.53333336 of that, truncated. The image
		// area's height is the same factor of the screen width, e.g. 1080 px wide gives 576 px.
		int padding = DimenUtils.dpToPx(getContext(), 5);
		int bottom = (int) (padding * 0.53333336F);
		headerImages.setPadding(padding, bottom, padding, bottom);
		LogUtil.log("image height --- > " + params);
		if (params != null) {
			params.height = (int) (AppConfig.screenWidth * 0.53333336F);
			headerImages.requestLayout();
		}

		bannerAdapter = new FragmentListAdapter(getChildFragmentManager(),
				bannerFragments);
		bannerPager.setAdapter(bannerAdapter);
		// Keeps bannerPosition in step with manual swipes, so auto-scroll continues from the page
		// shown, and checks the matching dot. Example: 4 fragments at position 5 checks id
		// radioIdBase + 1.
		bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				bannerPosition = position;

				bannerIndicator.check(radioIdBase + position % bannerFragments.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return topView;
	}

	/**
	 * Category cell click. The category index comes from the parent view's tag when set, otherwise
	 * from the view's own tag, and the view's own tag is read as the position either way. Below
	 * API 11 it opens the plain list screen; otherwise it opens ContentMoreActivity hosting
	 * SubclassWallpaperFragment, with the subclass data in a bundle.
	 */
	@Override
	public void onClick(View view) {
		LogUtil.log("on click category --- > " + view.getTag());
		if (((View) view.getParent()).getTag() != null || view.getTag() != null) {
			int categoryIndex = ((View) view.getParent()).getTag() != null ? (Integer) ((View) view
					.getParent()).getTag() : (Integer) view.getTag();
					int position = (Integer) view.getTag();
					Intent intent = new Intent();
					LogUtil.log("on click category --- > "
							+ position + " "
							+ ((WallpaperSubclassResource) categoryResources.get(categoryIndex)).getClassName() + " "
							+ ((WallpaperSubclassResource) categoryResources.get(categoryIndex)).getClassId());
					intent.putExtra("categoryName", ((WallpaperSubclassResource)categoryResources.get(categoryIndex)).getClassName());
					intent.putExtra("categoryId", ((WallpaperSubclassResource)categoryResources.get(categoryIndex)).getClassId());
					if (AppConfig.sdkVersion < 11) {
						intent.setClass(getActivity(), WallpaperList.class);
					} else {
						intent.putExtra("categoryName", ((WallpaperSubclassResource) categoryResources.get(categoryIndex)).getClassName());
						Bundle bundle = new Bundle();
						LogUtil.log("on click class --- > "
								+ ((WallpaperSubclassResource) categoryResources.get(categoryIndex)).subClass +" "+categoryResources);
						bundle.putSerializable("subclass", ((WallpaperSubclassResource) categoryResources.get(categoryIndex)).subClass);
						bundle.putString("classId", ((WallpaperSubclassResource) categoryResources.get(categoryIndex)).getClassId());
						intent.setClass(getActivity(), ContentMoreActivity.class);
						intent.putExtra("bundle", bundle);
						intent.putExtra("fragment_name", SubclassWallpaperFragment.class.getName());
					}
					startActivity(intent);
		}
	}

	/**
	 * Set by loadKuyuAds to the position of its last ad; once positive, bindAdsToResources moves
	 * every native ad 7 rows further down.
	 */
	private int adOffset;

	/**
	 * Wires the title bar and the floating return-to-top button; on one channel, search stays
	 * hidden until content is unlocked.
	 */
	private void initTitleViews() {
		searchButton = (ImageView) rootView
				.findViewById(R.id.wallpaper_top_title_search);
			//隐藏搜索
			if ("xbz_m_store013".equals(AppConfig.getChannel()) && !AppSettings.isContentUnlocked(getContext())) {
				searchButton.setVisibility(View.GONE);
			}
		menuButton = (ImageView) rootView.findViewById(R.id.wallpaper_top_title_menu);
		searchButton.setOnClickListener(new ClickListener());
		menuButton.setOnClickListener(new ClickListener());
		returnTopButton = (ImageView) rootView.findViewById(R.id.iv_return_top);
		returnTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnTopButton.setVisibility(View.GONE);
				// Targets follow the pager order: page 0 is the recommended list and page 1 the
				// newest list; errors from smoothScrollToPosition are swallowed.
				switch (pager.getCurrentItem()) {
				case 0:
					try {
						recommendList.smoothScrollToPosition(0);
					} catch (Exception e) {
					}
					break;
				case 1:
					try {
						newList.smoothScrollToPosition(0);
					} catch (Exception e) {
					}
					break;
				}
			}
		});
	}

	/**
	 * Attaches native ad views to the first cell of fixed grid rows. Ad i goes to row
	 * adStartPosition + 12·i, plus 7 once adOffset is positive, and the item at index
	 * row·columnCount receives the view. Example with 3 columns and adOffset 0: ad 0 lands on row
	 * 3 (item 9), ad 1 on row 15 (item 45). Rows beyond the loaded list get nothing now; they are
	 * filled when the method runs again after more pages arrive.
	 */
	private void bindAdsToResources(WallpaperGridAdapter adapter,
			List<Resource> resources, List<NativeExpressADView> ads) {
		// Ads may not have arrived yet; onADLoaded calls this again when they do.
		if (ads == null) {
			return;
		}
		int columnCount = adapter.getColumnCount();
		for (int i = 0; i < ads.size(); i++) {
			NativeExpressADView view = ads.get(i);
			int row = (adOffset > 0 ? 7 : 0) + adStartPosition + i * adInterval;

			for (int j = 0; j < resources.size(); j++) {
				// Only index row·columnCount matches, and the cast needs that entry to be a
				// WallpaperAdResource.
				if (j % columnCount == 0 && j / columnCount == row) {
					((WallpaperAdResource) resources.get(j))
							.nativeExpressADView = view;
				}
			}

		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Ad views cached per page, set by onADLoaded for the page shown when they arrived; null means
	 * not loaded yet, which makes MessageHandler request them.
	 */
	private List<NativeExpressADView> recommendAds;
	private List<NativeExpressADView> newAds;
	private HashMap<NativeExpressADView, Integer> adViewPositions = new HashMap<NativeExpressADView, Integer>();

	/**
	 * Requests 10 native express ads as wide as the screen in dp, with a 16:9 height; e.g. 1080 px
	 * at density 3 gives 360 × 202. The loaded ads go to whichever page the pager shows on arrival
	 * (0 recommended, 1 newest); on the category page they are not stored.
	 */
	private void loadNativeAds() {
		float density = getResources().getDisplayMetrics().density;
		int width = (int) (getResources().getDisplayMetrics().widthPixels / density);
		int height = (int) (9 * width / 16f);
		nativeAdLoader = new NativeExpressAD(getActivity(), new ADSize(width, height),
				PictureApplication.getGdtAppid(), "YOUR_GDT_POS_ID",
				new NativeExpressAD.NativeExpressADListener() {
					@Override
					public void onNoAD(AdError adError) {
					}

					@Override
					public void onADLoaded(
							List<NativeExpressADView> nativeExpressADViews) {
						// pager is null after onDestroy, so this check must come before reading
						// it.
						if (destroyed) {
							return;
						}
						LogUtil.log("get mWallpaperAds list --- > "
								+ nativeExpressADViews.size());
						if (pager.getCurrentItem() == 0) {
							recommendAds = nativeExpressADViews;
							bindAdsToResources(recommendAdapter,
									recommendResources, nativeExpressADViews);
						} else if (pager.getCurrentItem() == 1) {
							newAds = nativeExpressADViews;
							bindAdsToResources(newAdapter, newResources,
									nativeExpressADViews);
						}
					}

					@Override
					public void onRenderFail(NativeExpressADView view) {
					}

					@Override
					public void onRenderSuccess(NativeExpressADView view) {
					}

					@Override
					public void onADExposure(NativeExpressADView nativeExpressADView) {
					}

					@Override
					public void onADClicked(NativeExpressADView nativeExpressADView) {
						// Records the click as an analytics event carrying the channel and, when
						// AppSession holds user info, the user's id and name; errors while
						// building the map are ignored.
						HashMap<String, String> params = new HashMap<String, String>();
						try {
							params.put("gdt_click_info", AppConfig.getChannel() + " ");
							if (AppSession.userInfo != null) {
								params.put(
										"gdt_click_user",
										AppSession.userInfo.id
												+ " " + AppSession.userInfo.name);
							}
						} catch (Exception e) {
						}
						MobclickAgent.onEvent(getContext(),
								"gdt_ad_clicked", params);
					}

					@Override
					public void onADClosed(NativeExpressADView nativeExpressADView) {
					}

					@Override
					public void onADLeftApplication(
							NativeExpressADView nativeExpressADView) {
					}

					@Override
					public void onADOpenOverlay(
							NativeExpressADView nativeExpressADView) {
					}
				});
		// Asks for 10 ads in one load.
		nativeAdLoader.loadAD(10);
	}

	private NativeExpressAD nativeAdLoader;
	
	/**
	 * Loads a page's data the first time it is selected. Each case records currentPage, resets
	 * that page's list and paging, shows its loading view, and sets the Requested flag before the
	 * request so a second selection sends nothing. It also asks for the header data.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int pageNumber) {
		
			switch (pageNumber) {
			case 0:// 推荐
				currentPage = 0;
				onTabChanged(0);
				if (!recommendLoaded && !recommendRequested) {

					recommendRequested = true;
					recommendPage = 1;
					recommendResources.clear();
					recommendLoading.setVisibility(View.VISIBLE);
					recommendRefresh.setVisibility(View.VISIBLE);
					recommendList.setVisibility(View.VISIBLE);
					recommendError.setVisibility(View.GONE);
					// The banner sits in the recommended page's header, so it is loaded along with
					// that page.
					loadBanner();
					requestRecommendWallpapers(null);
					loadHomeTop();

				}
				break;
			case 1:// 最新
				currentPage = 1;
				onTabChanged(1);
				if (!newLoaded && !newRequested) {

					newRequested = true;
					newPage = 1;
					newResources.clear();
					newLoading.setVisibility(View.VISIBLE);
					newRefresh.setVisibility(View.VISIBLE);
					newList.setVisibility(View.VISIBLE);
					newError.setVisibility(View.GONE);
					requestNewWallpapers(null);
					loadHomeTop();
				}
				break;
			case 2:// 分类
				currentPage = 2;
				onTabChanged(2);
				if (!categoryLoaded && !categoryRequested) {

					categoryRequested = true;
					categoryResources.clear();
					categoryLoading.setVisibility(View.VISIBLE);
					categoryRefresh.setVisibility(View.VISIBLE);
					categoryList.setVisibility(View.VISIBLE);
					categoryError.setVisibility(View.GONE);
					loadCategories();
					loadHomeTop();
				}
				break;
			}
			// Re-evaluates the floating button for the list now shown.
			updateReturnTopButton();
		}
	}

	private void onTabChanged(int tab) {
	}

	/**
	 * Opens a topic's list when data exists. With null it shows a toast instead: network_tryAgain
	 * when offline, otherwise waitting.
	 */
	private void openTopic(WallpaperResource resource) {
		if (null != resource) {
			Intent intent = new Intent();
			intent.putExtra("topicName", resource.name);
			intent.putExtra("topicId", resource.id);
			intent.putExtra("describle", resource.info);
			intent.putExtra("topicIcon", resource.img_url);
			intent.putExtra("top_type", resource.type);
			intent.putExtra("open_more", true);
			intent.setClass(getActivity(), WallpaperTopicListTwo.class);
			startActivity(intent);
		} else if (!NetworkChecker.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), R.string.network_tryAgain,
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), R.string.waitting, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Routes clicks from the title bar and header tiles by view id. It holds no state, so separate
	 * instances per button behave the same.
	 */
	public class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			int viewId = v.getId();
			LogUtil.log("on click --- > "
					+ getActivity().getResources().getResourceEntryName(viewId));
			if (viewId == R.id.wallpaper_top_title_search) {

				Intent intent = new Intent(getActivity(),
						WallpaperResSearch.class);
				getActivity().startActivity(intent);

			} else if (viewId == R.id.wallpaper_top_title_menu) {
				// Opening the menu also clears the badge and hides the red dot that mirrors it.
				ShowWallpaperFragmentActivty.activity.openMenu();
				ShowWallpaperFragmentActivty.getMenuBadge().setVisible(false);
				redPoint.setVisibility(View.GONE);
			} else if (viewId == R.id.relative_theme_rank) {

				Intent intent = new Intent(getActivity(),
						ContentMoreActivity.class);
				intent.putExtra("fragment_name",
						 PortraitWallpaperFragment.class.getName());
				intent.putExtra("categoryName", "竖屏壁纸");
				startActivity(intent);

			} else if (viewId == R.id.relative_theme_hot) {
				// When the header data supplied a subclass, the tile opens its list. On API 11 and
				// above the subclass goes through a static setter on WallpaperListTwo rather than
				// the intent, and its class id must parse as an int. Without data it falls back to
				// openTopic(null), which only shows a toast.
				if (hometopSubclass != null) {
					Intent intent = new Intent();
					intent.putExtra("categoryName",
							hometopSubclass.getClassName());
					intent.putExtra("categoryId",
							hometopSubclass.getClassId());
					if (AppConfig.sdkVersion < 11) {
						intent.setClass(getActivity(), WallpaperList.class);
					} else {
						intent.setClass(getActivity(), WallpaperListTwo.class);
						WallpaperListTwo.setSubclass(hometopSubclass.subClass,
								Integer.parseInt(hometopSubclass.getClassId()));
					}
					startActivity(intent);
				} else {
					openTopic(null);
				}
			} else if (viewId == R.id.relative_theme_recommend) {

				Intent intent = new Intent(getActivity(), TopicActivity.class);
				intent.putExtra(TopicActivity.KEY_TYPE, 10001);
			  getActivity().startActivity(intent);
			} else if (viewId == R.id.relative_theme_ad) {
				openLiveWallpaper();
			} else if (viewId == R.id.title_tv) {
				scrollCurrentToTop();
			}
		}

	}

	private void openLiveWallpaper() {
		getActivity().startActivity(new Intent(getActivity(), LiveWallpaperActivity.class));
	}

	/**
	 * Jumps without animation, unlike the return-top button; the cases follow currentPage as set
	 * by PageChangeListener.
	 */
	private void scrollCurrentToTop() {
		switch (currentPage) {
		case 0:
			recommendList.setSelection(0);
			break;
		case 1:
			newList.setSelection(0);
			break;
		case 2:
			categoryList.setSelection(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Pager adapter over a fixed list of prebuilt page views. destroyItem is empty, so pages stay
	 * attached when scrolled away. instantiateItem first detaches a view from any earlier parent,
	 * so re-adding it does not fail.
	 */
	public class WallpaperPagerAdapter extends PagerAdapter {
		public List<View> pageViews;
		public String[] pageTitles;

		public WallpaperPagerAdapter(List<View> pageViews, String[] pageTitles) {
			this.pageViews = pageViews;
			this.pageTitles = pageTitles;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {

			System.out.println("instantiateItem  position: " + position);
			if (pageViews.get(position).getParent() != null) {
				((ViewGroup) pageViews.get(position).getParent())
						.removeView(pageViews.get(position));
			}
			((ViewPager) container).addView(pageViews.get(position), 0);

			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page is identified by the view itself, which instantiateItem returns as its key.
			return view == object;
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}
	}

	/**
	 * Request for the current newPage of the newest list, with no guard of its own; callers set
	 * newRequested and the page number. The optional callback runs when a success response
	 * arrives, before items are appended, so a reload clears old items only once the response is
	 * in. On a network error the callback does not run and the old list stays.
	 */
	private void requestNewWallpapers(final SimpleCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("machine", AppConfig.machine);
			jsonObject.put("curPage", newPage);
			jsonObject.put("offsetCount", 22);
			jsonObject.put("type", "new");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Response.Listener<WallpaperResourceList> successListener = new Response.Listener<WallpaperResourceList>() {

			@Override
			public void onResponse(WallpaperResourceList response) {
				Message message = new Message();
				if (callback != null) {
					callback.onResult();
				}
				newLoaded = true;
				newPage += 1;
				if (null != response) {
					newTotal = response.total;
					List<Resource> list = new ArrayList<Resource>();
					int size = response.list.size();
					for (int i = 0; i < size; i++) {
						list.add(new WallpaperAdResource(response.list.get(i)));
					}
					newResources.addAll(list);
					message.arg1 = 2;
				} else {
					message.arg1 = 1;
				}

				message.arg2 = 2;
				handler.sendMessage(message);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message message = new Message();
				message.arg1 = 1;
				message.arg2 = 2;
				handler.sendMessage(message);
			}
		};
		WallpaperApi.request(
				requestQueue,
				UrlBuilder.build(UrlBuilder.DEFAULT_BASE,
						"getlist"), jsonObject, WallpaperResourceList.class,
				successListener, errorListener);
	}

	/**
	 * Recommended-list counterpart of requestNewWallpapers, reporting to the handler as page 3.
	 */
	private void requestRecommendWallpapers(final SimpleCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("machine", AppConfig.machine);
			jsonObject.put("curPage", recommendPage);
			jsonObject.put("offsetCount", 22);
			jsonObject.put("type", "recommend");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Response.Listener<WallpaperResourceList> successListener = new Response.Listener<WallpaperResourceList>() {

			@Override
			public void onResponse(WallpaperResourceList response) {
				// As with the newest list, the page advances before the null check.
				recommendLoaded = true;
				recommendPage += 1;
				Message message = new Message();
				if (callback != null) {
					callback.onResult();
				}
				if (null != response) {
					recommendTotal = response.total;
					for (int i = 0; i < response.list.size(); i++) {
						LogUtil.log("top_download --- >  "
								+ response.list.get(i).downs);
						recommendResources
								.add(new WallpaperAdResource(
										response.list.get(i)));
					}
					message.arg1 = 2;
				} else {
					message.arg1 = 1;
				}
				message.arg2 = 3;
				handler.sendMessage(message);
				System.out.println("assadasd:msg.arg1:" + message.arg1);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message message = new Message();
				message.arg1 = 1;
				message.arg2 = 3;
				handler.sendMessage(message);
			}
		};
		WallpaperApi.request(
				requestQueue,
				UrlBuilder.build(UrlBuilder.DEFAULT_BASE,
						"getlist"), jsonObject, WallpaperResourceList.class,
				successListener, errorListener);
	}

	/**
	 * 装载专题壁纸
	 */
	private void loadTopicPage() {
		// Requests 16 topics per page for topicPage; items are stored as returned, without the ad
		// wrapper, and reported to the handler as page 4.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("offsetCount", 16);
			jsonObject.put("curPage", topicPage);
			jsonObject.put("sessionid", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Response.Listener<WallpaperResourceList> successListener = new Response.Listener<WallpaperResourceList>() {

			@Override
			public void onResponse(WallpaperResourceList response) {
				topicLoaded = true;
				topicPage += 1;
				Message message = new Message();
				if (null != response) {
					topicTotal = response.total;
					List<Resource> list = new ArrayList<Resource>();
					int size = response.list.size();
					for (int i = 0; i < size; i++) {
						list.add(response.list.get(i));
					}
					topicResources.addAll(list);
					message.arg1 = 2;
				} else {
					message.arg1 = 1;
				}
				message.arg2 = 4;
				handler.sendMessage(message);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message message = new Message();
				message.arg1 = 1;
				message.arg2 = 4;
				handler.sendMessage(message);
			}
		};
		WallpaperApi.request(requestQueue,
				UrlBuilder.buildDefault("special"), jsonObject,
				WallpaperResourceList.class, successListener, errorListener);
	}

	/**
	 * Fetches the subclass list for a fixed class id in one request, with no paging. Results are
	 * appended, so callers clear categoryResources first.
	 */
	private void loadCategories() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sessionid", "sessionid");
			jsonObject.put("classId", 70001);
			jsonObject.put("type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Response.Listener<WallpaperSubclassResourceList> successListener = new Response.Listener<WallpaperSubclassResourceList>() {

			@Override
			public void onResponse(WallpaperSubclassResourceList classData) {
				categoryLoaded = true;
				Message message = new Message();
				if (null != classData) {
					List<Resource> list = new ArrayList<Resource>();
					for (int i = 0; i < classData.list.size(); i++) {
						LogUtil.log("add category --- > "
								+ classData.list.get(i).className + " "
								+ classData.list.get(i).classId);
						Resource resource = classData.list.get(i);
						// On one channel, two named categories are left out until content is
						// unlocked.
						if ("美女".equals(resource.className) || "动漫".equals(resource.className)) {
							if ("xbz_m_store013".equals(AppConfig.getChannel()) && !AppSettings.isContentUnlocked(getContext())) {
								continue;
							}
						}

						list.add(classData.list.get(i));
					}
					categoryResources.addAll(list);
					message.arg1 = 2;
				} else {
					message.arg1 = 1;
				}
				message.arg2 = 1;
				handler.sendMessage(message);
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Message message = new Message();
				message.arg1 = 1;
				message.arg2 = 1;
				handler.sendMessage(message);
			}
		};
		WallpaperApi
				.request(requestQueue,
						UrlBuilder.build(
								UrlBuilder.DEFAULT_BASE,
								"getClass"), jsonObject,
						WallpaperSubclassResourceList.class,
						successListener, errorListener);
	}

	/**
	 * Fetches header data: skipped while a request is in flight or after a success. MessageHandler
	 * clears homeTopRequested on either outcome and sets homeTopLoaded only on success, so later
	 * calls retry after a failure.
	 */
	private void loadHomeTop() {
		if (!homeTopLoaded && !homeTopRequested) {
			homeTopRequested = true;
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("class_id", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Response.Listener<HomeTopResourceList> successListener = new Response.Listener<HomeTopResourceList>() {

				@Override
				public void onResponse(HomeTopResourceList classData) {
					Message message = new Message();
					message.arg2 = 5;
					if (null != classData) {
						homeTopResources = classData.homeTop;
						specialResource = classData.special;
						hometopSubclass = classData.hometopsubclass;
                        LogUtil.log("hometop channel --- > " + AppConfig.channelId);
						message.arg1 = 2;
					} else {
						message.arg1 = 1;
					}
					handler.sendMessage(message);
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Message message = new Message();
					message.arg2 = 5;
					message.arg1 = 1;
					handler.sendMessage(message);
				}
			};
			WallpaperApi.request(requestQueue,
					UrlBuilder.buildDefault("hometop"), jsonObject,
					HomeTopResourceList.class, successListener, errorListener);
		}
	}

	// 刷新当前页
	private void refreshCurrentPage() {
		// Pull-to-refresh handler for every page. If that page's request is already running it
		// only stops the refresh animation; otherwise it reloads from page 1. The case numbers
		// follow currentPage.
		System.out.println("assadasd:currentPageId:" + currentPage);

		switch (currentPage) {
		case 0:// 推荐
			if (!recommendRequested) {
				reloadRecommendWallpapers();
			} else {
				recommendRefresh.onRefreshComplete();
			}
			break;
		case 1:// 新进
			if (!newRequested) {
				reloadNewWallpapers();
			} else {
				newRefresh.onRefreshComplete();
			}
			break;
		case 2:// 分类
			if (!categoryRequested) {
				categoryRequested = true;
				categoryResources.clear();
				loadCategories();
			} else {
				categoryRefresh.onRefreshComplete();
			}
			break;
		case 3:// 专题
			if (!topicRequested) {
				topicRequested = true;
				topicPage = 1;
				topicResources.clear();
				loadTopicPage();
			} else {
				topicRefresh.onRefreshComplete();
			}
			break;
		}
	}

	/**
	 * 重新加载最新壁纸
	 */
	private void reloadNewWallpapers() {

		// Old items are cleared in the response callback rather than here, so the list stays on
		// screen until new data arrives and is kept if the request fails.
		newRequested = true;
		newPage = 1;
		requestNewWallpapers(new SimpleCallback() {
			@Override
			public void onResult() {
				newResources.clear();
			}
		});
	}

	/**
	 * 重新加载推荐壁纸
	 */
	private void reloadRecommendWallpapers() {
		recommendRequested = true;
		recommendPage = 1;
		System.out.println("assadasd:totototo:");
		requestRecommendWallpapers(new SimpleCallback() {
			@Override
			public void onResult() {
				recommendResources.clear();
			}
		});
	}

	/**
	 * Adds paging for the newest grid and a throttled end-of-list toast to the image loader's
	 * pause-on-scroll listener.
	 */
	public class NewScrollListener extends PauseOnScrollListener {
		private long lastScrollToastTime;
		private long scrollToastInterval = 2000;

		public NewScrollListener(ImageLoader imageLoader,
				boolean pauseOnScroll, boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			super.onScrollStateChanged(view, scrollState);
			long currentTimeMillis = System.currentTimeMillis();
			long period = currentTimeMillis - lastScrollToastTime;
			// Scroll state 0 is idle; the return-top button is updated only when scrolling stops.
			if (scrollState == 0) {
				updateReturnTopButton();
			}
			// Toasts at most once every 2 s, and only when the last row is visible and every item
			// the server reported is loaded.
			if (period > scrollToastInterval
					&& view.getLastVisiblePosition() == view.getCount() - 1
					&& newResources.size() >= newTotal) {
				lastScrollToastTime = currentTimeMillis;
				Toast.makeText(view.getContext(), R.string.no_more_res,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
			// Asks for more once the last visible row times columnCount comes within one row of
			// the loaded count. Example: 66 items and 3 columns fires once the last visible
			// position is 21 (21·3 = 63 ≥ 63). -1 means nothing is laid out yet. loadNewWallpapers
			// itself blocks repeats while a request runs.
			if (view.getLastVisiblePosition() * columnCount >= newResources
					.size() - columnCount
					&& view.getLastVisiblePosition() != (-1)) {
				loadNewWallpapers(null);
			}
		}
	}

	/**
	 * Same paging and toast rules as NewScrollListener, applied to the recommended list and its
	 * totals.
	 */
	public class RecommendScrollListener extends PauseOnScrollListener {

		private long lastScrollToastTime;
		private long scrollToastInterval = 2000;

		public RecommendScrollListener(ImageLoader imageLoader,
				boolean pauseOnScroll, boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			super.onScrollStateChanged(view, scrollState);

			long currentTimeMillis = System.currentTimeMillis();
			long period = currentTimeMillis - lastScrollToastTime;
			if (scrollState == 0) {
				updateReturnTopButton();
			}
			if (period > scrollToastInterval
					&& view.getLastVisiblePosition() == view.getCount() - 1
					&& recommendResources.size() >= recommendTotal) {
				lastScrollToastTime = currentTimeMillis;
				Toast.makeText(view.getContext(), R.string.no_more_res,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);

			if (view.getLastVisiblePosition() * columnCount >= recommendResources
					.size() - columnCount
					&& view.getLastVisiblePosition() != (-1)) {

				loadRecommendWallpapers(null);
			}
		}

	}

	/**
	 * Topic paging: rows hold one item each, so it loads more when the last visible position is
	 * within 3 of the loaded count, e.g. from position 13 with 16 loaded. It checks and sets
	 * topicRequested itself because loadTopicPage has no guard.
	 */
	public class TopicScrollListener extends PauseOnScrollListener {

		private long lastScrollToastTime;
		private long scrollToastInterval = 2000;

		public TopicScrollListener(ImageLoader imageLoader,
				boolean pauseOnScroll, boolean pauseOnFling) {
			super(imageLoader, pauseOnScroll, pauseOnFling);

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			super.onScrollStateChanged(view, scrollState);

			System.out.println("getScrollY  " + view.getScrollY());
			long currentTimeMillis = System.currentTimeMillis();
			long period = currentTimeMillis - lastScrollToastTime;
			if (period > scrollToastInterval
					&& view.getLastVisiblePosition() == view.getCount() - 1
					&& topicResources.size() >= topicTotal) {
				lastScrollToastTime = currentTimeMillis;
				Toast.makeText(view.getContext(), R.string.no_more_res,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			super.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);

			if (!topicRequested
					&& topicTotal > topicResources.size()
					&& view.getLastVisiblePosition() >= topicResources.size()
							- 3 && view.getLastVisiblePosition() != (-1)) {
				topicRequested = true;
				topicProgress.setVisibility(View.VISIBLE);
				loadTopicPage();
			}
		}
	}

	private void setScrollListeners() {
		newList.setOnScrollListener(new NewScrollListener(ImageLoader
				.getInstance(), true, true));
		recommendList.setOnScrollListener(new RecommendScrollListener(
				ImageLoader.getInstance(), true, true));
		topicList.setOnScrollListener(new TopicScrollListener(
				ImageLoader.getInstance(), true, true));
	}

	/**
	 * Every refresh listener calls refreshCurrentPage, which acts on currentPage rather than on
	 * the list that was pulled. The recommended list refreshes on both pull directions, the
	 * category and topic lists on pull-down only.
	 */
	private void setRefreshListeners() {
		newRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refresh) {
				refreshCurrentPage();
			}
		});

		recommendRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						refreshCurrentPage();
					}

					@Override
					public void onPullUpToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						refreshCurrentPage();

					}
				});
		
		topicRefresh.setOnRefreshListener(
				new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						refreshCurrentPage();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

					}
				});
		categoryRefresh.setOnRefreshListener(
				new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						refreshCurrentPage();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

					}
				});
	}

	private void setItemClickListeners() {
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Removes header rows from the ListView position, and a negative result is clamped
				// to the first category. Nothing starts while WallpaperListTwo.active is true.
				position -= categoryList.getHeaderViewsCount();
				if (position < 0) {
					position = 0;
				}
				Intent intent = new Intent();
				intent.putExtra("categoryName", ((WallpaperSubclassResource)categoryResources.get(position)).getClassName());
				Bundle bundle = new Bundle();
				LogUtil.log("on click class --- > "
						+ ((WallpaperSubclassResource) categoryResources.get(position)).subClass);
				bundle.putSerializable("subclass", ((WallpaperSubclassResource) categoryResources.get(position)).subClass);
				bundle.putString("classId", ((WallpaperSubclassResource) categoryResources.get(position)).getClassId());
				intent.setClass(getActivity(), ContentMoreActivity.class);
				intent.putExtra("bundle", bundle);
				intent.putExtra("fragment_name", SubclassWallpaperFragment.class.getName());
				intent.putExtra("categoryId",
						((WallpaperSubclassResource)categoryResources.get(position)).getClassId());
				if (!WallpaperListTwo.active) {
					startActivity(intent);
				}
			}
		});

		// Newest grid cells get this listener through their adapter; type 0 marks the newest list
		// for the preview.
		newClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				Intent intent = new Intent();
				WallpaperPreviewActivity.resources = newResources;
				WallpaperPreviewActivity.pageLoader = WallpaperStoreFragment.this;
				intent.setClass(getActivity(), WallpaperPreviewActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		};

		recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// ListView counts the header and whole rows; the preview wants the index of the
				// row's first wallpaper.
				position = (position - recommendList.getHeaderViewsCount()) * recommendAdapter.getColumnCount();
				// Example: with one header row and 3 columns, ListView position 4 becomes (4 −
				// 1)·3 = 9. The list and this fragment are handed over as in
				// recommendClickListener.
				WallpaperPreviewActivity.resources = recommendResources;
				WallpaperPreviewActivity.pageLoader = WallpaperStoreFragment.this;
				intent.setClass(getActivity(), WallpaperPreviewActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});

		// Topic rows map one to one onto topicResources; no header offset is subtracted.
		topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("topicName",
						((WallpaperResource) topicResources.get(position)).name);
				intent.putExtra("topicId",
						((WallpaperResource) topicResources.get(position)).id);
				intent.putExtra("describle",
						((WallpaperResource) topicResources.get(position)).info);
				intent.putExtra("topicIcon",
						((WallpaperResource) topicResources.get(position)).img_url);
				intent.putExtra("open_more", true);
				intent.setClass(getActivity(), WallpaperTopicListTwo.class);
				startActivity(intent);
			}

		});
	}

	/**
	 * Inflates the page layouts, builds the header, and fills the pager in the order recommended,
	 * newest, categories, which the page-number switches elsewhere rely on.
	 */
	private void initPages(LayoutInflater inflater) {

		categoryPageLayout = (RelativeLayout) inflater.inflate(
				R.layout.wallpaper_category, null);
		categoryLoading = (LinearLayout) categoryPageLayout
				.findViewById(R.id.category_loading);
		categoryError = (LinearLayout) categoryPageLayout
				.findViewById(R.id.category_false);
		categoryRetry = (TextView) categoryPageLayout
				.findViewById(R.id.category_reflash);
		categorySetNet = (TextView) categoryPageLayout
				.findViewById(R.id.category_set_ne);
		categoryEmpty = (TextView) categoryPageLayout
				.findViewById(R.id.category_empty);

		categoryRefresh = (PullToRefreshListView) categoryPageLayout
				.findViewById(R.id.grid_wallpaper_category);
		categoryList = categoryRefresh.getRefreshableView();
		categoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));

		newPageLayout = (RelativeLayout) inflater.inflate(
				R.layout.new_wallpaper_two, null);
		newProgress = (ProgressBar) newPageLayout
				.findViewById(R.id.pb_new_loading);
		newLoading = (LinearLayout) newPageLayout
				.findViewById(R.id.new_loading);
		newError = (LinearLayout) newPageLayout.findViewById(R.id.new_false);
		newRetry = (TextView) newPageLayout.findViewById(R.id.new_reflash);
		newSetNet = (TextView) newPageLayout.findViewById(R.id.new_set_net);
		newEmpty = (TextView) newPageLayout.findViewById(R.id.new_empty);

		newRefresh = (PullToRefreshListView) newPageLayout
				.findViewById(R.id.pull_refresh_list_new_wallpaper);
		newList = newRefresh.getRefreshableView();
		newList.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The header is built here because it must be added to the recommended list before that
		// list gets an adapter.
		View topLayout = createTopLayout();
		ClickListener topLayoutListener = new ClickListener();
		rankingText = (TextView) topLayout.findViewById(R.id.ranking_list);
		dailyHotText = (TextView) topLayout.findViewById(R.id.top_daily_hot);
		topicText = (TextView) topLayout.findViewById(R.id.top_topic);
		recommendText = (TextView) topLayout.findViewById(R.id.top_recommend);
		topLayout.findViewById(R.id.relative_theme_rank).setOnClickListener(
				topLayoutListener);
		topLayout.findViewById(R.id.relative_theme_recommend).setOnClickListener(topLayoutListener);
		topLayout.findViewById(R.id.relative_theme_ad).setOnClickListener(topLayoutListener);
		topLayout.findViewById(R.id.relative_theme_hot).setOnClickListener(topLayoutListener);

		// The recommended page reuses the newest page's layout; its views are looked up inside
		// this separate inflated copy, so the shared ids do not clash.
		recommendPageLayout = (RelativeLayout) inflater.inflate(R.layout.new_wallpaper_two, null);
		recommendProgress = (ProgressBar) recommendPageLayout.findViewById(R.id.pb_new_loading);
		recommendLoading = (LinearLayout) recommendPageLayout.findViewById(R.id.new_loading);
		recommendError = (LinearLayout) recommendPageLayout.findViewById(R.id.new_false);
		recommendRetry = (TextView) recommendPageLayout.findViewById(R.id.new_reflash);
		recommendSetNet = (TextView) recommendPageLayout.findViewById(R.id.new_set_net);
		recommendEmpty = (TextView) recommendPageLayout.findViewById(R.id.new_empty);

		recommendRefresh = (PullToRefreshListView) recommendPageLayout.findViewById(R.id.pull_refresh_list_new_wallpaper);
		recommendList = recommendRefresh.getRefreshableView();
		// The header counts in getHeaderViewsCount, which the recommended item click subtracts,
		// and it is not selectable.
		recommendList.addHeaderView(topLayout, null, false);
		recommendList.setSelector(new ColorDrawable(Color.TRANSPARENT));

		topicPageLayout = (RelativeLayout) inflater.inflate(R.layout.topic_wallpaper, null);
		topicProgress = (ProgressBar) topicPageLayout.findViewById(R.id.pb_topic_loading);
		topicLoading = (LinearLayout) topicPageLayout.findViewById(R.id.topic_loading);
		topicError = (LinearLayout) topicPageLayout.findViewById(R.id.topic_false);
		topicRetry = (TextView) topicPageLayout.findViewById(R.id.topic_reflash);
		topicSetNet = (TextView) topicPageLayout.findViewById(R.id.topic_set_net);
		topicEmpty = (TextView) topicPageLayout.findViewById(R.id.topic_empty);

		topicRefresh = (PullToRefreshListView) topicPageLayout.findViewById(R.id.grid_topic_wallpaper);

		topicList = topicRefresh.getRefreshableView();
		topicList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		pager = (ViewPager) rootView.findViewById(R.id.view_pager);
		pageViews = new ArrayList<View>();

		pageViews.add(recommendPageLayout);
		pageViews.add(newPageLayout);
		pageViews.add(categoryPageLayout);
		String[] titles = { "推荐", "最新", "分类" };
		pager.setAdapter(new WallpaperPagerAdapter(pageViews, titles));
		// Selecting page 1 before the listener is set and page 0 after makes the pager report a
		// change to 0, so onPageSelected(0) starts the recommended page's first load.
		pager.setCurrentItem(1);

		pager.setOnPageChangeListener(new PageChangeListener());
		pager.setCurrentItem(0);

		tabStrip.setIndicatorHeight((int) DensityUtils.dpToPx(
				1.5f));
		tabStrip.setTabPaddingLeftRight(0);
		tabStrip.setLineWidth("文  字");
		// The tab strip reads its titles from getPageTitle, so it is linked only after the adapter
		// is set.
		tabStrip.setViewPager(pager);
	}

	/**
	 * Fetches carousel data: each topic plus one extra item becomes a BannerFragment with a
	 * matching indicator dot, and auto-scroll starts. Third-party ads are requested whenever
	 * topAds is non-null after the response.
	 */
	private void loadBanner() {
		// Old fragments are cleared before the request so a reload does not add a second set.
		// The indicator dots are replaced in the response.
		bannerFragments.clear();
		// Notifying right after clearing keeps the pager's count in line with the now empty list.
		bannerAdapter.notifyDataSetChanged();
		WallpaperApi.request(requestQueue, UrlBuilder.DEFAULT_BASE + "carousel", new JSONObject(), TopLayoutResourceList.class, new Response.Listener<TopLayoutResourceList>() {
			@Override
			public void onResponse(final TopLayoutResourceList response) {
				if (response != null && !destroyed) {
					// Raw list: the items go into bundles as Resource and are later sorted as
					// WallpaperResource, so each must be castable to both.
					final List topics = response.zhuanti;
					final XingzuoResource xingzuo = response.xinzuo;
					
					if (!"xbz_m_store013".equals(AppConfig.getChannel())) {
						topAds = response.ad;
					}
					if (topAds != null) {
						if (!"xbz_m_store013".equals(AppConfig.getChannel())) {
						}
						LogUtil.log("get top xing zuo --- > " + response.ad);
						loadKuyuAds();
					}
					// Building fragments and dots is posted to the handler, so it runs on a later
					// turn of the UI thread's message loop after this callback returns.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// 专题
							for (Resource resource : (List<Resource>) topics) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("res", resource);
								Fragment fragment = Fragment.instantiate(getActivity(), BannerFragment.class.getCanonicalName(), bundle);
								bannerFragments.add(fragment);
							}
							// 星座
							Bundle bundle = new Bundle();
							bundle.putSerializable("res", xingzuo);
							Fragment fragment = Fragment.instantiate(getActivity(), BannerFragment.class.getCanonicalName(), bundle);
							bannerFragments.add(fragment);

							// Dots are 6 dp wide with 4 dp margins on each side.
							int iconSize = DimenUtils.dpToPx(getContext(), 6);
							int iconMargin = DimenUtils.dpToPx(getContext(), 4);
							// Sorts the topics list in place by ascending flag; the fragments
							// above were already created in response order.
							Collections.sort(topics, new Comparator<WallpaperResource>() {

								@Override
								public int compare(WallpaperResource left,
										WallpaperResource right) {
									return left.flag - right.flag;
								}
							});
							// 导航按钮
							bannerIndicator.removeAllViews();
							// One dot per banner fragment (the topics plus the extra item), with
							// ids rising from radioIdBase, matching the ids onPageSelected checks.
							for (int i = 0; i < topics.size() + 1; i++) {
								RadioButton radioButton = new RadioButton(getActivity());
								radioButton.setId(radioIdBase + i);
								RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(iconSize, iconSize);
								params.leftMargin = iconMargin;
								params.rightMargin = iconMargin;
								radioButton.setLayoutParams(params);
								radioButton.setButtonDrawable(null);
								radioButton.setBackgroundResource(R.drawable.selector_dot_page_indicator);
								if (i == 0) {
									radioButton.setChecked(true);
								}
								bannerIndicator.addView(radioButton);
							}
							// autoScrollTask removes its own pending copies before reposting, so
							// after its next run only one copy stays scheduled.
							handler.post(autoScrollTask);

							bannerAdapter.notifyDataSetChanged();
						}
					});
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.log("get top xing zuo --- > " + error);
			}
		});
	}

	private ImageView returnTopButton;
	RadioGroup bannerIndicator;
	FragmentListAdapter bannerAdapter;
	ViewPager bannerPager;
	/**
	 * Next banner index to show; it is taken modulo the fragment count when used.
	 */
	int bannerPosition = 0;
	/**
	 * Base id for the indicator RadioButtons; dot i gets base + i.
	 */
	private int radioIdBase = 10086;
	
	/**
	 * Advances the banner every 5000 ms. Since onPageSelected overwrites bannerPosition with the
	 * page shown before the increment, the value stays small: with 3 pages the pager shows 0, 1,
	 * 2, 0, 1… With no fragments it only reschedules itself.
	 */
	private Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			if (bannerPager != null && bannerFragments.size() > 0) {
				bannerPager.setCurrentItem(bannerPosition % bannerFragments.size());
				bannerPosition++;
			}
			handler.removeCallbacks(this);
			handler.postDelayed(this, 5000);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		
		// Re-syncs the red dot with the menu badge, which may have changed while paused.
		if (redPoint != null) {
			if (ShowWallpaperFragmentActivty.getMenuBadge().isVisible() == true) {
				redPoint.setVisibility(View.VISIBLE);
			} else {
				redPoint.setVisibility(View.GONE);
			}
		}
	
		
		// handler is null only before the first onCreateView; posting restarts the auto-scroll
		// that onPause stopped.
		if (handler != null) {
			handler.post(autoScrollTask);
		}
	}

	/**
	 * Banner pages shown by bannerAdapter; loadBanner empties and refills it.
	 */
	List<Fragment> bannerFragments = new ArrayList<Fragment>();

	/**
	 * Replaced by the carousel response's ad list except on one channel.
	 */
	List<XingzuoResource> topAds = new ArrayList<XingzuoResource>();

	/**
	 * Third-party ad entries for the recommended grid, each carrying its target position;
	 * loadKuyuAds appends to it.
	 */
	List<XingzuoResource> kuyuAds = new ArrayList<XingzuoResource>();

	/**
	 * Requests third-party native ads and turns each into a XingzuoResource placed at
	 * adStartPosition + 12·i (3, 15, 27 with the defaults). The list goes to the recommended
	 * adapter if it exists; otherwise MessageHandler hands it over when that adapter is created.
	 * The ad request itself is sent from the error listener passed to fetchIp, and any exception
	 * while handling the response is swallowed.
	 */
	private void loadKuyuAds() {
		LogUtil.log("handle kuyuad ? --- > start load");
		final Response.Listener<KuYuNativeList> successListener = new Response.Listener<KuYuNativeList>() {
			@Override
			public void onResponse(KuYuNativeList response) {
				try {
					LogUtil.log("handle kuyuad ? --- >" + response);
					List<KuYuAd> list = response.getAds();
					LogUtil.log("handle kuyuad ? --- >" + list.size());
					for (int i = 0; i < list.size(); i++) {
						KuYuAd ad = list.get(i);
						int position = adStartPosition + i * adInterval;
						// Ends holding the last ad's position, e.g. 15 for two ads; any value
						// above 0 switches bindAdsToResources to its 7-row shift.
						adOffset = position;
						XingzuoResource xingzuo = new XingzuoResource(ad);
						xingzuo.position = position;
						LogUtil.log("handle kuyuad ? --- >" + position + " " + xingzuo.getCreative());
						kuyuAds.add(xingzuo);
					}
					if (recommendAdapter != null) {
						recommendAdapter.setXingzuoResources(kuyuAds);
					}
				} catch (Exception e) {
				}
			}
		};
		final Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.log("handle kuyuad ? --- > " + error + " " + error.getMessage());
			}
		};
		AdRequestHelper.fetchIp(ShowWallpaperFragmentActivty.requestQueue, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AdRequestHelper.requestAd(getContext(), ShowWallpaperFragmentActivty.requestQueue, successListener,
						errorListener, KuYuNativeList.class, 1);
			}
		});
	}

	/**
	 * Shows the floating button on the recommended or newest page only when that list's page
	 * counter is at least 3, meaning two successful responses, and its first visible position is
	 * past 20 (5·4/1). Every other case hides it. Example: recommendPage 3 with first visible 21
	 * shows it; first visible 20 hides it.
	 */
	private void updateReturnTopButton() {
		int page = pager.getCurrentItem();
		int firstVisibleItem = 0;

		if (page == 0) {
			firstVisibleItem = recommendList.getFirstVisiblePosition();
			if (recommendPage >= 3 && firstVisibleItem > 5 * 4 / 1) {
				LogUtil.log("check return top btn --- > " + page + " " + newPage + " " + firstVisibleItem);
				returnTopButton.setVisibility(View.VISIBLE);
				return;
			}
		} else if (page == 1) {
			firstVisibleItem = newList.getFirstVisiblePosition();
			if (newPage >= 3 && firstVisibleItem > 5 * 4 / 1) {
				LogUtil.log("check return top btn --- > " + page + " " + newPage + " " + firstVisibleItem);
				returnTopButton.setVisibility(View.VISIBLE);
				return;
			}
		}
		returnTopButton.setVisibility(View.GONE);

	}

}

/*
 * Shows one category's paged list of meet entries in a pull-to-refresh RecyclerView. onCreate
 * reads the category from the arguments (tag class, first sub-tag name, request URL), and
 * onContentViewCreated wires the scroll and divider handling, then fires the first request.
 * requestData posts the page and tag class. Its callback renders at once, or, when the parent
 * DiscoverMainFragment is mid-swipe or showing another position, waits until that pager settles on
 * this one. renderResult replaces or appends items depending on page, then updates the load-more
 * state and footer; the page counter is shared by refresh, load-more and the failure rollback.
 */
package com.nordenex.quwensdk.ui.frg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jalvaza.android.utils.Helper;
import com.nordenex.base.fragment.BaseListAdapter;
import com.nordenex.base.log.AppLogger;
import com.nordenex.base.http.ResponseCallback;
import com.nordenex.hepaiandroid.libpulltorefresh.PullToRefreshLayout;
import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.ShareHelper;
import com.nordenex.quwensdk.data.remote.entity.CategoryInfo;
import com.nordenex.quwensdk.model.meet.MeetInfo;
import com.nordenex.quwensdk.entity.page.PageResult;
import com.nordenex.quwensdk.ui.adapter.InvitationAdapter;
import com.nordenex.quwensdk.ui.base.BasePullToRefreshListFragment;
import com.nordenex.quwensdk.ui.widgets.CustomLayoutManager;
import com.nordenex.quwensdk.ui.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryListFragment extends BasePullToRefreshListFragment {
    /**
     * Index of this fragment among the parent's pages; compared with the parent's getCurPage to
     * decide when a response may be rendered, and sent with the tab event.
     */
    int position;
    CategoryInfo categoryInfo;
    CustomLayoutManager layoutManager;
    InvitationAdapter adapter;
    /**
     * Kept alongside the adapter's own item list; cleared on refresh, on page-1 results and in
     * onDestroyView.
     */
    List<MeetInfo> items = new ArrayList<>();
    private String tagClass = "";
    /**
     * 1 means "replace the list"; any higher value appends. onLoadMore raises it before requesting
     * and onFail lowers it again.
     */
    private int page = 1;
    private String tagName = "";
    /**
     * Stays null when there are no arguments or no category, in which case requestData returns
     * without any request.
     */
    private String requestUrl;

    private void setupRecyclerView() {
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Scroll events can arrive before createAdapter has run.
                if (adapter == null) {
                    return;
                }
                int firstVisibleItem = ((LinearLayoutManager) getRecyclerView()
                        .getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItem = ((LinearLayoutManager) getRecyclerView()
                        .getLayoutManager()).findLastVisibleItemPosition();
                AppLogger.log("meeting entity --- > headerview " + adapter.hasHeaderView());
                // Layout positions count the header row, so both ends shift down by one to index
                // the data list, e.g. visible rows 1..5 become items 0..4.
                if (adapter.hasHeaderView()) {
                    firstVisibleItem--;
                    lastVisibleItem--;
                }
                // Hands the scroll state and visible data range to the adapter, which decides
                // whether to load images for those rows.
                adapter.startImageLoading(newState, firstVisibleItem, lastVisibleItem);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                ((LinearLayoutManager) getRecyclerView().
                        getLayoutManager()).findFirstCompletelyVisibleItemPosition();

            }
        });

        // 增加分隔线
        getRecyclerView().addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    private void renderResult(PageResult result) {
        // A null result and a null list both end in status 10005, the same status onFail sets.
        if (Helper.isNull(result)) {
            setStatus(10005);
            return;
        }
        if (Helper.isNull(result.getList())) {
            setStatus(10005);
        } else {
            List<MeetInfo> meets = result.getList();
            ShareHelper.getInstance().logTabEvent(701,
                    tagClass, tagName, position + "", null);
            // On the first page both lists are cleared before adding, so a pull-to-refresh
            // replaces the content instead of appending to it.
            if (page == 1) {
                items.clear();
                adapter.getItems().clear();
                adapter.getItems().addAll(meets);
                items.addAll(result.getList());
                adapter.notifyDataSetChanged();
            } else {
                items.addAll(result.getList());
                adapter.getItems().addAll(meets);
                // With a header the whole range from row 1 is refreshed. Without one, only the new
                // rows are inserted, starting at the old size: e.g. 20 items plus 10 new gives
                // size 30 and inserts 10 at position 20.
                if (adapter.hasHeaderView()) {
                    adapter.notifyItemRangeChanged(1, adapter.getItems().size());
                } else {
                    adapter.notifyItemRangeInserted(adapter.getItems().size() - meets.size(), meets.size());
                }
            }
            adapter.setFromPage(tagClass);
            adapter.setFromSource(tagName);
            setStatus(10006);

            // A nonzero has_more returns the layout to INIT so load-more can fire again; zero
            // switches it to NO_MORE.
            if (!Helper.isNull(result) && result.getHas_more() != 0) {
                getPullToRefreshLayout().setState(PullToRefreshLayout.INIT);
            } else {
                getPullToRefreshLayout().setState(PullToRefreshLayout.NO_MORE);
            }

            AppLogger.log("meeting entity --- > has more " + result.getHas_more());

            // The footer appears only for tag class "1" once no more pages remain; any later
            // response that still has more removes it.
            if (result.getHas_more() == 0) {
                if (TextUtils.equals(tagClass, "1")) {
                    if (adapter != null && Helper.isNotNull(getActivity())) {
                        View footerView = createFooterView();
                        adapter.setFooterView(footerView);
                    }
                }
            } else {
                if (adapter != null && Helper.isNotNull(getActivity())) {
                    adapter.setFooterView(null);
                }
            }
        }
    }

    /**
     * The JSON body carries the page number and tag class. Status 10001 is set only when a URL
     * exists and the request is really sent.
     */
    private void requestData() {
        AppLogger.log("meeting entity --- > request "+requestUrl);
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", page);
            obj.put("tag_class", tagClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (requestUrl == null) {
            return;
        }
        setStatus(10001);
        getForResult(requestUrl, obj.toString(), new ResponseCallback(PageResult.class) {

            @Override
            public boolean onSuccess(Object result) {
                return handleResponse((PageResult) result);
            }

            @Override
            protected boolean onCommandCallback(int code, JSONObject obj) {
                AppLogger.log("main city activity --- > " + obj);
                return super.onCommandCallback(code, obj);
            }

            @Override
            public boolean onFail(int failCode) {
                AppLogger.log("meeting entity --- > " + failCode);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                setStatus(10005);
                return false;
            }

            public boolean handleResponse(final PageResult result) {

                boolean waitForScroll = false;
                AppLogger.log("meeting entity --- > " + result);

                // Rendering is deferred while the parent pager is swiping or shows a different
                // position, so results land only on the visible, settled page.
                if (getParentFragment() != null && getParentFragment() instanceof DiscoverMainFragment) {
                    int curPage = ((DiscoverMainFragment) getParentFragment()).getCurPage();
                    if (((DiscoverMainFragment) getParentFragment()).isPageScrolling() || position != curPage) {
                        waitForScroll = true;
                    } else {
                        waitForScroll = false;
                    }
                } else {
                    waitForScroll = false;
                }

                // On each check, the result is rendered only once the parent's current page equals
                // position and it has stopped scrolling. true is returned only after rendering,
                // and false otherwise, so a later check can still render it.
                if (waitForScroll) {
                    ((DiscoverMainFragment) getParentFragment()).addOnPageStopScrollListener(new DiscoverMainFragment.PageStopScrollListener() {
                        @Override
                        public boolean shouldRemove() {
                            if (((DiscoverMainFragment) getParentFragment()).getCurPage() == position && !((DiscoverMainFragment) getParentFragment()).isPageScrolling()) {
                                renderResult(result);
                                return true;
                            }
                            return false;
                        }
                    });
                } else {
                    renderResult(result);
                }
                // Reports success whether the result was rendered now or deferred.
                return true;
            }
        });
    }

    /**
     * Footer shown at the end of the list; tapping it opens the download page through ShareHelper.
     */
    private View createFooterView() {
        View footerView = View.inflate(getActivity(), R.layout.layout_dynamic_footer_view, null);
        footerView.findViewById(R.id.lin_dynamic_detail_footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.getInstance().openDownloadPage(getActivity(), 5);
            }
        });
        return footerView;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        // The reference is kept because scroll handling, rendering and onDestroyView all use it
        // directly.
        adapter = new InvitationAdapter(getContext());
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        layoutManager = new CustomLayoutManager(getActivity());
        return layoutManager;
    }

    @Override
    protected PullToRefreshLayout.OnRefreshListener createOnRefreshListener() {
        return new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes renderResult clear and replace the list.
                page = 1;
                if (items != null) {
                    items.clear();
                }
                requestData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Increments before requesting; onFail rolls it back if the request fails.
                page++;
                requestData();
            }
        };
    }

    @Override
    public void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);
        // Scroll and divider setup must come before the first request so the first results are
        // decorated and image loading is tracked.
        setupRecyclerView();
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to position 0 when the key is absent.
            position = args.getInt("INTEREST_BOUTIQUE_CHOICE_ITEM_POSITION", 0);
            categoryInfo = args.getParcelable("INTEREST_BOUTIQUE_CHOICE_CATEGORY_INFO");
            if (Helper.isNotNull(categoryInfo)) {
                tagClass = categoryInfo.getTagClass();
                // Only the first sub-tag's name is used; tagName stays "" when there are none.
                if (Helper.isNotNull(categoryInfo.getSubTags()) && categoryInfo.getSubTags().size() > 0) {
                    tagName = categoryInfo.getSubTags().get(0).getName();
                }
                requestUrl = categoryInfo.getUrl();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        items.clear();
        // Releases adapter resources along with the view, while items is cleared so a recreated
        // view starts empty.
        if (adapter != null) {
            adapter.release();
        }
    }
}

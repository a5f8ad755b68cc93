/*
 * Drives a RecyclerView whose items are a mix of FeedItem entries and NativeExpressADView ads. It
 * picks a layout and ViewHolder from a numeric view type and hands most drawing to card builder
 * objects. Each holder passes the adapter to its cards as FeedCallback, VoteListener and
 * ActionCallback, so vote and opinion submits and image enqueue requests come back here. Images
 * wait in a bounded queue. startImageLoad, given the scroll state and the visible range, pauses or
 * resumes Glide and posts a message whose handler drains the queue. Channel, source and list type
 * settings are read at bind time, so a change reaches only rows bound afterwards.
 */
package com.nordenex.quwensdk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.android.utils.ActivityHelper;
import com.jalvaza.android.utils.Helper;
import com.jalvaza.android.utils.NetworkHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nordenex.base.fragment.BaseListAdapter;
import com.nordenex.base.log.AppLogger;
import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.ShareHelper;
import com.nordenex.quwensdk.data.remote.bean.FeedItem;
import com.nordenex.quwensdk.data.remote.bean.ItemStats;
import com.nordenex.quwensdk.data.remote.bean.ItemTag;
import com.nordenex.quwensdk.data.remote.bean.TopicTag;
import com.nordenex.quwensdk.data.remote.bean.VoteOption;
import com.nordenex.quwensdk.ui.act.ContentActivity;
import com.nordenex.quwensdk.ui.adapter.card.CardAd;
import com.nordenex.quwensdk.ui.adapter.card.CardAdView;
import com.nordenex.quwensdk.ui.adapter.card.CardCircle;
import com.nordenex.quwensdk.ui.adapter.card.CardDynamic;
import com.nordenex.quwensdk.ui.adapter.card.CardGroup;
import com.nordenex.quwensdk.ui.adapter.card.CardHot;
import com.nordenex.quwensdk.ui.adapter.card.CardImage;
import com.nordenex.quwensdk.ui.adapter.card.CardLink;
import com.nordenex.quwensdk.ui.adapter.card.CardList;
import com.nordenex.quwensdk.ui.adapter.card.CardPlain;
import com.nordenex.quwensdk.ui.adapter.card.CardTopic;
import com.nordenex.quwensdk.ui.adapter.card.CardVideo;
import com.nordenex.quwensdk.ui.adapter.hot.ItemAd;
import com.nordenex.quwensdk.ui.adapter.hot.ItemCircle;
import com.nordenex.quwensdk.ui.adapter.hot.ItemGroup;
import com.nordenex.quwensdk.ui.adapter.hot.ItemHot;
import com.nordenex.quwensdk.ui.adapter.hot.ItemImage;
import com.nordenex.quwensdk.ui.adapter.hot.ItemLink;
import com.nordenex.quwensdk.ui.adapter.hot.ItemList;
import com.nordenex.quwensdk.ui.callback.CardBuilder;
import com.nordenex.quwensdk.ui.callback.FeedActionListener;
import com.nordenex.quwensdk.ui.callback.FeedCallback;
import com.nordenex.quwensdk.ui.callback.ItemBinder;
import com.nordenex.quwensdk.ui.frg.ContentFragment;
import com.nordenex.quwensdk.ui.widgets.ExpandableTextView;
import com.nordenex.quwensdk.ui.widgets.FlowLayout;
import com.nordenex.quwensdk.ui.widgets.OpinionView;
import com.nordenex.quwensdk.ui.widgets.VoteView;
import com.nordenex.quwensdk.utils.ImageLoader;
import com.nordenex.quwensdk.utils.KeyboardUtils;
import com.nordenex.quwensdk.utils.bus.EventBus;
import com.nordenex.quwensdk.utils.bus.event.ChangeTabEvent;
import com.heyu.ijkplayer.libexoplayer.exoplayer.widget.VideoPlayer;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 动态信息流列表适配器，按条目类型创建对应的 ViewHolder，并在列表静止时按队列加载图片。
 */
public class FeedAdapter extends BaseListAdapter<Object> implements FeedCallback, VoteView.VoteListener, OpinionView.ActionCallback {

    /**
     * Wall-clock milliseconds of the most recent onCreateItemHolder call.
     */
    long createTime;

    /**
     * Field that hideKeyboard closes the soft keyboard for and then nulls, so a repeated call does
     * nothing.
     */
    private EditText inputView;

    /**
     * Written only by startImageLoad. The drain handler loads images only while this equals
     * RecyclerView.SCROLL_STATE_IDLE (0), and only for positions inside startPosition..endPosition
     * inclusive. The getters below expose the same values through FeedCallback.
     */
    private int loadMode;
    private int startPosition;
    private int endPosition;

    private final static String BLANK = "";

    /**
     * Queue capacity. offer fails once nine views are pending, so a tenth enqueueImage call
     * returns false and that view is not queued.
     */
    private final int maxQueueSize = 9;
    private BlockingQueue imageQueue = new ArrayBlockingQueue(maxQueueSize);
    /**
     * One map shared by every row, handed with the row position to each ExpandableTextView.setText
     * call.
     */
    private SparseBooleanArray expandStates = new SparseBooleanArray();
    private String channelId;
    private boolean enabled;
    /**
     * A value of 1 makes every holder pass source kind 2 to its card; any other value passes 1.
     */
    private int listType;
    private Context context;
    private FeedActionListener listener;
    private String sourceId;
    /**
     * Supplied by setAdPositions. onBindItemHolder puts each ad's current position into it
     * directly, so it must be set before any ad row is bound.
     */
    private HashMap<NativeExpressADView, Integer> adPositions;
    /**
     * Hidden at the end of submitOpinion whenever it is non-null.
     */
    private TextView voteTipView;
    private VideoPlayer videoPlayer;

    public FeedAdapter(Context context, FeedActionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Ads report type 11; every other entry is cast to FeedItem and reports its own view type, so
     * an entry of any other class throws ClassCastException.
     */
    @Override
    public int getItemType(int position) {
        Object item = getItems().get(position);
        if (item instanceof NativeExpressADView) {
            return 11;
        } else {
            return ((FeedItem) item).getViewType();
        }
    }

    /**
     * Works in two steps: first a layout, then a holder class. Types -4 and 11 get the ad layout,
     * -2 the hot layout, -1 the chosen layout, and every other value, including unknown ones, gets
     * the boutique layout. For example, type 5 inflates the boutique layout and wraps it in
     * CircleMediaViewHolder, while type 9 gets the same layout with a PlainViewHolder through
     * default.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(final ViewGroup parent, int viewType) {
        createTime = System.currentTimeMillis();
        AppLogger.log("view type --- > " + viewType);
        View view = null;
        if (viewType == -4 || viewType == 11) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_ad_content, parent, false);
        } else if (viewType == -2) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_news_hot_white_bg, parent, false);
        } else if (viewType == -1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_chosen_white_bg, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_boutique_choice_white_bg, parent, false);
        }

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case -4:
            case 11:
                holder = new AdViewHolder(view);
                break;
            case -2:
                holder = new HotViewHolder(view);
                break;
            case -1:
                holder = new ChosenViewHolder(view);
                break;
            case 0:
            case 1:
                holder = new PlainViewHolder(view);
                break;
            case 2:
                holder = new CircleListViewHolder(view);
                break;
            case 3:
                holder = new CircleTopicViewHolder(view);
                break;
            case 4:
                holder = new CircleVideoViewHolder(view);
                break;
            case 5:
                holder = new CircleMediaViewHolder(view);
                break;
            case 6:
                holder = new CircleImageViewHolder(view);
                break;
            case 7:
                holder = new CircleViewHolder(view);
                break;
            default:
                holder = new PlainViewHolder(view);
        }

        return holder;
    }

    /**
     * Called with a scroll state and a visible range. A non-idle state pauses all Glide requests
     * for this context; idle resumes them. Setting running back to true re-arms the drain loop
     * that a non-idle pass stopped. The drain runs later, on the handler's thread, not inside this
     * call.
     */
    public void startImageLoad(int loadMode, int startPosition, int endPosition) {
        if (loadMode == RecyclerView.SCROLL_STATE_IDLE) Glide.with(getContext()).resumeRequests();
        else Glide.with(getContext()).pauseRequests();

        this.loadMode = loadMode;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        running = true;
        Log.e("ImageViewQueue Add", "Send Queue Take Message");

        imageHandler.sendEmptyMessage(0);
    }

    /**
     * Uses DynamicViewHolder's bind unchanged, drawing the shared header, content, counters and
     * topics and nothing else.
     */
    class PlainViewHolder extends DynamicViewHolder {
        public PlainViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Row with a title bar and one card chosen by the item's chosen card type. Tapping the title
     * bar switches tab through the event bus, and only when a tab id is present. Requires
     * getChosenInfo() to be non-null.
     */
    class ChosenViewHolder extends RecyclerView.ViewHolder implements ItemBinder {
        private TextView nameView;
        private ImageView arrowView;
        private FrameLayout contentContainer;
        private RelativeLayout titleContainer;

        public ChosenViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txvNewChosenName);
            arrowView = (ImageView) itemView.findViewById(R.id.imvNewsChosenArrowRight);
            contentContainer = (FrameLayout) itemView.findViewById(R.id.flNewsChosenContent);
            titleContainer = (RelativeLayout) itemView.findViewById(R.id.rlTitleContainer);
        }

        @Override
        public void bind(final int position, final FeedItem item) {
            if (item != null) {
                nameView.setText(item.getChosenInfo().getName());
                titleContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fires only when the tab id is non-empty. It posts a ChangeTabEvent
                        // carrying id and name and logs event 703 with the adapter position as a
                        // string.
                        AppLogger.log("tab alog --- >" + !TextUtils.isEmpty(item.getChosenInfo().getTabId()) + " " + position);
                        if (!TextUtils.isEmpty(item.getChosenInfo().getTabId())) {
                            ChangeTabEvent event = new ChangeTabEvent();
                            event.id = item.getChosenInfo().getTabId();
                            event.name = item.getChosenInfo().getTabName();
                            EventBus.getInstance().post(event);
                            AppLogger.log("tab alog --- >" + item.getChosenInfo().getTabId() + " " + position);
                            ShareHelper.getInstance().logTabEvent(703, item.getChosenInfo().getTabId(), null, "" + position, null);
                        }
                    }
                });
                // The arrow is hidden only when the URL is empty and both moreType and moreId are
                // below 1. For example, moreType 0 and moreId 3 still show the arrow.
                if (TextUtils.isEmpty(item.getChosenInfo().getMoreUrl()) && item.getChosenInfo().getMoreType() < 1 && item.getChosenInfo().getMoreId() < 1) {
                    arrowView.setVisibility(View.GONE);
                } else {
                    arrowView.setVisibility(View.VISIBLE);
                }
                // A fresh builder is created on every bind. Card types 1 to 6 map to a builder;
                // any other type clears the container and returns, so a recycled row never keeps
                // the previous item's card.
                CardBuilder builder = null;
                switch (item.getChosenInfo().getCardType()) {
                    case 1:
                        builder = new CardPlain(getContext());
                        break;
                    case 2:
                        builder = new CardImage(getContext());
                        break;
                    case 3:
                        builder = new CardVideo(getContext());
                        break;
                    case 4:
                        builder = new CardAd(getContext());
                        break;
                    case 5:
                        builder = new CardHot(getContext());
                        break;
                    case 6:
                        builder = new CardCircle(getContext());
                        break;
                    default:
                        contentContainer.removeAllViews();
                        return;
                }

                // The builder gets the adapter's action listener, the adapter as FeedCallback and
                // a click listener capturing this position and item before it binds. Its view then
                // replaces the container's content.
                builder.setActionListener(listener);
                builder.setFeedCallback(FeedAdapter.this);
                builder.setOnItemClickListener(new ItemClickListener(position, item));
                builder.bind(position, item);

                addContentView(builder.getView());
            }
        }

        /**
         * Clears the container first so it holds exactly one card view.
         */
        public void addContentView(View view) {
            contentContainer.removeAllViews();
            contentContainer.addView(view);
        }
    }

    /**
     * Row whose whole area opens ContentActivity hosting ContentFragment, with the item's URL
     * under WEB_PAGE_URL in the fragment bundle. The inner card is picked from hotType 1 to 7;
     * other values empty the container.
     */
    class HotViewHolder extends RecyclerView.ViewHolder implements ItemBinder {

        private FrameLayout hotContainer;

        public HotViewHolder(View itemView) {
            super(itemView);
            hotContainer = (FrameLayout) itemView.findViewById(R.id.fl_news_hot_container);
        }

        @Override
        public void bind(final int position, final FeedItem item) {
            if (item != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ContentActivity.class);
                        intent.putExtra("FRG_NAME", ContentFragment.class.getName());
                        Bundle fragmentArgs = new Bundle();
                        fragmentArgs.putString("WEB_PAGE_URL", item.getUrl());
                        intent.putExtra("FRG_BUNDLE", fragmentArgs);
                        getContext().startActivity(intent);
                    }
                });
                CardBuilder builder = null;
                switch (item.getHotType()) {
                    case 1:
                        builder = new ItemHot(getContext());
                        break;
                    case 2:
                        builder = new ItemImage(getContext());
                        break;
                    case 3:
                        builder = new ItemGroup(getContext());
                        break;
                    case 4:
                        builder = new ItemAd(getContext());
                        break;
                    case 5:
                        builder = new ItemList(getContext());
                        break;
                    case 6:
                        builder = new ItemLink(getContext());
                        break;
                    case 7:
                        builder = new ItemCircle(getContext());
                        break;
                    default:
                        hotContainer.removeAllViews();
                        return;
                }
                builder.setActionListener(listener);
                builder.setFeedCallback(FeedAdapter.this);
                builder.setOnItemClickListener(new ItemClickListener(position, item));
                builder.bind(position, item);

                addContentView(builder.getView());
            }
        }

        public void addContentView(View view) {
            hotContainer.removeAllViews();
            hotContainer.addView(view);
        }
    }

    /**
     * Removes the entry at the given list index, then marks rows from 0 to the new count as
     * changed. Rebound rows then capture fresh positions in their click listeners and in
     * adPositions.
     */
    public void removeAdAt(int position, NativeExpressADView ad) {
        getItems().remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * The ad view is attached in onBindItemHolder rather than here, because ad entries are not
     * FeedItems and never reach ItemBinder.bind.
     */
    class AdViewHolder extends RecyclerView.ViewHolder implements ItemBinder {
        private final RelativeLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (RelativeLayout) itemView.findViewById(R.id.frl_ad_container);
        }

        @Override
        public void bind(int position, FeedItem item) {
        }
    }

    /**
     * FeedItem entries go to the holder's ItemBinder.bind. Any exception there is printed and
     * swallowed, so one bad item leaves its row partly drawn instead of crashing the list. Ad
     * entries need an AdViewHolder; their position is recorded and their view is attached to the
     * holder's container.
     */
    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        final Object rawItem = getItems().get(position);
        if (rawItem instanceof FeedItem) {
            FeedItem item = (FeedItem) rawItem;
            if (holder instanceof ItemBinder) {
                try {
                    ((ItemBinder) holder).bind(position, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (rawItem instanceof NativeExpressADView && holder instanceof AdViewHolder) {
            ViewGroup container = ((AdViewHolder) holder).adContainer;
            final NativeExpressADView ad = (NativeExpressADView) rawItem;
            // Throws NullPointerException if setAdPositions was never called.
            adPositions.put(ad, position);
            // Taps on the container are forwarded to the ad's own performClick.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((NativeExpressADView) rawItem).performClick();
                }
            });
            // When this ad is already the container's first child, returning skips re-attaching
            // and re-rendering on a rebind, such as the range change after removeAdAt.
            if (((AdViewHolder) holder).adContainer.getChildCount() > 0
                    && container.getChildAt(0) == ad) {
                return;
            }
            // Clears out a different ad left by a recycled holder.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // A view may have only one parent; Android throws IllegalStateException on addView
            // otherwise. The ad may still sit in another holder's container.
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            container.addView(ad);
            // Rendering runs only on the path where the ad was just attached.
            ad.render();
        }
    }

    /**
     * Holds one CardDynamic per holder, created with the holder and placed once into the list
     * container. The card itself is only rebound.
     */
    class CircleViewHolder extends DynamicViewHolder {
        private CardDynamic cardView = new CardDynamic(getContext());

        public CircleViewHolder(View view) {
            super(view);
            FrameLayout container = (FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list);
            container.removeAllViews();
            container.addView(cardView.getView());
        }

        /**
         * When the item's skip flag is set, both the shared header and the card are skipped for
         * this one bind and the flag is cleared. The next bind draws normally.
         */
        @Override
        public void bind(final int position, final FeedItem item) {
            if (Helper.isNull(item)) {
                return;
            }
            if (cardView != null) {
                cardView.setOnItemClickListener(new ItemClickListener(position, item));
                cardView.setFeedCallback(FeedAdapter.this);
                cardView.setActionCallback(FeedAdapter.this);
                cardView.setVoteListener(FeedAdapter.this);
            }
            // listType 1 sends source kind 2; everything else sends 1.
            if (listType == 1)
                cardView.setSourceInfo(2, channelId, sourceId, BLANK);
            else
                cardView.setSourceInfo(1, channelId, sourceId, BLANK);

            // Content is blanked just for super.bind, so the shared text view is set to GONE. It
            // is then restored so the card receives the real text. For example, content "hi" makes
            // the header hide its text view, and the card then gets "hi".
            if (!item.isSkipBind()) {
                String content = item.getContent();
                item.setContent("");
                super.bind(position, item);
                item.setContent(content);
                cardView.bind(position, item);
            } else {
                item.setSkipBind(false);
            }
        }
    }

    /**
     * Shows a CardList under the shared header and collapses its container when the item has no
     * tags.
     */
    class CircleListViewHolder extends DynamicViewHolder {
        private CardList listView;
        private FrameLayout listContainer;

        public CircleListViewHolder(View view) {
            super(view);
            listContainer = (FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list);
            listContainer.removeAllViews();
            listView = new CardList(view.getContext());
            listContainer.addView(listView.getView());
        }

        @Override
        public void bind(final int position, final FeedItem item) {
            // The header is always drawn, and tags must be non-null because size() is called on
            // them.
            super.bind(position, item);
            List<ItemTag> tags = item.getTags();
            if (item == null) {
                return;
            }
            if (listView != null) {
                listView.setOnItemClickListener(new ItemClickListener(position, item));
                listView.setFeedCallback(FeedAdapter.this);
                listView.setActionCallback(FeedAdapter.this);
                listView.setVoteListener(FeedAdapter.this);
            }
            if (listType == 1)
                listView.setSourceInfo(2, channelId, sourceId, BLANK);
            else
                listView.setSourceInfo(1, channelId, sourceId, BLANK);

            // Zero tags give the container 0×0 LinearLayout params, hiding the list. Otherwise it
            // gets full width, wrap-content height and a bdp_10 bottom margin. The skip flag is
            // checked and cleared only in the non-empty branch.
            if (tags.size() == 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                listContainer.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.bdp_10);
                listContainer.setLayoutParams(params);
                if (!item.isSkipBind()) {
                    listView.bind(position, item);
                } else {
                    item.setSkipBind(false);
                }
            }
        }
    }

    /**
     * Same wiring as the other circle holders, with a CardTopic whose view sits in the list
     * container. The header is drawn on every bind; the card is skipped once when the item's skip
     * flag is set.
     */
    class CircleTopicViewHolder extends DynamicViewHolder {

        CardTopic circleView = new CardTopic(getContext());

        public CircleTopicViewHolder(View view) {
            super(view);
            FrameLayout container = (FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list);
            container.removeAllViews();
            container.addView(circleView.getView());
        }

        @Override
        public void bind(final int position, final FeedItem item) {
            super.bind(position, item);
            if (circleView != null) {
                circleView.setOnItemClickListener(new ItemClickListener(position, item));
                circleView.setFeedCallback(FeedAdapter.this);
                circleView.setActionCallback(FeedAdapter.this);
                circleView.setVoteListener(FeedAdapter.this);
            }
            if (listType == 1)
                circleView.setSourceInfo(2, channelId, sourceId, BLANK);
            else
                circleView.setSourceInfo(1, channelId, sourceId, BLANK);

            if (!item.isSkipBind()) {
                circleView.bind(position, item);
            } else
                item.setSkipBind(false);
        }
    }

    /**
     * Uses a CardLink in the list container and a second media container. After binding, the card
     * fills the media container through bindMedia. Both steps are skipped together when the skip
     * flag is set.
     */
    class CircleVideoViewHolder extends DynamicViewHolder {

        private CardLink circleView = new CardLink(getContext());
        private FrameLayout mediaContainer;

        public CircleVideoViewHolder(View view) {
            super(view);
            FrameLayout container = (FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list);
            container.removeAllViews();
            container.addView(circleView.getView());
            mediaContainer = (FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list_media);
        }

        @Override
        public void bind(final int position, final FeedItem item) {
            super.bind(position, item);
            if (Helper.isNull(item)) return;
            if (circleView != null) {
                circleView.setOnItemClickListener(new ItemClickListener(position, item));
                circleView.setFeedCallback(FeedAdapter.this);
                circleView.setActionCallback(FeedAdapter.this);
                circleView.setVoteListener(FeedAdapter.this);
            }
            if (listType == 1)
                circleView.setSourceInfo(2, channelId, sourceId, BLANK);
            else
                circleView.setSourceInfo(1, channelId, sourceId, BLANK);

            if (!item.isSkipBind()) {
                circleView.bind(position, item);
                circleView.bindMedia(mediaContainer, item, position);
            } else
                item.setSkipBind(false);
        }
    }

    /**
     * Same flow as CircleVideoViewHolder, with a CardGroup as the card.
     */
    class CircleImageViewHolder extends DynamicViewHolder {

        private CardGroup circleView = new CardGroup(getContext());
        private FrameLayout mediaContainer;

        public CircleImageViewHolder(View view) {
            super(view);
            FrameLayout container = (FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list);
            container.removeAllViews();
            container.addView(circleView.getView());
            mediaContainer = (FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list_media);
        }

        @Override
        public void bind(final int position, final FeedItem item) {
            super.bind(position, item);
            if (Helper.isNull(item)) {
                return;
            }
            if (circleView != null) {
                circleView.setOnItemClickListener(new ItemClickListener(position, item));
                circleView.setFeedCallback(FeedAdapter.this);
                circleView.setActionCallback(FeedAdapter.this);
                circleView.setVoteListener(FeedAdapter.this);
            }
            if (listType == 1)
                circleView.setSourceInfo(2, channelId, sourceId, BLANK);
            else
                circleView.setSourceInfo(1, channelId, sourceId, BLANK);

            if (!item.isSkipBind()) {
                circleView.bind(position, item);
                circleView.bindMedia(mediaContainer, item, position);
            } else
                item.setSkipBind(false);
        }
    }

    /**
     * Same flow again, with a CardAdView. Unlike its siblings, bind has no null check of its own
     * beyond the one in DynamicViewHolder.bind.
     */
    class CircleMediaViewHolder extends DynamicViewHolder {

        private CardAdView circleView = new CardAdView(getContext());
        private FrameLayout mediaContainer;

        public CircleMediaViewHolder(View view) {
            super(view);
            ((FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list)).removeAllViews();
            ((FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list)).addView(circleView.getView());
            mediaContainer = (FrameLayout) view.findViewById(R.id.frl_circle_dynamic_list_media);
        }

        @Override
        public void bind(final int position, final FeedItem item) {
            super.bind(position, item);
            if (circleView != null) {
                circleView.setOnItemClickListener(new ItemClickListener(position, item));
                circleView.setFeedCallback(FeedAdapter.this);
                circleView.setActionCallback(FeedAdapter.this);
                circleView.setVoteListener(FeedAdapter.this);
            }
            if (listType == 1)
                circleView.setSourceInfo(2, channelId, sourceId, BLANK);
            else
                circleView.setSourceInfo(1, channelId, sourceId, BLANK);

            if (!item.isSkipBind()) {
                circleView.bind(position, item);
                circleView.bindMedia(mediaContainer, item, position);
            } else
                item.setSkipBind(false);
        }
    }


    /**
     * Draws the parts shared by every circle-style row: avatar, nickname, address, time, group,
     * expandable content, up/comment/share counters and topic chips. Subclasses call it and then
     * bind their own card.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder implements ItemBinder {
        private ImageView avatarView;
        private ImageView moreView;
        private TextView nicknameView;
        private TextView addressView;
        private TextView publishTimeView;
        private TextView groupNameView;
        private ExpandableTextView contentView;
        private View itemRoot;
        private RelativeLayout topicContainer;
        private FlowLayout topicFlow;
        private TextView upCountView;
        private TextView commentCountView;
        private TextView shareCountView;

        public DynamicViewHolder(View view) {
            super(view);
            itemRoot = view;
            avatarView = (ImageView) view.findViewById(R.id.imv_circle_dynamic_list_avatar);

            moreView = (ImageView) view.findViewById(R.id.imv_circle_dynamic_list_more_operate);

            nicknameView = (TextView) view.findViewById(R.id.txv_circle_dynamic_list_nickname);
            addressView = (TextView) view.findViewById(R.id.txv_circle_dynamic_list_address);
            publishTimeView = (TextView) view.findViewById(R.id.txv_circle_dynamic_list_publish_time);

            groupNameView = (TextView) view.findViewById(R.id.txv_circle_dynamic_list_group_name);
            contentView = (ExpandableTextView) view.findViewById(R.id.txv_circle_dynamic_list_content);

            topicContainer = findView(view, R.id.rel_circle_dynamic_list_topic);
            topicFlow = findView(view, R.id.flow_circle_dynamic_list_topic);
            upCountView = (TextView) view.findViewById(R.id.txv_circle_dynamic_list_up_num);
            commentCountView = (TextView) view.findViewById(R.id.txv_circle_dynamic_list_comment_num);
            shareCountView = (TextView) view.findViewById(R.id.txv_circle_dynamic_list_share_num);
        }

        /**
         * Returns early on a null item. Everything else runs inside one try/catch, so a missing
         * view or null field stops the remaining steps silently. Click listeners go on avatar,
         * more, nickname, address, share, up and the whole row; the comment counter gets none
         * here.
         */
        @Override
        public void bind(final int position, final FeedItem item) {

            if (Helper.isNull(item)) {
                return;
            }
            try {
                avatarView.setOnClickListener(new ItemClickListener(position, item));
                moreView.setOnClickListener(new ItemClickListener(position, item));
                nicknameView.setOnClickListener(new ItemClickListener(position, item));
                addressView.setOnClickListener(new ItemClickListener(position, item));
                itemRoot.setOnClickListener(new ItemClickListener(position, item));

                shareCountView.setOnClickListener(new ItemClickListener(position, item));
                upCountView.setOnClickListener(new ItemClickListener(position, item));

                ImageLoader.display(getContext(), ImageLoader.formatUrl(item.getAvatar()), avatarView);
                nicknameView.setText(item.getNickname());
                String address = item.getAddress();
                // Address is hidden when empty. Content visibility follows the same rule just
                // below, which is what CircleViewHolder relies on.
                addressView.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
                addressView.setText(address);
                contentView.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
                contentView.setText(item.getContent(), expandStates, position);
                contentView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                        // Every expand or collapse logs detail event 806 with the item id, channel
                        // and source.
                        ShareHelper.getInstance().logDetailEvent(806, "" + item.getId(), channelId, sourceId);
                        if (listType == 1) {
                        }
                    }
                });
                publishTimeView.setText(item.getPublishTime());
                groupNameView.setText(item.getGroupName());

                // An upStatus of exactly 1 shows the highlighted thumb icon; any other value shows
                // the plain one.
                if (1 == item.getUpStatus()) {
                    upCountView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pic_zan_highlight, 0, 0, 0);
                } else {
                    upCountView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pic_zan, 0, 0, 0);
                }

                ItemStats stats = item.getStats();
                if (Helper.isNotNull(stats)) {
                    // A zero count shows the label word instead of a number, so upCount 0 shows
                    // "点赞" and 12 shows "12". When stats is null, the three texts are left
                    // untouched.
                    upCountView.setText(stats.getUpCount() == 0 ? "点赞" : ("" + stats.getUpCount()));
                    commentCountView.setText(stats.getCommentCount() == 0 ? "评论" : ("" + stats.getCommentCount()));
                    shareCountView.setText(stats.getShareCount() == 0 ? "分享" : ("" + stats.getShareCount()));
                }

                // A null or empty topic list hides the chip area.
                if (Helper.isNull(item.getTopics()) || item.getTopics().size() == 0) {
                    topicContainer.setVisibility(View.GONE);
                } else {
                    topicContainer.setVisibility(View.VISIBLE);
                    // Old chips are removed first because the holder is recycled.
                    topicFlow.removeAllViews();
                    topicFlow.setHorizontalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5));
                    topicFlow.setVerticalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5));
                    for (int i = 0; i < item.getTopics().size(); i++) {
                        FlowLayout.MarginLayoutParams layoutParams = new FlowLayout.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        final TopicTag topic = item.getTopics().get(i);
                        // Titles of up to six characters are kept as they are. A longer title, for
                        // example eight characters, becomes its first six plus "...".
                        String topicName = (topic.getTit().length() <= 6) ? topic.getTit() : topic.getTit().subSequence(0, 6) + "...";
                        TextView txv_topic = new TextView(getContext());
                        txv_topic.setText(topicName);
                        txv_topic.setPadding(
                                getContext().getResources().getDimensionPixelSize(R.dimen.bdp_8),
                                getContext().getResources().getDimensionPixelSize(R.dimen.bdp_3),
                                getContext().getResources().getDimensionPixelSize(R.dimen.bdp_8),
                                getContext().getResources().getDimensionPixelSize(R.dimen.bdp_3)
                        );
                        txv_topic.setBackgroundResource(R.drawable.blue_btn_topic_tab_bg);
                        txv_topic.setTextColor(Color.parseColor("#989898"));
                        // Chip text size is 10 in dip units, not sp.
                        txv_topic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        topicFlow.addView(txv_topic, layoutParams);
                        txv_topic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (Helper.isNotNull(getContext())) {
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the id of the clicked view to an action type and reports it with the item and position
     * captured at bind time. The row root and any view not listed, such as card-internal views,
     * report detail. Nothing happens when the adapter listener is null.
     */
    public class ItemClickListener implements View.OnClickListener {

        private FeedItem item;
        private int position = 0;

        public ItemClickListener(int position, FeedItem item) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (!Helper.isNull(listener)) {
                int vId = view.getId();
                FeedActionListener.ActionType type = FeedActionListener.ActionType.detail;
                if (vId == R.id.btn_circle_dynamic_list_send) {
                    // 评论
                    type = FeedActionListener.ActionType.comment;
                } else if (vId == R.id.txv_dynamic_list_link_title || vId == R.id.imv_dynamic_list_link_icon) {
                    // 链接
                    type = FeedActionListener.ActionType.link;
                } else if (vId == R.id.imv_video_play) {
                    // 播放视频
                    type = FeedActionListener.ActionType.play_video;
                } else if (vId == R.id.imv_circle_dynamic_list_avatar || vId == R.id.txv_circle_dynamic_list_nickname) {
                    // 用户信息
                    type = FeedActionListener.ActionType.userinfo;
                } else if (vId == R.id.imv_circle_dynamic_list_more_operate) {
                    // 更多
                    type = FeedActionListener.ActionType.more;
                } else if (vId == R.id.txv_circle_dynamic_list_address) {
                    // 地址
                    type = FeedActionListener.ActionType.address;
                } else if (vId == R.id.txv_circle_dynamic_list_share_num) {
                    // 分享
                    type = FeedActionListener.ActionType.share;
                } else if (vId == R.id.txv_circle_dynamic_list_up_num) {
                    // 点赞
                    type = FeedActionListener.ActionType.up_action;
                }
                listener.onItemAction(type, item, position);
            }
        }
    }

    /**
     * The view's tag must be an Integer; it is cast for the log line. The content description is
     * the URL that is loaded later. offer never blocks and returns false when nine views are
     * already waiting. Non-ImageView objects are accepted too, but the handler discards them after
     * taking.
     */
    @Override
    public boolean enqueueImage(Object view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Log.e("ImageViewQueue Add", String.format("<-----Position:%d, Url:%s",
                    (Integer) imageView.getTag(), imageView.getContentDescription()));
        }
        return imageQueue.offer(view);
    }

    /**
     * Set by startImageLoad and cleared by the drain loop when it finds a non-idle load mode,
     * which leaves the rest of the queue for the next idle call.
     */
    private boolean running = true;

    // 列表静止（loadMode 为 0）时逐个取出排队的 ImageView，只加载可见范围内的图片
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // take() does not block here: the loop checks that the queue is not empty first, and
            // this loop is the only place the shown code takes from it.
            while (running && !imageQueue.isEmpty()) {
                if (loadMode == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        Object view = imageQueue.take();
                        if (view instanceof ImageView) {
                            final ImageView imageView = (ImageView) view;
                            // The tag is unboxed to int. A missing tag throws, and the catch below
                            // skips just that view.
                            final int position = (int) imageView.getTag();
                            AppLogger.log("update wall paper url --- > " + position);
                            // The URL is the content description, or an empty string when there is
                            // none.
                            final String fixedUrl = imageView.getContentDescription() == null ? "" : imageView.getContentDescription().toString();
                            Log.d("ImageViewQueue Take", String.format("----->Position:%d, Url:%s",
                                    position, fixedUrl));

                            // Views are taken whether or not they are shown. With start 3 and end
                            // 8, a view tagged 9 is removed from the queue and not loaded or
                            // re-queued.
                            if (position >= startPosition && position <= endPosition) {
                                Log.d("ImageViewQueue Show", String.format("-----^Position:%d, Url:%s",
                                        position, fixedUrl));
                                // GIF URLs are downloaded to a file and wrapped in a GifDrawable.
                                // The extra catches cover that library's native code failing to
                                // load, so a failure leaves the image unchanged instead of
                                // crashing.
                                if (fixedUrl.endsWith(".gif")) {
                                    Glide.with(getContext()).load(fixedUrl).downloadOnly(new SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                            try {
                                                imageView.setImageDrawable(new GifDrawable(resource));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } catch (UnsatisfiedLinkError e) {
                                                e.printStackTrace();
                                            } catch (NoClassDefFoundError e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // Other URLs go through ImageLoader with
                                    // DiskCacheStrategy.ALL, which keeps both the source and the
                                    // transformed result on disk.
                                    ImageLoader.with(getContext()).load(fixedUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            imageView.setImageDrawable(resource);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Stops the loop on the first non-idle pass while items remain queued.
                    running = false;
                }
            }
        }
    };

    @Override
    public int getStartPosition() {
        return startPosition;
    }

    @Override
    public int getEndPosition() {
        return endPosition;
    }

    @Override
    public int getLoadMode() {
        return loadMode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Read in each circle holder's bind to choose source kind 2 (for 1) or 1.
     */
    public void setListType(int type) {
        this.listType = type;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Hides the keyboard via KeyboardUtils only when inputView is set, then drops the reference.
     */
    public void hideKeyboard() {
        if (!Helper.isNull(inputView)) {
            KeyboardUtils.hideKeyboard(inputView, getContext(), true);
            inputView = null;
        }
    }

    /**
     * The caller's map itself is kept, so positions written during binding show up in the caller's
     * map.
     */
    public void setAdPositions(HashMap<NativeExpressADView, Integer> adPositions) {
        this.adPositions = adPositions;
    }

    /**
     * Does nothing but show "投票失败" when there is no network. Otherwise it stores the chosen ids as
     * strings, reports vote_list to the listener, and updates local counts right away without
     * waiting for a result. For example, choices [4,7] on options with ids 4, 5 and 7 and counts
     * 10, 2 and 3 give 11, 2 and 4. The voter count grows by 1 and the total by 2.
     */
    @Override
    public void submitVote(final int position, final FeedItem item, List<Integer> checkedChoices) {

        if (NetworkHelper.isNetworkAvailable(context)) {

            List<String> selectId = new ArrayList<>();
            for (int j = 0; j < checkedChoices.size(); j++) {
                selectId.add("" + checkedChoices.get(j));
            }
            item.getVoteInfo().setSelectedIds(selectId);

            if (Helper.isNotNull(listener)) {
                listener.onItemAction(FeedActionListener.ActionType.vote_list, item, position);
            }

            List<VoteOption> options = item.getVoteInfo().getOptions();
            for (int j = 0; j < options.size(); j++) {
                // contains compares the option id against the Integer choices, so an option counts
                // only when its id equals one of the checked values.
                if (checkedChoices.contains(options.get(j).getId())) {
                    options.get(j).setCount(options.get(j).getCount() + 1);
                }
            }

            item.getVoteInfo().setOptions(options);
            item.getVoteInfo().setVoteStatus(1);
            item.getVoteInfo().setVoted(true);
            item.getVoteInfo().setVoterCount(item.getVoteInfo().getVoterCount() + 1);
            item.getVoteInfo().setTotalCount(item.getVoteInfo().getTotalCount() + checkedChoices.size());

            // With a header view, adapter positions are one ahead of item indexes, hence the +1.
            // The item is passed as the change payload.
            notifyItemChanged(hasHeaderView() ? position + 1 : position, item);
        } else {
            ActivityHelper.showToast("投票失败");
        }
    }

    /**
     * Records choice 1 for agree or 2 for disagree and reports vote to the listener. Local counts
     * change only when the position is inside the item list. The vote tip is hidden whether or not
     * the network was available.
     */
    @Override
    public void submitOpinion(int position, FeedItem item, boolean agree) {

        if (NetworkHelper.isNetworkAvailable(context)) {

            item.getOpinionInfo().setChoice(agree ? 1 : 2);

            if (Helper.isNotNull(listener)) {
                listener.onItemAction(FeedActionListener.ActionType.vote, item, position);
            }

            if (position < getItems().size()) {
                item.getOpinionInfo().setVoteStatus(1);
                if (agree) {
                    item.getOpinionInfo().setAgreeCount(item.getOpinionInfo().getAgreeCount() + 1);
                } else {
                    item.getOpinionInfo().setDisagreeCount(item.getOpinionInfo().getDisagreeCount() + 1);
                }
                // Notified without a payload, unlike submitVote, and with the same +1 shift when a
                // header view exists.
                notifyItemChanged(hasHeaderView() ? position + 1 : position);
            }
        } else {
            ActivityHelper.showToast("投票失败");
        }

        if (Helper.isNotNull(voteTipView)) {
            voteTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Stored so that cards can get the shared player through FeedCallback.getVideoPlayer.
     */
    public void setVideoPlayer(VideoPlayer player) {
        this.videoPlayer = player;
    }

    @Override
    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }
}

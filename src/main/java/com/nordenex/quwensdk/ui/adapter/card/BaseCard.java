/*
 * Builds one feed row in code. bind clears a vertical LinearLayout and fills it according to the
 * kind fixed in the constructor, then appends an OpinionView and a VoteView when the item carries
 * that data. bindMedia separately fills a container with either a video frame or up to three
 * pictures. Listeners and the FeedCallback sit in fields and are read during bind and bindMedia,
 * so they must be set first to reach the views made there.
 */
package com.nordenex.quwensdk.ui.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.data.remote.bean.FeedItem;
import com.nordenex.quwensdk.data.remote.bean.ItemTag;
import com.nordenex.quwensdk.model.net.response.DynamicItemEntity;
import com.nordenex.quwensdk.ui.callback.CardActionListener;
import com.nordenex.quwensdk.ui.callback.CardBuilder;
import com.nordenex.quwensdk.ui.callback.FeedCallback;
import com.nordenex.quwensdk.ui.widgets.OpinionView;
import com.nordenex.quwensdk.ui.widgets.VoteView;
import com.nordenex.quwensdk.utils.ImageLoader;

import java.util.List;

/**
 * A feed card: the part of a row that depends on the item's kind (text, title, picture, list, topic, link
 * or votes), and the row's media (a video frame with its play button, or pictures).
 */
public class BaseCard implements CardBuilder {

    /**
     * Kinds for the constructor. TEXT, or any value without its own case, takes bind's default of
     * title plus content.
     */
    public static final int TEXT = 0, IMAGE = 1, LIST = 2, TOPIC = 3, LINK = 4, VOTES = 5, TITLE = 6;

    protected final Context context;
    private final LinearLayout root;
    private final int kind;
    /**
     * When false the row body gets no listener, but link views and the play button still use
     * itemClickListener.
     */
    private final boolean clickable;
    private View.OnClickListener itemClickListener;
    private FeedCallback feedCallback;
    private OpinionView.ActionCallback actionCallback;
    private VoteView.VoteListener voteListener;

    protected BaseCard(Context context, int kind, boolean clickable) {
        this.context = context;
        this.kind = kind;
        this.clickable = clickable;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setFeedCallback(FeedCallback callback) {
        feedCallback = callback;
    }

    @Override
    public void setActionListener(CardActionListener listener) {
    }

    public void setActionCallback(OpinionView.ActionCallback callback) {
        actionCallback = callback;
    }

    public void setVoteListener(VoteView.VoteListener listener) {
        voteListener = listener;
    }

    public void setSourceInfo(int kind, String channelId, String sourceId, String blank) {
    }

    @Override
    public void bind(int position, FeedItem item) {
        // Rows are recycled, so old children go first; otherwise each rebind would stack another
        // copy.
        root.removeAllViews();
        if (clickable) {
            root.setOnClickListener(itemClickListener);
        }
        switch (kind) {
            case IMAGE:
                addText(item.getTitle(), 16);
                // Tags are used only when medias is null; an empty medias list shows no picture.
                List<ItemTag> medias = item.getMedias() != null ? item.getMedias() : item.getTags();
                if (medias != null && !medias.isEmpty()) {
                    // Only the first media is shown: its thumbnail, or its full url when the
                    // thumbnail is null.
                    addImage(root, medias.get(0).getThumbnailUrl() != null ? medias.get(0).getThumbnailUrl() : medias.get(0).getUrl(), position);
                }
                break;
            case LIST:
                if (item.getTags() != null) {
                    for (ItemTag tag : item.getTags()) {
                        // The bullet prefix makes the text non-empty, so every tag yields a line.
                        addText("· " + tag.getTitle(), 14);
                    }
                }
                break;
            case TOPIC:
                addText("#" + item.getTitle() + "#", 15);
                break;
            case LINK:
                // Only the first link is shown; the icon and the title carry their own ids, which
                // reach the shared listener through the clicked view.
                if (item.getLinks() != null && !item.getLinks().isEmpty()) {
                    LinearLayout row = new LinearLayout(context);
                    row.setBackgroundColor(0xFFF2F2F2);
                    ImageView icon = new ImageView(context);
                    icon.setId(R.id.imv_dynamic_list_link_icon);
                    icon.setImageResource(R.drawable.pic_link);
                    icon.setOnClickListener(itemClickListener);
                    TextView title = new TextView(context);
                    title.setId(R.id.txv_dynamic_list_link_title);
                    title.setText(item.getLinks().get(0).getTitle());
                    title.setTextColor(0xFF3EA1F5);
                    title.setOnClickListener(itemClickListener);
                    row.addView(icon);
                    row.addView(title);
                    root.addView(row);
                }
                break;
            // No kind-specific body; the vote block added below is the whole row when options
            // exist.
            case VOTES:
                break;
            case TITLE:
                addText(item.getTitle(), 16);
                break;
            default:
                addText(item.getTitle(), 16);
                addText(item.getContent(), 14);
        }
        // This runs for every kind, so a row can show both an opinion and a vote block.
        if (item.getOpinionInfo() != null) {
            OpinionView opinion = new OpinionView(context);
            opinion.bind(position, item, actionCallback);
            root.addView(opinion);
        }
        // Vote info without options adds nothing.
        if (item.getVoteInfo() != null && item.getVoteInfo().getOptions() != null) {
            VoteView vote = new VoteView(context);
            vote.bindVote(position, item, voteListener);
            root.addView(vote);
        }
    }

    /** The row's media: the video frame (cover, play button) of a video item, else its pictures. */
    @Override
    public void bindMedia(FrameLayout container, DynamicItemEntity entity, int position) {
        container.removeAllViews();
        // Unchecked cast: an entity that is not a FeedItem throws ClassCastException.
        FeedItem item = (FeedItem) entity;
        ItemTag video = firstVideo(item);
        if (video != null) {
            View frame = LayoutInflater.from(context).inflate(R.layout.layout_exo_video_player, container, false);
            ImageView cover = (ImageView) frame.findViewById(R.id.imv_video_cover);
            ImageLoader.display(context, video.getThumbnailUrl(), cover);
            frame.findViewById(R.id.imv_video_play).setOnClickListener(itemClickListener);
            container.addView(frame);
            // A video frame stands in place of the pictures; the two are never shown together.
            return;
        }
        List<ItemTag> medias = item.getMedias();
        if (medias != null && !medias.isEmpty()) {
            LinearLayout row = new LinearLayout(context);
            // At most three pictures, using full urls: with five medias, indices 0 to 2 are added.
            for (int i = 0; i < medias.size() && i < 3; i++) {
                addImage(row, medias.get(i).getUrl(), position);
            }
            container.addView(row);
        }
    }

    /**
     * Type 7 reads the video info's medias, type 8 the gif info's, and any other type, or 7 or 8
     * with that info null, reads the item's own medias. Only the first entry counts, and only if
     * its video url is non-empty.
     */
    private ItemTag firstVideo(FeedItem item) {
        List<ItemTag> medias = item.getType() == 7 && item.getVideoInfo() != null ? item.getVideoInfo().getMedias()
                : item.getType() == 8 && item.getGifInfo() != null ? item.getGifInfo().getMedias() : item.getMedias();
        return medias != null && !medias.isEmpty() && !TextUtils.isEmpty(medias.get(0).getVideoUrl()) ? medias.get(0) : null;
    }

    private void addText(String text, int sp) {
        // Null or empty text adds no view, so there is no blank line.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(0xFF2E2E2E);
        root.addView(view);
    }

    /** A picture, queued with the feed to load while the list is idle (tag: position, description: url). */
    private void addImage(LinearLayout parent, String url, int position) {
        ImageView view = new ImageView(context);
        // 110dp in pixels, for example 330px at density 3.0, and square.
        int size = (int) (110 * context.getResources().getDisplayMetrics().density);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setBackgroundColor(0xFFEEEEEE);
        view.setTag(position);
        view.setContentDescription(ImageLoader.formatUrl(url));
        parent.addView(view, new LinearLayout.LayoutParams(size, size));
        // Queued pictures stay grey until the feed loads them, and enqueueImage's result is not
        // used; without a callback, ImageLoader loads the picture at once.
        if (feedCallback != null) {
            feedCallback.enqueueImage(view);
        } else {
            ImageLoader.display(context, url, view);
        }
    }
}

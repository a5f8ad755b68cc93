/*
 * Shows one feed post in detail: a header card picked by the post's type, a comment list and a
 * footer of recommended items, with inline video played through one static VideoPlayer that is
 * also handed to a full-screen activity. onCreate reads the post id, an optional preloaded entity
 * and video state from the arguments; onContentViewCreated binds an early header from that entity,
 * then loadDynamicDetail fetches the post and chains to loadComments. Vote callbacks change the
 * entity in place, rebind the header, post to the server and set hasChanged, so onPause broadcasts
 * the updated entity. onDestroy unregisters the receiver and releases the shared player.
 */
package com.nordenex.quwensdk.ui.frg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.android.utils.ActivityHelper;
import com.jalvaza.android.utils.Helper;
import com.jalvaza.android.utils.NetworkHelper;
import com.nordenex.base.fragment.BaseListAdapter;
import com.nordenex.base.log.AppLogger;
import com.nordenex.base.http.JsonParser;
import com.nordenex.base.http.ResponseCallback;
import com.nordenex.base.model.response.EmptyResponse;
import com.nordenex.base.widget.ToolbarView;
import com.nordenex.hepaiandroid.libpulltorefresh.PullToRefreshLayout;
import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.ShareHelper;
import com.nordenex.quwensdk.config.ApiConfig;
import com.nordenex.quwensdk.data.net.request.DynamicVoteRequest;
import com.nordenex.quwensdk.data.net.request.VoteListRequest;
import com.nordenex.quwensdk.model.net.response.DetailComment;
import com.nordenex.quwensdk.model.net.response.DetailCommentListResponse;
import com.nordenex.quwensdk.model.net.response.DynamicDetailEntity;
import com.nordenex.quwensdk.model.net.response.DynamicDetailLinkItemEntity;
import com.nordenex.quwensdk.model.net.response.DynamicFooterItemEntity;
import com.nordenex.quwensdk.model.net.response.DynamicItemEntity;
import com.nordenex.quwensdk.model.net.response.DynamicMediaAreaEntity;
import com.nordenex.quwensdk.model.net.response.DynamicMediaEntity;
import com.nordenex.quwensdk.model.net.response.DynamicMeetEntity;
import com.nordenex.quwensdk.model.net.response.DynamicTopicEntity;
import com.nordenex.quwensdk.data.remote.bean.TopicTag;
import com.nordenex.quwensdk.model.net.response.UserRankEntity;
import com.nordenex.quwensdk.data.remote.bean.VoteOption;
import com.nordenex.quwensdk.ui.act.DetailActivity;
import com.nordenex.quwensdk.ui.act.FullScreenVideoActivityNew;
import com.nordenex.quwensdk.ui.act.PhotoViewActivityNew;
import com.nordenex.quwensdk.ui.adapter.DetailAdapter;
import com.nordenex.quwensdk.ui.adapter.UpAdapter;
import com.nordenex.quwensdk.ui.base.BaseActivity;
import com.nordenex.quwensdk.ui.base.BasePullToRefreshListFragment;
import com.nordenex.quwensdk.ui.callback.CardActionListener;
import com.nordenex.quwensdk.ui.callback.CardBuilder;
import com.nordenex.quwensdk.ui.callback.CardEventListener;
import com.nordenex.quwensdk.ui.callback.FeedActionHandler;
import com.nordenex.quwensdk.ui.callback.LinkCheckCallback;
import com.nordenex.quwensdk.ui.dialog.ConfirmDialog;
import com.nordenex.quwensdk.ui.dialog.MessageDialog;
import com.nordenex.quwensdk.ui.widgets.ActionSheet;
import com.nordenex.quwensdk.ui.widgets.ClearEditText;
import com.nordenex.quwensdk.ui.widgets.CollapsibleTextViewLength;
import com.nordenex.quwensdk.ui.widgets.FlowLayout;
import com.nordenex.quwensdk.ui.widgets.GridImageView;
import com.nordenex.quwensdk.ui.widgets.LinkView;
import com.nordenex.quwensdk.ui.widgets.SexAgeView;
import com.nordenex.quwensdk.ui.widgets.ShowDocumentLayout;
import com.nordenex.quwensdk.ui.widgets.VideoRelativeLayout;
import com.nordenex.quwensdk.ui.widgets.VoteListWidget;
import com.nordenex.quwensdk.ui.widgets.VoteOptionsView;
import com.nordenex.quwensdk.ui.widgets.VoteView;
import com.nordenex.quwensdk.ui.widgets.photoview.PhotoDetail;
import com.nordenex.quwensdk.ui.widgets.photoview.PhotoImageView;
import com.nordenex.quwensdk.ui.widgets.photoview.PhotoInfo;
import com.nordenex.quwensdk.utils.ImageLoader;
import com.nordenex.quwensdk.utils.ViewUtils;
import com.heyu.ijkplayer.libexoplayer.exoplayer.listener.FullScreenListener;
import com.heyu.ijkplayer.libexoplayer.exoplayer.listener.PlaybackListener;
import com.heyu.ijkplayer.libexoplayer.exoplayer.media.MediaPlayerWrapper;
import com.heyu.ijkplayer.libexoplayer.exoplayer.widget.VideoPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Several kinds of clicks reach onClick and are routed there by view id: the toolbar button, the
 * header's up views, the footer's more row, the retry button, the document layout and the video
 * play button. As FeedActionHandler it receives comment-row actions from DetailAdapter. As the two
 * vote listeners it receives the single-choice votes from VoteView and the multiple-choice votes
 * from VoteListWidget.
 */
public class DynamicDetailFragment extends BasePullToRefreshListFragment implements View.OnClickListener, FeedActionHandler, ClearEditText.ClearListener, VoteView.VoteListener, VoteListWidget.ActionCallback {

    /**
     * Player view inflated by initPlayer; playVideo moves it into frl_video of rootView, and the
     * receiver replaces it with sharedPlayer.getPlayerView() after full screen.
     */
    private View videoView;//视频播放区域
    /**
     * Taken from EXTRA_IS_PLAYING in the arguments; VideoItemHolder.bindData uses it to continue
     * playback instead of showing the cover, and ShowDocumentHolder passes it on to its layout.
     */
    private boolean isPlaying;//是否正在播放视频
    /**
     * Set by every VideoItemHolder constructor to that holder's view, so it refers to the most
     * recently built video card; playVideo and the receiver look up rel_video_bg and frl_video
     * inside it.
     */
    public android.view.View rootView;//视频播放区域的
    /**
     * Seek target read from EXTRA_CUR_POSITION. When it is above 0, the video card hides the cover
     * and seeks there. playVideo also seeks there, but only when resumeVideoFlag is set as well.
     */
    private int playPosition = 0;
    // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
    private static VideoPlayer sharedPlayer;
    /**
     * Set when binding finds isPlaying true with no player yet, so playVideo resumes at
     * playPosition instead of starting over.
     */
    private boolean resumeVideoFlag;
    /**
     * Static so it survives while the full-screen activity is in front. It is set in fullScreen()
     * just before that activity starts, which stops onPause from pausing the player, and onResume
     * clears it.
     */
    private static boolean fullScreenLaunched;
    /**
     * 1-based comment page sent to the server; refresh resets it to 1, load-more increments it,
     * and a page-1 reply clears the list before adding.
     */
    private int pageNumber = 1;

    /**
     * Post id read from DYNAMIC_ID; both requests send it, and an empty value stops them with a
     * toast.
     */
    private String dynamicId;
    /**
     * Set in createAdapter; header, footer and comment items are changed directly on it.
     */
    private DetailAdapter adapter;
    /**
     * Header card built once per view by createContentHolder; null means no header has been added
     * to the adapter yet.
     */
    private DynamicHeaderHolder contentHolder;
    /**
     * Comment passed in DYNAMIC_COMMENT_INFO; copied to pendingComment 500 ms after a comment page
     * loads.
     */
    private DetailComment commentInfo;
    /**
     * Post shown by the header: first the parcel from DYNAMIC_INFO, then the server's copy set in
     * onDetailLoaded. Vote callbacks change it in place.
     */
    private DynamicItemEntity dynamicInfo;
    /**
     * Adapter position of the comment whose more action was tapped last; -1 until then.
     */
    private int clickedPosition = -1;
    private TextView topicLinkView;
    /**
     * Action sheet that is dismissed at the start of each onClick.
     */
    private ActionSheet actionDialog;
    private DetailComment pendingComment;
    /**
     * Recreated on each bindHeader for the row of up users under the post.
     */
    private UpAdapter upAdapter;
    private List<UserRankEntity> upUsers;
    private TopicTag topicInfo;
    /**
     * Read from extra_can_cancel_top in the arguments, next to extra_cancel_topic_id below.
     */
    private boolean canCancelTop;
    private int cancelTopicId;
    private ArrayList<PhotoInfo> photoInfos = new ArrayList<>();

    // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
    private MediaPlayerWrapper.VideoCompletionListener playerListener = new MediaPlayerWrapper.VideoCompletionListener() {

        @Override
        public void onCompletion(MediaPlayerWrapper player) {
        }
    };

    // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
    private FullScreenListener fullScreenListener = new FullScreenListener() {
        // Runs when the player asks for full screen. The flag is set first, so the onPause caused
        // by the new activity leaves the player running. The player is handed over through the
        // static setVideoPlay before the activity starts, using request code 0 on the host
        // activity.
        @Override
        public void fullScreen() {
            fullScreenLaunched = true;
            //打开全屏播放器界面
            Intent intent = new Intent(getActivity(), FullScreenVideoActivityNew.class);
            FullScreenVideoActivityNew.setVideoPlay(sharedPlayer);
            getActivity().startActivityForResult(intent, 0);
        }

    };
    // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
    private PlaybackListener playerStateListener = new PlaybackListener() {
        // Reattached to the shared player in onResume, so its state changes reach this fragment
        // again.
        @Override
        public void onStateChanged() {
            shareDynamic();
        }
    };

    private void shareDynamic() {
    }

    /**
     * Sets the title. Only when hosted by a BaseActivity that has a toolbar, it prepares the right
     * image button: the button area is made visible but the image itself is set GONE. The drawable
     * and this fragment as listener are still set, so a click there reaches checkDynamicLoaded
     * through onClick.
     */
    private void setupToolbar() {
        mToolbarAction.setTitle("动态详情");
        FragmentActivity activity = getActivity();
        if (!Helper.isNull(activity) && activity instanceof BaseActivity) {
            ToolbarView toolBarView = ((BaseActivity) activity).getToolBarView();
            if (!Helper.isNull(toolBarView)) {
                toolBarView.setRightImbVisibility(android.view.View.VISIBLE);
                ImageView ibtView = toolBarView.getRightImb();
                ibtView.setVisibility(android.view.View.GONE);
                ibtView.setImageResource(R.drawable.selector_btn_other);
                ibtView.setOnClickListener(this);
            }
        }
    }

    private void showMoreMenu() {

    }

    //话题
    private void setupTopicLink(android.view.View view) {
        // Adds margins to the pull-to-refresh layout by changing its existing params in place; the
        // cast requires that layout to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getPullToRefreshLayout().getLayoutParams();
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.bdp_10);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.bdp_10);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.bdp_10);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.bdp_5);
        topicLinkView = (TextView) view.findViewById(R.id.txv_dynamic_detail_go_to_topic);
    }

    private void initContent() {

    }

    private void checkDynamicLoaded(android.view.View anchor) {
        if (Helper.isNull(dynamicInfo)) {
            return;
        }

    }

    /**
     * Asks for confirmation before deleteDynamic runs; nothing is shown while detached or before a
     * post is known. The dialog is shown on getFragmentManager, and setShowCancel is called right
     * after show.
     */
    private void confirmDelete() {
        if (Helper.isNull(getActivity())) {
            return;
        }

        if (Helper.isNull(dynamicInfo)) {
            return;
        }

        ConfirmDialog confirmDialog = new ConfirmDialog("确定要删除动态吗？");
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(DialogInterface dialog) {
                deleteDynamic();
            }
        });
        confirmDialog.show(getFragmentManager());
        confirmDialog.setShowCancel(true);
    }

    private void deleteDynamic() {

    }


    private void cancelTop() {
        if (Helper.isNull(getActivity())) {
            return;
        }

        if (Helper.isNull(dynamicInfo)) {
            return;
        }

    }

    /**
     * A dialog is dismissed and dropped only while it is still showing; a reference to one that
     * has already closed is kept.
     */
    private void dismissActionDialog() {
        if (!Helper.isNull(actionDialog) && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }

    /**
     * Attaches the shared player to the video card in rootView and starts the post's first video.
     * When videoView or sharedPlayer is missing, initPlayer builds both anew, so a player set only
     * through setSharedPlayer is replaced while videoView is still null. The first media comes
     * from the document area for type 7, from the forwarded post for type 8, and otherwise from
     * the post's own list. For example, for a type-8 post whose forward has media [a, b], a is
     * played.
     */
    private void playVideo(DynamicItemEntity entity) {
        AppLogger.log("video play --- > 22 " + entity + " " + sharedPlayer + " ");
        if (Helper.isNull(entity)) {
            return;
        }
        if (Helper.isNull(videoView) || Helper.isNull(sharedPlayer)) {
            initPlayer(entity);
        }
        // Play info is set before the media is chosen, so it is applied even when no media is
        // found and nothing starts.
        sharedPlayer.setPlayInfo(entity.getPlayInfo());
        DynamicMediaEntity media = null;
        if (entity.getType() == 7 && entity.getDocumentArea() != null && entity.getDocumentArea().getMediaList() != null && entity.getDocumentArea().getMediaList().size() > 0) {
            media = entity.getDocumentArea().getMediaList().get(0);
        } else if (entity.getType() == 8 && entity.getForward() != null && entity.getForward().getMediaList() != null && entity.getForward().getMediaList().size() > 0) {
            media = entity.getForward().getMediaList().get(0);
        } else if (entity.getMediaList() != null && entity.getMediaList().size() > 0) {
            media = entity.getMediaList().get(0);
        }
        AppLogger.log("video play --- > " + media + " " + sharedPlayer + " ");
        // The player view is moved, not copied: the container is emptied, and the view's old
        // parent is cleared with removeAllViews, which also drops any sibling views there. The
        // cover in rel_video_bg is hidden. With rootView null, the player is left unattached.
        if (rootView != null) {
            rootView.findViewById(R.id.rel_video_bg).setVisibility(android.view.View.GONE);
            FrameLayout videoContainer = (FrameLayout) rootView.findViewById(R.id.frl_video);
            videoContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) videoView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            videoContainer.addView(videoView);
        }
        AppLogger.log("video play --- > " + (media != null ? media.getUrl() : null) + " " + sharedPlayer + " " + playPosition);
        // Without media, the player is configured but nothing is loaded.
        if (Helper.isNotNull(media)) {
            // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
            sharedPlayer.seekTo(0);
            sharedPlayer.setTitle(entity.getContent());
            sharedPlayer.setDisplayMode(0);
            // Resume path, entered when the video card found playback running before a player
            // existed. Example: resumeVideoFlag true and playPosition 5000 gives setUrl,
            // seekTo(5000), then start. A playPosition of 0 falls back to play(url) from the
            // start.
            if (resumeVideoFlag && playPosition > 0) {
                sharedPlayer.setUrl(media.getUrl());
                sharedPlayer.seekTo(playPosition);
                sharedPlayer.start();
            } else {
                sharedPlayer.play(media.getUrl());
            }
            // The cover image is loaded into the player's own cover view.
            ImageLoader.display(getActivity(), media.getCover(), sharedPlayer.getCoverView());
        }
    }

    /**
     * Passes the comment's post id and author id to ShareHelper.shareUser with code 3; both ids
     * are made into strings by concatenation with an empty string. Does nothing while detached or
     * for a null comment.
     */
    private void openComment(DetailComment detailComment) {
        if (Helper.isNull(getActivity()) || Helper.isNull(detailComment)) {
            return;
        }
        AppLogger.log("comment entity ---- >" + detailComment.getUserId() + " " + dynamicInfo.getUserId() + " " + detailComment.getMomentId() + " " + dynamicInfo.getId());
        ShareHelper.getInstance().shareUser(getActivity(), 3, "" + detailComment.getMomentId(), "" + detailComment.getUserId());
    }

    /**
     * Reads the post's id and author id rather than the comment's, and the shown callers pass
     * null. So taps on the avatar, on forwarded names and on transit user names all call shareUser
     * with the post author.
     */
    private void openUserProfile(DetailComment detailComment) {
        if (Helper.isNull(getActivity())) {
            return;
        }
        ShareHelper.getInstance().shareUser(getActivity(), 3, "" + dynamicInfo.getId(), "" + dynamicInfo.getUserId());
    }

    /**
     * Checks a link with checkLinkValid before opening it in DetailActivity, which hosts
     * ContentFragment with the url, title and post in its bundle. An invalid link shows a message
     * dialog instead. Without a network, only a toast is shown and nothing is checked.
     */
    private void openLink(final DynamicDetailLinkItemEntity dynamicDetailLinkItemEntity) {
        if (Helper.isNull(getActivity()) || Helper.isNull(dynamicDetailLinkItemEntity)) {
            return;
        }

        final String url = dynamicDetailLinkItemEntity.getUrl();
        // Ignores the tap while an earlier check is still pending.
        if (!canOpenLink) {
            return;
        } else {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                checkLinkValid(url, new LinkCheckCallback() {
                    @Override
                    public void onChecked(boolean valid) {
                        // Reset before the isAdded check, so a check that finishes after detach
                        // still reopens the gate.
                        canOpenLink = true;
                        // Stops if the fragment was detached while the check ran.
                        if (!isAdded()) {
                            return;
                        }
                        if (valid) {
                            Intent intent = new Intent(getActivity(), DetailActivity.class);
                            intent.putExtra("FRG_NAME", ContentFragment.class.getName());
                            Bundle bundle = new Bundle();
                            bundle.putString("WEB_PAGE_URL", url);
                            bundle.putString("WEB_PAGE_TITLE", dynamicDetailLinkItemEntity.getTitle());
                            bundle.putParcelable("WEB_PAGE_DYNAMIC", dynamicInfo);
                            intent.putExtra("FRG_BUNDLE", bundle);
                            startActivity(intent);
                        } else {
                            new MessageDialog(dynamicDetailLinkItemEntity.getTitle() + ":" + url + "是无效链接").show(getChildFragmentManager());
                        }
                    }
                });
            } else {
                ActivityHelper.showToast("网络不给力，请检查网络！");
                return;
            }
        }

    }

    /**
     * Replaces the static player used by every instance without releasing the previous one; the
     * log line shows the value before the assignment.
     */
    public static void setSharedPlayer(VideoPlayer player) {
        AppLogger.log("video play --- >playerview  " + sharedPlayer + " ");
        DynamicDetailFragment.sharedPlayer = player;
    }

    /**
     * Compares the text after the last dot with "gif", case-sensitive and with nothing stripped.
     * Examples: "a/b.gif" gives true. "a/b.GIF", "a/b.gif?x=1", "a." and a url with no dot give
     * false, as do null and empty.
     */
    private boolean isGifUrl(String url) {
        boolean flag = false;
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf(".");
            if (index >= 0 && index < url.length()) {
                if (TextUtils.equals("gif", url.substring(index + 1))) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Builds a fresh player view that fills its parent and a VideoPlayer on it, and wires the
     * fragment's full-screen, playback and completion listeners. Both are stored in videoView and
     * the static sharedPlayer; an earlier player in that field is overwritten without release.
     */
    private void initPlayer(DynamicItemEntity entity) {
        videoView = View.inflate(getActivity(), R.layout.simple_player_view_player, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(params);
        sharedPlayer = new VideoPlayer(getActivity(), videoView);
        // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
        sharedPlayer.setTitle(entity.getContent()).setScaleMode(0).setFullScreenOrientation(6).setForbidTouch(false)
                .setShowFullScreenButton(true).setShowTopBar(true).setShowCenterPlay(true).setShowNetworkTip(false)
                .setShowThumbnail(true).setShowVolumeBar(true).setShowBottomBar(true).setAutoRotate(true)
                .setFullScreenListener(fullScreenListener).setPlaybackListener(playerStateListener);
        sharedPlayer.setCompletionListener(playerListener);
    }

    /**
     * Handles a multiple-choice vote. It stores the chosen option ids as strings, posts them
     * through submitVoteList, then updates the counts on the entity without waiting for the reply.
     * Each option whose id is among the chosen ones gains one vote, the voter count grows by one
     * and the total count by the number chosen; choosing two options adds 1 voter and 2 to the
     * total. Without a network, only a failure toast is shown.
     */
    @Override
    public void onVoteMultiple(int position, DynamicItemEntity entity, List<Integer> votes) {
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            List<String> options = new ArrayList<>();
            for (int i = 0; i < votes.size(); i++) {
                options.add(votes.get(i) + "");
            }
            // Must be set before submitVoteList, which builds the request from these ids.
            entity.getVoteInfo().setSelectedIds(options);
            submitVoteList(entity);
            List<VoteOption> voList = entity.getVoteInfo().getOptions();
            for (int i = 0; i < voList.size(); i++) {
                if (votes.contains(voList.get(i).getId())) {
                    voList.get(i).setCount(voList.get(i).getCount() + 1);
                }
            }
            entity.getVoteInfo().setOptions(voList);
            entity.getVoteInfo().setVoteStatus(1);
            entity.getVoteInfo().setVoted(true);
            entity.getVoteInfo().setVoterCount(entity.getVoteInfo().getVoterCount() + 1);
            entity.getVoteInfo().setTotalCount(entity.getVoteInfo().getTotalCount() + votes.size());
            // The whole header is rebound from dynamicInfo, so the vote widgets show the new
            // counts.
            contentHolder.bindHeader(dynamicInfo);
            hasChanged = true;
        } else {
            ActivityHelper.showToast("投票失败");
        }
    }

    /**
     * Posts the vote's selected option ids joined by commas: ["3", "5"] becomes "3,5", one id
     * gives "3", and an empty list gives an empty string. The reply callback overrides nothing.
     */
    private void submitVoteList(DynamicItemEntity entity) {
        if (Helper.isNull(getActivity())) {
            return;
        }
        if (Helper.isNull(entity)) {
            return;
        }

        VoteListRequest request = new VoteListRequest();
        request.setDynamicId(entity.getId());
        List<String> selectedIds = entity.getVoteInfo().getSelectedIds();
        String optionIds = "";
        for (int i = 0; i < selectedIds.size(); i++) {
            optionIds += selectedIds.get(i);
            if (i != selectedIds.size() - 1) {
                optionIds += ",";
            }
        }
        request.setOptionIds(optionIds);
        postForResult(ApiConfig.Url.VOTE_LIST, JsonParser.toJson(request), new ResponseCallback(EmptyResponse.class) {
        });
    }

    /**
     * Handles a two-way vote: choice 1 means option A and 2 means B. It marks the vote as cast,
     * adds one to the agree or disagree count and rebinds the header, then posts the choice. The
     * choice must be set before voteItem, which sends it as the vote type.
     */
    @Override
    public void onVoteSingle(int position, DynamicItemEntity entity, boolean isVoteA) {
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            entity.getOpinionInfo().setChoice(isVoteA ? 1 : 2);
            entity.getOpinionInfo().setVoteStatus(1);
            if (isVoteA) {
                entity.getOpinionInfo().setAgreeCount(entity.getOpinionInfo().getAgreeCount() + 1);
            } else {
                entity.getOpinionInfo().setDisagreeCount(entity.getOpinionInfo().getDisagreeCount() + 1);
            }
            contentHolder.bindHeader(dynamicInfo);
            voteItem(entity);
            hasChanged = true;
        } else {
            ActivityHelper.showToast("投票失败");
        }

    }

    /**
     * Sends the post id and the stored choice (1 or 2) to the vote endpoint; skipped while
     * detached or for a null entity.
     */
    private void voteItem(DynamicItemEntity entity) {
        if (Helper.isNull(getActivity())) {
            return;
        }
        if (Helper.isNull(entity)) {
            return;
        }

        DynamicVoteRequest request = new DynamicVoteRequest();
        request.setDynamicId(entity.getId());
        request.setVoteType(entity.getOpinionInfo().getChoice());
        postForResult(ApiConfig.Url.VOTE_DYNAMIC, JsonParser.toJson(request), new ResponseCallback(EmptyResponse.class) {
        });
    }

    /**
     * Set by either vote callback and not cleared afterwards, so after a vote, later pauses
     * broadcast the post again.
     */
    private boolean hasChanged = false;//对动态详情是否有改变

    /**
     * Routes comment-row actions: more remembers the row position, then calls openComment;
     * user_detail calls openUserProfile. Other actions are ignored.
     */
    @Override
    public void onItemAction(ActionType action, DetailComment data, int position) {
        switch (action) {
            case more:
                clickedPosition = position;
                openComment(data);
                break;
            case user_detail:
                openUserProfile(data);
                break;
        }
    }

    @Override
    protected BaseListAdapter createAdapter() {
        adapter = new DetailAdapter(getActivity(), this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Refresh restarts at page 1, pauses any video because the header may be rebound, and reloads
     * the post, which chains to page 1 of comments. Load-more asks for the next comment page
     * directly, without reloading the post.
     */
    @Override
    protected PullToRefreshLayout.OnRefreshListener createOnRefreshListener() {
        return new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageNumber = 1;
                pauseVideo();
                loadDynamicDetail();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pageNumber++;
                loadComments();
            }
        };
    }

    /**
     * Picks the header subclass by post type and stores it in contentHolder. Types 0 and 1 use the
     * empty layout, 2 grid, 3 video, 4 vote, 5 photo, 6 link, 7 document, 8 forward, 9 meet card
     * and 10 topic card; other types get the plain base header. Needs dynamicInfo to be set, and
     * returns the view to add as the adapter header.
     */
    private View createContentHolder() {
        switch (dynamicInfo.getType()) {
            case 0:
            case 1:
                contentHolder = new EmptyTransitHolder();
                break;
            case 2:
                contentHolder = new GridTransitHolder();
                break;
            case 3:
                contentHolder = new VideoTransitHolder();
                break;
            case 4:
                contentHolder = new VoteTransitHolder();
                break;
            case 5:
                contentHolder = new PhotoTransitHolder();
                break;
            case 6:
                contentHolder = new LinkTransitHolder();
                break;
            case 7:
                contentHolder = new DocumentTransitHolder();
                break;
            case 8:
                contentHolder = new ForwardTransitHolder();
                break;
            case 9:
                contentHolder = new MeetTransitHolder();
                break;
            case 10:
                contentHolder = new TopicTransitHolder();
                break;
            default:
                contentHolder = new DynamicHeaderHolder();
                break;
        }
        return contentHolder.getView();
    }

    /**
     * Fetches the post by id, sending a JSON object that holds id. With no network, it shows a
     * toast and sets status 10004. With an empty id, it shows a toast and stops without changing
     * the status.
     */
    private void loadDynamicDetail() {
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            if (TextUtils.isEmpty(dynamicId)) {
                ActivityHelper.showToast("该动态不存在");
                return;
            } else {
                JSONObject param = new JSONObject();
                try {
                    param.put("id", dynamicId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                postForResult(ApiConfig.ApiEndpoints.DYNAMIC_DETAIL_URL, param.toString(), new ResponseCallback(DynamicDetailEntity.class) {
                    @Override
                    public boolean onSuccess(Object data) {
                        return onDetailLoaded((DynamicDetailEntity) data);
                    }

                    @Override
                    public boolean onFail(int resultCode) {
                        // A failed request sets status 10006 and reports the reply as not handled.
                        setStatus(10006);
                        return false;
                    }

                    // Rejects a null reply, a reply without the post, and a reply that arrives
                    // after detach. Otherwise the server copy replaces dynamicInfo, and the footer
                    // is rebuilt from it. The header is created when missing or rebound when
                    // present, and comments then load for the current page.
                    public boolean onDetailLoaded(DynamicDetailEntity entity) {
                        if (Helper.isNull(entity)) {
                            return false;
                        }

                        final DynamicItemEntity item = entity.getDynamic();
                        AppLogger.log("get footerList --- > " + (item != null ? item.getRecommendInfo() : null));
                        if (Helper.isNull(item) || !isAdded()) {
                            return false;
                        }
                        dynamicInfo = item;
                        if (adapter != null) {
                            // The footer is rebuilt on each successful load, from the new post's
                            // footer list.
                            adapter.setFooterView(createFooterView());
                        }
                        // When the header was already bound (from the arguments in
                        // onContentViewCreated, or by an earlier load), skipBind makes the next
                        // bindHeader skip rebinding the media sub-holder once. The holder then
                        // clears the flag. Type 7 is left out because no header is built early for it.
                        if (Helper.isNotNull(contentHolder) && (dynamicInfo.getType() != 7)) {
                            dynamicInfo.setSkipBind(true);
                        }
                        dynamicInfo = item;
                        // A header that already exists keeps its subclass; it is only rebound with
                        // the new entity.
                        if (Helper.isNull(contentHolder)) {
                            adapter.addHeaderView(createContentHolder());
                        }
                        // Example: a type-3 post passed in the arguments was bound in
                        // onContentViewCreated. Here skipBind is true, so VideoTransitHolder
                        // rebinds avatar, name and counts but leaves its video view alone, and a
                        // video already playing there is not restarted.
                        contentHolder.bindHeader(item);
                        // Comments load only after the post arrives; on the first load, pageNumber
                        // is still 1.
                        loadComments();

                        return true;
                    }
                });
            }
        } else {
            ActivityHelper.showToast("网络不给力，请检查网络！");
            setStatus(10004);
        }


    }

    /**
     * Fetches one page of comments, sending moment_id and page (as a string). A failed request
     * returns false without changing the status. The no-network and empty-id cases behave as in
     * loadDynamicDetail.
     */
    private void loadComments() {
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            if (TextUtils.isEmpty(dynamicId)) {
                ActivityHelper.showToast("该动态不存在");
                return;
            } else {
                JSONObject param = new JSONObject();
                try {
                    param.put("moment_id", dynamicId);
                    param.put("page", "" + pageNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                postForResult(ApiConfig.ApiEndpoints.DYNAMIC_COMMENT_LIST_URL, param.toString(), new ResponseCallback(DetailCommentListResponse.class) {
                    @Override
                    public boolean onSuccess(Object data) {
                        return onCommentsLoaded((DetailCommentListResponse) data);
                    }

                    @Override
                    public boolean onFail(int resultCode) {
                        return false;
                    }

                    // Applies a page of comments; a null reply, a null list or detach stops it.
                    // Page 1 clears the list first. Rows are added only while fewer than 3 are
                    // held: page 1 with 10 comments adds the first 3, and page 2 then adds none.
                    public boolean onCommentsLoaded(DetailCommentListResponse response) {
                        if (Helper.isNull(response)) {
                            return false;
                        }

                        List<DetailComment> comments = response.getList();
                        if (Helper.isNull(comments) || !isAdded()) {
                            return false;
                        }

                        if (pageNumber == 1) {
                            adapter.getItems().clear();
                            adapter.notifyDataSetChanged();
                        }

                        for (DetailComment detailComment : comments) {
                            if (adapter.getItems().size() < 3) {
                                adapter.getItems().add(detailComment);
                            }
                        }
                        // The list is told of the comments added, on every page.
                        adapter.notifyDataSetChanged();
                        // A non-zero more flag keeps load-more available; 0 marks the list as
                        // complete.
                        if (!Helper.isNull(response) && response.getMore() != 0) {
                            getPullToRefreshLayout().setState(PullToRefreshLayout.INIT);
                        } else {
                            getPullToRefreshLayout().setState(PullToRefreshLayout.NO_MORE);
                        }
                        // After 500 ms, the comment from the arguments becomes pendingComment.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Helper.isNotNull(commentInfo)) {
                                    pendingComment = commentInfo;
                                }
                            }
                        }, 500);
                        // An empty list gets the fully rounded white background and a non-empty
                        // one the top-only variant, through setDividerStyle.
                        if (contentHolder != null) {
                            contentHolder.setDividerStyle(adapter.getItems().size() == 0);
                        }
                        setStatus(10006);
                        return true;
                    }
                });
            }
        } else {
            ActivityHelper.showToast("网络不给力，请检查网络！");
            setStatus(10004);
        }

    }

    /**
     * Sends the retry button's clicks to this fragment's onClick, which calls loadDynamicDetail
     * again.
     */
    @Override
    protected android.view.View onCreateInvalidNetworkView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = super.onCreateInvalidNetworkView(inflater, container, savedInstanceState);
        view.findViewById(R.id.btn_invalid_network).setOnClickListener(this);
        return view;
    }

    @Override
    public android.view.View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_native_detail, container, false);
    }

    /**
     * Sets up the toolbar and margins first. If the arguments carried a post whose type is not 7,
     * its header is created and bound at once, so it shows before the request returns; otherwise
     * status 10001 is set. The adapter is used right after super.onContentViewCreated.
     */
    @Override
    public void onContentViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onContentViewCreated(view, savedInstanceState);
        setupToolbar();
        setupTopicLink(view);
        initContent();
        if (Helper.isNotNull(dynamicInfo) && (dynamicInfo.getType() != 7)) {
            adapter.addHeaderView(createContentHolder());
            contentHolder.bindHeader(dynamicInfo);
        } else {
            super.setStatus(10001);
        }
        // Runs whether or not an early header was bound; a header built above is rebound when the
        // reply arrives.
        loadDynamicDetail();
    }

    @Override
    public void onClear() {

    }

    /**
     * Dismisses the action sheet first, then routes by view id. The play button plays at once on
     * Wi-Fi. On any other network type, or with none, it asks first, and the dialog is shown only
     * while the child fragment manager is not destroyed. The footer's more row goes to
     * openDownloadPage with 5.
     */
    @Override
    public void onClick(android.view.View v) {
        dismissActionDialog();
        int id = v.getId();
        if (id == R.id.btn_dynamic_detail_send) {
        } else if (id == R.id.imb_toolbar_right) {
            checkDynamicLoaded(v);
        } else if (id == R.id.txv_dynamic_detail_share) {
            shareDynamic();
        } else if (id == R.id.txv_dynamic_detail_delete) {
            confirmDelete();
        } else if (id == R.id.cancel_top) {
            cancelTop();
        } else if (id == R.id.txv_dynamic_detail_report) {
        } else if (id == R.id.imv_circle_dynamic_list_up_more) {
            showMoreMenu();
        } else if (id == R.id.txv_circle_dynamic_list_up) {
            // Uses the post id and author id with code 7, so dynamicInfo must be set by the time
            // the up count is tapped.
            ShareHelper.getInstance().shareUser(getActivity(), 7, "" + dynamicInfo.getId(), "" + dynamicInfo.getUserId());
        } else if (id == R.id.btn_invalid_network) {
            loadDynamicDetail();
        } else if (id == R.id.txv_dynamic_detail_go_to_topic) {
        } else if (id == R.id.imv_video_play) {
            AppLogger.log("video play --- > entity " + dynamicInfo);
            // Compares the network type from the application context with
            // ConnectivityManager.TYPE_WIFI.
            if (ConnectivityManager.TYPE_WIFI == NetworkHelper.getNetworkType(ActivityHelper.getGlobalApplicationContext())) {
                playVideo(dynamicInfo);
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog("您正在使用手机流量,是否继续播放视频");
                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog) {
                        playVideo(dynamicInfo);
                    }
                });
                if (this != null && !getChildFragmentManager().isDestroyed()) {
                    confirmDialog.show(getChildFragmentManager());
                }

            }
        } else if (id == R.id.lin_dynamic_detail_footer) {
            ShareHelper.getInstance().openDownloadPage(getActivity(), 5);
        }
    }

    /**
     * Gate for openLink: cleared in the link check's worker and set again in onChecked.
     */
    private boolean canOpenLink = true;

    /**
     * Checks a url off the main thread with a plain GET through HttpURLConnection and reports true
     * for 200, 301 or 302. HttpURLConnection follows redirects within one protocol by default, so
     * 301 and 302 show up for redirects it does not follow, such as http to https. Null, empty,
     * malformed or non-HTTP urls give false; for example, a file: url yields a connection that
     * fails the cast, and the catch returns false. The callback runs in onPostExecute, on the main
     * thread.
     */
    public void checkLinkValid(final String url, final LinkCheckCallback callback) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Set on the worker thread so openLink rejects new taps until onChecked runs.
                canOpenLink = false;
                if (url == null || url.length() <= 0) {
                    return false;
                }
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url)
                            .openConnection();
                    // getResponseCode sends the request and reads the status line; the body is not
                    // read before disconnect.
                    int result = connection.getResponseCode();
                    connection.disconnect();
                    if (result == HttpURLConnection.HTTP_OK
                            || result == HttpURLConnection.HTTP_MOVED_PERM
                            || result == HttpURLConnection.HTTP_MOVED_TEMP) {
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (callback != null) {
                    callback.onChecked(result);
                }
            }
        }.execute();

    }

    /**
     * Fills one recommended-item row: the time label is hidden, the title and image are set, and a
     * tap calls shareUser with code 10 and the item id. An image path that does not start with
     * "http" gets a fixed base prefix. So "a/b.jpg" is prefixed, while an https url is kept as it
     * is.
     */
    private void bindFooterItem(View v, final DynamicFooterItemEntity item) {
        PhotoImageView newsImage = (PhotoImageView) v.findViewById(R.id.imvNews1);
        TextView newsTitle = (TextView) v.findViewById(R.id.txvNewsTitle1);
        TextView newsTimeLabel = (TextView) v.findViewById(R.id.txvNewsTimeLabel1);

        newsTimeLabel.setVisibility(View.GONE);
        RelativeLayout newsLayout = (RelativeLayout) v.findViewById(R.id.rlNews1);
        ImageView playIcon = (ImageView) v.findViewById(R.id.imvNewsExpressPlayIcon1);
        TextView playTimeView = (TextView) v.findViewById(R.id.txvNewsExpressPlayTime1);
        newsImage.setTextScale(0.6f);

        AppLogger.log("get footerList --- > uri : " + item.getType() + " " + item.getIsVideo() + " " + item.getImage());
        String imageUrl = "";
        if (item.getImage().startsWith("http")) {
            imageUrl = item.getImage();
        } else {
            imageUrl = "http://static.example/" + item.getImage();
        }

        ImageLoader.display(getActivity(), imageUrl, newsImage);
        newsTitle.setText(item.getTitle());
        newsLayout.setVisibility(View.VISIBLE);
        newsLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                ShareHelper.getInstance().shareUser(getActivity(), 10, item.getId(), null);
            }
        });

        // Type and isVideo are numeric strings: the play icon shows when type is 3 or isVideo is
        // 1. A non-numeric or null value makes Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(item.getType()) == 3 || (Integer.parseInt(item.getIsVideo()) == 1)) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the more row; its click reaches onClick as lin_dynamic_detail_footer.
     */
    private android.view.View createMoreFooter() {
        android.view.View view = android.view.View.inflate(getActivity(), R.layout.layout_dynamic_footer_view, null);
        view.findViewById(R.id.lin_dynamic_detail_footer).setOnClickListener(this);
        return view;
    }

    /**
     * Builds the footer from dynamicInfo's footer list. It adds up to 3 item rows, a separator 1
     * pixel high with 10dp margins after each of the first two rows, then the more row. With 3
     * items the order is item, line, item, line, item; with 2 items a line follows the second
     * item; with 1 item a line follows it.
     */
    private android.view.View createFooterView() {
        android.view.View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dynamic_footerview, null, false);
        LinearLayout ll_quwen_content_footerview = (LinearLayout) footer.findViewById(R.id.ll_quwen_content_footerview);

        List<DynamicFooterItemEntity> footerList = dynamicInfo.getFooterList();
        int length = 3; // 默认只显示最多3条 ，list size如果少于3条  按照list size 增长
        for (int i = 0; i < length && i < footerList.size(); i++) {
            final DynamicFooterItemEntity item = footerList.get(i);
            android.view.View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_footerview, null, false);
            ll_quwen_content_footerview.addView(itemView);

            bindFooterItem(itemView, item);

            if (i < 2) { // 0 1  为前2个  ，需要分割
                ImageView view = new ImageView(getActivity());
                view.setBackgroundResource(R.color.color_eeeeee);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lp.topMargin = ViewUtils.dip2px(getActivity(), 10);
                lp.bottomMargin = ViewUtils.dip2px(getActivity(), 10);
                ll_quwen_content_footerview.addView(view, lp);
            }
        }

        // 查更多
        LinearLayout ll_quwen_footerview = (LinearLayout) footer.findViewById(R.id.ll_quwen_footerview);
        android.view.View lookMoreView = createMoreFooter();
        ll_quwen_footerview.addView(lookMoreView);
        return footer;
    }

    /**
     * Video card for a post or a forwarded post; its constructor points the fragment's rootView at
     * this card. bindData takes the first media from the document area for type 7, otherwise from
     * the post's own list. It then takes one of three paths: continuing playback, restoring at
     * playPosition, or showing the cover with a play button.
     */
    private class VideoItemHolder implements CardBuilder {
        private android.view.View itemView;
        private VideoRelativeLayout videoContainer;
        private TextView timeView;
        private ImageView coverView;


        public VideoItemHolder(Context context) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_exo_video_player, null);
            rootView = itemView;
            timeView = (TextView) itemView.findViewById(R.id.txv_video_time);
            coverView = (ImageView) itemView.findViewById(R.id.imv_video_cover);
            videoContainer = (VideoRelativeLayout) itemView.findViewById(R.id.rel_video_container);
        }

        @Override
        public android.view.View getView() {
            return itemView;
        }

        @Override
        public void bindData(int position, DynamicItemEntity entity) {
            if (Helper.isNull(entity)) {
                return;
            }
            DynamicMediaEntity media = null;
            if (entity.getType() == 7 && entity.getDocumentArea() != null && entity.getDocumentArea().getMediaList() != null && entity.getDocumentArea().getMediaList().size() > 0) {
                media = entity.getDocumentArea().getMediaList().get(0);
            } else if (entity.getMediaList() != null && entity.getMediaList().size() > 0) {
                media = entity.getMediaList().get(0);
            }

            // Continue path, taken when playback was running and either no player exists yet, no
            // media was found, or the player already has this url. Example: isPlaying true with no
            // player sets resumeVideoFlag and calls playVideo, which then seeks to playPosition
            // when that is above 0.
            if (isPlaying && (sharedPlayer == null || media == null || TextUtils.equals(media.getUrl(), sharedPlayer.getUrl()))) {
                if (isPlaying && Helper.isNull(sharedPlayer)) {
                    AppLogger.log("video play --- > entity bind 33 " + entity + " " + playPosition + " " + String.valueOf(sharedPlayer));
                    resumeVideoFlag = true;
                    // The host activity's result is set to RESULT_OK with an empty intent before
                    // playback resumes.
                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                    playVideo(entity);
                } else {
                    // With a player present, its view is moved into this card's frl_video and the
                    // cover flag is turned off. Inside these blocks, the local FrameLayout named
                    // videoContainer shadows the VideoRelativeLayout field; the bindFeed calls
                    // after the blocks use the field.
                    entity.setShowCover(false);
                    if (null != sharedPlayer) {
                        AppLogger.log("video play --- > entity bind 3 " + entity + " " + playPosition + " " + String.valueOf(sharedPlayer));
                        itemView.findViewById(R.id.rel_video_bg).setVisibility(android.view.View.GONE);
                        FrameLayout videoContainer = (FrameLayout) itemView.findViewById(R.id.frl_video);
                        videoContainer.removeAllViews();
                        if (sharedPlayer.getPlayerView().getParent() != null) {
                            ((ViewGroup) sharedPlayer.getPlayerView().getParent()).removeAllViews();
                        }
                        videoContainer.addView(sharedPlayer.getPlayerView());
                        try {
                            if (!media.getUrl().equals(sharedPlayer.getUrl())) {
                                sharedPlayer.play(media.getUrl());
                            }
                        } catch (Exception ex) {
                        }
                    }
                    // The result of bindFeed on the rel_video_container field is stored as the
                    // entity's video size.
                    entity.setVideoSize(videoContainer.bindFeed(entity));
                }
            } else {
                // Restore path: playback was not running but a position above 0 was passed, for
                // example isPlaying false with playPosition 5000. The player is reset and seeked
                // to playPosition, and its view is moved into this card. Then a different url is
                // played, while the same url stops and releases the player.
                AppLogger.log("video play --- > entity bind " + entity + " " + playPosition + " " + String.valueOf(sharedPlayer));
                if (playPosition > 0) {
                    entity.setShowCover(false);
                    if (null != sharedPlayer) {
                        // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
                        sharedPlayer.reset();
                        sharedPlayer.seekTo(playPosition);
                        itemView.findViewById(R.id.rel_video_bg).setVisibility(android.view.View.GONE);
                        FrameLayout videoContainer = (FrameLayout) itemView.findViewById(R.id.frl_video);
                        videoContainer.removeAllViews();
                        if (sharedPlayer.getPlayerView().getParent() != null) {
                            ((ViewGroup) sharedPlayer.getPlayerView().getParent()).removeAllViews();
                        }
                        videoContainer.addView(sharedPlayer.getPlayerView());
                        AppLogger.log("video play --- > entity bind 2  " + sharedPlayer.getCurrentPosition());
                        try {
                            // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
                            if (!media.getUrl().equals(sharedPlayer.getUrl())) {
                                sharedPlayer.play(media.getUrl());
                            } else if (null != sharedPlayer) {
                                sharedPlayer.stop();
                                sharedPlayer.release();
                            }
                        } catch (Exception ex) {
                        }
                    }
                    entity.setVideoSize(videoContainer.bindFeed(entity));
                } else {
                    // Cover path, for example isPlaying false with playPosition 0. The play button
                    // goes to onClick, which calls playVideo. Cover and duration come from the
                    // media, and an empty duration shows as blank. An existing player is stopped
                    // and released but stays in the static field.
                    itemView.findViewById(R.id.imv_video_play).setOnClickListener(DynamicDetailFragment.this);
                    videoContainer.setFormDetail(true);
                    if (Helper.isNotNull(media)) {
                        ImageLoader.display(getContext(), media.getCover(), coverView);
                        timeView.setText(TextUtils.isEmpty(media.getDuration()) ? "" : media.getDuration());
                    }
                    if (null != sharedPlayer) {
                        // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
                        sharedPlayer.stop();
                        sharedPlayer.release();
                    }
                    entity.setVideoSize(videoContainer.bindFeed(entity));
                }
            }
        }

        @Override
        public void setClickListener(View.OnClickListener listener) {
        }

        @Override
        public void bindMedia(FrameLayout container, DynamicItemEntity entity, int position) {
        }

        @Override
        public void setActionListener(CardActionListener listener) {
        }

        @Override
        public void setEventListener(CardEventListener listener) {
        }

    }


    /**
     * Link card: a LinkView whose link taps go through openLink. Media is bound into a separate
     * container by mediaType: 1 is a square image grid, 2 a new VideoItemHolder, and anything else
     * hides the container.
     */
    public class LinkItemHolder implements CardBuilder {
        private LinkView linkView;

        public LinkItemHolder(Context context) {
            linkView = new LinkView(context, null);
            linkView.setLinkClickListener(new LinkView.LinkClickListener() {
                @Override
                public void onLinkClick(DynamicDetailLinkItemEntity entity) {
                    openLink(entity);
                }
            });
        }

        @Override
        public void setClickListener(android.view.View.OnClickListener listener) {
        }

        @Override
        public android.view.View getView() {
            return linkView;
        }

        @Override
        public void bindData(int position, DynamicItemEntity entity) {
            linkView.bindLinks(entity.getLinks());
        }

        @Override
        public void bindMedia(FrameLayout container, DynamicItemEntity entity, int position) {
            int type = entity.getMediaType();

            if (1 == type) {
                container.setVisibility(android.view.View.VISIBLE);
                GridImageView gridImageView = (GridImageView) LayoutInflater.from(getContext()).inflate(R.layout.layout_grid_image, null);
                container.removeAllViews();
                container.addView(gridImageView);
                gridImageView.setSourceInfo(13, "" + entity.getId(), "", "", "");
                List<DynamicMediaEntity> medias = entity.getMediaList();
                // An empty media list collapses the container to 0 by 0 using LinearLayout params.
                // Otherwise the container wraps its content with a bottom margin and shows the
                // images as squares.
                if (null != entity) {
                    if (medias.size() == 0) {

                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                                0);
                        container.setLayoutParams(lp);
                    } else {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

                        lp.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.bdp_10);
                        container.setLayoutParams(lp);
                        gridImageView.setSquare(true);
                        gridImageView.setImages(entity.getMediaList());
                    }
                }
            } else if (2 == type) {
                container.setVisibility(android.view.View.VISIBLE);
                container.removeAllViews();
                // A new VideoItemHolder is built on each bind, which also points rootView at it.
                VideoItemHolder videoItemHolder = new VideoItemHolder(getContext());
                container.addView(videoItemHolder.getView());
                videoItemHolder.bindData(position, entity);

            } else {
                container.setVisibility(android.view.View.GONE);
            }
        }

        @Override
        public void setActionListener(CardActionListener listener) {
        }

        @Override
        public void setEventListener(CardEventListener listener) {
        }

        /**
         * Passes the forwarded-post flag on to the LinkView; ForwardTransitHolder sets it to true.
         */
        public void setFromTransit(boolean fromTransit) {
            linkView.setFromTransit(fromTransit);
        }
    }

    /**
     * Square image grid of the post's media list, used for forwarded type-2 posts and by
     * GridTransitHolder; a null entity leaves the grid as it was.
     */
    private class GridImageHolder implements CardBuilder {
        private GridImageView gridView;

        public GridImageHolder(Context context) {
            gridView = (GridImageView) LayoutInflater.from(context).inflate(R.layout.layout_grid_image, null);
        }


        @Override
        public android.view.View getView() {
            return gridView;
        }

        @Override
        public void bindData(int position, DynamicItemEntity entity) {
            if (null != entity) {
                gridView.setSquare(true);
                gridView.setImages(entity.getMediaList());
                gridView.setSourceInfo(13, "" + entity.getId(), "", "", "");
            }
        }

        @Override
        public void setClickListener(View.OnClickListener listener) {
        }

        @Override
        public void bindMedia(FrameLayout container, DynamicItemEntity entity, int position) {
        }

        @Override
        public void setActionListener(CardActionListener listener) {
        }

        @Override
        public void setEventListener(CardEventListener listener) {
        }
    }

    /**
     * Header content for type-5 posts. Its view is a VoteListWidget with this fragment as
     * callback, so multiple-choice votes reach onVoteMultiple. Media goes to a separate container:
     * type 1 shows the first image, 2 a video card, and other types hide the container.
     */
    private class PhotoItemHolder implements CardBuilder {
        ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
        private VoteListWidget voteListWidget = new VoteListWidget(getContext());

        public PhotoItemHolder(Context context) {
        }

        @Override
        public android.view.View getView() {
            return voteListWidget;
        }

        @Override
        public void bindData(int position, DynamicItemEntity entity) {
            voteListWidget.bindData(position, entity, false);
            voteListWidget.setVoteListResultCallBack(DynamicDetailFragment.this);
        }

        @Override
        public void setClickListener(View.OnClickListener listener) {
        }

        @Override
        public void bindMedia(FrameLayout container, final DynamicItemEntity entity, int position) {
            if (!Helper.isNull(entity)) {
                int type = entity.getMediaType();
                if (1 == type) {
                    container.setVisibility(android.view.View.VISIBLE);
                    final PhotoImageView imageView = new PhotoImageView(getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The single image is as tall as half of the screen width minus 48dp. On a
                    // 1080-pixel screen at density 3, 1080 - 144 = 936, so the height is 468
                    // pixels.
                    int fullWidth = getContext().getResources().getDisplayMetrics().widthPixels - (int) (48 * getContext().getResources().getDisplayMetrics().density);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, fullWidth / 2);
                    container.removeAllViews();
                    container.addView(imageView, lp);
                    if (entity.getMediaList() != null && entity.getMediaList().size() != 0) {
                        // The thumbnail loads from the url with "!V9" appended, while the viewer
                        // also gets the plain url as the original and the media's width and
                        // height.
                        ImageLoader.display(getContext(), entity.getMediaList().get(0).getUrl() + "!V9", imageView);
                        final PhotoInfo photoInfo = new PhotoInfo();
                        final PhotoDetail photoDetail = new PhotoDetail();
                        photoDetail.setThumbnailUrl(entity.getMediaList().get(0).getUrl() + "!V9");
                        photoDetail.setOriginalUrl(entity.getMediaList().get(0).getUrl());
                        photoDetail.setWidth(entity.getMediaList().get(0).getWidth());
                        photoDetail.setHeight(entity.getMediaList().get(0).getHeight());
                        photoInfo.setDetail(photoDetail);
                        // The list is cleared and refilled on each such bind, so the viewer gets
                        // this one image at index 0.
                        photoInfos.clear();
                        photoInfos.add(photoInfo);

                        // 点击图片 全屏预览
                        imageView.setUrl(entity.getMediaList().get(0).getUrl());
                        // Refreshes the photo detail from the view before each draw; it returns
                        // true so drawing goes ahead, and it is not removed.
                        imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                photoInfo.setDetail(imageView.getInfo());
                                return true;
                            }
                        });
                        imageView.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View v) {
                                // The detail is read again at tap time, then the viewer opens.
                                // Taps are blocked for 400 ms so a quick second tap does not open
                                // it twice.
                                photoInfo.setDetail(imageView.getInfo());
                                if (isGifUrl(entity.getMediaList().get(0).getUrl())) {
                                }
                                Intent intent = new Intent(getContext(), PhotoViewActivityNew.class);
                                intent.putExtra("extra_photo_info", photoInfos);// 因为只有一张图片 所以photoInfo是0
                                intent.putExtra("extra_position", 0);
                                getContext().startActivity(intent);
                                imageView.setClickable(false);
                                imageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setClickable(true);
                                    }
                                }, 400);
                            }
                        });
                    }
                } else if (2 == type) {
                    container.setVisibility(android.view.View.VISIBLE);
                    container.removeAllViews();
                    VideoItemHolder videoItemHolder = new VideoItemHolder(getContext());
                    container.addView(videoItemHolder.getView());
                    videoItemHolder.bindData(position, entity);
                } else {
                    container.setVisibility(android.view.View.GONE);
                }
            }
        }

        @Override
        public void setActionListener(CardActionListener listener) {
        }

        @Override
        public void setEventListener(CardEventListener listener) {
        }
    }

    /**
     * Two-way vote card for type-4 posts. VoteView reports votes to onVoteSingle, and circle taps
     * open the options' photos. Media goes to a separate container, as in PhotoItemHolder.
     */
    private class VoteItemHolder implements CardBuilder {
        private ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
        private android.view.View itemView;
        private VoteOptionsView optionsView;
        private VoteView voteView;
        private TextView tipsView;

        public VoteItemHolder(Context context) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_vote, null);
            optionsView = (VoteOptionsView) itemView.findViewById(R.id.vot_dynamic);
            voteView = (VoteView) itemView.findViewById(R.id.vtv_dynamic);
            tipsView = (TextView) itemView.findViewById(R.id.txv_dynamic_vote_tips);
            tipsView.setVisibility(android.view.View.GONE);
        }

        /**
         * Opens the photo viewer on the list from VoteOptionsView, at index 0 for option A and 1
         * for option B.
         */
        private void openPhotoViewer(ArrayList<PhotoInfo> photoInfos, boolean optionA) {
            Intent intent = new Intent(getContext(), PhotoViewActivityNew.class);
            intent.putExtra("extra_photo_info", photoInfos);
            if (optionA) {
                intent.putExtra("extra_position", 0);
            } else {
                intent.putExtra("extra_position", 1);
            }
            getContext().startActivity(intent);
        }

        @Override
        public android.view.View getView() {
            return itemView;
        }

        @Override
        public void bindData(int position, DynamicItemEntity entity) {
            // VoteView is bound with position 0, whatever the position argument is.
            voteView.bindData(0, entity);
            voteView.setVoteResultCallBack(DynamicDetailFragment.this);
            optionsView.setupData(entity);

            voteView.setOnCircleClickListener(new VoteView.CircleClickListener() {
                @Override
                public void onCircleTap(boolean optionA) {
                    if (!Helper.isNull(optionsView)) {
                        openPhotoViewer(optionsView.getPhotoViewList(), optionA);
                    }
                }

                @Override
                public void onCircleClick() {
                }

                @Override
                public void onCircleTouch(MotionEvent event) {
                }
            });
        }

        @Override
        public void setClickListener(View.OnClickListener listener) {
        }

        @Override
        public void bindMedia(FrameLayout container, final DynamicItemEntity entity, int position) {
            int type = entity.getMediaType();

            if (1 == type) {
                container.setVisibility(android.view.View.VISIBLE);
                final PhotoImageView imageView = new PhotoImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int fullWidth = getContext().getResources().getDisplayMetrics().widthPixels - (int) (48 * getContext().getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, fullWidth / 2);
                container.removeAllViews();
                container.addView(imageView, lp);
                // Without media, the empty image view stays in the container at the computed
                // height.
                if (entity.getMediaList() == null || entity.getMediaList().size() == 0) {

                } else {
                    ImageLoader.display(getContext(), entity.getMediaList().get(0).getUrl() + "!V9", imageView);
                    final PhotoInfo photoInfo = new PhotoInfo();
                    final PhotoDetail photoDetail = new PhotoDetail();
                    photoDetail.setThumbnailUrl(entity.getMediaList().get(0).getUrl() + "!V9");
                    photoDetail.setOriginalUrl(entity.getMediaList().get(0).getUrl());
                    photoDetail.setWidth(entity.getMediaList().get(0).getWidth());
                    photoDetail.setHeight(entity.getMediaList().get(0).getHeight());
                    photoInfo.setDetail(photoDetail);
                    photoInfos.clear();
                    photoInfos.add(photoInfo);

                    // 点击图片 全屏预览
                    imageView.setUrl(entity.getMediaList().get(0).getUrl());
                    imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            photoInfo.setDetail(imageView.getInfo());
                            return true;
                        }
                    });
                    imageView.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            if (isGifUrl(entity.getMediaList().get(0).getUrl())) {
                            }
                            photoInfo.setDetail(imageView.getInfo());
                            Intent intent = new Intent(getContext(), PhotoViewActivityNew.class);
                            intent.putExtra("extra_photo_info", photoInfos);// 因为只有一张图片 所以photoInfo是0
                            intent.putExtra("extra_position", 0);
                            getContext().startActivity(intent);
                            imageView.setClickable(false);
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setClickable(true);
                                }
                            }, 400);
                        }
                    });

                }
            } else if (2 == type) {
                container.setVisibility(android.view.View.VISIBLE);
                container.removeAllViews();
                VideoItemHolder videoItemHolder = new VideoItemHolder(getContext());
                container.addView(videoItemHolder.getView());
                videoItemHolder.bindData(position, entity);
            } else {
                container.setVisibility(android.view.View.GONE);
            }
        }

        @Override
        public void setActionListener(CardActionListener listener) {
        }

        @Override
        public void setEventListener(CardEventListener listener) {
        }
    }

    /**
     * Document card: the post content as title and a ShowDocumentLayout that gets the shared
     * player, the isPlaying flag and this fragment as click listener. With a document area, the
     * area's first media becomes the video and supplies the cover; with no media the cover is
     * null. Without a document area, only the title and those settings are applied.
     */
    public class ShowDocumentHolder implements CardBuilder {
        private Context context;
        private android.view.View view;
        private TextView txv_title;
        private ShowDocumentLayout layout_show_document;

        public ShowDocumentHolder(Context context) {
            this.context = context;
            this.view = LayoutInflater.from(context).inflate(R.layout.layout_show_document, null);

            txv_title = findView(view, R.id.txv_title);
            layout_show_document = findView(view, R.id.layout_show_document);
        }

        @Override
        public android.view.View getView() {
            return view;
        }

        /**
         * ForwardTransitHolder uses this to hide the title for forwarded documents.
         */
        public void setTitleVisibility(int visibility) {
            txv_title.setVisibility(visibility);
        }

        @Override
        public void bindData(int position, DynamicItemEntity entity) {
            String imgUrl = null;
            String title = entity.getContent();
            txv_title.setText(title);

            layout_show_document.removeAllViews();
            layout_show_document.setOnClickListener(DynamicDetailFragment.this);
            // The layout gets the static player, which is null when no player has been created or
            // set yet.
            layout_show_document.setPlayView(sharedPlayer);
            layout_show_document.setIsPlaying(isPlaying);
            layout_show_document.setDynamicId(entity.getId());

            DynamicMediaAreaEntity documentArea = entity.getDocumentArea();
            if (Helper.isNotNull(documentArea)) {
                ArrayList<DynamicMediaEntity> mediaList = documentArea.getMediaList();
                DynamicMediaEntity media = null;
                if (Helper.isNotNull(mediaList) && (mediaList.size() > 0)) {
                    media = mediaList.get(0);
                }
                // The media serial comes from the post's own list, while the video comes from the
                // document area.
                layout_show_document.setMediaSerial(entity.getMediaList());
                layout_show_document.setVideoSerial(media);

                String coverUrl = Helper.isNotNull(media) ? media.getCover() : imgUrl;
                layout_show_document.setDocumentInfo(documentArea.getDocument(), coverUrl);
            }
        }

        @Override
        public void setClickListener(android.view.View.OnClickListener listener) {

        }

        @Override
        public void bindMedia(FrameLayout container, DynamicItemEntity entity, int position) {

        }

        @Override
        public void setActionListener(CardActionListener listener) {
        }

        @Override
        public void setEventListener(CardEventListener listener) {
        }
    }

    /**
     * Text card for forwarded vote and photo posts (types 4 and 5): "nickname : " followed by the
     * content. Tapping the name calls onItemAction with user_detail, which goes to the outer
     * post's author rather than the forwarded one.
     */
    public class TransitTextHolder implements CardBuilder {
        private Context context;
        private android.view.View view;
        private TextView userNameView;
        private TextView contentView;

        public TransitTextHolder(Context context) {
            this.context = context;
            this.view = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_transit_vote, null);

            userNameView = (TextView) view.findViewById(R.id.txv_dynamic_transit_vote_user_name);
            contentView = (TextView) view.findViewById(R.id.txv_dynamic_transit_vote_content);
        }

        @Override
        public android.view.View getView() {
            return view;
        }

        @Override
        public void bindData(int position, DynamicItemEntity entity) {
            if (!Helper.isNull(entity)) {
                userNameView.setText(entity.getNickname() + " : ");
                contentView.setText(entity.getContent());
                userNameView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        onItemAction(ActionType.user_detail, null, 0);
                    }
                });
            }
        }

        @Override
        public void setClickListener(View.OnClickListener listener) {
        }

        @Override
        public void bindMedia(FrameLayout container, DynamicItemEntity entity, int position) {
        }

        @Override
        public void setActionListener(CardActionListener listener) {
        }

        @Override
        public void setEventListener(CardEventListener listener) {
        }
    }

    /**
     * Header for link posts: the base header, with the list frame replaced by the link view and
     * media bound below it. linkHolder comes from a field initializer, which Java runs after
     * super() returns and before the rest of the constructor, so it exists when it is added.
     * bindHeader binds link and media unless skipBind is set; in that case it only clears the
     * flag.
     */
    class LinkTransitHolder extends DynamicHeaderHolder {
        private LinkItemHolder linkHolder = new LinkItemHolder(getContext());
        private FrameLayout mediaContainer;

        public LinkTransitHolder() {
            super();
            ((FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list)).removeAllViews();
            ((FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list)).addView(linkHolder.getView());
            mediaContainer = (FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list_media);
        }

        @Override
        public void bindHeader(DynamicItemEntity entity) {
            super.bindHeader(entity);
            if (!Helper.isNull(entity)) {
                if (!entity.isSkipBind()) {
                    linkHolder.bindData(0, entity);
                    linkHolder.bindMedia(mediaContainer, entity, 0);
                } else {
                    entity.setSkipBind(false);
                }
            }
        }
    }

    /**
     * Base header shared by all post types: author, auth icons, counts, content, topics, up users
     * and the comment count. The transit container starts hidden; the forward, meet and topic
     * subclasses show it. Subclasses put their own content into frl_circle_dynamic_list and bind
     * it after calling bindHeader.
     */
    class DynamicHeaderHolder {
        private android.view.View headerView;
        private ImageView avatarView;
        private TextView nicknameView;
        private SexAgeView sexAgeView;
        private TextView seeNumberView;
        private TextView timeView;
        private TextView identifyView;
        private ImageView photoIdentifyView, idcardIdentifyView, videoIdentifyView;
        private android.view.View invitationLayout;
        private TextView contentView;
        private TextView addressView;
        private TextView referToView;
        private TextView whoSeeView;
        private TextView upView;
        private final RecyclerView upList;
        private ImageView upMoreView;
        private TextView commentCountView;
        private RelativeLayout topicLayout;
        private FlowLayout topicFlow;
        public LinearLayout transitContainer;
        private LinearLayout commentContainer;

        public DynamicHeaderHolder() {
            headerView = android.view.View.inflate(getContext(), R.layout.item_circle_dynamic_detail_base_header, null);
            avatarView = (ImageView) headerView.findViewById(R.id.imv_circle_dynamic_list_avatar);
            nicknameView = (TextView) headerView.findViewById(R.id.txv_circle_dynamic_list_nickname);
            sexAgeView = (SexAgeView) headerView.findViewById(R.id.sav_comment_dynamic_sex_age);
            seeNumberView = (TextView) headerView.findViewById(R.id.txv_comment_dynamic_see_number);
            timeView = (TextView) headerView.findViewById(R.id.txv_comment_dynamic_time);
            identifyView = (TextView) headerView.findViewById(R.id.txv_circle_dynamic_list_identifi);
            photoIdentifyView = (ImageView) headerView.findViewById(R.id.imv_circle_dynamic_list_photo);
            idcardIdentifyView = (ImageView) headerView.findViewById(R.id.imv_circle_dynamic_list_identifi_idcard);
            videoIdentifyView = (ImageView) headerView.findViewById(R.id.imv_circle_dynamic_list_video);
            invitationLayout = headerView.findViewById(R.id.ll_check_item_invitation);

            contentView = (TextView) headerView.findViewById(R.id.txv_circle_dynamic_list_content);
            addressView = (TextView) headerView.findViewById(R.id.txv_circle_dynamic_list_address);
            referToView = (TextView) headerView.findViewById(R.id.txv_circle_dynamic_refer_to_who);
            whoSeeView = (TextView) headerView.findViewById(R.id.txv_circle_dynamic_list_who_see);
            upView = (TextView) headerView.findViewById(R.id.txv_circle_dynamic_list_up);
            upList = (RecyclerView) headerView.findViewById(R.id.rcv_circle_dynamic_list_up);
            upMoreView = (ImageView) headerView.findViewById(R.id.imv_circle_dynamic_list_up_more);
            commentCountView = (TextView) headerView.findViewById(R.id.txv_circle_dynamic_total_comment_number);

            topicLayout = findView(headerView, R.id.rel_circle_dynamic_list_topic);
            topicFlow = findView(headerView, R.id.flow_circle_dynamic_list_topic);
            transitContainer = findView(headerView, R.id.lin_dynamic_transit);
            transitContainer.setVisibility(android.view.View.GONE);
            commentContainer = findView(headerView, R.id.lin_circle_dynamic_comment);
        }

        /**
         * The label starts grey and turns black when any of the three auth flags equals 1, and
         * each flag also picks a blue or grey icon. The flag read first drives idcardIdentifyView,
         * and getIdCardAuth drives photoIdentifyView. Example: with only video auth at 1, the
         * label is black, the video icon blue and the other two icons grey.
         */
        private void setIdentifyIcons(DynamicItemEntity entity) {
            identifyView.setTextColor(Color.parseColor("#d2d2d2"));
            if (entity.getZhimaAuth() == 1) {
                identifyView.setTextColor(Color.parseColor("#000000"));
                idcardIdentifyView.setBackgroundResource(R.mipmap.pic_identifi_zhima_blue);
            } else {
                idcardIdentifyView.setBackgroundResource(R.mipmap.pic_identifi_zhima_gray);
            }

            if (entity.getIdCardAuth() == 1) {
                identifyView.setTextColor(Color.parseColor("#000000"));
                photoIdentifyView.setBackgroundResource(R.mipmap.pic_phone_idcard_blue2);
            } else {
                photoIdentifyView.setBackgroundResource(R.mipmap.pic_phone_idcard_gray2);
            }
            if (entity.getVideoAuth() == 1) {
                identifyView.setTextColor(Color.parseColor("#000000"));
                videoIdentifyView.setBackgroundResource(R.mipmap.icon_identifi_video_blue);
            } else {
                videoIdentifyView.setBackgroundResource(R.mipmap.pic_identifi_video_gray);
            }
        }

        public android.view.View getView() {
            return headerView;
        }

        /**
         * Example: 12 shows as "共12条评论".
         */
        public void setCommentCount(int count) {
            commentCountView.setText("共" + count + "条评论");
        }

        /**
         * Fills the shared header fields; does nothing for a null entity or while detached.
         * Missing stats show 0 for the see count, the up count and the comment count. The up-user
         * layout manager and adapter are recreated on each bind, and topic tags are cleared and
         * rebuilt when topics exist.
         */
        public void bindHeader(DynamicItemEntity entity) {
            if (Helper.isNull(entity)) {
                return;
            }
            if (Helper.isNull(getActivity())) {
                return;
            }
            AppLogger.log("user icon --- > " + entity.getAvatar() + " " + avatarView.getMeasuredHeight() + " " + avatarView.getScaleType() + " " + avatarView.getLayoutParams().height + " " + ImageLoader.formatUrl(entity.getAvatar()));
            ImageLoader.display(getContext(), ImageLoader.formatUrl(entity.getAvatar()), avatarView);
            nicknameView.setText(entity.getNickname());
            sexAgeView.setSex(entity.getSex());
            sexAgeView.setAge(entity.getAge() + "");

            if (Helper.isNotNull(entity.getStats())
                    && Helper.isNotNull(entity.getStats().getSeeCount())) {
                seeNumberView.setText(entity.getStats().getSeeCount() + "");
            } else {
                seeNumberView.setText("" + 0);
            }

            timeView.setText(entity.getTime());
            //加入认证信息
            setIdentifyIcons(entity);
            // Empty content hides the text; DocumentTransitHolder relies on this by clearing the
            // content before calling here.
            if (TextUtils.isEmpty(entity.getContent())) {
                contentView.setVisibility(android.view.View.GONE);
            } else {
                contentView.setVisibility(android.view.View.VISIBLE);
            }
            contentView.setText(entity.getContent());
            // An empty address hides the view; a non-empty one sets the text without changing its
            // visibility.
            if (TextUtils.isEmpty(entity.getAddress())) {
                addressView.setVisibility(android.view.View.GONE);
            } else {
                addressView.setText(entity.getAddress());
            }
            // Hidden when buildTopicText yields an empty string, which it does when the entity has
            // no referTo.
            if (TextUtils.isEmpty(buildTopicText(entity))) {
                referToView.setVisibility(android.view.View.GONE);
            } else {
                referToView.setText(buildTopicText(entity));
            }

            whoSeeView.setVisibility(android.view.View.GONE);

            if (Helper.isNotNull(entity.getStats())
                    && Helper.isNotNull(entity.getStats().getUpCount())) {
                upView.setText(entity.getStats().getUpCount() + "");
            } else {
                upView.setText("" + 0);
            }
            // A getIsUp value of 1 shows the highlighted up icon.
            if (1 == entity.getIsUp()) {
                upView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.pic_zan_highlight, 0, 0, 0);
            } else {
                upView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pic_zan, 0, 0, 0);
            }
            if (!Helper.isNull(entity.getTopics()) && entity.getTopics().size() != 0) {
                topicLayout.setVisibility(android.view.View.VISIBLE);
                topicFlow.removeAllViews();
                topicFlow.setHorizontalSpacing(getActivity().getResources().getDimensionPixelSize(R.dimen.bdp_5));
                topicFlow.setVerticalSpacing(getActivity().getResources().getDimensionPixelSize(R.dimen.bdp_5));
                for (int i = 0; i < entity.getTopics().size(); i++) {
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    final TopicTag tag = entity.getTopics().get(i);
                    TextView textView = new TextView(getContext());
                    // Titles longer than 6 characters are cut to 6 plus "...", so "ABCDEFGH" shows
                    // as "ABCDEF...".
                    if (tag.getTit().length() <= 6) {
                        textView.setText(tag.getTit());
                    } else {
                        textView.setText(tag.getTit().subSequence(0, 6) + "...");
                    }
                    textView.setPadding(getActivity().getResources().getDimensionPixelSize(R.dimen.bdp_8),
                            getActivity().getResources().getDimensionPixelSize(R.dimen.bdp_3),
                            getActivity().getResources().getDimensionPixelSize(R.dimen.bdp_8),
                            getActivity().getResources().getDimensionPixelSize(R.dimen.bdp_3));
                    textView.setBackgroundResource(R.drawable.blue_btn_topic_tab_bg);
                    textView.setTextColor(Color.parseColor("#989898"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    topicFlow.addView(textView, lp);
                    textView.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            if (Helper.isNotNull(getContext())) {
                            }
                        }
                    });
                }
            } else {
                topicLayout.setVisibility(android.view.View.GONE);
            }


            upUsers = entity.getUpUsers();

            // Captured from this entity, so a tap on any up user passes the post author's id, not
            // the tapped user's, together with dynamicInfo's id.
            final String userId = "" + entity.getUserId();
            final LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            upList.setLayoutManager(manager);
            upAdapter = new UpAdapter(getActivity());
            upAdapter.setClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    ShareHelper.getInstance().shareUser(getActivity(), 3, "" + dynamicInfo.getId(), userId);
                }
            });
            upAdapter.setUsers((ArrayList) upUsers);
            upList.setAdapter(upAdapter);

            if (Helper.isNotNull(entity.getStats())
                    && Helper.isNotNull(entity.getStats().getCommentCount())) {
                setCommentCount(entity.getStats().getCommentCount());
            } else {
                setCommentCount(0);
            }
            // These go to onClick: the more icon to showMoreMenu, and the up count to shareUser
            // with code 7.
            upMoreView.setOnClickListener(DynamicDetailFragment.this);
            upView.setOnClickListener(DynamicDetailFragment.this);
            avatarView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    onItemAction(ActionType.user_detail, null, 0);
                }
            });
            invitationLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                }
            });
        }

        /**
         * true gives the fully rounded white background; false gives the top-only variant, used
         * when comment rows follow.
         */
        public void setDividerStyle(boolean noComments) {
            if (noComments) {
                commentContainer.setBackgroundResource(R.drawable.shape_white_bg);
            } else {
                commentContainer.setBackgroundResource(R.drawable.shape_white_bg_top);
            }
        }

        public String buildTopicText(DynamicItemEntity entity) {
            StringBuffer sb = new StringBuffer();
            if (Helper.isNull(entity.getReferTo())) {
                return sb.toString();
            }

            return sb.toString();
        }
    }

    /**
     * Acts on ACTION_UPDATE_VIDEO_STATE; the other actions in the filter are ignored here. The
     * fragment's listeners and activity are put back on the shared player. The player view is
     * moved back into frl_video when the player is playing or in state 335 or 336; otherwise the
     * cover is shown. The activity is then asked for portrait.
     */
    private class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATE_VIDEO_STATE".equals(intent.getAction()) && intent != null) {
                if (sharedPlayer != null) {
                    sharedPlayer.setCompletionListener(playerListener);
                    sharedPlayer.setFullScreenListener(fullScreenListener);
                    sharedPlayer.setShowFullScreenButton(true);
                    sharedPlayer.setShowTopBar(true);
                    sharedPlayer.setAutoRotate(true);
                    sharedPlayer.setFullScreenOrientation(6);
                    sharedPlayer.setActivity(getActivity());
                }

                // 界面归位
                if (rootView != null) {
                    View bg = rootView.findViewById(R.id.rel_video_bg);
                    FrameLayout videoContainer = (FrameLayout) rootView.findViewById(R.id.frl_video);
                    if (bg == null || videoContainer == null || sharedPlayer == null) {
                        // A missing cover, container or player ends the handling here, which also
                        // skips the portrait request below.
                        return;
                    }
                    if (!sharedPlayer.isPlaying()
                            && sharedPlayer.getState() != 335
                            && sharedPlayer.getState() != 336) {
                        bg.setVisibility(View.VISIBLE);
                    } else {
                        bg.setVisibility(View.GONE);
                        // 全屏归位后 将视频播放器再次添加到 videoContainer 中
                        if (sharedPlayer != null) {
                            videoView = sharedPlayer.getPlayerView();
                        }
                        if (videoView != null && videoView.getParent() != null) {
                            ((ViewGroup) videoView.getParent()).removeAllViews();
                        }
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                        // -- --  特别注意!!!   注意!!!  quwensdk使用的播放器的类是VideoPlayer
                        videoContainer.addView(videoView, params);
                    }
                }
                if (getActivity() != null) {
                    // 让动态详情界面 恢复竖屏
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    /**
     * Receiver for the video-state broadcast; it stays null for a fragment created without
     * arguments.
     */
    private DynamicReceiver dynamicReceiver;
    /**
     * Builds the receiver and a filter for three actions, and registers it both on the context and
     * with LocalBroadcastManager, so a broadcast sent either way arrives. The filter is made only
     * while the receiver is null; the shown caller is onCreate, once per instance.
     */
    private void registerReceivers() {
        IntentFilter filter = null;
        if (dynamicReceiver == null) {
            dynamicReceiver = new DynamicReceiver();
            filter = new IntentFilter();
            filter.addAction("ACTION_UPDATE_VIDEO_STATE");
            filter.addAction("DYNAMIC_CREATE_SUCCESS");
            filter.addAction("DYNAMIC_DELETE_SUCCESS");
        }
        getContext().registerReceiver(dynamicReceiver, filter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dynamicReceiver, filter);
    }

    /**
     * Undoes both registrations; the null check covers fragments created without arguments, where
     * onCreate never registered.
     */
    private void unregisterReceivers() {
        if (dynamicReceiver != null) {
            getContext().unregisterReceiver(dynamicReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dynamicReceiver);
        }
    }

    /**
     * Reads the post id, preloaded post, comment, topic, top-cancel settings and video state from
     * the arguments; receivers are registered only when arguments exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (!Helper.isNull(bundle)) {
            dynamicId = bundle.getString("DYNAMIC_ID");
            dynamicInfo = bundle.getParcelable("DYNAMIC_INFO");
            commentInfo = bundle.getParcelable("DYNAMIC_COMMENT_INFO");
            topicInfo = bundle.getParcelable("DYNAMIC_DETAIL_TOPOIC_INFO");
            canCancelTop = bundle.getBoolean("extra_can_cancel_top");
            cancelTopicId = bundle.getInt("extra_cancel_topic_id");
            isPlaying = bundle.getBoolean("EXTRA_IS_PLAYING", false);
            playPosition = bundle.getInt("EXTRA_CUR_POSITION", 0);
            AppLogger.log("video play --- > 11 " + dynamicInfo);
            registerReceivers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back clears the full-screen flag, so later pauses pause the player again.
        if (fullScreenLaunched == true) {
            fullScreenLaunched = false;
        }
        // 注意!!!  通过sharedPlayer是否为空来判断 用户是否使用了视频播放器
        if (sharedPlayer != null) {
            // The activity and listeners are put back because the same static player may have been
            // driven from another screen; the screen is kept on while it plays.
            sharedPlayer.setActivity(getActivity());
            sharedPlayer.setPlaybackListener(playerStateListener);
            sharedPlayer.setFullScreenListener(fullScreenListener);
            sharedPlayer.setCompletionListener(playerListener);
            if (sharedPlayer.isPlaying()) {
                getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard from whatever view has focus. It broadcasts DYNAMIC_INFO_UPDATE
        // with the post when a vote changed it, and pauses the video unless the pause comes from
        // starting full screen.
        Activity activity = getActivity();
        if (Helper.isNotNull(activity)) {
            android.view.View focus = getActivity().getWindow()
                    .getDecorView().findFocus();
            if (Helper.isNotNull(focus)) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }

        if (Helper.isNotNull(activity)) {
            if (Helper.isNotNull(dynamicInfo)
                    && hasChanged) {
                // Sent through LocalBroadcastManager, so only receivers registered with it in this
                // process get the updated post.
                Intent intent = new Intent("DYNAMIC_INFO_UPDATE");
                intent.putExtra("DYNAMIC_ITEM_ENTITY", dynamicInfo);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        }
        // Skipped while full screen is being launched, so the handed-over player keeps playing.
        if (!fullScreenLaunched) {
            pauseVideo();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sharedPlayer != null && resumeVideoFlag) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_CUR_POSITION", 100);
            intent.putExtra("url", sharedPlayer.getUrl());
            AppLogger.log("data --- > destroy " + sharedPlayer + " " + sharedPlayer.getUrl());
        }
    }

    //销毁
    @Override
    public void onDestroy() {
        // Because sharedPlayer is static, destroying any instance releases the player for all of
        // them.
        super.onDestroy();
        unregisterReceivers();
        if (sharedPlayer != null) {
            AppLogger.log("data --- > destroy " + sharedPlayer + " " + sharedPlayer.getUrl());
            // The player is released and the static field cleared, so it holds no finished activity.
            sharedPlayer.release();
            sharedPlayer = null;
        }

    }

    /**
     * Does nothing when no player exists; called on refresh and from onPause.
     */
    public void pauseVideo() {

        if (sharedPlayer != null) {
            sharedPlayer.pause();
        }
    }

    /**
     * Header for document posts: the list frame holds a ShowDocumentHolder. bindHeader blanks the
     * content while the base header binds, so the content text is hidden there and shown as the
     * document title instead, then restores it. The document card is bound unless skipBind is set;
     * a set flag is only cleared.
     */
    class DocumentTransitHolder extends DynamicHeaderHolder {
        private ShowDocumentHolder documentHolder = new ShowDocumentHolder(getContext());

        public DocumentTransitHolder() {
            super();
            FrameLayout listContainer = (FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list);
            listContainer.removeAllViews();
            listContainer.addView(documentHolder.getView());
        }

        @Override
        public void bindHeader(DynamicItemEntity entity) {
            // Reads the content before any null check, so entity must be non-null here.
            String content = entity.getContent();
            entity.setContent(null);
            super.bindHeader(entity);
            entity.setContent(content);
            if (!entity.isSkipBind()) {
                documentHolder.bindData(0, entity);
            } else {
                entity.setSkipBind(false);
            }
        }
    }

    /**
     * Header for forwarded posts: the transit container is shown and filled from
     * entity.getForward(). A missing forward, or one with an empty id, replaces the container's
     * contents with a deleted-post notice. Otherwise, unless skipBind is set, a card is chosen by
     * the forward's type and bound with the forward. Tapping the container opens a new detail page
     * for the forward's id.
     */
    class ForwardTransitHolder extends DynamicHeaderHolder {
        private FrameLayout transitList;
        private FrameLayout transitMedia;

        public ForwardTransitHolder() {
            super();
            transitContainer.setVisibility(android.view.View.VISIBLE);
            transitList = (FrameLayout) getView().findViewById(R.id.frl_dynamic_transit_list);
            transitMedia = (FrameLayout) getView().findViewById(R.id.frl_dynamic_transit_media);
            // The media frame starts hidden; a card's bindMedia may make it visible.
            transitMedia.setVisibility(android.view.View.GONE);
        }

        @Override
        public void bindHeader(DynamicItemEntity entity) {
            super.bindHeader(entity);
            if (Helper.isNull(entity)) {
                return;
            }
            final DynamicItemEntity forward = entity.getForward();
            if (Helper.isNull(forward)) {
                TextView deleteView = new TextView(getContext());
                deleteView.setText("抱歉,此动态已被原作者删除.");
                deleteView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                deleteView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5));
                transitContainer.removeAllViews();
                transitContainer.addView(deleteView);
                return;
            }
            if (TextUtils.isEmpty(forward.getId())) {
                TextView deleteView = new TextView(getContext());
                deleteView.setText("抱歉,此动态已被原作者删除.");
                deleteView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                deleteView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5));
                transitContainer.removeAllViews();
                transitContainer.addView(deleteView);
                return;
            }
            if (!entity.isSkipBind()) {
                CardBuilder mediaHolder = null;
                // Forwarded vote and photo posts hide the user-info row; their TransitTextHolder
                // shows the name instead.
                if (forward.getType() == 5 || forward.getType() == 4) {
                    getView().findViewById(R.id.frl_dynamic_transit_user_info).setVisibility(android.view.View.GONE);
                } else {
                    getView().findViewById(R.id.frl_dynamic_transit_user_info).setVisibility(android.view.View.VISIBLE);
                    CollapsibleTextViewLength contentView = (CollapsibleTextViewLength) getView().findViewById(R.id.txv_dynamic_transit_content);
                    TextView userNameView = (TextView) getView().findViewById(R.id.txv_dynamic_transit_user_name);
                    // The size is given in pixels, as read from the dimension.
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.bdp_14));
                    String namePrefix = forward.getNickname() + " : ";
                    // The name prefix counts toward the collapse limit, so the limit grows by its
                    // length. For example, a nickname "Ann" gives the prefix "Ann : " of 6
                    // characters and a limit of DEFAULT_MAX_COUNT + 6.
                    int len = CollapsibleTextViewLength.DEFAULT_MAX_COUNT + namePrefix.length();
                    contentView.setMaxCount(len);
                    if (forward.getType() == 7) {
                        contentView.setTextColor(getContext().getResources().getColor(R.color.color_2e2e2e));
                        // For forwarded documents, the prefix stays plain and the content is set
                        // in bold italic over its full length.
                        SpannableStringBuilder builder = new SpannableStringBuilder(namePrefix);
                        SpannableString styledContent = new SpannableString(forward.getContent());
                        styledContent.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, forward.getContent().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.append(styledContent);
                        contentView.setContent(builder);
                    } else {
                        contentView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                        contentView.setContent(namePrefix + forward.getContent());
                    }
                    userNameView.setText(namePrefix);
                    userNameView.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View view) {
                            onItemAction(ActionType.user_detail, null, 0);
                        }
                    });
                }

                // Types without a case here, such as 8, get no card; both frames are still
                // emptied.
                switch (forward.getType()) {
                    case 2:
                        mediaHolder = new GridImageHolder(getContext());
                        break;
                    case 3:
                        mediaHolder = new VideoItemHolder(getContext());
                        break;
                    case 4:
                    case 5:
                        mediaHolder = new TransitTextHolder(getContext());
                        break;
                    case 6:
                        mediaHolder = new LinkItemHolder(getContext());
                        ((LinkItemHolder) mediaHolder).setFromTransit(true);
                        break;
                    case 7:
                        mediaHolder = new ShowDocumentHolder(getContext());
                        ((ShowDocumentHolder) mediaHolder).setTitleVisibility(android.view.View.GONE);
                        break;
                }

                transitList.removeAllViews();
                transitMedia.removeAllViews();
                if (!Helper.isNull(mediaHolder)) {
                    transitList.addView(mediaHolder.getView());
                    // The card is bound with the forward, not the outer post, into transitList and
                    // transitMedia.
                    mediaHolder.bindData(0, forward);
                    mediaHolder.bindMedia(transitMedia, forward, 0);
                }

                // Opens another DetailActivity with this fragment class and only the forward's id,
                // so that page has no preloaded post and waits for its own detail request.
                transitContainer.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        intent.putExtra("FRG_NAME", DynamicDetailFragment.class.getName());
                        Bundle bundle = new Bundle();
                        bundle.putString("DYNAMIC_ID", String.valueOf(forward.getId()));
                        intent.putExtra("FRG_BUNDLE", bundle);
                        startActivity(intent);
                    }
                });
            } else {
                entity.setSkipBind(false);
            }
        }
    }

    /**
     * Header for meet posts: shows a deleted notice when the meet is missing or has an empty id,
     * otherwise a newly inflated card with icon, title and content. It does not check skipBind, so
     * the card is rebuilt on each bind with a valid meet.
     */
    class MeetTransitHolder extends DynamicHeaderHolder {
        public MeetTransitHolder() {
            super();
            transitContainer.setVisibility(android.view.View.VISIBLE);
        }

        @Override
        public void bindHeader(DynamicItemEntity entity) {
            super.bindHeader(entity);
            if (!Helper.isNull(entity)) {
                final DynamicMeetEntity meetEntity = entity.getMeet();
                if (Helper.isNull(meetEntity) || TextUtils.isEmpty(meetEntity.getId())) {
                    TextView deleteView = new TextView(getContext());
                    deleteView.setText("抱歉,此活动已被删除.");
                    deleteView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                    deleteView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                            getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                            getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                            getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5));
                    transitContainer.removeAllViews();
                    transitContainer.addView(deleteView);
                    return;
                }
                android.view.View view = android.view.View.inflate(getContext(), R.layout.layout_dynamic_transit_meet, null);
                ImageView iconView = findView(view, R.id.imv_dynamic_transit_meet_icon);
                TextView titleView = findView(view, R.id.txv_dynamic_transit_meet_title);
                TextView contentView = findView(view, R.id.txv_dynamic_transit_meet_content);
                // The icon url gets "!s1" appended before loading.
                ImageLoader.display(getContext(), meetEntity.getIcon() + "!s1", iconView);

                titleView.setText(meetEntity.getTitle());
                contentView.setText(meetEntity.getContent());
                view.setPadding(0, 0, 0, 0);
                transitContainer.removeAllViews();
                transitContainer.addView(view);
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                    }
                });
            }
        }
    }

    /**
     * Header for topic posts: works like MeetTransitHolder, but a topic id of 0 counts as deleted.
     * It reads entity.getTopic() before any null check, so entity must be non-null.
     */
    class TopicTransitHolder extends DynamicHeaderHolder {
        public TopicTransitHolder() {
            super();
            transitContainer.setVisibility(android.view.View.VISIBLE);
        }

        @Override
        public void bindHeader(DynamicItemEntity entity) {
            super.bindHeader(entity);
            final DynamicTopicEntity topicEntity = entity.getTopic();
            if (Helper.isNull(topicEntity) || topicEntity.getId() == 0) {
                TextView deleteView = new TextView(getContext());
                deleteView.setText("抱歉,此话题已被删除.");
                deleteView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                deleteView.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5),
                        getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5));
                transitContainer.removeAllViews();
                transitContainer.addView(deleteView);
                return;
            }
            android.view.View view = android.view.View.inflate(getContext(), R.layout.layout_dynamic_transit_topic, null);
            ImageView iconView = findView(view, R.id.imv_dynamic_transit_topic_icon);
            TextView titleView = findView(view, R.id.txv_dynamic_transit_topic_title);
            TextView contentView = findView(view, R.id.txv_dynamic_transit_topic_content);
            ImageLoader.display(getContext(), topicEntity.getIcon() + "!s1", iconView);

            titleView.setText(topicEntity.getTitle());
            contentView.setText(topicEntity.getContent());
            view.setPadding(0, 0, 0, 0);
            transitContainer.removeAllViews();
            transitContainer.addView(view);
            view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                }
            });
        }
    }

    /**
     * Header for video posts: the list frame holds a VideoItemHolder, bound unless skipBind is
     * set. Skipping keeps a video started from the arguments playing across the first server load.
     */
    class VideoTransitHolder extends DynamicHeaderHolder {

        private VideoItemHolder videoHolder = new VideoItemHolder(getContext());

        public VideoTransitHolder() {
            super();
            ((FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list)).removeAllViews();
            ((FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list)).addView(videoHolder.getView());
        }

        @Override
        public void bindHeader(DynamicItemEntity entity) {
            super.bindHeader(entity);
            if (!Helper.isNull(entity)) {
                if (!entity.isSkipBind()) {
                    videoHolder.bindData(0, entity);
                } else {
                    entity.setSkipBind(false);
                }
            }
        }
    }

    /**
     * Header for vote posts: the list frame holds the VoteItemHolder card, and its media goes to
     * frl_circle_dynamic_list_media. Both are bound unless skipBind is set, in which case the flag
     * is only cleared.
     */
    class VoteTransitHolder extends DynamicHeaderHolder {
        private VoteItemHolder voteHolder = new VoteItemHolder(getContext());
        private FrameLayout mediaContainer;

        public VoteTransitHolder() {
            super();
            ((FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list)).removeAllViews();
            ((FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list)).addView(voteHolder.getView());
            mediaContainer = (FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list_media);
        }

        @Override
        public void bindHeader(DynamicItemEntity entity) {
            super.bindHeader(entity);
            if (!Helper.isNull(entity)) {
                if (!entity.isSkipBind()) {
                    voteHolder.bindData(0, entity);
                    voteHolder.bindMedia(mediaContainer, entity, 0);
                } else {
                    entity.setSkipBind(false);
                }
            }
        }
    }

    /**
     * Header for photo posts: the list frame holds PhotoItemHolder's vote-list widget, and its
     * image or video goes to the media frame, with the same skipBind rule.
     */
    class PhotoTransitHolder extends DynamicHeaderHolder {
        private PhotoItemHolder photoHolder = new PhotoItemHolder(getContext());
        private FrameLayout mediaContainer;

        public PhotoTransitHolder() {
            super();
            ((FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list)).removeAllViews();
            ((FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list)).addView(photoHolder.getView());
            mediaContainer = (FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list_media);
        }

        @Override
        public void bindHeader(DynamicItemEntity entity) {
            super.bindHeader(entity);
            if (!Helper.isNull(entity)) {
                if (!entity.isSkipBind()) {
                    photoHolder.bindData(0, entity);
                    photoHolder.bindMedia(mediaContainer, entity, 0);
                } else {
                    entity.setSkipBind(false);
                }
            }
        }
    }

    /**
     * Header for grid posts: gridContainer is found in its field initializer, which runs after
     * super() has inflated the view. An empty media list collapses the container to 0 by 0.
     * Otherwise the container wraps its content with a bottom margin, and the grid is bound unless
     * skipBind is set.
     */
    class GridTransitHolder extends DynamicHeaderHolder {
        private GridImageHolder gridHolder = new GridImageHolder(getContext());
        private FrameLayout gridContainer = (FrameLayout) getView().findViewById(R.id.frl_circle_dynamic_list);

        public GridTransitHolder() {
            super();
            gridContainer.removeAllViews();
            gridContainer.addView(gridHolder.getView());
        }

        @Override
        public void bindHeader(DynamicItemEntity entity) {
            super.bindHeader(entity);
            List<DynamicMediaEntity> medias = entity.getMediaList();
            if (null != entity) {
                if (medias.size() == 0) {

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                            0);
                    gridContainer.setLayoutParams(lp);
                } else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

                    lp.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.bdp_10);
                    gridContainer.setLayoutParams(lp);

                    if(!entity.isSkipBind()){
                        gridHolder.bindData(0,entity);
                    }else{
                        entity.setSkipBind(false);
                    }
                }
            }
        }
    }

    /**
     * Header for types 0 and 1: the list frame is hidden, leaving only the base header fields.
     */
    class EmptyTransitHolder extends DynamicHeaderHolder {
        public EmptyTransitHolder() {
            super();
            getView().findViewById(R.id.frl_circle_dynamic_list).setVisibility(android.view.View.GONE);
        }
    }
}

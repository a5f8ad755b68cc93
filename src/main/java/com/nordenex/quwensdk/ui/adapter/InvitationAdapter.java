/*
 * Binds a list of MeetInfo items into RecyclerView rows, one row per meet post. onCreateItemHolder
 * inflates the row layout, and InvitationViewHolder finds each view once and attaches the avatar
 * and row click handlers. onBindItemHolder then fills text, colours, badges, pictures and icons
 * from the item at that position, passing the badge and stop-status work to helper methods. A
 * Handler separately drains a bounded queue of ImageViews, but only while the last scroll state
 * given to startImageLoading is idle, and only for views whose tagged position lies in the range
 * passed there. fromPage and fromSource are plain strings that are sent with the detail-click
 * event log.
 */
package com.nordenex.quwensdk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaza.android.utils.Helper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.nordenex.base.fragment.BaseListAdapter;
import com.nordenex.base.log.AppLogger;
import com.nordenex.quwensdk.R;
import com.nordenex.quwensdk.ShareHelper;
import com.nordenex.quwensdk.model.meet.MeetInfo;
import com.nordenex.quwensdk.ui.act.MeetDetailActivityNew;
import com.nordenex.quwensdk.ui.widgets.FlowLayout;
import com.nordenex.quwensdk.ui.widgets.SexAgeView;
import com.nordenex.quwensdk.utils.ApkUtils;
import com.nordenex.quwensdk.utils.DensityUtils;
import com.nordenex.quwensdk.utils.ImageLoader;
import com.nordenex.quwensdk.utils.image.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Items come from BaseListAdapter's getItems(), which both binding and the click handlers index by
 * adapter position.
 */
public class InvitationAdapter extends BaseListAdapter<MeetInfo> {
    private Context context = null;
    private LayoutInflater inflater = null;

    /**
     * Both default to empty and are only read when a row click is logged, so set them before the
     * list is shown.
     */
    private String fromSource = "";
    private String fromPage = "";

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    /**
     * The context is kept for inflating, resource lookups, starting activities and Glide; the
     * avatar click casts it to Activity, so that tap needs an Activity context.
     */
    public InvitationAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params are read from it.
        View view = inflater.inflate(R.layout.item_invitation_meeting, parent, false);
        return new InvitationViewHolder(view);
    }

    /**
     * True hides the distance, time and divider views, false shows them.
     * onBindItemHolder always passes false.
     */
    private void setInfoHidden(InvitationViewHolder holder, boolean hidden) {
        if (hidden) {
            holder.distanceView.setVisibility(View.GONE);
            holder.meetTimeView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.meetTimeView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 0 hides the stop icon and shows the hot icon only when meet_is_hot is 1; statuses 1,
     * 2, 3 and 63 show the stop icon and hide the hot icon; any other status changes neither icon.
     */
    private void updateStopStatus(InvitationViewHolder holder, MeetInfo item) {
        switch (item.getMeet_stop_status()) {
            case 0:
                holder.stopStatusIcon.setVisibility(View.GONE);
                if (item.getMeet_is_hot() == 1) {
                    holder.hotIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.hotIcon.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.stopStatusIcon.setVisibility(View.VISIBLE);
                holder.hotIcon.setVisibility(View.GONE);
                break;
            case 2:
                holder.stopStatusIcon.setVisibility(View.VISIBLE);
                holder.hotIcon.setVisibility(View.GONE);
                break;
            case 3:
            case 63:
                holder.stopStatusIcon.setVisibility(View.VISIBLE);
                holder.hotIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The tag text is reset to gray on every bind so a recycled row does not stay black. Any one
     * passed check turns it black. Each icon is set in both branches, so a recycled row shows the
     * new item's checks.
     */
    private void updateCheckBadges(InvitationViewHolder holder, MeetInfo item) {
        holder.checkTagText.setTextColor(Color.parseColor("#d2d2d2"));
        if (item.getZhima_check() == 1) {
            holder.checkTagText.setTextColor(Color.parseColor("#000000"));
            holder.zhimaIcon.setBackgroundResource(R.mipmap.pic_identifi_zhima_blue);
        } else {
            holder.zhimaIcon.setBackgroundResource(R.mipmap.pic_identifi_zhima_gray);
        }
        if (item.getPhone_check() == 1) {
            holder.checkTagText.setTextColor(Color.parseColor("#000000"));
            holder.phoneIcon.setBackgroundResource(R.mipmap.pic_phone_idcard_blue2);
        } else {
            holder.phoneIcon.setBackgroundResource(R.drawable.pic_phone_idcard_gray2);
        }
        if (item.getVideo_check() == 1) {
            holder.checkTagText.setTextColor(Color.parseColor("#000000"));
            holder.videoIcon.setBackgroundResource(R.mipmap.icon_identifi_video_blue);
        } else {
            holder.videoIcon.setBackgroundResource(R.drawable.pic_identifi_video_gray);
        }
    }

    /**
     * Set true by startImageLoading and set false by the handler once the scroll state is not
     * idle, which ends the drain loop with the remaining views still queued.
     */
    private boolean loading = true;

    /**
     * 图片加载队列
     */
    private BlockingQueue<ImageView> imageQueue = new ArrayBlockingQueue<ImageView>(9);
    /**
     * 队列处理
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // isEmpty() is checked first so take() below does not block the handler thread on an
            // empty queue.
            while (loading && !imageQueue.isEmpty()) {
                if (mode == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        final ImageView imageView = imageQueue.take();
                        if (imageView != null) {
                            // The view has already left the queue, so a missing or non-Integer tag
                            // throws, is caught below, and the view is dropped.
                            final int position = (int) imageView.getTag();
                            final String imageUrl = imageView.getContentDescription() == null ? "" : imageView.getContentDescription().toString();
                            Log.d("ImageViewQueue Take", String.format("----->Position:%d, Url:%s", position, imageUrl));
                            // The range is inclusive; with start 4 and end 9, a view tagged 9
                            // loads, while one tagged 10 is taken and discarded without loading.
                            if (position >= startPosition && position <= endPosition) {
                                Log.d("ImageViewQueue Show", String.format("-----^Position:%d, Url:%s", position, imageUrl));
                                // GIF URLs are downloaded to a file and shown as an animated
                                // GifDrawable; if the file cannot be read, the IOException is
                                // printed and the view keeps its old image.
                                if (imageUrl.endsWith(".gif")) {
                                    Glide.with(getContext()).load(imageUrl).downloadOnly(new com.bumptech.glide.request.target.SimpleTarget<File>() {
                                        @Override
                                        public void onResourceReady(File gifFile, GlideAnimation<? super File> glideAnimation) {
                                            try {
                                                pl.droidsonroids.gif.GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable(gifFile);
                                                imageView.setImageDrawable(gifDrawable);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    // Other URLs load through ImageLoader with full disk caching,
                                    // and the finished drawable is set directly on the view.
                                    ImageLoader.with(getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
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
                    // ---进入暂停状态---
                    loading = false;
                }
            }
        }
    };

    /**
     * startPosition, endPosition and mode are written only by startImageLoading and read by the
     * handler, both on the calling thread's looper path.
     */
    private int startPosition;
    private int endPosition;
    private int mode;

    /**
     * 开始启用加载
     */
    public void startImageLoading(int mode, int startPosition, int endPosition) {
        if (mode == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(getContext()).resumeRequests();
        } else {
            Glide.with(getContext()).pauseRequests();
        }
        this.mode = mode;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        //此处应该还要检查是否出现线程堵塞
        loading = true;
        Log.e("ImageViewQueue Add", "Send Queue Take Message");
        // The drain runs later through the handler's message queue rather than inside this call.
        imageHandler.sendEmptyMessage(0);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final InvitationViewHolder holder = (InvitationViewHolder) viewHolder;

        // Position must be within getItems(); the same index is used again by the click handlers
        // through getAdapterPosition().
        final MeetInfo item = getItems().get(position);
        // The "!s1" suffix is appended to the stored picture URL as it stands.
        ImageUtils.loadImage(holder.userIcon, item.getUser_pic() + "!s1");
        holder.meetContent.setText(item.getMeet_name());

        holder.distanceView.setText(TextUtils.isEmpty(item.getUser_distance()) ? "" : item.getUser_distance());
        holder.meetTimeView.setText(item.getMeet_time());

        //显示名字
        holder.nameText.setText(item.getUser_nickname());
        AppLogger.log("meet_pay_name --- > "+item.getMeet_pay_name());
        //付费类型为2时为红色,否则为灰色
        holder.payWayText.setTextColor(item.getMeet_pay_type2().equals("2") ? 0xFFFF2E2E : 0xFF989898);
        holder.payWayText.setText(item.getMeet_pay_type2().equals("2") ? item.getMeet_pay_name() : item.getPayType());
        holder.sexAge.setSex(item.getSex());
        holder.sexAge.setAge(item.getAge());

        //设置成员个数文本
        if (item.getMeet_type() == 2) {
            holder.timeText.setText(item.getMeet_memo());
            holder.numberAndSexText.setText(item.getMeet_start_time());
            holder.locationText.setText(item.getMeet_address());

        } else if (item.getMeet_type() == 6) {

            holder.timeText.setText(item.getMeet_memo());
            setMeetTypeText(holder, item);
            holder.locationText.setText(item.getMeet_start_time());
        } else {
            holder.timeText.setText(item.getMeet_start_time());
            holder.locationText.setText(item.getMeet_address());
            setMeetTypeText(holder, item);
        }

        //设置约会图标
        ImageUtils.loadIcon(holder.meetingIcon, item.getIcon_url(), false);

        //设置认证按钮的显示状态
        updateCheckBadges(holder, item);
        //设置结束状态与热门图标
        updateStopStatus(holder, item);
        // VIP levels 1 and 2 are treated alike. vip_font_color goes through Color.parseColor, so a
        // form like "#ff2828" works and an unparseable value throws. The name colour is set in
        // every branch, so a recycled row never keeps an earlier VIP colour.
        if (item.getVip() == 1) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getVip_font_color())) {
                holder.nameText.setTextColor(Color.parseColor(item.getVip_font_color()));
            } else {
                holder.nameText.setTextColor(getContext().getResources().getColor(R.color.color_ff2828));
            }
        }  else if (item.getVip() == 2) {
            holder.vipIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getVip_font_color())) {
                holder.nameText.setTextColor(Color.parseColor(item.getVip_font_color()));
            } else {
                holder.nameText.setTextColor(getContext().getResources().getColor(R.color.color_ff2828));
            }
        }else {
            holder.vipIcon.setVisibility(View.GONE);
            holder.nameText.setTextColor(getContext().getResources().getColor(R.color.color_2e2e2e));
        }
        //动态
        List<MeetInfo.MeetPic> pics = item.getPic();
        if (pics != null) {
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    if (i < pics.size()) {
                        final MeetInfo.MeetPic pic = pics.get(i);
                        ImageUtils.loadImage(holder.picThree, pic.getP());
                        holder.picThreeLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.picThreeLayout.setVisibility(View.GONE);
                    }
                } else if (i == 1) {
                    if (i < pics.size()) {
                        final MeetInfo.MeetPic pic = pics.get(i);
                        holder.picTwoLayout.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(holder.picTwo, pic.getP());
                    } else {
                        holder.picTwoLayout.setVisibility(View.GONE);
                    }
                } else if (i == 2) {
                    if (i < pics.size()) {
                        final MeetInfo.MeetPic pic = pics.get(i);
                        holder.picOneLayout.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(holder.picOne, pic.getP());
                    } else {
                        holder.picOneLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            holder.picOneLayout.setVisibility(View.GONE);
            holder.picTwoLayout.setVisibility(View.GONE);
            holder.picThreeLayout.setVisibility(View.GONE);
        }
        setInfoHidden(holder, false);

        //话题模块

        if (Helper.isNull(item.getTopic_relation()) || item.getTopic_relation().size() == 0) {
            holder.topicLayout.setVisibility(View.GONE);
        } else {
            holder.topicLayout.setVisibility(View.VISIBLE);
            holder.topicFlow.removeAllViews();
            holder.topicFlow.setHorizontalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5));
            holder.topicFlow.setVerticalSpacing(getContext().getResources().getDimensionPixelSize(R.dimen.bdp_5));
            for (int i = 0; i < item.getTopic_relation().size(); i++) {
            }
        }
        holder.checkItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //显示节假日图标
        if (!TextUtils.isEmpty(item.getHoliday_icon())) {
            ImageLoader.display(getContext(), item.getHoliday_icon(), holder.holidayIcon);
        } else {
            holder.holidayIcon.setImageDrawable(null);
        }
    }

    /**
     * meet_man_num encodes the label: 1 is a single-person meet and 0 a multi-person meet; -1, -2
     * and -3 are fixed head-count ranges; any other value is printed as the count, e.g. 4 gives
     * "邀4人," followed by the sex limit.
     */
    public void setMeetTypeText(InvitationViewHolder holder, MeetInfo item) {
        if (item.getMeet_man_num() == 1) {
            holder.numberAndSexText.setText("单人约会，" + item.getLimitSex());
        } else if (item.getMeet_man_num() == 0) {
            holder.numberAndSexText.setText("多人约会，" + item.getLimitSex());
        } else {
            switch (item.getMeet_man_num()) {
                case -1:
                    holder.numberAndSexText.setText("邀1-3人，" + item.getLimitSex());
                    break;
                case -2:
                    holder.numberAndSexText.setText("邀3-5人，" + item.getLimitSex());
                    break;
                case -3:
                    holder.numberAndSexText.setText("邀5-8，" + item.getLimitSex());
                    break;
                default:
                    holder.numberAndSexText.setText("邀" + item.getMeet_man_num() + "人," + item.getLimitSex());
            }
        }
    }

    /**
     * An inner, non-static class, so the click handlers can reach getItems(), the context and
     * fromPage and fromSource.
     */
    public class InvitationViewHolder extends RecyclerView.ViewHolder {
        private ImageView zhimaIcon = null;
        private ImageView phoneIcon = null;
        private ImageView videoIcon = null;
        private TextView checkTagText = null;

        private TextView meetContent = null;

        private ImageView meetingIcon = null;
        private ImageView userIcon = null;
        private TextView locationText = null;
        private TextView timeText = null;
        private TextView nameText = null;
        private TextView payWayText = null;
        private SexAgeView sexAge = null;
        private LinearLayout llCheckItem;
        private TextView distanceView;
        private TextView meetTimeView;
        private TextView dividerView;
        private TextView numberAndSexText;
        private ImageView stopStatusIcon;
        private ImageView vipIcon;
        private ImageView hotIcon;

        private ImageView picOne;
        private ImageView picTwo;
        private ImageView picThree;
        private RelativeLayout picOneLayout;
        private RelativeLayout picTwoLayout;
        private RelativeLayout picThreeLayout;

        private RelativeLayout topicLayout;
        private FlowLayout topicFlow;

        private View checkItemView;

        private ImageView holidayIcon;

        public InvitationViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            llCheckItem = (LinearLayout) view.findViewById(R.id.ll_check_item_invitation);
            meetingIcon = (ImageView) view.findViewById(R.id.iv_meeting_icon_item_invitation_meeting);
            userIcon = (ImageView) view.findViewById(R.id.iv_user_icon_item_invitation_meeting);
            zhimaIcon = (ImageView) view.findViewById(R.id.ivIdentifiIdZhima);
            phoneIcon = (ImageView) view.findViewById(R.id.ivIdentifiPhoto);
            videoIcon = (ImageView) view.findViewById(R.id.ivIdentifiVideo);
            checkTagText = (TextView) view.findViewById(R.id.tv_ckeck_tag_item_invitation_meeting);
            meetContent = (TextView) view.findViewById(R.id.tv_meeting_content_item_invitation_meeting);
            // itemView is the same View as the view parameter, because the constructor passes it
            // both to super and to bindViews.
            meetTimeView = (TextView) itemView.findViewById(R.id.tvMeetingTime);
            distanceView = (TextView) itemView.findViewById(R.id.tvMeetingDistance);
            dividerView = (TextView) itemView.findViewById(R.id.tvDivider);
            locationText = (TextView) view.findViewById(R.id.tv_location_item_invitation_meeting);
            timeText = (TextView) view.findViewById(R.id.tv_time_item_invitation_meeting);
            nameText = (TextView) view.findViewById(R.id.tv_name_item_invitation_meeting);
            payWayText = (TextView) view.findViewById(R.id.tv_pay_way_item_invitation_meeting);
            sexAge = (SexAgeView) view.findViewById(R.id.iv_sex_age_icon_item_invitation_meeting);

            numberAndSexText = (TextView) view.findViewById(R.id.tvMeetNumberAndSex);

            stopStatusIcon = (ImageView) view.findViewById(R.id.ivMeetStopStatus);
            vipIcon = (ImageView) view.findViewById(R.id.ivVip);
            hotIcon = (ImageView) view.findViewById(R.id.ivHot);

            picOne = (ImageView) view.findViewById(R.id.ivPicOne);
            picTwo = (ImageView) view.findViewById(R.id.ivPicTwo);
            picThree = (ImageView) view.findViewById(R.id.ivPicThree);

            picOneLayout = (RelativeLayout) view.findViewById(R.id.rlPicOne);
            picTwoLayout = (RelativeLayout) view.findViewById(R.id.rlPicTwo);
            picThreeLayout = (RelativeLayout) view.findViewById(R.id.rlPicThree);

            // The first two picture frames are rotated 30 and 15 degrees about a point 39dp in
            // from their top-left corner, and picThree stays unrotated. This is done once per
            // holder because it does not depend on the item.
            picOneLayout.setPivotX(DensityUtils.dp2px(context, 39));
            picOneLayout.setPivotY(DensityUtils.dp2px(context, 39));
            picOneLayout.setRotation(30);
            picTwoLayout.setPivotX(DensityUtils.dp2px(context, 39));
            picTwoLayout.setPivotY(DensityUtils.dp2px(context, 39));
            picTwoLayout.setRotation(15);

            topicLayout = (RelativeLayout) view.findViewById(R.id.rel_meet_list_topic);
            topicFlow = (FlowLayout) view.findViewById(R.id.flow_meet_list_topic);

            // This looks up the same id as llCheckItem, held as a plain View.
            checkItemView = view.findViewById(R.id.ll_check_item_invitation);

            holidayIcon = (ImageView) view.findViewById(R.id.iv_holiday_icon);

            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() returns -1 while the adapter is changing; such a tap is
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AppLogger.log("share user id --- > click "+position);
                    MeetInfo item = getItems().get(position);
                    // Shares the tapped item's author with type 3, passing the meet id and user id
                    // as strings; the cast fails unless the adapter's context is an Activity.
                    ShareHelper.getInstance().shareUser((Activity) getContext(),3,""+item.getId(),""+item.getUser_id());
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MeetInfo item = getItems().get(position);
                    // If the companion package is installed, its schema activity is opened by
                    // explicit component with a custom-scheme URI carrying sm_id and meet_type;
                    // otherwise the SDK's own MeetDetailActivityNew opens with the whole item and
                    // its sm_id as extras.
                    if (ApkUtils.isAppInstalled(getContext(), "com.nordenex.hepaiandroid")) {
                        //已安装对应应用时跳转到该应用
                        String url = "nordenex://meet/detail?id="+item.getSm_id()+"&type="+item.getMeet_type();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK lets startActivity work even when getContext() is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClassName("com.nordenex.hepaiandroid", "com.nordenex.hepaiandroidnew.ui.act.SchemaActivity");
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    }else {
                        //打开sdk的约会详情页面
                        Intent intent = new Intent(getContext(), MeetDetailActivityNew.class);
                        intent.putExtra("extra_detail", item);
                        intent.putExtra("extra_id", item.getSm_id());
                        getContext().startActivity(intent);
                    }
                    //点击事件
                    ShareHelper.getInstance().logDetailEvent(808, item.getSm_id(), fromPage, fromSource);
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}

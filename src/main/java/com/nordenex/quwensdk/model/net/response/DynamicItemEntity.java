/*
 * A post as read from the feed or detail API, with its author fields, content, media, nested parts
 * and counts. It crosses Parcels as one JSON string via writeToParcel and the JsonParser-built
 * CREATOR. Only content, skipBind, showCover and videoSize can be set, and the last three are
 * transient.
 */
package com.nordenex.quwensdk.model.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.nordenex.base.http.JsonParser;
import com.nordenex.quwensdk.data.net.response.LinkInfo;
import com.nordenex.quwensdk.data.remote.bean.ItemStats;
import com.nordenex.quwensdk.data.remote.bean.OpinionInfo;
import com.nordenex.quwensdk.data.remote.bean.TopicTag;
import com.nordenex.quwensdk.data.remote.bean.VoteInfo;

import java.util.List;

/**
 * A post ("dynamic"): its author, content, media, links, votes and counts. Feed items are posts too.
 */
public class DynamicItemEntity implements Parcelable {

    private String id;
    private String user_id;
    private int type;
    private String content;
    private String nickname;
    private String avatar;
    private String address;
    private int sex;
    private int age;
    private String time;
    private List<TopicTag> topics;
    private List<LinkInfo> links;
    private int media_type;
    /**
     * This list and document_area's own media_list are two separate lists of DynamicMediaEntity;
     * nothing in this class keeps them in step.
     */
    private List<DynamicMediaEntity> media_list;
    private DynamicMediaAreaEntity document_area;
    /**
     * A forwarded post nests a whole DynamicItemEntity here, so turning this post into JSON
     * recurses into the forwarded one as well.
     */
    private DynamicItemEntity forward;
    /**
     * play_info and recommend_info are typed Object, so what they hold after parsing depends on
     * the parser, and callers must inspect or cast them.
     */
    private Object play_info;
    private Object recommend_info;
    private List<DynamicFooterItemEntity> footer_list;
    private VoteInfo vote_info;
    private OpinionInfo opinion_info;
    private int zhima_auth;
    private int idcard_auth;
    private int video_auth;
    private int is_up;
    private ItemStats stats;
    private List<UserRankEntity> up_users;
    private String refer_to;
    private DynamicMeetEntity meet;
    private DynamicTopicEntity topic;
    /**
     * skipBind, showCover and videoSize are local view state marked transient; on a new object
     * they are false, false and null.
     */
    private transient boolean skipBind;
    private transient boolean showCover;
    private transient int[] videoSize;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return user_id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAddress() {
        return address;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getTime() {
        return time;
    }

    public List<TopicTag> getTopics() {
        return topics;
    }

    public List<LinkInfo> getLinks() {
        return links;
    }

    public int getMediaType() {
        return media_type;
    }

    public List<DynamicMediaEntity> getMediaList() {
        return media_list;
    }

    public DynamicMediaAreaEntity getDocumentArea() {
        return document_area;
    }

    public DynamicItemEntity getForward() {
        return forward;
    }

    public Object getPlayInfo() {
        return play_info;
    }

    public Object getRecommendInfo() {
        return recommend_info;
    }

    public List<DynamicFooterItemEntity> getFooterList() {
        return footer_list;
    }

    public VoteInfo getVoteInfo() {
        return vote_info;
    }

    public OpinionInfo getOpinionInfo() {
        return opinion_info;
    }

    public int getZhimaAuth() {
        return zhima_auth;
    }

    public int getIdCardAuth() {
        return idcard_auth;
    }

    public int getVideoAuth() {
        return video_auth;
    }

    public int getIsUp() {
        return is_up;
    }

    public ItemStats getStats() {
        return stats;
    }

    public List<UserRankEntity> getUpUsers() {
        return up_users;
    }

    public String getReferTo() {
        return refer_to;
    }

    public DynamicMeetEntity getMeet() {
        return meet;
    }

    public DynamicTopicEntity getTopic() {
        return topic;
    }

    public boolean isSkipBind() {
        return skipBind;
    }

    public void setSkipBind(boolean skipBind) {
        this.skipBind = skipBind;
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    public void setVideoSize(int[] videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole post, nested forward and sub-objects included, goes in as one string, so the
        // Parcel grows with the content and media lists.
        dest.writeString(JsonParser.toJson(this));
    }

    /**
     * Android finds the unparcelling factory only through a public static final field named
     * CREATOR; here JsonParser.creator builds it for this class.
     */
    public static final Creator<DynamicItemEntity> CREATOR = JsonParser.creator(DynamicItemEntity.class);
}

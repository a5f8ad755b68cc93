/*
 * Serializable meet record, so a whole MeetInfo can travel as an Intent extra;
 * MeetDetailActivityNew reads one from extra_detail and shows its name, nickname, start time,
 * address and pay name. Every field is read-only through a getter, and the fields mix int flags
 * with strings.
 */
package com.nordenex.quwensdk.model.meet;

import java.io.Serializable;
import java.util.List;

/**
 * A meet (an invitation to a date) of the meet list.
 */
public class MeetInfo implements Serializable {

    private int meet_stop_status;
    private int meet_is_hot;
    private int zhima_check;
    private int phone_check;
    private int video_check;
    private String user_pic;
    private String meet_name;
    private String user_distance;
    private String meet_time;
    private String user_nickname;
    private String meet_pay_name;
    private String meet_pay_type2;
    private String pay_type;
    /**
     * sex is an int while limit_sex is a String, so a limit and a sex cannot be compared without
     * converting one of them.
     */
    private int sex;
    /**
     * age is a String here though DynamicItemEntity holds age as an int, so values cannot move
     * between the two without parsing.
     */
    private String age;
    private int meet_type;
    private String meet_memo;
    private String meet_start_time;
    private String meet_address;
    private String icon_url;
    private int vip;
    private String vip_font_color;
    /**
     * MeetPic is Serializable too, which Java serialization needs for every object reachable from
     * a MeetInfo put in an Intent.
     */
    private List<MeetPic> pic;
    /**
     * The elements of this List<Object> must also be Serializable when the meet is serialized, or
     * writing it throws NotSerializableException.
     */
    private List<Object> topic_relation;
    private String holiday_icon;
    private int meet_man_num;
    private String limit_sex;
    private String id;
    private String user_id;
    private String sm_id;

    public int getMeet_stop_status() {
        return meet_stop_status;
    }

    public int getMeet_is_hot() {
        return meet_is_hot;
    }

    public int getZhima_check() {
        return zhima_check;
    }

    public int getPhone_check() {
        return phone_check;
    }

    public int getVideo_check() {
        return video_check;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getMeet_name() {
        return meet_name;
    }

    public String getUser_distance() {
        return user_distance;
    }

    public String getMeet_time() {
        return meet_time;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getMeet_pay_name() {
        return meet_pay_name;
    }

    public String getMeet_pay_type2() {
        return meet_pay_type2;
    }

    public String getPayType() {
        return pay_type;
    }

    public int getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public int getMeet_type() {
        return meet_type;
    }

    public String getMeet_memo() {
        return meet_memo;
    }

    public String getMeet_start_time() {
        return meet_start_time;
    }

    public String getMeet_address() {
        return meet_address;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public int getVip() {
        return vip;
    }

    public String getVip_font_color() {
        return vip_font_color;
    }

    public List<MeetPic> getPic() {
        return pic;
    }

    public List<Object> getTopic_relation() {
        return topic_relation;
    }

    public String getHoliday_icon() {
        return holiday_icon;
    }

    public int getMeet_man_num() {
        return meet_man_num;
    }

    public String getLimitSex() {
        return limit_sex;
    }

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSm_id() {
        return sm_id;
    }

    /** A picture of the meet. */
    public static class MeetPic implements Serializable {
        private String p;

        public String getP() {
            return p;
        }
    }
}

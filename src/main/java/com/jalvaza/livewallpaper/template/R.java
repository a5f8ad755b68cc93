package com.jalvaza.livewallpaper.template;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int push_right_in = 0x7f050007;
        public static final int push_right_out = 0x7f050008;
    }
    public static final class array {
        public static final int array_lock_menu = 0x7f0a0001;
        public static final int array_password_style = 0x7f0a0002;
        public static final int array_swipe_effect = 0x7f0a0003;
        public static final int array_swipe_orientation = 0x7f0a0004;
        public static final int weekdays = 0x7f0a000a;
    }
    public static final class attr {
        /**
         * 进度条宽度
         */
        public static final int borderWidthProgressbar = 0x7f01001e;
        public static final int border_color = 0x7f010012;
        public static final int border_width = 0x7f010011;
        /**
         * cardview
         */
        public static final int cardBackgroundColor = 0x7f010006;
        public static final int cardCornerRadius = 0x7f010007;
        public static final int cardElevation = 0x7f010008;
        public static final int cardMaxElevation = 0x7f010009;
        public static final int cardPreventCornerOverlap = 0x7f01000b;
        public static final int cardUseCompatPadding = 0x7f01000a;
        public static final int contentPadding = 0x7f01000c;
        public static final int contentPaddingBottom = 0x7f010010;
        public static final int contentPaddingLeft = 0x7f01000d;
        public static final int contentPaddingRight = 0x7f01000e;
        public static final int contentPaddingTop = 0x7f01000f;
        /**
         * 图片的gap
         */
        public static final int gap = 0x7f010059;
        public static final int layoutManager = 0x7f010077;
        /**
         * PagerSlidingTabStrip
         */
        public static final int pstsDividerColor = 0x7f01004d;
        public static final int pstsDividerPadding = 0x7f010052;
        public static final int pstsIndicatorColor = 0x7f01004b;
        public static final int pstsIndicatorHeight = 0x7f010050;
        public static final int pstsScrollOffset = 0x7f010055;
        public static final int pstsSelectedTextColor = 0x7f01004f;
        public static final int pstsShouldExpand = 0x7f010057;
        public static final int pstsTabBackground = 0x7f010056;
        public static final int pstsTabPaddingLeftRight = 0x7f010054;
        public static final int pstsTextAllCaps = 0x7f010058;
        public static final int pstsTextColor = 0x7f01004e;
        public static final int pstsTextSize = 0x7f010053;
        public static final int pstsUnderlineColor = 0x7f01004c;
        public static final int pstsUnderlineHeight = 0x7f010051;
        public static final int reverseLayout = 0x7f010079;
        public static final int spanCount = 0x7f010078;
        public static final int stackFromEnd = 0x7f01007a;
        public static final int riv_corner_radius = 0x7f01007f;
        public static final int riv_corner_radius_top_left = 0x7f010080;
        public static final int riv_corner_radius_top_right = 0x7f010081;
        public static final int riv_corner_radius_bottom_left = 0x7f010082;
        public static final int riv_corner_radius_bottom_right = 0x7f010083;
        public static final int riv_border_width = 0x7f010084;
        public static final int riv_border_color = 0x7f010085;
        public static final int riv_mutate_background = 0x7f010086;
        public static final int riv_oval = 0x7f010087;
        public static final int riv_tile_mode = 0x7f010088;
        public static final int riv_tile_mode_x = 0x7f010089;
        public static final int riv_tile_mode_y = 0x7f01008a;
    }
    public static final class bool {
        public static final int need_check_pkg = 0x7f0b0005;
    }
    public static final class color {
        public static final int background_tab_pressed = 0x7f0c000d;
        public static final int base_light_green = 0x7f0c000f;
        public static final int black = 0x7f0c0011;
        public static final int cardview_dark_background = 0x7f0c0015;
        public static final int cardview_light_background = 0x7f0c0016;
        public static final int cardview_shadow_end_color = 0x7f0c0017;
        public static final int cardview_shadow_start_color = 0x7f0c0018;
        public static final int colorAccent = 0x7f0c0019;
        public static final int colorPrimary = 0x7f0c001a;
        public static final int colorPrimaryDark = 0x7f0c001b;
        public static final int cur_white = 0x7f0c0078;
        public static final int dark_black = 0x7f0c007e;
        public static final int dark_gray = 0x7f0c007f;
        public static final int dialog_text_color_blue = 0x7f0c008a;
        public static final int dialog_text_color_light_blue = 0x7f0c008b;
        public static final int gray = 0x7f0c0090;
        public static final int gray_light_black = 0x7f0c0092;
        public static final int green = 0x7f0c0094;
        public static final int half_transparent_white = 0x7f0c0096;
        public static final int light_blue = 0x7f0c0097;
        public static final int light_blue_dark = 0x7f0c0098;
        public static final int light_gray = 0x7f0c0099;
        public static final int light_gray_d = 0x7f0c009a;
        public static final int light_gray_e = 0x7f0c009b;
        public static final int light_green = 0x7f0c009c;
        public static final int light_transparent_white = 0x7f0c009f;
        public static final int most_color_title = 0x7f0c00b1;
        public static final int selector_color_white_gray = 0x7f0c00e6;
        public static final int selector_window_bg_gray_color = 0x7f0c00e8;
        public static final int super_light_gray = 0x7f0c00c3;
        public static final int test = 0x7f0c00cc;
        public static final int transparent = 0x7f0c00d4;
        public static final int transparent_black = 0x7f0c00d5;
        public static final int transparent_light_black = 0x7f0c00d6;
        public static final int white = 0x7f0c00e3;
        public static final int window_bg = 0x7f0c00e4;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        /**
         * Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_vertical_margin = 0x7f080005;
        public static final int bdp_300 = 0x7f08003d;
        public static final int bdp_40 = 0x7f08004c;
        public static final int bdp_5 = 0x7f080056;
        public static final int cardview_compat_inset_shadow = 0x7f080088;
        public static final int cardview_default_elevation = 0x7f080089;
        public static final int cardview_default_radius = 0x7f08008a;
        public static final int checkedbox_height = 0x7f08008b;
        public static final int checkedbox_width = 0x7f08008c;
        public static final int color_picker_center = 0x7f08008d;
        public static final int color_picker_radius = 0x7f08008e;
        public static final int fab_margin = 0x7f08009f;
        /**
         * Item Touch Helper Defaults
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0800a8;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0800a9;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0800aa;
        public static final int lock_password_number_text = 0x7f0800ab;
        public static final int lock_password_number_width = 0x7f0800ac;
        public static final int text_size = 0x7f0800b8;
        public static final int text_size_nomal = 0x7f0800b9;
        public static final int text_size_small = 0x7f0800ba;
        public static final int tv = 0x7f0800bc;
    }
    public static final class drawable {
        public static final int app_contacts = 0x7f02000c;
        public static final int background_tab = 0x7f020017;
        public static final int bg_buttom = 0x7f02001b;
        public static final int bg_dock_gray_cirle = 0x7f02001c;
        public static final int bg_dock_gray_rect = 0x7f02001d;
        public static final int bg_dock_white_circle = 0x7f02001e;
        public static final int bg_dock_white_rect = 0x7f02001f;
        public static final int checkbox_checked = 0x7f02004f;
        public static final int checkbox_unchecked = 0x7f020053;
        public static final int circle = 0x7f020055;
        public static final int divide_hor = 0x7f02006d;
        public static final int ic_back_arrow = 0x7f0200a3;
        public static final int ic_camera_screen_lock = 0x7f0200a4;
        public static final int ic_launcher = 0x7f0200a5;
        public static final int ic_lock_screen_change_wallpaper = 0x7f0200a6;
        public static final int icon_delete = 0x7f0200b2;
        public static final int icon_delete_1 = 0x7f0200b3;
        public static final int icon_delete_2 = 0x7f0200b4;
        public static final int icon_one_key_lock = 0x7f0200ba;
        public static final int icon_step = 0x7f0200c1;
        public static final int icon_time_point = 0x7f0200c2;
        public static final int icon_xbz = 0x7f0200c4;
        public static final int img_more = 0x7f0200c8;
        public static final int img_setpaper = 0x7f0200c9;
        public static final int img_share = 0x7f0200ca;
        public static final int img_show = 0x7f0200cb;
        public static final int list_preview = 0x7f0200db;
        public static final int lock_menu_add_app = 0x7f02011f;
        public static final int lock_menu_btn_normal = 0x7f020120;
        public static final int lock_menu_btn_pressed = 0x7f020121;
        public static final int lock_menu_carculator = 0x7f020122;
        public static final int lock_menu_clear_memory = 0x7f020123;
        public static final int lock_menu_clock = 0x7f020124;
        public static final int lock_menu_continue = 0x7f020125;
        public static final int lock_menu_facebook = 0x7f020126;
        public static final int lock_menu_flash_light = 0x7f020127;
        public static final int lock_menu_mm = 0x7f020128;
        public static final int lock_menu_next = 0x7f020129;
        public static final int lock_menu_pause = 0x7f02012a;
        public static final int lock_menu_previous = 0x7f02012b;
        public static final int lock_menu_set_wallpaper = 0x7f02012c;
        public static final int lock_menu_setting = 0x7f02012d;
        public static final int network_state_2g = 0x7f020164;
        public static final int network_state_3g = 0x7f020165;
        public static final int network_state_4g = 0x7f020166;
        public static final int network_state_none = 0x7f020167;
        public static final int network_state_wifi = 0x7f020168;
        public static final int pic_arrow_base = 0x7f020170;
        public static final int pic_arrow_gray = 0x7f020171;
        public static final int pic_arrow_white = 0x7f020175;
        public static final int preference_checkbox_off = 0x7f020199;
        public static final int preference_checkbox_on = 0x7f02019a;
        public static final int preview_1 = 0x7f02019b;
        public static final int selector_arrow_right = 0x7f0201c1;
        public static final int selector_bg_mouse = 0x7f0201c2;
        public static final int selector_checkbox_bg_default = 0x7f0201c9;
        public static final int selector_checkbox_bg_preference = 0x7f0201ca;
        public static final int selector_color_for_check_transparent_window_bg = 0x7f0201cb;
        public static final int selector_color_for_check_white_window_bg = 0x7f0201cc;
        public static final int selector_color_press_white_window_bg = 0x7f0201cd;
        public static final int selector_dock_click_bg_circle = 0x7f0201ce;
        public static final int selector_dock_click_bg_rect = 0x7f0201cf;
        public static final int selector_green_drawable = 0x7f0201d2;
        public static final int selector_green_shape_bg = 0x7f0201d3;
        public static final int selector_lock_menu_btn = 0x7f0201d5;
        public static final int selector_press_transparent_black_to_more_dark = 0x7f0201d8;
        public static final int selector_press_transparent_light_gray = 0x7f0201d9;
        public static final int selector_round_bg_transparent_gray = 0x7f0201da;
        public static final int selector_text_shape_bg = 0x7f0201dc;
        public static final int selector_window_gray_bg_drawable = 0x7f0201de;
        public static final int shape_bling_bilng = 0x7f0201ec;
        public static final int shape_dialog_bg_white_2dp = 0x7f0201ef;
        public static final int shape_half_alpha_gray = 0x7f0201f2;
        public static final int shape_half_transparent_round_2dp = 0x7f0201f4;
        public static final int shape_light_transparent_gray_round_2dp_line = 0x7f0201f5;
        public static final int shape_white_black_stroke_2dp = 0x7f0201fb;
        public static final int share_button_bg = 0x7f0201fc;
        public static final int share_dialog_bg = 0x7f0201fe;
        public static final int time_num_0 = 0x7f020253;
        public static final int time_num_1 = 0x7f020254;
        public static final int time_num_2 = 0x7f020255;
        public static final int time_num_3 = 0x7f020256;
        public static final int time_num_4 = 0x7f020257;
        public static final int time_num_5 = 0x7f020258;
        public static final int time_num_6 = 0x7f020259;
        public static final int time_num_7 = 0x7f02025a;
        public static final int time_num_8 = 0x7f02025b;
        public static final int time_num_9 = 0x7f02025c;
    }
    public static final class id {
        public static final int aeView = 0x7f0d03d2;
        public static final int apps_icon = 0x7f0d0455;
        public static final int apps_icon_choice = 0x7f0d0457;
        public static final int apps_name = 0x7f0d0456;
        public static final int av_screen_lock = 0x7f0d00ed;
        public static final int battery_screen_lock = 0x7f0d00ef;
        public static final int bottom_bar2 = 0x7f0d03d4;
        public static final int btn_morepaper2 = 0x7f0d0125;
        public static final int btn_select_app = 0x7f0d0245;
        public static final int btn_setwallpaper2 = 0x7f0d0124;
        public static final int btn_share2 = 0x7f0d0123;
        public static final int btn_share = 0x7f0d00fe;
        public static final int cancel = 0x7f0d011b;
        public static final int cb_apply_lock = 0x7f0d0071;
        public static final int cb_auto_change = 0x7f0d0074;
        public static final int cb_auto_change_only_wifi = 0x7f0d0076;
        public static final int cb_dark_mode = 0x7f0d0089;
        public static final int cb_double_tap_lock = 0x7f0d0081;
        public static final int cb_hide_status_settings = 0x7f0d0083;
        public static final int cb_item_pick_photo = 0x7f0d0322;
        public static final int cb_save_online_bitmap = 0x7f0d0079;
        public static final int cb_show_notification_settings = 0x7f0d0085;
        public static final int cb_show_step_count = 0x7f0d008e;
        public static final int cbtn_screen_lock = 0x7f0d00ee;
        public static final int clamp = 0x7f0d002b;
        public static final int confirm = 0x7f0d04d5;
        public static final int content_text = 0x7f0d04d3;
        public static final int dailog_content = 0x7f0d0166;
        public static final int dialog_cancel = 0x7f0d0169;
        public static final int dialog_confim = 0x7f0d0168;
        public static final int dialog_confirm = 0x7f0d0170;
        public static final int dialog_icon = 0x7f0d0165;
        public static final int dialog_title = 0x7f0d016a;
        public static final int dialog_title_text = 0x7f0d0163;
        public static final int edit_my_note_author = 0x7f0d016c;
        public static final int edit_my_note_content = 0x7f0d016b;
        public static final int edit_password = 0x7f0d0356;
        public static final int et_city = 0x7f0d0045;
        public static final int et_password = 0x7f0d00ea;
        public static final int finish_menu_photo = 0x7f0d05a8;
        public static final int fl_lock_menu = 0x7f0d0246;
        public static final int fl_password = 0x7f0d0355;
        /**
         * 锁屏界面的随机壁纸区域
         */
        public static final int fl_random_wallpaper = 0x7f0d00fc;
        public static final int fl_random_wallpaper_1 = 0x7f0d00fd;
        public static final int fr_content_password = 0x7f0d008f;
        public static final int grid_dialog_share = 0x7f0d0171;
        public static final int gv_city = 0x7f0d0046;
        public static final int gv_content_activity_choose_class = 0x7f0d004b;
        public static final int gv_lock_menu = 0x7f0d0247;
        public static final int gv_pick_photo = 0x7f0d00de;
        public static final int gv_select_app = 0x7f0d0244;
        public static final int havlingline = 0x7f0d04d4;
        public static final int im_bg_screen_lock = 0x7f0d00e1;
        public static final int item_touch_helper_previous_elevation = 0x7f0d000a;
        public static final int iv_add_app_lock_menu = 0x7f0d024f;
        /**
         * activity_choose_class
         */
        public static final int iv_back_activity_choose_class = 0x7f0d0049;
        /**
         * ActivityPickContacts
         */
        public static final int iv_back_activity_pick_contacts = 0x7f0d00db;
        public static final int iv_baidu_ad_screenlock = 0x7f0d00f7;
        public static final int iv_calculator_lock_menu = 0x7f0d024d;
        public static final int iv_change_image = 0x7f0d00e7;
        public static final int iv_clear_password = 0x7f0d0357;
        public static final int iv_clock_lock_menu = 0x7f0d024e;
        public static final int iv_flash_light_lock_menu = 0x7f0d024c;
        public static final int iv_item_lock_menu = 0x7f0d02cb;
        public static final int iv_item_notification_listener = 0x7f0d031c;
        public static final int iv_item_pick_photo = 0x7f0d0321;
        public static final int iv_item_share_adapter = 0x7f0d0323;
        public static final int iv_lock_menu_mask = 0x7f0d00fb;
        public static final int iv_menu_btn = 0x7f0d00f5;
        public static final int iv_network_state = 0x7f0d00f0;
        public static final int iv_notification_screen_lock = 0x7f0d00e0;
        public static final int iv_point = 0x7f0d00eb;
        public static final int iv_random_wallpaper = 0x7f0d0256;
        public static final int iv_random_wallpaper_btn = 0x7f0d00f4;
        public static final int iv_settings = 0x7f0d00e8;
        public static final int iv_step_screen_lock = 0x7f0d00f2;
        public static final int layout_lock_password_contain_input = 0x7f0d01fc;
        public static final int layout_password_input = 0x7f0d0250;
        public static final int layout_top = 0x7f0d0101;
        public static final int line = 0x7f0d016e;
        public static final int line1 = 0x7f0d03a4;
        public static final int line_dev = 0x7f0d0164;
        public static final int line_dev2 = 0x7f0d0167;
        public static final int ll_clean_memory_lock_menu = 0x7f0d0248;
        public static final int ll_clean_memory_lock_menu_1 = 0x7f0d024b;
        public static final int ll_icons_dialog_simpel_choose = 0x7f0d0177;
        public static final int ll_item_lock_menu = 0x7f0d02ca;
        public static final int ll_root_activity_base = 0x7f0d0041;
        public static final int ll_screen_lock = 0x7f0d00e6;
        public static final int ll_time_dark_mode = 0x7f0d00fa;
        public static final int ll_time_screen_lock = 0x7f0d00e2;
        public static final int lv_activity_pick_contacts = 0x7f0d00dc;
        public static final int lv_city = 0x7f0d0047;
        public static final int lv_notification_screenlock = 0x7f0d00e9;
        public static final int main_screen_lock = 0x7f0d00df;
        public static final int mirror = 0x7f0d002c;
        public static final int password_tips = 0x7f0d016d;
        public static final int pdv_image_password = 0x7f0d01e9;
        public static final int pdv_image_password_activity_screen_lock = 0x7f0d00ec;
        public static final int repeat = 0x7f0d002d;
        public static final int rg_dialog_simple_choose = 0x7f0d0178;
        public static final int rl_activity_choose_class = 0x7f0d0048;
        public static final int rl_baidu_ad_screenlock = 0x7f0d00f6;
        public static final int rl_choose_city = 0x7f0d0044;
        public static final int rl_clear_password = 0x7f0d008b;
        public static final int rl_dark_mode = 0x7f0d00f9;
        public static final int rl_double_tap_lock = 0x7f0d0080;
        public static final int rl_fragment_password = 0x7f0d01fa;
        public static final int rl_image_password = 0x7f0d01e8;
        public static final int rl_keep_service_alive = 0x7f0d008c;
        public static final int rl_set_password = 0x7f0d008a;
        public static final int rl_settings_apply_lock = 0x7f0d0070;
        public static final int rl_settings_auto_change = 0x7f0d0073;
        public static final int rl_settings_auto_change_only_wifi = 0x7f0d0075;
        public static final int rl_settings_choose_bg_alpha = 0x7f0d0087;
        public static final int rl_settings_choose_classid = 0x7f0d0077;
        public static final int rl_settings_choose_status_color = 0x7f0d0086;
        public static final int rl_settings_clear_bitmap = 0x7f0d007d;
        public static final int rl_settings_close_system_lock = 0x7f0d0072;
        public static final int rl_settings_dark_mode = 0x7f0d0088;
        public static final int rl_settings_hide_status_bar = 0x7f0d0082;
        public static final int rl_settings_image = 0x7f0d007a;
        public static final int rl_settings_on_line_bitmap = 0x7f0d007c;
        public static final int rl_settings_save_online_bitmap = 0x7f0d0078;
        public static final int rl_settings_show_notification = 0x7f0d0084;
        public static final int rl_settings_swipe_effect = 0x7f0d007f;
        public static final int rl_settings_swipe_orientation = 0x7f0d007e;
        public static final int rl_show_step_sensor = 0x7f0d008d;
        public static final int rl_step_screen_lock = 0x7f0d00f1;
        public static final int rl_title_activity_lock_setting = 0x7f0d006e;
        public static final int rl_title_activity_pick_contacts = 0x7f0d00da;
        public static final int scrollview = 0x7f0d0013;
        public static final int textView = 0x7f0d007b;
        public static final int time_select_RL1 = 0x7f0d016f;
        public static final int title = 0x7f0d004d;
        public static final int title_dialog_simple_choose = 0x7f0d0176;
        public static final int tittle_txt = 0x7f0d04e1;
        public static final int tv_baidu_ad_screenlock = 0x7f0d00f8;
        public static final int tv_cancel_image_password = 0x7f0d01eb;
        public static final int tv_choose_class = 0x7f0d025e;
        public static final int tv_clean_memory_lock_menu = 0x7f0d0249;
        public static final int tv_complete_activity_choose_class = 0x7f0d004a;
        public static final int tv_continue_or_complete = 0x7f0d01fd;
        public static final int tv_continue_or_complete_image_password = 0x7f0d01ec;
        public static final int tv_date_screen_lock = 0x7f0d00e4;
        public static final int tv_finish_pick_photo = 0x7f0d00dd;
        public static final int tv_finish_setting = 0x7f0d006f;
        public static final int tv_item_listview_activity_choose_city = 0x7f0d02ba;
        public static final int tv_item_listview_dialog_simple_choose = 0x7f0d02bb;
        public static final int tv_item_lock_menu = 0x7f0d02cc;
        public static final int tv_item_notification_listener = 0x7f0d031d;
        public static final int tv_item_share_adapter = 0x7f0d0324;
        public static final int tv_one_key_save = 0x7f0d024a;
        public static final int tv_random_wallpaper = 0x7f0d0255;
        public static final int tv_step_screen_lock = 0x7f0d00f3;
        public static final int tv_time_screen_lock = 0x7f0d00e3;
        public static final int tv_tip_image_password = 0x7f0d01ea;
        public static final int tv_tip_lock_password = 0x7f0d01fb;
        public static final int tv_weather_screen_lock = 0x7f0d00e5;
        public static final int tv_window_tips = 0x7f0d033f;
        public static final int txt_rand_more2 = 0x7f0d0126;
        public static final int viewAnim = 0x7f0d03d3;
    }
    public static final class layout {
        public static final int activity_base = 0x7f040000;
        public static final int activity_choose_city = 0x7f040002;
        public static final int activity_choose_class = 0x7f040003;
        public static final int activity_lock_setting = 0x7f04000d;
        public static final int activity_main = 0x7f04000e;
        public static final int activity_pick_contacts = 0x7f040012;
        public static final int activity_pick_photo = 0x7f040013;
        public static final int activity_screen_lock = 0x7f040014;
        public static final int activity_share = 0x7f040015;
        public static final int bottom_bar2 = 0x7f040021;
        public static final int circle = 0x7f040024;
        public static final int dialog_download = 0x7f04002f;
        public static final int dialog_edit_my_note = 0x7f040030;
        public static final int dialog_fragment_share = 0x7f040031;
        public static final int dialog_simple_choose = 0x7f040034;
        public static final int empty_launcher = 0x7f040042;
        public static final int fragment_image_password = 0x7f04004f;
        public static final int fragment_lock_password = 0x7f040054;
        public static final int include_listview_select_app = 0x7f040063;
        public static final int include_lock_menu_layout = 0x7f040065;
        public static final int include_password_input = 0x7f040066;
        public static final int include_screenlock_framelayout = 0x7f040068;
        public static final int include_time_layout = 0x7f040069;
        public static final int item_choose_class = 0x7f04006d;
        public static final int item_listivew_activity_choose_city = 0x7f040086;
        public static final int item_listview_dialog_simple_choose = 0x7f040087;
        public static final int item_lock_menu = 0x7f040089;
        public static final int item_notification_listener = 0x7f040099;
        public static final int item_pick_photo = 0x7f04009b;
        public static final int item_share_adapter = 0x7f04009c;
        public static final int layout_disable_sys_lock = 0x7f0400a8;
        public static final int layout_loading_dialog = 0x7f0400b5;
        public static final int layout_lock_password = 0x7f0400b6;
        public static final int main_launch = 0x7f0400d2;
        public static final int searchbar_items = 0x7f0400f1;
        public static final int text_dialog_layout = 0x7f04010d;
        public static final int title_bar = 0x7f040113;
    }
    public static final class menu {
        public static final int menu_pick_photo = 0x7f0f0001;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030016;
    }
    public static final class string {
        public static final int action_settings = 0x7f07000c;
        public static final int add_contacts = 0x7f07000e;
        /**
         * app name
         */
        public static final int app_name = 0x7f070016;
        public static final int apply_lock = 0x7f070019;
        public static final int auto_change_lock_wallaper = 0x7f07001d;
        public static final int auto_change_lock_wallaper_only_wifi = 0x7f07001e;
        /** 网络图片获取失败 */
        public static final int can_not_load_wallpaper_for_no_internet = 0x7f070026;
        public static final int cancel = 0x7f070028;
        public static final int channel_id = 0x7f070032;
        public static final int choose_bg_alpha = 0x7f070039;
        /**
         * 选择密码输入风格
         */
        public static final int choose_password_style = 0x7f07003a;
        public static final int choose_status_bar_color = 0x7f07003b;
        public static final int choose_wallapper_class = 0x7f07003c;
        public static final int cleaned_memory = 0x7f070041;
        public static final int cleaned_memory_not_need = 0x7f070042;
        public static final int clear_cur_lock_wallpaper = 0x7f070044;
        /**
         * 清除系统的锁屏密码
         */
        public static final int clear_lock_password = 0x7f070045;
        public static final int clear_password = 0x7f070046;
        public static final int click_clear_password = 0x7f070047;
        public static final int click_complete = 0x7f070048;
        /**
         * 继续下一个界面
         */
        public static final int click_continue = 0x7f070049;
        /**
         * 解锁系统锁
         */
        public static final int close_system_lock = 0x7f07004a;
        public static final int complete = 0x7f070056;
        public static final int confirm = 0x7f070058;
        public static final int confirm_to_clear_password = 0x7f070059;
        public static final int continue1 = 0x7f07005b;
        /**
         * 开启黑暗模式
         */
        public static final int dark_mode = 0x7f070067;
        public static final int date_format = 0x7f07006a;
        public static final int define_roundedimageview = 0x7f07006c;
        public static final int dialog_btn_dark_mode = 0x7f070089;
        public static final int dialog_btn_go_and_set = 0x7f07008a;
        public static final int dialog_conteent_autochange_prompt = 0x7f07008b;
        public static final int dialog_content_dark_mode = 0x7f07008c;
        public static final int dialog_content_window_permission_for_6_0 = 0x7f07008d;
        public static final int dialog_content_window_permission_for_meizu = 0x7f07008e;
        public static final int dialog_content_window_permission_for_meizu_6_0 = 0x7f07008f;
        public static final int dialog_content_window_permission_for_miui = 0x7f070090;
        public static final int dialog_disable_system_lock_for_common = 0x7f070091;
        public static final int dialog_title_autochange_prompt = 0x7f070092;
        public static final int dialog_title_prompt = 0x7f070093;
        public static final int disable_password = 0x7f070094;
        public static final int double_tap_lock = 0x7f070097;
        public static final int download_ax_url = 0x7f07009a;
        public static final int download_brjl_url = 0x7f07009b;
        public static final int download_dialog_message1 = 0x7f07009c;
        public static final int download_dialog_message2 = 0x7f07009d;
        public static final int download_dialog_title = 0x7f07009e;
        public static final int download_lewan_url = 0x7f0700a0;
        public static final int download_launcher_url = 0x7f07009f;
        public static final int download_sprite_url = 0x7f0700a1;
        public static final int download_suqi_url = 0x7f0700a3;
        public static final int download_tqt_url = 0x7f0700a4;
        public static final int draw_cur_lock_pattern = 0x7f0700a5;
        public static final int draw_cur_lock_pattern_again = 0x7f0700a6;
        public static final int draw_four_points_at_least = 0x7f0700a7;
        public static final int draw_new_lock_pattern = 0x7f0700a8;
        public static final int enable_password = 0x7f0700ac;
        /**
         * 输入当前的密码
         */
        public static final int enter_cur_password = 0x7f0700b1;
        /**
         * 输入设备的锁屏密码
         */
        public static final int enter_lock_password = 0x7f0700b2;
        public static final int enter_old_password = 0x7f0700b3;
        public static final int enter_password = 0x7f0700b4;
        public static final int enter_password_4 = 0x7f0700b5;
        public static final int enter_password_again = 0x7f0700b6;
        public static final int finish = 0x7f0700c3;
        public static final int friendster = 0x7f0700cf;
        /** gesture */
        public static final int gesture_direction = 0x7f0700d2;
        public static final int gesture_effect = 0x7f0700d3;
        public static final int hello_world = 0x7f0700dc;
        public static final int hide_statusbar = 0x7f0700df;
        public static final int hundred_change = 0x7f0700e6;
        public static final int keep_service_alive = 0x7f0700f4;
        public static final int launcher_settings_launcher_prefer_message_step1 = 0x7f0700f7;
        public static final int library_roundedimageview_author = 0x7f07010d;
        public static final int library_roundedimageview_authorWebsite = 0x7f07010e;
        public static final int library_roundedimageview_isOpenSource = 0x7f07010f;
        public static final int library_roundedimageview_libraryDescription = 0x7f070110;
        public static final int library_roundedimageview_libraryName = 0x7f070111;
        public static final int library_roundedimageview_libraryVersion = 0x7f070112;
        public static final int library_roundedimageview_libraryWebsite = 0x7f070113;
        public static final int library_roundedimageview_licenseId = 0x7f070114;
        public static final int library_roundedimageview_repositoryLink = 0x7f070115;
        public static final int loading_wallpaper = 0x7f07011d;
        public static final int local_lock_wallpaper = 0x7f07011f;
        public static final int lock_setting = 0x7f070124;
        /**
         * 我要分享
         */
        public static final int my_share = 0x7f070146;
        public static final int no_app_found = 0x7f070158;
        public static final int no_image_chosen = 0x7f07015b;
        public static final int no_image_directory = 0x7f07015c;
        /**
         * 一键清理
         */
        public static final int one_key_clean_memory = 0x7f070166;
        /**
         * 一键保存壁纸
         */
        public static final int one_key_save = 0x7f070167;
        /**
         * 在线原图壁纸
         */
        public static final int online_lock_wallpaper = 0x7f070168;
        public static final int package_name = 0x7f07016d;
        public static final int password_setting_next = 0x7f070170;
        public static final int pause = 0x7f070171;
        public static final int pick_photo = 0x7f070185;
        public static final int pick_photo_toast_1 = 0x7f070186;
        public static final int pick_photo_toast_2 = 0x7f070187;
        public static final int pref_dialog_message_alpha = 0x7f070191;
        public static final int pref_dialog_message_color_picker = 0x7f070192;
        public static final int pref_dialog_title_color_picker = 0x7f070193;
        public static final int prefer_launcher_vivoos30 = 0x7f070194;
        public static final int save_loaded_wallpaper = 0x7f0701bf;
        public static final int sdcard_disabled = 0x7f0701db;
        public static final int set_default_launcher = 0x7f0701e6;
        public static final int set_image_password = 0x7f0701e7;
        /**
         * 设置密码账号
         */
        public static final int set_password = 0x7f0701eb;
        /**
         * 应用设置壁纸
         */
        public static final int set_wallpaper = 0x7f0701ed;
        public static final int set_wallpaper_summary = 0x7f0701ef;
        /**
         * 我要分享
         */
        public static final int share = 0x7f0701f1;
        public static final int share_content_text = 0x7f0701f2;
        public static final int share_info = 0x7f0701f4;
        public static final int show_notification_on_lockscreen = 0x7f0701fe;
        public static final int show_step_count = 0x7f0701ff;
        public static final int start_lewan = 0x7f070252;
        public static final int start_lewan_summary = 0x7f070253;
        public static final int start_sprite = 0x7f070255;
        public static final int start_theme = 0x7f070256;
        public static final int start_theme_summary = 0x7f070257;
        /**
         * 更多壁纸
         */
        public static final int text_morewallpaper = 0x7f070268;
        /**
         * 设置壁纸
         */
        public static final int text_setwallpaper = 0x7f07026a;
        public static final int text_share = 0x7f07026b;
        public static final int think_twice = 0x7f07027b;
        public static final int tip = 0x7f07027e;
        public static final int tip_for_vivo30 = 0x7f07027f;
        /**
         * 其他系统适用
         */
        public static final int tips_set_default_launcher_for_common_1 = 0x7f070280;
        public static final int tips_set_default_launcher_for_common_2 = 0x7f070281;
        /**
         * MIUI适用
         */
        public static final int tips_set_default_launcher_for_miui_1 = 0x7f070282;
        public static final int tips_set_default_launcher_for_miui_2 = 0x7f070283;
        public static final int title_activity_launch = 0x7f07028d;
        public static final int title_swipe_orientation = 0x7f070294;
        public static final int toast_charge_complete = 0x7f070296;
        /**
         * 其他系统适用
         */
        public static final int toast_common_without_window_permission = 0x7f070297;
        public static final int toast_cur_lock_wallpaper_is_default_yet = 0x7f070298;
        public static final int toast_disable_system_lock_for_common = 0x7f070299;
        /**
         * 小米适用
         */
        public static final int toast_disable_system_lock_for_miui = 0x7f07029a;
        public static final int toast_image_get_failed_internet = 0x7f07029b;
        public static final int toast_need_not_clear_password = 0x7f07029c;
        public static final int toast_password_count_less_than_min = 0x7f07029d;
        public static final int toast_password_is_wrong = 0x7f07029e;
        public static final int toast_password_is_wrong_try_again = 0x7f07029f;
        public static final int toast_passwords_entered_are_different = 0x7f0702a0;
        public static final int toast_reset_lock_wallpaper_to_default = 0x7f0702a1;
        public static final int toast_set_default_launcher_for_miui_6 = 0x7f0702a2;
        public static final int toast_xiaomi_without_window_permission = 0x7f0702a3;
        public static final int try_again = 0x7f0702ab;
        /**
         * 分类
         */
        public static final int wallpaper_all_class = 0x7f0702f1;
        public static final int wallpaper_class_name = 0x7f0702f3;
        public static final int wallpaper_description = 0x7f0702f4;
        public static final int wallpaper_saved_folder_with_colon = 0x7f0702f7;
        public static final int wallpaper_setted_success = 0x7f0702f9;
    }
    public static final class style {
        /**
         * Base application theme.
         */
        public static final int AppTheme = 0x7f090009;
        public static final int Base_CardView = 0x7f090011;
        public static final int CardView = 0x7f090010;
        public static final int CardView_Dark = 0x7f090012;
        public static final int CardView_Light = 0x7f090013;
        public static final int Default_CheckBox_Style = 0x7f090015;
        public static final int DownloadAppDialog = 0x7f090017;
        public static final int LockMenuBottomIcon = 0x7f090001;
        public static final int MyBaseTheme = 0x7f09001b;
        public static final int MyItemTheme = 0x7f09001d;
        public static final int MyItemTheme_Padding_10 = 0x7f09001e;
        public static final int ScreenLockTheme = 0x7f09000a;
        public static final int Setting_Style = 0x7f09000d;
        public static final int Setting_Style_Dialog = 0x7f09000e;
        public static final int Setting_Style_Notitilebar = 0x7f09000f;
    }
    public static final class styleable {
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * suffix indicating the type of value: "px" for pixels, "dp" for device independent
         * pixels, "sp" for scaled pixels based on preferred font size, "in" for inches, or
         * "mm" for millimeters. For example, "14.5sp".
         * Available units are: px (pixels), dip (device independent pixels),
         * sp (scaled pixels based on preferred font size), pt (points),
         * in (inches), and mm (millimeters).
         *
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * suffix indicating the type of value: "px" for pixels, "dp" for device independent
         * pixels, "sp" for scaled pixels based on preferred font size, "in" for inches, or
         * "mm" for millimeters. For example, "14.5sp".
         * Available units are: px (pixels), dip (device independent pixels),
         * sp (scaled pixels based on preferred font size), pt (points),
         * in (inches), and mm (millimeters).
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 6;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 7;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 12;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 9;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 10;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 11;
        public static final int[] CircleImageView = {
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018
        };
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#border_width}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:border_width
         */
        public static final int CircleImageView_border_width = 0;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#border_color}
         * attribute's value can be found in the {@link #CircleImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:border_color
         */
        public static final int CircleImageView_border_color = 1;
        public static final int[] CircularProgress = {
            0x7f01001e
        };
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#borderWidthProgressbar}
         * attribute's value can be found in the {@link #CircularProgress} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:borderWidthProgressbar
         */
        public static final int CircularProgress_borderWidthProgressbar = 0;
        /**
         * PagerSlidingTabStrip
         */
        public static final int[] PagerSlidingTabStrip = {
            0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e,
            0x7f01004f, 0x7f010050, 0x7f010051, 0x7f010052,
            0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
            0x7f010057, 0x7f010058
        };
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsIndicatorColor
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsUnderlineColor
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsDividerColor
         */
        public static final int PagerSlidingTabStrip_pstsDividerColor = 2;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsTextColor
         */
        public static final int PagerSlidingTabStrip_pstsTextColor = 3;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsSelectedTextColor
         */
        public static final int PagerSlidingTabStrip_pstsSelectedTextColor = 4;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsIndicatorHeight
         */
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 5;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsUnderlineHeight
         */
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 6;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsDividerPadding
         */
        public static final int PagerSlidingTabStrip_pstsDividerPadding = 7;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsTextSize
         */
        public static final int PagerSlidingTabStrip_pstsTextSize = 8;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsTabPaddingLeftRight
         */
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 9;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsScrollOffset
         */
        public static final int PagerSlidingTabStrip_pstsScrollOffset = 10;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsTabBackground
         */
        public static final int PagerSlidingTabStrip_pstsTabBackground = 11;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsShouldExpand
         */
        public static final int PagerSlidingTabStrip_pstsShouldExpand = 12;
        /**
         * @attr name com.jalvaza.livewallpaper.template:pstsTextAllCaps
         */
        public static final int PagerSlidingTabStrip_pstsTextAllCaps = 13;
        /**
         * PasswordDrawView
         */
        public static final int[] PasswordDrawView = {
            0x7f010059
        };
        /**
         * 图片的gap
         *
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#gap}
         * attribute's value can be found in the {@link #PasswordDrawView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:gap
         */
        public static final int PasswordDrawView_gap = 0;
        public static final int[] RecyclerView = {
            0x010100c4, 0x010100f1, 0x7f010077, 0x7f010078,
            0x7f010079, 0x7f01007a
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name android:orientation
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name android:descendantFocusability
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:layoutManager
         */
        public static final int RecyclerView_layoutManager = 2;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:spanCount
         */
        public static final int RecyclerView_spanCount = 3;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:reverseLayout
         */
        public static final int RecyclerView_reverseLayout = 4;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd = 5;
        /**
         * riv_border_width        圆形imageview边缘宽度
         *
         * riv_border_color        圆形imageview边缘颜色
         *
         * riv_mutate_background   如果为true，背景颜色会有imageview做调整
         *
         */
        /**
         * RoundedImageView definition.
         */
        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f01007f, 0x7f010080, 0x7f010081,
            0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085,
            0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089,
            0x7f01008a
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#scaleType}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name android:scaleType
         */
        public static final int RoundedImageView_android_scaleType = 0;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_corner_radius}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_corner_radius
         */
        public static final int RoundedImageView_riv_corner_radius = 1;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_corner_radius_top_left}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_corner_radius_top_left
         */
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_corner_radius_top_right}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_corner_radius_top_right
         */
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_corner_radius_bottom_left}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_corner_radius_bottom_left
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_corner_radius_bottom_right}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_corner_radius_bottom_right
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_border_width}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_border_width
         */
        public static final int RoundedImageView_riv_border_width = 6;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_border_color}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_border_color
         */
        public static final int RoundedImageView_riv_border_color = 7;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_mutate_background}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_mutate_background
         */
        public static final int RoundedImageView_riv_mutate_background = 8;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_oval}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_oval
         */
        public static final int RoundedImageView_riv_oval = 9;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_tile_mode}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_tile_mode
         */
        public static final int RoundedImageView_riv_tile_mode = 10;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_tile_mode_x}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_tile_mode_x
         */
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        /**
         * <p>This symbol is the offset where the {@link com.jalvaza.livewallpaper.template.R.attr#riv_tile_mode_y}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name com.jalvaza.livewallpaper.template:riv_tile_mode_y
         */
        public static final int RoundedImageView_riv_tile_mode_y = 12;
    }
    public static final class xml {
        public static final int lock_receiver = 0x7f060000;
        public static final int wallpaper = 0x7f060003;
        public static final int wallpaper_settings = 0x7f060004;
    }
}

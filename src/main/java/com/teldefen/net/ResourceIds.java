/*
 * Holds Android resource ids as fixed int literals in two nested holders, one for drawables and
 * one for strings. NetworkMonitor takes eth_error, eth_connect, the four wifi levels,
 * wifi_out_of_range and mobile_4g as defaults for its icon arrays and passes them to
 * ImageView.setImageResource.
 */
package com.teldefen.net;

/**
 * Final and holding only static nested classes; nothing here is instantiated.
 */
public final class ResourceIds {
    /**
     * Every field is a compile-time constant, which Java copies into each class that reads it, so
     * changing a value here reaches a caller only after that caller is recompiled.
     */
    public final static class DrawableIds {
        public static final int abc_ab_share_pack_mtrl_alpha = 2131165185;
        public static final int abc_action_bar_item_background_material = 2131165186;
        public static final int abc_btn_borderless_material = 2131165187;
        public static final int abc_btn_check_material = 2131165188;
        public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
        public static final int abc_btn_colored_material = 2131165191;
        public static final int abc_btn_default_mtrl_shape = 2131165192;
        public static final int abc_btn_radio_material = 2131165193;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131165194;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131165195;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165196;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165197;
        public static final int abc_cab_background_internal_bg = 2131165198;
        public static final int abc_cab_background_top_material = 2131165199;
        public static final int abc_cab_background_top_mtrl_alpha = 2131165200;
        public static final int abc_control_background_material = 2131165201;
        public static final int abc_dialog_material_background = 2131165202;
        public static final int abc_edit_text_material = 2131165203;
        public static final int abc_ic_ab_back_material = 2131165204;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131165205;
        public static final int abc_ic_clear_material = 2131165206;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165207;
        public static final int abc_ic_go_search_api_material = 2131165208;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165209;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131165210;
        public static final int abc_ic_menu_overflow_material = 2131165211;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165212;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165213;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131165214;
        public static final int abc_ic_search_api_material = 2131165215;
        public static final int abc_ic_star_black_16dp = 2131165216;
        public static final int abc_ic_star_black_36dp = 2131165217;
        public static final int abc_ic_star_black_48dp = 2131165218;
        public static final int abc_ic_star_half_black_16dp = 2131165219;
        public static final int abc_ic_star_half_black_36dp = 2131165220;
        public static final int abc_ic_star_half_black_48dp = 2131165221;
        public static final int abc_ic_voice_search_api_material = 2131165222;
        public static final int abc_item_background_holo_dark = 2131165223;
        public static final int abc_item_background_holo_light = 2131165224;
        public static final int abc_list_divider_mtrl_alpha = 2131165225;
        public static final int abc_list_focused_holo = 2131165226;
        public static final int abc_list_longpressed_holo = 2131165227;
        public static final int abc_list_pressed_holo_dark = 2131165228;
        public static final int abc_list_pressed_holo_light = 2131165229;
        public static final int abc_list_selector_background_transition_holo_dark = 2131165230;
        public static final int abc_list_selector_background_transition_holo_light = 2131165231;
        public static final int abc_list_selector_disabled_holo_dark = 2131165232;
        public static final int abc_list_selector_disabled_holo_light = 2131165233;
        public static final int abc_list_selector_holo_dark = 2131165234;
        public static final int abc_list_selector_holo_light = 2131165235;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165236;
        public static final int abc_popup_background_mtrl_mult = 2131165237;
        public static final int abc_ratingbar_indicator_material = 2131165238;
        public static final int abc_ratingbar_material = 2131165239;
        public static final int abc_ratingbar_small_material = 2131165240;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131165241;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165242;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165243;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131165244;
        public static final int abc_scrubber_track_mtrl_alpha = 2131165245;
        public static final int abc_seekbar_thumb_material = 2131165246;
        public static final int abc_seekbar_tick_mark_material = 2131165247;
        public static final int abc_seekbar_track_material = 2131165248;
        public static final int abc_spinner_mtrl_am_alpha = 2131165249;
        public static final int abc_spinner_textfield_background_material = 2131165250;
        public static final int abc_switch_thumb_material = 2131165251;
        public static final int abc_switch_track_mtrl_alpha = 2131165252;
        public static final int abc_tab_indicator_material = 2131165253;
        public static final int abc_tab_indicator_mtrl_alpha = 2131165254;
        public static final int abc_text_cursor_material = 2131165255;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131165256;
        public static final int abc_text_select_handle_left_mtrl_light = 2131165257;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131165258;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131165259;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131165260;
        public static final int abc_text_select_handle_right_mtrl_light = 2131165261;
        public static final int abc_textfield_activated_mtrl_alpha = 2131165262;
        public static final int abc_textfield_default_mtrl_alpha = 2131165263;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131165264;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131165265;
        public static final int abc_textfield_search_material = 2131165266;
        public static final int abc_vector_test = 2131165267;
        /**
         * Values do not follow declaration order (eth_connect, declared below, is smaller than
         * notification_bg), so an id must be found by name, never by its position here.
         */
        public static final int notification_action_background = 2131165556;
        public static final int notification_bg = 2131165557;
        public static final int notification_bg_low = 2131165558;
        public static final int notification_bg_low_normal = 2131165559;
        public static final int notification_bg_low_pressed = 2131165560;
        public static final int notification_bg_normal = 2131165561;
        public static final int notification_bg_normal_pressed = 2131165562;
        public static final int notification_icon_background = 2131165563;
        public static final int notification_template_icon_bg = 2131165564;
        public static final int notification_template_icon_low_bg = 2131165565;
        public static final int notification_tile_bg = 2131165566;
        public static final int notify_panel_notification_icon_bg = 2131165567;
        /**
         * By default, eth_connect fills netIconIds slot 1 (link) and eth_error fills slot 0 (no
         * link), the reverse of the order they are declared in here.
         */
        public static final int eth_connect = 2131165425;
        public static final int eth_error = 2131165426;
        /**
         * Default for mobileIconIds slot 1, shown only when the network type is LTE; slot 0
         * defaults to 0, which hides the view.
         */
        public static final int mobile_4g = 2131165548;
        /**
         * Defaults for wifiIconIds slots 2 to 5, one for each signal level 0 to 3 computed in
         * updateNetworkState.
         */
        public static final int wifi0 = 2131165624;
        public static final int wifi1 = 2131165625;
        public static final int wifi2 = 2131165626;
        public static final int wifi3 = 2131165627;
        /**
         * Default for wifiIconIds slots 0 and 1 (wifi off, and wifi on without an IP), and the
         * first image setNetIcon shows.
         */
        public static final int wifi_out_of_range = 2131165628;
    }

    /**
     * String ids kept in the same literal form as DrawableIds, so the same recompilation rule
     * applies.
     */
    public final static class StringIds {

        public static final int abc_action_bar_home_description = 2131558401;
        public static final int abc_action_bar_up_description = 2131558402;
        public static final int abc_action_menu_overflow_description = 2131558403;
        public static final int abc_action_mode_done = 2131558404;
        public static final int abc_activity_chooser_view_see_all = 2131558405;
        public static final int abc_activitychooserview_choose_application = 2131558406;
        public static final int abc_capital_off = 2131558407;
        public static final int abc_capital_on = 2131558408;
        public static final int abc_font_family_body_1_material = 2131558409;
        public static final int abc_font_family_body_2_material = 2131558410;
        public static final int abc_font_family_button_material = 2131558411;
        public static final int abc_font_family_caption_material = 2131558412;
        public static final int abc_font_family_display_1_material = 2131558413;
        public static final int abc_font_family_display_2_material = 2131558414;
        public static final int abc_font_family_display_3_material = 2131558415;
        public static final int abc_font_family_display_4_material = 2131558416;
        public static final int abc_font_family_headline_material = 2131558417;
        public static final int abc_font_family_menu_material = 2131558418;
        public static final int abc_font_family_subhead_material = 2131558419;
        public static final int abc_font_family_title_material = 2131558420;
        public static final int abc_search_hint = 2131558421;
        public static final int abc_searchview_description_clear = 2131558422;
        public static final int abc_searchview_description_query = 2131558423;
        public static final int abc_searchview_description_search = 2131558424;
        public static final int abc_searchview_description_submit = 2131558425;
        public static final int abc_searchview_description_voice = 2131558426;
        public static final int abc_shareactionprovider_share_with = 2131558427;
        public static final int abc_shareactionprovider_share_with_application = 2131558428;
        public static final int abc_toolbar_collapse_description = 2131558429;
        public static final int app_name = 2131558436;
        public static final int jumpmarket_net_error = 2131558476;
        public static final int mobile_operator = 2131558489;
        public static final int search_menu_title = 2131558511;
        public static final int status_bar_notification_info_overflow = 2131558513;
        public static final int net_baidu = 2131558500;
    }
}

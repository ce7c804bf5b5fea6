/*
 * Holds 292 fixed int ids in the nested DrawableIds class and nothing else: there are no methods,
 * no changing state and no lookup at run time. Code elsewhere reads a field by name and gets its
 * literal back. All values lie between 2131165185 and 2131165628, a span of 444, so 152 numbers in
 * that span belong to no field here. Arithmetic on an id gives another field only inside the runs
 * noted at the fields below; outside them the result may name nothing in this class.
 */
package com.teldefen.baseactivitylibrary;

/**
 * Drawable resource ids used by this library.
 */
public final class LibraryResources {

    /**
     * Each field is a static final int literal, so the compiler copies its value into every class
     * that reads it. If a value changes here, recompile those classes too, or they keep the old
     * number. Values rise with the names in plain character order, but they are not contiguous, so
     * never derive one id from another except where a run below is shown to be consecutive.
     */
    public static final class DrawableIds {
        /**
         * The first block is the longest: abc_ab_share_pack_mtrl_alpha at 2131165185 through
         * ads_click_ok at 2131165270 is one unbroken run of 86 ids, so inside it each field is the
         * one above plus one. For example, abc_btn_check_material is 2131165188, three past the
         * first field.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131165185;
        public static final int abc_action_bar_item_background_material = 2131165186;
        public static final int abc_btn_borderless_material = 2131165187;
        public static final int abc_btn_check_material = 2131165188;
        /**
         * A name ending in a number, such as the _000 and _015 pair, is a single field and not the
         * end of a range; 2131165189 and 2131165190 are adjacent, and there is no field for any
         * number in between.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
        public static final int abc_btn_colored_material = 2131165191;
        public static final int abc_btn_default_mtrl_shape = 2131165192;
        public static final int abc_btn_radio_material = 2131165193;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131165194;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131165195;
        /**
         * Likewise, _00001 and _00012 are only two adjacent ids, 2131165196 and 2131165197, with
         * no fields for the steps between them.
         */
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
        /**
         * The star sizes 16dp, 36dp and 48dp sort as text, and here text order matches numeric
         * order only because every size has two digits.
         */
        public static final int abc_ic_star_black_16dp = 2131165216;
        public static final int abc_ic_star_black_36dp = 2131165217;
        public static final int abc_ic_star_black_48dp = 2131165218;
        public static final int abc_ic_star_half_black_16dp = 2131165219;
        public static final int abc_ic_star_half_black_36dp = 2131165220;
        public static final int abc_ic_star_half_black_48dp = 2131165221;
        public static final int abc_ic_voice_search_api_material = 2131165222;
        /**
         * In every holo_dark and holo_light pair, dark sorts before light, so the light id is the
         * dark id plus one; for example, 2131165223 and 2131165224 here.
         */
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
        /**
         * The text_select_handle names run left, middle, right because that is also their text
         * order, with a dark and light id for each, from 2131165256 to 2131165261.
         */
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
         * add_city sorts before addapppp because the underscore comes before lowercase letters in
         * plain character order; app_bg before appsback follows the same rule.
         */
        public static final int add_city = 2131165268;
        public static final int addapppp = 2131165269;
        public static final int ads_click_ok = 2131165270;
        /**
         * The values jump here from 2131165270 to 2131165278, so this id is not the one above plus
         * one.
         */
        public static final int app_bg = 2131165278;
        /**
         * A second gap follows app_bg: 2131165279 to 2131165281 have no field, so app_bg + 1 names
         * nothing in this class.
         */
        public static final int app_gridview_background = 2131165282;
        public static final int app_list_image = 2131165283;
        public static final int app_sel = 2131165284;
        public static final int appsback = 2131165285;
        /**
         * The four bg_ corner fields are consecutive, from 2131165286 to 2131165289, and the blue
         * pair comes first because b sorts before g.
         */
        public static final int bg_blue_with_corner = 2131165286;
        public static final int bg_blue_with_corner_normal = 2131165287;
        public static final int bg_gray_with_corner = 2131165288;
        public static final int bg_gray_with_corner_normal = 2131165289;
        /**
         * The values jump from 2131165289 to 2131165297.
         */
        public static final int btn_default_focused_holo_light2 = 2131165297;
        public static final int btn_default_pressed_holo_light2 = 2131165298;
        public static final int btn_disable = 2131165299;
        public static final int btn_focused1 = 2131165300;
        public static final int btn_normal1 = 2131165301;
        public static final int btn_press1 = 2131165302;
        /**
         * btn_state is 2131165304, two past btn_press1 at 2131165302, and 2131165303 has no field.
         * From btn_state to button_state the values again rise by one each, up to 2131165308.
         */
        public static final int btn_state = 2131165304;
        public static final int button_focused = 2131165305;
        public static final int button_normal = 2131165306;
        public static final int button_press = 2131165307;
        public static final int button_state = 2131165308;
        /**
         * The names sort as text, so cellIcon10 to cellIcon19 sit between cellIcon1 and cellIcon2.
         * cellIcon1 is 2131165309 and cellIcon2 is 2131165320, eleven apart. Choose an icon by its
         * field, not by adding n to cellIcon1.
         */
        public static final int cellIcon1 = 2131165309;
        /**
         * The cellIcon block has no holes: all 42 names fill 2131165309 to 2131165350 in text
         * order, so cellIcon1 + 41 is cellIcon9, not cellIcon42.
         */
        public static final int cellIcon10 = 2131165310;
        public static final int cellIcon11 = 2131165311;
        public static final int cellIcon12 = 2131165312;
        public static final int cellIcon13 = 2131165313;
        public static final int cellIcon14 = 2131165314;
        public static final int cellIcon15 = 2131165315;
        public static final int cellIcon16 = 2131165316;
        public static final int cellIcon17 = 2131165317;
        public static final int cellIcon18 = 2131165318;
        public static final int cellIcon19 = 2131165319;
        public static final int cellIcon2 = 2131165320;
        public static final int cellIcon20 = 2131165321;
        public static final int cellIcon21 = 2131165322;
        public static final int cellIcon22 = 2131165323;
        public static final int cellIcon23 = 2131165324;
        public static final int cellIcon24 = 2131165325;
        public static final int cellIcon25 = 2131165326;
        public static final int cellIcon26 = 2131165327;
        public static final int cellIcon27 = 2131165328;
        public static final int cellIcon28 = 2131165329;
        public static final int cellIcon29 = 2131165330;
        /**
         * Each single-digit cellIcon name is followed by its two-digit names. cellIcon4 has only
         * cellIcon40 to cellIcon42 after it, so cellIcon5 to cellIcon9 are consecutive, from
         * 2131165346 to 2131165350.
         */
        public static final int cellIcon3 = 2131165331;
        public static final int cellIcon30 = 2131165332;
        public static final int cellIcon31 = 2131165333;
        public static final int cellIcon32 = 2131165334;
        public static final int cellIcon33 = 2131165335;
        public static final int cellIcon34 = 2131165336;
        public static final int cellIcon35 = 2131165337;
        public static final int cellIcon36 = 2131165338;
        public static final int cellIcon37 = 2131165339;
        public static final int cellIcon38 = 2131165340;
        public static final int cellIcon39 = 2131165341;
        public static final int cellIcon4 = 2131165342;
        public static final int cellIcon40 = 2131165343;
        public static final int cellIcon41 = 2131165344;
        public static final int cellIcon42 = 2131165345;
        public static final int cellIcon5 = 2131165346;
        public static final int cellIcon6 = 2131165347;
        public static final int cellIcon7 = 2131165348;
        public static final int cellIcon8 = 2131165349;
        public static final int cellIcon9 = 2131165350;
        /**
         * From city_gridview_add_item_pressed at 2131165351, directly after cellIcon9, the values
         * rise by one with no hole through day_thunder_shower at 2131165402: 52 ids across the
         * city, clean, custom and day names.
         */
        public static final int city_gridview_add_item_pressed = 2131165351;
        public static final int city_mgr_delete = 2131165352;
        public static final int city_mgr_delete_icon = 2131165353;
        public static final int city_mgr_delete_pressed = 2131165354;
        public static final int clean_anmi2 = 2131165355;
        public static final int clean_bg = 2131165356;
        public static final int clean_btn_bg_focus = 2131165357;
        public static final int clean_btn_bg_normal = 2131165358;
        public static final int clean_btn_bg_sel = 2131165359;
        public static final int clean_btn_sel = 2131165360;
        public static final int clean_button_focused = 2131165361;
        public static final int clean_button_normal = 2131165362;
        public static final int clean_button_press = 2131165363;
        public static final int clean_button_state = 2131165364;
        public static final int clean_confirm_bg = 2131165365;
        public static final int clean_high_anmi = 2131165366;
        public static final int clean_high_over = 2131165367;
        public static final int clean_rotate_bg = 2131165368;
        public static final int clean_rotate_over = 2131165369;
        public static final int clean_tip = 2131165370;
        public static final int custom_empty = 2131165371;
        public static final int custom_hover_back_btn_normal = 2131165372;
        public static final int custom_hover_back_btn_pressed = 2131165373;
        public static final int custom_menu_anim = 2131165374;
        /**
         * custom_menutip1 to custom_menutip3 are consecutive, 2131165375 to 2131165377.
         */
        public static final int custom_menutip1 = 2131165375;
        public static final int custom_menutip2 = 2131165376;
        public static final int custom_menutip3 = 2131165377;
        public static final int custom_statusbar_button_pressed = 2131165378;
        public static final int custom_statusbar_icon_back = 2131165379;
        public static final int custom_statusbar_icon_hide = 2131165380;
        public static final int custom_statusbar_icon_home = 2131165381;
        public static final int custom_statusbar_icon_recent = 2131165382;
        public static final int custom_statusbar_icon_voicedown = 2131165383;
        public static final int custom_statusbar_icon_voiceup = 2131165384;
        public static final int custom_statusbar_item_selector = 2131165385;
        public static final int custom_statusbar_main_bg = 2131165386;
        public static final int custom_statusbar_secondary_bg = 2131165387;
        /**
         * The day_ names follow text order, not any weather order; day_cloudy + n walks them for n
         * from 0 to 14 and ends at day_thunder_shower, 2131165402.
         */
        public static final int day_cloudy = 2131165388;
        public static final int day_fine = 2131165389;
        public static final int day_fog = 2131165390;
        public static final int day_great_rain = 2131165391;
        public static final int day_great_snow = 2131165392;
        public static final int day_heavy_rain = 2131165393;
        public static final int day_moderate_rain = 2131165394;
        public static final int day_moderate_snow = 2131165395;
        public static final int day_overcast = 2131165396;
        public static final int day_rain_and_snow = 2131165397;
        public static final int day_sand_storm = 2131165398;
        public static final int day_shower = 2131165399;
        public static final int day_small_rain = 2131165400;
        public static final int day_small_snow = 2131165401;
        public static final int day_thunder_shower = 2131165402;
        /**
         * The values jump from 2131165402 to 2131165409.
         */
        public static final int dialog_back_app = 2131165409;
        /**
         * From dialog_back_app at 2131165409 to divider at 2131165418 the values rise by one, so
         * the dialog_bottom_ and dialog_top_ names lie in one block of ten.
         */
        public static final int dialog_bottom_left_bg = 2131165410;
        public static final int dialog_bottom_left_bg_normal = 2131165411;
        public static final int dialog_bottom_left_bg_pressed = 2131165412;
        public static final int dialog_bottom_right_bg = 2131165413;
        public static final int dialog_bottom_right_bg_normal = 2131165414;
        public static final int dialog_bottom_right_bg_pressed = 2131165415;
        public static final int dialog_context_app = 2131165416;
        public static final int dialog_top_bg = 2131165417;
        public static final int divider = 2131165418;
        /**
         * drawload1 to drawload3 are consecutive, 2131165419 to 2131165421. drawload1 + 3 is
         * dropdown_add.
         */
        public static final int drawload1 = 2131165419;
        public static final int drawload2 = 2131165420;
        public static final int drawload3 = 2131165421;
        public static final int dropdown_add = 2131165422;
        /**
         * The run continues past dropdown_add to eth_error at 2131165426. Then eleven values,
         * 2131165427 to 2131165437, have no field before hourIcon1.
         */
        public static final int dynamictydamier = 2131165423;
        public static final int empty = 2131165424;
        public static final int eth_connect = 2131165425;
        public static final int eth_error = 2131165426;
        /**
         * The names sort as text, as with cellIcon, so hourIcon1 is 2131165438 and hourIcon2 is
         * 2131165449. hourIcon24, at 2131165454, falls between hourIcon23 and hourIcon3. hourIcon1
         * + n does not give hourIcon(n+1).
         */
        public static final int hourIcon1 = 2131165438;
        public static final int hourIcon10 = 2131165439;
        public static final int hourIcon11 = 2131165440;
        public static final int hourIcon12 = 2131165441;
        public static final int hourIcon13 = 2131165442;
        /**
         * All 24 hourIcon names fill 2131165438 to 2131165461 with no hole, so the block ends at
         * hourIcon9, the last value before the jump that follows.
         */
        public static final int hourIcon14 = 2131165443;
        public static final int hourIcon15 = 2131165444;
        public static final int hourIcon16 = 2131165445;
        public static final int hourIcon17 = 2131165446;
        public static final int hourIcon18 = 2131165447;
        public static final int hourIcon19 = 2131165448;
        public static final int hourIcon2 = 2131165449;
        public static final int hourIcon20 = 2131165450;
        public static final int hourIcon21 = 2131165451;
        public static final int hourIcon22 = 2131165452;
        public static final int hourIcon23 = 2131165453;
        public static final int hourIcon24 = 2131165454;
        public static final int hourIcon3 = 2131165455;
        public static final int hourIcon4 = 2131165456;
        public static final int hourIcon5 = 2131165457;
        public static final int hourIcon6 = 2131165458;
        public static final int hourIcon7 = 2131165459;
        public static final int hourIcon8 = 2131165460;
        public static final int hourIcon9 = 2131165461;
        /**
         * The values jump from 2131165461 to 2131165536.
         */
        public static final int img_bg = 2131165536;
        /**
         * img_refresh_normal is 2131165540, four past img_bg, and 2131165537 to 2131165539 have no
         * field.
         */
        public static final int img_refresh_normal = 2131165540;
        public static final int item_highlight = 2131165541;
        public static final int kuang = 2131165542;
        public static final int line = 2131165543;
        public static final int listview_selector_background = 2131165544;
        /**
         * menudialog at 2131165547 comes after listview_selector_background at 2131165544 with two
         * unused values between them, and myapp_activity_bg skips four more after mobile_4g,
         * 2131165549 to 2131165552.
         */
        public static final int menudialog = 2131165547;
        public static final int mobile_4g = 2131165548;
        public static final int myapp_activity_bg = 2131165553;
        public static final int myapplibrary_record_icon = 2131165554;
        /**
         * notification_action_background at 2131165556 leaves 2131165555 unused; from here to ok
         * at 2131165568, the thirteen values are consecutive.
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
        public static final int ok = 2131165568;
        /**
         * properties_bg is 2131165570, skipping 2131165569, and it is followed by the widest hole
         * in the class: 30 values, 2131165571 to 2131165600, have no field before storage0.
         */
        public static final int properties_bg = 2131165570;
        /**
         * storage0 and storage1 are consecutive, 2131165601 and 2131165602, but the next value
         * jumps to 2131165603 only for title, not for another storage image.
         */
        public static final int storage0 = 2131165601;
        public static final int storage1 = 2131165602;
        public static final int title = 2131165603;
        /**
         * transparent at 2131165606 leaves 2131165604 and 2131165605 unused. From here to the end
         * of the class, every value is the one above plus one.
         */
        public static final int transparent = 2131165606;
        /**
         * weather00 to weather14 are consecutive, 2131165607 to 2131165621, so weather00 + n gives
         * the matching weatherNN for n from 0 to 14. With n = 15 the result is
         * weather_data_loading_icon at 2131165622, not another weather image.
         */
        public static final int weather00 = 2131165607;
        public static final int weather01 = 2131165608;
        public static final int weather02 = 2131165609;
        public static final int weather03 = 2131165610;
        public static final int weather04 = 2131165611;
        public static final int weather05 = 2131165612;
        public static final int weather06 = 2131165613;
        public static final int weather07 = 2131165614;
        public static final int weather08 = 2131165615;
        public static final int weather09 = 2131165616;
        public static final int weather10 = 2131165617;
        public static final int weather11 = 2131165618;
        public static final int weather12 = 2131165619;
        public static final int weather13 = 2131165620;
        public static final int weather14 = 2131165621;
        /**
         * weather_data_loading_icon and weather_location sort after weather14 because digits come
         * before the underscore in plain character order.
         */
        public static final int weather_data_loading_icon = 2131165622;
        public static final int weather_location = 2131165623;
        /**
         * wifi0 to wifi3 are consecutive, 2131165624 to 2131165627. wifi0 + 4 is wifi_out_of_range
         * at 2131165628.
         */
        public static final int wifi0 = 2131165624;
        public static final int wifi1 = 2131165625;
        public static final int wifi2 = 2131165626;
        public static final int wifi3 = 2131165627;
        /**
         * wifi_out_of_range holds the highest value in the class, 2131165628, so DrawableIds has
         * no id above it.
         */
        public static final int wifi_out_of_range = 2131165628;
    }
}

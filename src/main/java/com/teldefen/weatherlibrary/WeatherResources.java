/*
 * Declares int constants grouped into nested classes named for resource kinds: animations,
 * drawables, styles, strings, view ids, layouts and raw files. There are no methods and no mutable
 * state, so callers just read fields statically, as in WeatherResources.StringRes.app_name. Most
 * fields take a literal on their declaration line and so are compile-time constants. Some fields
 * in StringRes, IdRes and LayoutRes are blank finals assigned in a static initializer instead,
 * which changes when and how callers see their values. Every field is a plain int, so the type
 * system does not stop a value from one group being passed where another group's value is
 * expected.
 */
package com.teldefen.weatherlibrary;

/**
 * Final and holding only nested classes, so it acts as a namespace that is never instantiated by
 * the code shown. Each nested class is initialized by the JVM on its own, on first active use, so
 * reading a blank final in one group does not run another group's static block. The groups' value
 * ranges do not overlap: AnimRes tops out at 2130771980, RawRes spans 2130837504 to 2130837544,
 * DrawableRes starts at 2131165185, and StyleRes holds the highest values, up to 2131624297. A
 * number therefore matches a field in at most one group.
 */
public final class WeatherResources
{
    /**
     * All eleven fields are compile-time constants, so javac copies each value into any class that
     * reads it, and such a read never triggers initialization of AnimRes. A change to a number
     * here reaches other classes only after they are recompiled. The values are not contiguous
     * across the whole group, so no field should be computed from another by adding an offset.
     */
    public static final class AnimRes {
        /**
         * abc_fade_in through abc_slide_out_top hold 2130771968 to 2130771977 in steps of one: ten
         * consecutive values in declaration order. For example, abc_popup_exit, the fifth of them,
         * is 2130771968 + 4 = 2130771972.
         */
        public static final int abc_fade_in = 2130771968;
        public static final int abc_fade_out = 2130771969;
        public static final int abc_grow_fade_in_from_bottom = 2130771970;
        public static final int abc_popup_enter = 2130771971;
        public static final int abc_popup_exit = 2130771972;
        public static final int abc_shrink_fade_out_from_bottom = 2130771973;
        public static final int abc_slide_in_bottom = 2130771974;
        public static final int abc_slide_in_top = 2130771975;
        public static final int abc_slide_out_bottom = 2130771976;
        public static final int abc_slide_out_top = 2130771977;
        /**
         * loading_anim breaks the run above it. It holds 2130771980, three past abc_slide_out_top
         * at 2130771977, and 2130771978 and 2130771979 belong to no field in this group. An offset
         * taken from the start of the group would reach one of those before reaching this field.
         */
        public static final int loading_anim = 2130771980;
    }

    /**
     * Every field here is a compile-time constant, so each can serve as a switch case label, as in
     * case DrawableRes.day_fog:, and its value is inlined into callers when they compile. The
     * values ascend down the list but skip numbers in several places, so the group as a whole
     * can't be walked by incrementing an int from the first entry.
     */
    public static final class DrawableRes {
        /**
         * abc_ab_share_pack_mtrl_alpha through abc_vector_test form one unbroken run from
         * 2131165185 to 2131165267. That is 83 values for the 83 fields on these lines, so within
         * this run a field's value is 2131165185 plus its zero-based position.
         */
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
         * add_city, at 2131165268, continues the run above by one. The next field,
         * bg_blue_with_corner, jumps by 18 to 2131165286, so the position-based arithmetic that
         * holds for the abc_ run stops here.
         */
        public static final int add_city = 2131165268;
        /**
         * bg_blue_with_corner and bg_gray_with_corner each sit directly before their _normal
         * variant, at 2131165286/2131165287 and 2131165288/2131165289. The four therefore form one
         * consecutive block. Each variant is still its own literal, so code that chooses between a
         * base entry and its _normal entry must name both.
         */
        public static final int bg_blue_with_corner = 2131165286;
        public static final int bg_blue_with_corner_normal = 2131165287;
        public static final int bg_gray_with_corner = 2131165288;
        public static final int bg_gray_with_corner_normal = 2131165289;
        /**
         * city_gridview_add_item_pressed and the three city_mgr_delete fields form a consecutive
         * block from 2131165351 to 2131165354. city_mgr_delete_pressed is one above
         * city_mgr_delete_icon only because of where the names fall in order, so pairing a base
         * entry with its _pressed entry by arithmetic would pick the wrong field.
         */
        public static final int city_gridview_add_item_pressed = 2131165351;
        public static final int city_mgr_delete = 2131165352;
        public static final int city_mgr_delete_icon = 2131165353;
        public static final int city_mgr_delete_pressed = 2131165354;
        /**
         * The fifteen day_ fields run from 2131165388 for day_cloudy to 2131165402 for
         * day_thunder_shower with no gaps, in alphabetical order of the name suffix. As a worked
         * check, day_overcast is the ninth of them, so its value is 2131165388 + 8 = 2131165396.
         * Each number is a literal, so inserting or reordering lines does not shift the others.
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
         * The dialog_bottom_left_bg and dialog_bottom_right_bg fields each come as a base value
         * followed by _normal and _pressed. Together they give six consecutive values from
         * 2131165410 to 2131165415. dialog_top_bg, at 2131165417, skips 2131165416, which no field
         * in this group holds.
         */
        public static final int dialog_bottom_left_bg = 2131165410;
        public static final int dialog_bottom_left_bg_normal = 2131165411;
        public static final int dialog_bottom_left_bg_pressed = 2131165412;
        public static final int dialog_bottom_right_bg = 2131165413;
        public static final int dialog_bottom_right_bg_normal = 2131165414;
        public static final int dialog_bottom_right_bg_pressed = 2131165415;
        public static final int dialog_top_bg = 2131165417;
        /**
         * img_bg at 2131165536 and img_refresh_normal at 2131165540 are four apart, while
         * item_highlight follows directly at 2131165541. In this stretch the value is fixed by the
         * literal on each line, not by the line's position.
         */
        public static final int img_bg = 2131165536;
        public static final int img_refresh_normal = 2131165540;
        public static final int item_highlight = 2131165541;
        /**
         * The notification_ and notify_panel_ fields form a consecutive block from 2131165556 to
         * 2131165567, twelve values for twelve fields. For example, notification_bg_normal, the
         * sixth of them, is 2131165556 + 5 = 2131165561.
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
         * weather00 to weather14 hold 2131165607 to 2131165621 with no gaps, so for a suffix n
         * from 0 to 14 the value equals 2131165607 + n. For example, weather09 is 2131165607 + 9 =
         * 2131165616. An n above 14 does not stay in this series, because 2131165622 already
         * belongs to weather_data_loading_icon.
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
         * weather_data_loading_icon and weather_location continue the same run at 2131165622 and
         * 2131165623. They are the two highest values in DrawableRes and sit directly after
         * weather14.
         */
        public static final int weather_data_loading_icon = 2131165622;
        public static final int weather_location = 2131165623;
    }

    /**
     * All fields here are compile-time constants spanning 2131623936 to 2131624297. Declaration
     * order does not follow value order. Base_ThemeOverlay_AppCompat is declared before
     * Base_Theme_AppCompat yet holds 2131624011, against 2131623997 for the latter. Code must
     * therefore not assume that the fields, read top to bottom, give ascending numbers.
     */
    public static final class StyleRes {
        /**
         * The first four values run from 2131623936 to 2131623939. Base_AlertDialog_AppCompat then
         * jumps to 2131623942, and the two skipped numbers have no field in this group.
         */
        public static final int AlertDialog_AppCompat = 2131623936;
        public static final int AlertDialog_AppCompat_Light = 2131623937;
        public static final int Animation_AppCompat_Dialog = 2131623938;
        public static final int Animation_AppCompat_DropDownUp = 2131623939;
        public static final int Base_AlertDialog_AppCompat = 2131623942;
        public static final int Base_AlertDialog_AppCompat_Light = 2131623943;
        public static final int Base_Animation_AppCompat_Dialog = 2131623944;
        public static final int Base_Animation_AppCompat_DropDownUp = 2131623945;
        /**
         * Base_DialogWindowTitleBackground_AppCompat is declared first but holds 2131623948, one
         * above Base_DialogWindowTitle_AppCompat at 2131623947. The pair is out of value order
         * relative to the lines they occupy.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 2131623948;
        public static final int Base_DialogWindowTitle_AppCompat = 2131623947;
        public static final int Base_TextAppearance_AppCompat = 2131623949;
        public static final int Base_TextAppearance_AppCompat_Body1 = 2131623950;
        public static final int Base_TextAppearance_AppCompat_Body2 = 2131623951;
        public static final int Base_TextAppearance_AppCompat_Button = 2131623952;
        public static final int Base_TextAppearance_AppCompat_Caption = 2131623953;
        public static final int Base_TextAppearance_AppCompat_Display1 = 2131623954;
        public static final int Base_TextAppearance_AppCompat_Display2 = 2131623955;
        public static final int Base_TextAppearance_AppCompat_Display3 = 2131623956;
        public static final int Base_TextAppearance_AppCompat_Display4 = 2131623957;
        public static final int Base_TextAppearance_AppCompat_Headline = 2131623958;
        public static final int Base_TextAppearance_AppCompat_Inverse = 2131623959;
        public static final int Base_TextAppearance_AppCompat_Large = 2131623960;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131623961;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131623962;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131623963;
        public static final int Base_TextAppearance_AppCompat_Medium = 2131623964;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131623965;
        public static final int Base_TextAppearance_AppCompat_Menu = 2131623966;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 2131623967;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131623968;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131623969;
        public static final int Base_TextAppearance_AppCompat_Small = 2131623970;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131623971;
        public static final int Base_TextAppearance_AppCompat_Subhead = 2131623972;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131623973;
        public static final int Base_TextAppearance_AppCompat_Title = 2131623974;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131623975;
        /**
         * Base_TextAppearance_AppCompat_Title_Inverse holds 2131623975 and this field holds
         * 2131623977. Because 2131623976 is skipped, the Base_TextAppearance_ fields starting at
         * 2131623949 are not one unbroken block.
         */
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131623977;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131623978;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131623979;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131623980;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131623981;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131623982;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131623983;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131623984;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131623985;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131623986;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131623987;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131623988;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131623989;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131623990;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131623991;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131623992;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131623993;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131623994;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131623995;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131623996;
        /**
         * The seven Base_ThemeOverlay_AppCompat fields, 2131624011 to 2131624017, are declared
         * above the Base_Theme_AppCompat fields but numbered after them. The Base_Theme_AppCompat
         * block occupies 2131623997 to 2131624010.
         */
        public static final int Base_ThemeOverlay_AppCompat = 2131624011;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131624012;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 2131624013;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131624014;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131624015;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131624016;
        public static final int Base_ThemeOverlay_AppCompat_Light = 2131624017;
        public static final int Base_Theme_AppCompat = 2131623997;
        public static final int Base_Theme_AppCompat_CompactMenu = 2131623998;
        public static final int Base_Theme_AppCompat_Dialog = 2131623999;
        /**
         * Base_Theme_AppCompat_DialogWhenLarge holds 2131624003 but is declared ahead of
         * Base_Theme_AppCompat_Dialog_Alert at 2131624000 and the two Dialog_ fields after it. The
         * same happens with the Light variant below, 2131624010 ahead of 2131624007.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131624003;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 2131624000;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131624001;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131624002;
        public static final int Base_Theme_AppCompat_Light = 2131624004;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131624005;
        public static final int Base_Theme_AppCompat_Light_Dialog = 2131624006;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131624010;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131624007;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131624008;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131624009;
        /**
         * Base_V21_ThemeOverlay_AppCompat_Dialog, at 2131624022, is declared before the four
         * Base_V21_Theme fields at 2131624018 to 2131624021. The Base_V7 block below repeats this,
         * with its overlay at 2131624034 declared ahead of 2131624030 to 2131624033.
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131624022;
        public static final int Base_V21_Theme_AppCompat = 2131624018;
        public static final int Base_V21_Theme_AppCompat_Dialog = 2131624019;
        public static final int Base_V21_Theme_AppCompat_Light = 2131624020;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131624021;
        public static final int Base_V22_Theme_AppCompat = 2131624023;
        public static final int Base_V22_Theme_AppCompat_Light = 2131624024;
        public static final int Base_V23_Theme_AppCompat = 2131624025;
        public static final int Base_V23_Theme_AppCompat_Light = 2131624026;
        /**
         * Between Base_V23_Theme_AppCompat_Light at 2131624026 and the first Base_V7 theme field
         * at 2131624030, three numbers are skipped. The Base_V7 fields are therefore not adjacent
         * in value to the version-numbered fields above them.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131624034;
        public static final int Base_V7_Theme_AppCompat = 2131624030;
        public static final int Base_V7_Theme_AppCompat_Dialog = 2131624031;
        public static final int Base_V7_Theme_AppCompat_Light = 2131624032;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131624033;
        /**
         * The two Base_V7_Widget fields hold 2131624035 and 2131624036.
         * Base_Widget_AppCompat_ActionBar then starts at 2131624038, leaving 2131624037 without a
         * field.
         */
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131624035;
        public static final int Base_V7_Widget_AppCompat_EditText = 2131624036;
        public static final int Base_Widget_AppCompat_ActionBar = 2131624038;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131624039;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131624040;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131624041;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131624042;
        public static final int Base_Widget_AppCompat_ActionButton = 2131624043;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131624044;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131624045;
        public static final int Base_Widget_AppCompat_ActionMode = 2131624046;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 2131624047;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131624048;
        public static final int Base_Widget_AppCompat_Button = 2131624049;
        /**
         * Base_Widget_AppCompat_ButtonBar is declared before the Button_ variants but holds
         * 2131624055, above Base_Widget_AppCompat_Button_Small at 2131624054. In value order,
         * Base_Widget_AppCompat_Button at 2131624049 and its five Button_ variants come first,
         * followed by the two ButtonBar fields at 2131624055 and 2131624056.
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 2131624055;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131624056;
        public static final int Base_Widget_AppCompat_Button_Borderless = 2131624050;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131624051;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131624052;
        public static final int Base_Widget_AppCompat_Button_Colored = 2131624053;
        public static final int Base_Widget_AppCompat_Button_Small = 2131624054;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131624057;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131624058;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131624059;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131624060;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131624061;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131624062;
        public static final int Base_Widget_AppCompat_EditText = 2131624063;
        public static final int Base_Widget_AppCompat_ImageButton = 2131624064;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 2131624065;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131624066;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131624067;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131624068;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131624069;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131624070;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131624071;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131624072;
        public static final int Base_Widget_AppCompat_ListMenuView = 2131624073;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 2131624074;
        public static final int Base_Widget_AppCompat_ListView = 2131624075;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 2131624076;
        public static final int Base_Widget_AppCompat_ListView_Menu = 2131624077;
        public static final int Base_Widget_AppCompat_PopupMenu = 2131624078;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131624079;
        public static final int Base_Widget_AppCompat_PopupWindow = 2131624080;
        public static final int Base_Widget_AppCompat_ProgressBar = 2131624081;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131624082;
        public static final int Base_Widget_AppCompat_RatingBar = 2131624083;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131624084;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 2131624085;
        public static final int Base_Widget_AppCompat_SearchView = 2131624086;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131624087;
        public static final int Base_Widget_AppCompat_SeekBar = 2131624088;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131624089;
        public static final int Base_Widget_AppCompat_Spinner = 2131624090;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131624091;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131624092;
        public static final int Base_Widget_AppCompat_Toolbar = 2131624093;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131624094;
        /**
         * DialogTheme holds 2131624098, four past Base_Widget_AppCompat_Toolbar_Button_Navigation
         * at 2131624094. The three numbers between them have no field in this group.
         */
        public static final int DialogTheme = 2131624098;
        public static final int Platform_AppCompat = 2131624100;
        public static final int Platform_AppCompat_Light = 2131624101;
        public static final int Platform_ThemeOverlay_AppCompat = 2131624102;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131624103;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 2131624104;
        public static final int Platform_V21_AppCompat = 2131624105;
        public static final int Platform_V21_AppCompat_Light = 2131624106;
        public static final int Platform_V25_AppCompat = 2131624107;
        public static final int Platform_V25_AppCompat_Light = 2131624108;
        public static final int Platform_Widget_AppCompat_Spinner = 2131624109;
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131624110;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131624111;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131624112;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131624113;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131624114;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131624115;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131624116;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131624117;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131624118;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131624119;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131624120;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131624121;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131624122;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131624123;
        /**
         * The TextAppearance_AppCompat fields start at 2131624124 and rise by one through
         * 2131624151. They then skip 2131624152 before
         * TextAppearance_AppCompat_Widget_ActionBar_Menu, so counting lines from here gives the
         * wrong value from that point on.
         */
        public static final int TextAppearance_AppCompat = 2131624124;
        public static final int TextAppearance_AppCompat_Body1 = 2131624125;
        public static final int TextAppearance_AppCompat_Body2 = 2131624126;
        public static final int TextAppearance_AppCompat_Button = 2131624127;
        public static final int TextAppearance_AppCompat_Caption = 2131624128;
        public static final int TextAppearance_AppCompat_Display1 = 2131624129;
        public static final int TextAppearance_AppCompat_Display2 = 2131624130;
        public static final int TextAppearance_AppCompat_Display3 = 2131624131;
        public static final int TextAppearance_AppCompat_Display4 = 2131624132;
        public static final int TextAppearance_AppCompat_Headline = 2131624133;
        public static final int TextAppearance_AppCompat_Inverse = 2131624134;
        public static final int TextAppearance_AppCompat_Large = 2131624135;
        public static final int TextAppearance_AppCompat_Large_Inverse = 2131624136;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131624137;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131624138;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131624139;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131624140;
        public static final int TextAppearance_AppCompat_Medium = 2131624141;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2131624142;
        public static final int TextAppearance_AppCompat_Menu = 2131624143;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131624144;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2131624145;
        public static final int TextAppearance_AppCompat_Small = 2131624146;
        public static final int TextAppearance_AppCompat_Small_Inverse = 2131624147;
        public static final int TextAppearance_AppCompat_Subhead = 2131624148;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131624149;
        public static final int TextAppearance_AppCompat_Title = 2131624150;
        public static final int TextAppearance_AppCompat_Title_Inverse = 2131624151;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131624153;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131624154;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131624155;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131624156;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131624157;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131624158;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131624159;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131624160;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131624161;
        public static final int TextAppearance_AppCompat_Widget_Button = 2131624162;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131624163;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131624164;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131624165;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131624166;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131624167;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131624168;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131624169;
        public static final int TextAppearance_AppCompat_Widget_Switch = 2131624170;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131624171;
        /**
         * TextAppearance_Widget_AppCompat_ExpandedMenu_Item jumps to 2131624177 from 2131624171 on
         * the line above. The five numbers in between have no field here, and the two Toolbar_
         * fields continue at 2131624178 and 2131624179.
         */
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131624177;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131624178;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131624179;
        public static final int Theme_AppCompat = 2131624180;
        public static final int Theme_AppCompat_CompactMenu = 2131624181;
        public static final int Theme_AppCompat_DayNight = 2131624182;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131624183;
        public static final int Theme_AppCompat_DayNight_Dialog = 2131624184;
        /**
         * Theme_AppCompat_DayNight_DialogWhenLarge holds 2131624187 but is declared before
         * Dialog_Alert at 2131624185 and Dialog_MinWidth at 2131624186. The plain and Light
         * Theme_AppCompat blocks below repeat this, with DialogWhenLarge declared ahead of smaller
         * values.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131624187;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131624185;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131624186;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 2131624188;
        public static final int Theme_AppCompat_Dialog = 2131624189;
        public static final int Theme_AppCompat_DialogWhenLarge = 2131624192;
        public static final int Theme_AppCompat_Dialog_Alert = 2131624190;
        public static final int Theme_AppCompat_Dialog_MinWidth = 2131624191;
        public static final int Theme_AppCompat_Light = 2131624193;
        public static final int Theme_AppCompat_Light_DarkActionBar = 2131624194;
        public static final int Theme_AppCompat_Light_Dialog = 2131624195;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131624198;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 2131624196;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131624197;
        public static final int Theme_AppCompat_Light_NoActionBar = 2131624199;
        public static final int Theme_AppCompat_NoActionBar = 2131624200;
        /**
         * The seven ThemeOverlay_AppCompat fields hold 2131624201 to 2131624207. The
         * Widget_AppCompat_ fields begin at 2131624209, skipping 2131624208.
         */
        public static final int ThemeOverlay_AppCompat = 2131624201;
        public static final int ThemeOverlay_AppCompat_ActionBar = 2131624202;
        public static final int ThemeOverlay_AppCompat_Dark = 2131624203;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131624204;
        public static final int ThemeOverlay_AppCompat_Dialog = 2131624205;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131624206;
        public static final int ThemeOverlay_AppCompat_Light = 2131624207;
        public static final int Widget_AppCompat_ActionBar = 2131624209;
        public static final int Widget_AppCompat_ActionBar_Solid = 2131624210;
        public static final int Widget_AppCompat_ActionBar_TabBar = 2131624211;
        public static final int Widget_AppCompat_ActionBar_TabText = 2131624212;
        public static final int Widget_AppCompat_ActionBar_TabView = 2131624213;
        public static final int Widget_AppCompat_ActionButton = 2131624214;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 2131624215;
        public static final int Widget_AppCompat_ActionButton_Overflow = 2131624216;
        public static final int Widget_AppCompat_ActionMode = 2131624217;
        public static final int Widget_AppCompat_ActivityChooserView = 2131624218;
        public static final int Widget_AppCompat_AutoCompleteTextView = 2131624219;
        public static final int Widget_AppCompat_Button = 2131624220;
        /**
         * As in the Base_ block, Widget_AppCompat_ButtonBar at 2131624226 is declared before
         * Widget_AppCompat_Button_Borderless at 2131624221. The Button_ variants therefore sit
         * below both ButtonBar fields in value.
         */
        public static final int Widget_AppCompat_ButtonBar = 2131624226;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131624227;
        public static final int Widget_AppCompat_Button_Borderless = 2131624221;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 2131624222;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131624223;
        public static final int Widget_AppCompat_Button_Colored = 2131624224;
        public static final int Widget_AppCompat_Button_Small = 2131624225;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131624228;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131624229;
        public static final int Widget_AppCompat_CompoundButton_Switch = 2131624230;
        public static final int Widget_AppCompat_DrawerArrowToggle = 2131624231;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 2131624232;
        public static final int Widget_AppCompat_EditText = 2131624233;
        public static final int Widget_AppCompat_ImageButton = 2131624234;
        public static final int Widget_AppCompat_Light_ActionBar = 2131624235;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131624236;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131624237;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131624238;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131624239;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131624240;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131624241;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131624242;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131624243;
        public static final int Widget_AppCompat_Light_ActionButton = 2131624244;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131624245;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131624246;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131624247;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 2131624248;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131624249;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131624250;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 2131624251;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 2131624252;
        public static final int Widget_AppCompat_Light_PopupMenu = 2131624253;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131624254;
        public static final int Widget_AppCompat_Light_SearchView = 2131624255;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131624256;
        public static final int Widget_AppCompat_ListMenuView = 2131624257;
        public static final int Widget_AppCompat_ListPopupWindow = 2131624258;
        public static final int Widget_AppCompat_ListView = 2131624259;
        public static final int Widget_AppCompat_ListView_DropDown = 2131624260;
        public static final int Widget_AppCompat_ListView_Menu = 2131624261;
        public static final int Widget_AppCompat_PopupMenu = 2131624262;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 2131624263;
        public static final int Widget_AppCompat_PopupWindow = 2131624264;
        public static final int Widget_AppCompat_ProgressBar = 2131624265;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131624266;
        public static final int Widget_AppCompat_RatingBar = 2131624267;
        public static final int Widget_AppCompat_RatingBar_Indicator = 2131624268;
        public static final int Widget_AppCompat_RatingBar_Small = 2131624269;
        public static final int Widget_AppCompat_SearchView = 2131624270;
        public static final int Widget_AppCompat_SearchView_ActionBar = 2131624271;
        public static final int Widget_AppCompat_SeekBar = 2131624272;
        public static final int Widget_AppCompat_SeekBar_Discrete = 2131624273;
        public static final int Widget_AppCompat_Spinner = 2131624274;
        public static final int Widget_AppCompat_Spinner_DropDown = 2131624275;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131624276;
        public static final int Widget_AppCompat_Spinner_Underlined = 2131624277;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 2131624278;
        public static final int Widget_AppCompat_Toolbar = 2131624279;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131624280;
        /**
         * The last ten fields, citylist_item_space_style through weather_title_style, carry the
         * highest values in this group, 2131624284 to 2131624297. The numbers 2131624288,
         * 2131624292, 2131624293 and 2131624296 are skipped among them, so none of these fields
         * can be found from another by a fixed step.
         */
        public static final int citylist_item_space_style = 2131624284;
        public static final int citylist_item_style = 2131624285;
        public static final int citylist_item_text_style = 2131624286;
        public static final int citylist_linear_style = 2131624287;
        public static final int cur_weather_style = 2131624289;
        public static final int cur_weather_title_line_style = 2131624290;
        public static final int cur_weather_title_style = 2131624291;
        public static final int line_style = 2131624294;
        public static final int next_weather_style = 2131624295;
        public static final int weather_title_style = 2131624297;
    }

    /**
     * The 47 fields declared with a literal are compile-time constants, while the 17 blank finals
     * from weather_unknown onward get their values only when the static block below runs. A read
     * of app_name compiles to the number itself and does not initialize StringRes. A read of qing
     * goes through the field at run time and triggers initialization of StringRes on first use.
     */
    public static final class StringRes {
        /**
         * abc_action_bar_home_description through abc_toolbar_collapse_description run from
         * 2131558401 to 2131558429 with no gaps: 29 fields declared in alphabetical order, so each
         * field's value follows from its position in this run.
         */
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
        /**
         * From app_name on, the values of the string fields, literal or blank, ascend in the
         * alphabetical order of their names, even though the blank ones are declared after the
         * last literal and assigned in yet another order. For example, baoxue at 2131558438 falls
         * between app_name at 2131558436 and city_default at 2131558448. The declaration list does
         * not reveal this interleaving.
         */
        public static final int app_name = 2131558436;
        public static final int confirm_del = 2131558459;
        public static final int confirm_enter = 2131558460;
        public static final int confirm_message = 2131558461;
        public static final int confirm_title = 2131558462;
        public static final int jumpmarket_net_error = 2131558476;
        public static final int search_menu_title = 2131558511;
        public static final int status_bar_notification_info_overflow = 2131558513;
        public static final int weather_citylist_title = 2131558522;
        /**
         * The nine literal fields on these lines hold consecutive values from 2131558528 to
         * 2131558536, the top of this group's range. They are compile-time constants, unlike the
         * blank finals declared directly below them, whose values sit lower in the range.
         */
        public static final int wu = 2131558528;
        public static final int xue = 2131558529;
        public static final int yin = 2131558530;
        public static final int yu = 2131558531;
        public static final int yujiaxue = 2131558532;
        public static final int zhenyu = 2131558533;
        public static final int zhongxue = 2131558534;
        public static final int zhongyu = 2131558535;
        public static final int zhuan = 2131558536;
        /**
         * From here to the end of the declarations the fields are blank finals. The declaration
         * carries no value, and the static block must assign each one exactly once or compilation
         * fails. Because they are not constant variables, case StringRes.qing: does not compile,
         * while case StringRes.app_name: does. A changed number here is seen by other classes
         * without recompiling them.
         */
        public static final int weather_unknown;
        public static final int qing;
        public static final int baoyu;
        public static final int baoxue;
        /**
         * weather_request_url is an int like every other field here. Once StringRes is initialized
         * it holds 2131558524, not any text, and that value sits between weather_net_error at
         * 2131558523 and weather_unknown at 2131558525.
         */
        public static final int weather_request_url;
        public static final int condition_default;
        public static final int daxue;
        public static final int weather_net_error;
        public static final int duoyun;
        public static final int shachenbao;
        public static final int dayu;
        public static final int leizhenyu;
        public static final int city_default;
        public static final int weather_addcity_title;
        public static final int weather_addcity_error;
        public static final int pre_str_get_time;
        public static final int pre_str_cur_temp;

        static {
            // This static block runs once, when StringRes is first initialized, and stores a
            // literal into each of the 17 blank finals. The statements follow neither declaration
            // nor value order. That has no effect on the results, because each statement stores a
            // constant and none reads another field.
            weather_unknown = 2131558525;
            // qing gets 2131558505, between pre_str_get_time at 2131558502 and search_menu_title
            // at 2131558511. This is consistent with the alphabetical ordering of values, even
            // though qing is assigned second in this block.
            qing = 2131558505;
            baoyu = 2131558439;
            baoxue = 2131558438;
            weather_request_url = 2131558524;
            condition_default = 2131558458;
            daxue = 2131558464;
            weather_net_error = 2131558523;
            duoyun = 2131558470;
            shachenbao = 2131558512;
            dayu = 2131558465;
            leizhenyu = 2131558480;
            city_default = 2131558448;
            weather_addcity_title = 2131558521;
            weather_addcity_error = 2131558520;
            // pre_str_get_time is assigned before pre_str_cur_temp yet holds the larger value,
            // 2131558502 against 2131558501, so the order of these statements carries no meaning.
            pre_str_get_time = 2131558502;
            pre_str_cur_temp = 2131558501;
        }
    }

    /**
     * There are 109 literal fields and 53 blank finals here. As in StringRes, only the literal
     * ones are compile-time constants: a switch over an int can list case IdRes.action_bar: but
     * not case IdRes.cur_temp:. The first read of a blank-final id initializes IdRes.
     */
    public static final class IdRes {
        /**
         * action_bar through activity_chooser_view_content hold 19 consecutive values from
         * 2131296271 to 2131296289, in the same order as the names.
         */
        public static final int action_bar = 2131296271;
        public static final int action_bar_activity_content = 2131296272;
        public static final int action_bar_container = 2131296273;
        public static final int action_bar_root = 2131296274;
        public static final int action_bar_spinner = 2131296275;
        public static final int action_bar_subtitle = 2131296276;
        public static final int action_bar_title = 2131296277;
        public static final int action_container = 2131296278;
        public static final int action_context_bar = 2131296279;
        public static final int action_divider = 2131296280;
        public static final int action_image = 2131296281;
        public static final int action_menu_divider = 2131296282;
        public static final int action_menu_presenter = 2131296283;
        public static final int action_mode_bar = 2131296284;
        public static final int action_mode_bar_stub = 2131296285;
        public static final int action_mode_close_button = 2131296286;
        public static final int action_text = 2131296287;
        public static final int actions = 2131296288;
        public static final int activity_chooser_view_content = 2131296289;
        /**
         * The literal ids ascend down the list but with gaps. For example, add at 2131296295
         * follows activity_chooser_view_content at 2131296289. Some of those gaps are filled by
         * the blank finals further down, such as addcity_grid at 2131296296 and addcity_title at
         * 2131296297, which come right after add in value.
         */
        public static final int add = 2131296295;
        public static final int alertTitle = 2131296300;
        public static final int always = 2131296303;
        public static final int beginning = 2131296313;
        public static final int bottom = 2131296318;
        public static final int buttonPanel = 2131296333;
        public static final int button_divider_1 = 2131296334;
        public static final int checkbox = 2131296343;
        public static final int chronometer = 2131296345;
        /**
         * citylist_linear_0 to citylist_linear_2 hold 2131296356 to 2131296358, directly after the
         * nine citylist_item ids that end at 2131296355. Together with those, these twelve ids
         * form one consecutive block even though they are split between literal and blank-final
         * declarations.
         */
        public static final int citylist_linear_0 = 2131296356;
        public static final int citylist_linear_1 = 2131296357;
        public static final int citylist_linear_2 = 2131296358;
        public static final int collapseActionView = 2131296370;
        public static final int contentPanel = 2131296371;
        public static final int custom = 2131296377;
        public static final int customPanel = 2131296378;
        public static final int decor_content_parent = 2131296413;
        public static final int default_activity_button = 2131296414;
        public static final int disableHome = 2131296420;
        public static final int divider_view = 2131296421;
        public static final int edit_query = 2131296422;
        public static final int end = 2131296423;
        public static final int expand_activities_button = 2131296425;
        public static final int expanded_menu = 2131296426;
        public static final int home = 2131296450;
        public static final int homeAsUp = 2131296451;
        public static final int icon = 2131296461;
        public static final int icon_group = 2131296462;
        public static final int ifRoom = 2131296464;
        public static final int image = 2131296465;
        public static final int info = 2131296466;
        /**
         * line1 and line3 hold consecutive values, 2131296525 and 2131296526, and this group has
         * no field named line2. The digit in these names is therefore not an offset from anything.
         */
        public static final int line1 = 2131296525;
        public static final int line3 = 2131296526;
        public static final int listMode = 2131296534;
        public static final int list_item = 2131296535;
        public static final int middle = 2131296555;
        public static final int multiply = 2131296556;
        public static final int never = 2131296563;
        public static final int none = 2131296582;
        public static final int normal = 2131296583;
        public static final int notification_background = 2131296585;
        public static final int notification_main_column = 2131296586;
        public static final int notification_main_column_container = 2131296587;
        public static final int parentPanel = 2131296593;
        public static final int progress_circular = 2131296603;
        public static final int progress_horizontal = 2131296604;
        public static final int radio = 2131296624;
        public static final int right_icon = 2131296645;
        public static final int right_side = 2131296646;
        public static final int screen = 2131296649;
        public static final int scrollIndicatorDown = 2131296650;
        public static final int scrollIndicatorUp = 2131296651;
        public static final int scrollView = 2131296652;
        public static final int search_badge = 2131296653;
        public static final int search_bar = 2131296654;
        public static final int search_button = 2131296655;
        public static final int search_close_btn = 2131296656;
        public static final int search_edit_frame = 2131296657;
        public static final int search_go_btn = 2131296658;
        public static final int search_mag_icon = 2131296659;
        public static final int search_plate = 2131296660;
        public static final int search_src_text = 2131296661;
        public static final int search_voice_btn = 2131296662;
        public static final int select_dialog_listview = 2131296672;
        public static final int shortcut = 2131296673;
        public static final int showCustom = 2131296674;
        public static final int showHome = 2131296675;
        public static final int showTitle = 2131296676;
        public static final int spacer = 2131296677;
        public static final int split_action_bar = 2131296678;
        public static final int src_atop = 2131296684;
        public static final int src_in = 2131296685;
        public static final int src_over = 2131296686;
        public static final int submenuarrow = 2131296689;
        public static final int submit_area = 2131296690;
        public static final int tabMode = 2131296691;
        public static final int text = 2131296693;
        public static final int text2 = 2131296694;
        public static final int textSpacerNoButtons = 2131296695;
        public static final int textSpacerNoTitle = 2131296696;
        public static final int time = 2131296697;
        public static final int title = 2131296698;
        public static final int titleDividerNoCustom = 2131296699;
        public static final int title_template = 2131296710;
        public static final int top = 2131296718;
        public static final int topPanel = 2131296719;
        public static final int up = 2131296727;
        public static final int useLogo = 2131296728;
        public static final int withText = 2131296737;
        public static final int wrap_content = 2131296739;
        /**
         * Every id from addcity_grid to the end of this list is a blank final, declared in
         * alphabetical order. The static block below assigns them in a different order, and each
         * must receive exactly one assignment there.
         */
        public static final int addcity_grid;
        public static final int addcity_title;
        public static final int city_tv;
        /**
         * The nine citylist_item fields have two-digit suffixes a and b whose values satisfy value
         * = 2131296347 + 3a + b. For example, citylist_item_21 is 2131296347 + 3 × 2 + 1 =
         * 2131296354, matching its assignment below, and citylist_item_22, at 2131296355, is the
         * largest.
         */
        public static final int citylist_item_00;
        public static final int citylist_item_01;
        public static final int citylist_item_02;
        public static final int citylist_item_10;
        public static final int citylist_item_11;
        public static final int citylist_item_12;
        public static final int citylist_item_20;
        public static final int citylist_item_21;
        public static final int citylist_item_22;
        /**
         * cur_date, cur_temp, cur_temp_get_time and cur_week hold 2131296373 to 2131296376 in that
         * order. Their values ascend with their names even though the static block assigns
         * cur_temp first and cur_date last.
         */
        public static final int cur_date;
        public static final int cur_temp;
        public static final int cur_temp_get_time;
        public static final int cur_week;
        public static final int del;
        public static final int delete_iv;
        public static final int enter;
        public static final int focus_board;
        public static final int grid_text;
        /**
         * loading_iv and the three location_ fields form a consecutive block from 2131296545 to
         * 2131296548, following the alphabetical order of their names, with location_iv highest.
         */
        public static final int loading_iv;
        public static final int location_city_linear;
        public static final int location_icon;
        public static final int location_iv;
        /**
         * The eighteen next_ ids are consecutive from 2131296564 to 2131296581, laid out as six
         * runs of three in this order: next_date, next_weather_condition, next_weather_icon,
         * next_weather_temp, next_weather_wind and next_week. Each run is ordered by the suffix 1
         * to 3, so for suffix k the value is the run's first value plus k − 1. For example,
         * next_weather_wind3 is 2131296576 + 2 = 2131296578.
         */
        public static final int next_date1;
        public static final int next_date2;
        public static final int next_date3;
        public static final int next_weather_condition1;
        public static final int next_weather_condition2;
        public static final int next_weather_condition3;
        public static final int next_weather_icon1;
        public static final int next_weather_icon2;
        public static final int next_weather_icon3;
        public static final int next_weather_temp1;
        public static final int next_weather_temp2;
        public static final int next_weather_temp3;
        public static final int next_weather_wind1;
        public static final int next_weather_wind2;
        public static final int next_weather_wind3;
        public static final int next_week1;
        public static final int next_week2;
        public static final int next_week3;
        /**
         * today_weather_condition, today_weather_icon, today_weather_temp and today_weather_wind
         * hold 2131296714 to 2131296717, a run in alphabetical order that ends one below top at
         * 2131296718.
         */
        public static final int today_weather_condition;
        public static final int today_weather_icon;
        public static final int today_weather_temp;
        public static final int today_weather_wind;
        /**
         * The six weather_ ids from weather_condition to weather_updatetime run from 2131296730 to
         * 2131296735 with no gaps. weather_iv, at 2131296733, falls between weather_info_add and
         * weather_temp because the values follow name order.
         */
        public static final int weather_condition;
        public static final int weather_info;
        public static final int weather_info_add;
        public static final int weather_iv;
        public static final int weather_temp;
        public static final int weather_updatetime;

        static {
            // This static block runs on first initialization of IdRes and stores a literal in each
            // of the 53 blank finals. Its statements are grouped differently from the
            // declarations; for example, the next_ fields are set in groups sharing a suffix. The
            // grouping has no effect, because every statement stores a constant and none reads
            // another field.
            addcity_title = 2131296297;
            addcity_grid = 2131296296;
            focus_board = 2131296435;
            location_iv = 2131296548;
            loading_iv = 2131296545;
            city_tv = 2131296346;
            del = 2131296415;
            enter = 2131296424;
            cur_temp = 2131296374;
            cur_temp_get_time = 2131296375;
            cur_week = 2131296376;
            cur_date = 2131296373;
            grid_text = 2131296441;
            delete_iv = 2131296416;
            // The citylist_item assignments happen to run in value order, 2131296347 up to
            // 2131296355, in steps of one. That makes the 2131296347 + 3a + b pattern easy to
            // check against these nine lines.
            citylist_item_00 = 2131296347;
            citylist_item_01 = 2131296348;
            citylist_item_02 = 2131296349;
            citylist_item_10 = 2131296350;
            citylist_item_11 = 2131296351;
            citylist_item_12 = 2131296352;
            citylist_item_20 = 2131296353;
            citylist_item_21 = 2131296354;
            citylist_item_22 = 2131296355;
            location_city_linear = 2131296546;
            location_icon = 2131296547;
            // Each suffix's six next_ fields are assigned together here, while their values
            // interleave. next_date1 is 2131296564 and next_weather_icon1 is 2131296570, six
            // apart, because the next_weather_icon run starts after three next_date and three
            // next_weather_condition values.
            next_date1 = 2131296564;
            next_weather_icon1 = 2131296570;
            next_weather_temp1 = 2131296573;
            next_weather_condition1 = 2131296567;
            next_weather_wind1 = 2131296576;
            next_week1 = 2131296579;
            next_date2 = 2131296565;
            next_weather_icon2 = 2131296571;
            next_weather_temp2 = 2131296574;
            next_weather_condition2 = 2131296568;
            next_weather_wind2 = 2131296577;
            next_week2 = 2131296580;
            next_date3 = 2131296566;
            next_weather_icon3 = 2131296572;
            next_weather_temp3 = 2131296575;
            next_weather_condition3 = 2131296569;
            next_weather_wind3 = 2131296578;
            next_week3 = 2131296581;
            // today_weather_icon is assigned before today_weather_condition but holds the larger
            // value, 2131296715 against 2131296714. Here too, the statement order says nothing
            // about numeric order.
            today_weather_icon = 2131296715;
            today_weather_temp = 2131296716;
            today_weather_condition = 2131296714;
            today_weather_wind = 2131296717;
            weather_iv = 2131296733;
            weather_info_add = 2131296732;
            weather_info = 2131296731;
            weather_condition = 2131296730;
            weather_temp = 2131296734;
            weather_updatetime = 2131296735;
        }
    }

    /**
     * Most fields here are compile-time constants. activity_addcity, activity_citylist,
     * activity_weather, dialog_confirm and grid_item are blank finals set in the static block,
     * while citylist_item, declared among them, has its literal inline. A read of one of the five
     * blank finals initializes LayoutRes, and those five can't be case labels.
     */
    public static final class LayoutRes {
        /**
         * abc_action_bar_title_item through abc_select_dialog_material hold 26 consecutive values
         * from 2131427328 to 2131427353, so within this run a field's value is 2131427328 plus its
         * zero-based position.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        /**
         * notification_action through select_dialog_singlechoice_material hold nine consecutive
         * values, 2131427393 to 2131427401. This block starts well above the abc_ run, with the
         * blank-final layouts filling part of the range between the two.
         */
        public static final int notification_action = 2131427393;
        public static final int notification_action_tombstone = 2131427394;
        public static final int notification_template_custom_big = 2131427395;
        public static final int notification_template_icon_group = 2131427396;
        public static final int notification_template_part_chronometer = 2131427397;
        public static final int notification_template_part_time = 2131427398;
        public static final int select_dialog_item_material = 2131427399;
        public static final int select_dialog_multichoice_material = 2131427400;
        public static final int select_dialog_singlechoice_material = 2131427401;
        /**
         * support_simple_spinner_dropdown_item holds 2131427403. Because 2131427402 is skipped, it
         * is not adjacent to select_dialog_singlechoice_material at 2131427401.
         */
        public static final int support_simple_spinner_dropdown_item = 2131427403;
        public static final int activity_addcity;
        public static final int activity_citylist;
        public static final int activity_weather;
        /**
         * citylist_item is the only one of these six fields declared with its value, 2131427369,
         * so it is a constant variable that other classes inline when they compile. Changing its
         * number requires those classes to be recompiled, whereas a changed value for
         * activity_weather in the static block is picked up at run time.
         */
        public static final int citylist_item = 2131427369;
        public static final int dialog_confirm;
        public static final int grid_item;

        static {
            // This block stores the five blank-final layout values. They ascend in alphabetical
            // name order, from 2131427355 for activity_addcity to 2131427388 for grid_item.
            // citylist_item's inline 2131427369 falls between activity_weather at 2131427364 and
            // dialog_confirm at 2131427386.
            activity_addcity = 2131427355;
            activity_citylist = 2131427359;
            activity_weather = 2131427364;
            dialog_confirm = 2131427386;
            grid_item = 2131427388;
        }
    }

    /**
     * All 36 fields here are compile-time constants from 2130837504 to 2130837544, declared in
     * alphabetical order with ascending values. Besides the per-region entries, the group holds
     * province and week_arr, sorted in among them by name.
     */
    public static final class RawRes {
        /**
         * The 36 values span 41 numbers, so five are skipped: 2130837517, 2130837526, 2130837529,
         * 2130837538 and 2130837539. A field's position in the list therefore does not give its
         * value. hubei_city, the fourteenth field, is 2130837518 rather than 2130837504 + 13.
         */
        public static final int anhui_city = 2130837504;
        public static final int aomen_city = 2130837505;
        public static final int beijing_city = 2130837506;
        public static final int chongqing_city = 2130837507;
        public static final int fujian_city = 2130837508;
        public static final int gansu_city = 2130837509;
        public static final int guangdong_city = 2130837510;
        public static final int guangxi_city = 2130837511;
        public static final int guizhou_city = 2130837512;
        public static final int hainan_city = 2130837513;
        public static final int hebei_city = 2130837514;
        public static final int heilongjiang_city = 2130837515;
        public static final int henan_city = 2130837516;
        public static final int hubei_city = 2130837518;
        public static final int hunan_city = 2130837519;
        public static final int jiangsu_city = 2130837520;
        public static final int jiangxi_city = 2130837521;
        public static final int jilin_city = 2130837522;
        public static final int liaoning_city = 2130837523;
        public static final int neimeng_city = 2130837524;
        public static final int ningxia_city = 2130837525;
        /**
         * province holds 2130837527, sitting between ningxia_city at 2130837525 and qinghai_city
         * at 2130837528 with a skipped number on one side. It is an int like the per-region
         * fields, so nothing in its type marks it as different.
         */
        public static final int province = 2130837527;
        public static final int qinghai_city = 2130837528;
        public static final int shandong_city = 2130837530;
        public static final int shanghai_city = 2130837531;
        /**
         * shanx_city and shanxi_city are distinct fields with consecutive values, 2130837532 and
         * 2130837533. The names differ by one letter, so a reference to one compiles and yields a
         * valid number even if the other was wanted.
         */
        public static final int shanx_city = 2130837532;
        public static final int shanxi_city = 2130837533;
        public static final int sichuan_city = 2130837534;
        public static final int taiwan_city = 2130837535;
        public static final int tianjin_city = 2130837536;
        /**
         * week_arr, at 2130837537, is followed by a gap of two numbers before xianggang_city at
         * 2130837540, the last skip in this group.
         */
        public static final int week_arr = 2130837537;
        public static final int xianggang_city = 2130837540;
        public static final int xinjiang_sity = 2130837541;
        public static final int xizang_city = 2130837542;
        public static final int yunnna_city = 2130837543;
        /**
         * zhejiang_city holds 2130837544, the highest value in RawRes, which is still below
         * DrawableRes's lowest value of 2131165185. No raw value here coincides with a drawable
         * value.
         */
        public static final int zhejiang_city = 2130837544;
    }
}

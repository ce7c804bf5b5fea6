/*
 * Holds int constants grouped into two nested classes, DrawableIds and ViewIds, which callers read
 * as ResourceIds.DrawableIds.name or ResourceIds.ViewIds.name. Every field is a static final int
 * with a literal initializer, so each is a compile-time constant that Java copies into the code
 * that reads it. Editing a value here therefore has no effect on callers that are already built
 * until they are rebuilt. There are no methods and nothing is computed at run time, so no state is
 * shared and no call order applies.
 */
package com.teldefen.resources;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, just the two nested
 * classes, and being final it cannot be subclassed to add further groups.
 */
public final class ResourceIds {

    /**
     * Names in this group are declared in ASCII order, and the values rise strictly along that
     * order, so no two names share a value. Every value here is below the smallest ViewIds value:
     * the largest here, transparent, is 2131165606, while ViewIds starts at 2131296257, so a
     * number from one group never matches a name in the other. Because the fields are constants,
     * they can serve as switch case labels, and reading one does not initialize this class.
     */
    public static final class DrawableIds {
        /**
         * The abc_ names from here through abc_vector_test form one unbroken run of 83 consecutive
         * values, 2131165185 to 2131165267, each one greater than the last. Giving a new name a
         * value inside this run would duplicate an existing entry.
         */
        public final static int abc_ab_share_pack_mtrl_alpha = 2131165185;
        public final static int abc_action_bar_item_background_material = 2131165186;
        public final static int abc_btn_borderless_material = 2131165187;
        public final static int abc_btn_check_material = 2131165188;
        public final static int abc_btn_check_to_on_mtrl_000 = 2131165189;
        public final static int abc_btn_check_to_on_mtrl_015 = 2131165190;
        public final static int abc_btn_colored_material = 2131165191;
        public final static int abc_btn_default_mtrl_shape = 2131165192;
        public final static int abc_btn_radio_material = 2131165193;
        public final static int abc_btn_radio_to_on_mtrl_000 = 2131165194;
        public final static int abc_btn_radio_to_on_mtrl_015 = 2131165195;
        public final static int abc_btn_switch_to_on_mtrl_00001 = 2131165196;
        public final static int abc_btn_switch_to_on_mtrl_00012 = 2131165197;
        public final static int abc_cab_background_internal_bg = 2131165198;
        public final static int abc_cab_background_top_material = 2131165199;
        public final static int abc_cab_background_top_mtrl_alpha = 2131165200;
        public final static int abc_control_background_material = 2131165201;
        public final static int abc_dialog_material_background = 2131165202;
        public final static int abc_edit_text_material = 2131165203;
        public final static int abc_ic_ab_back_material = 2131165204;
        public final static int abc_ic_arrow_drop_right_black_24dp = 2131165205;
        public final static int abc_ic_clear_material = 2131165206;
        public final static int abc_ic_commit_search_api_mtrl_alpha = 2131165207;
        public final static int abc_ic_go_search_api_material = 2131165208;
        public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131165209;
        public final static int abc_ic_menu_cut_mtrl_alpha = 2131165210;
        public final static int abc_ic_menu_overflow_material = 2131165211;
        public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131165212;
        public final static int abc_ic_menu_selectall_mtrl_alpha = 2131165213;
        public final static int abc_ic_menu_share_mtrl_alpha = 2131165214;
        public final static int abc_ic_search_api_material = 2131165215;
        public final static int abc_ic_star_black_16dp = 2131165216;
        public final static int abc_ic_star_black_36dp = 2131165217;
        public final static int abc_ic_star_black_48dp = 2131165218;
        public final static int abc_ic_star_half_black_16dp = 2131165219;
        public final static int abc_ic_star_half_black_36dp = 2131165220;
        public final static int abc_ic_star_half_black_48dp = 2131165221;
        public final static int abc_ic_voice_search_api_material = 2131165222;
        public final static int abc_item_background_holo_dark = 2131165223;
        public final static int abc_item_background_holo_light = 2131165224;
        public final static int abc_list_divider_mtrl_alpha = 2131165225;
        public final static int abc_list_focused_holo = 2131165226;
        public final static int abc_list_longpressed_holo = 2131165227;
        public final static int abc_list_pressed_holo_dark = 2131165228;
        public final static int abc_list_pressed_holo_light = 2131165229;
        public final static int abc_list_selector_background_transition_holo_dark = 2131165230;
        public final static int abc_list_selector_background_transition_holo_light = 2131165231;
        public final static int abc_list_selector_disabled_holo_dark = 2131165232;
        public final static int abc_list_selector_disabled_holo_light = 2131165233;
        public final static int abc_list_selector_holo_dark = 2131165234;
        public final static int abc_list_selector_holo_light = 2131165235;
        public final static int abc_menu_hardkey_panel_mtrl_mult = 2131165236;
        public final static int abc_popup_background_mtrl_mult = 2131165237;
        public final static int abc_ratingbar_indicator_material = 2131165238;
        public final static int abc_ratingbar_material = 2131165239;
        public final static int abc_ratingbar_small_material = 2131165240;
        public final static int abc_scrubber_control_off_mtrl_alpha = 2131165241;
        public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165242;
        public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165243;
        public final static int abc_scrubber_primary_mtrl_alpha = 2131165244;
        public final static int abc_scrubber_track_mtrl_alpha = 2131165245;
        public final static int abc_seekbar_thumb_material = 2131165246;
        public final static int abc_seekbar_tick_mark_material = 2131165247;
        public final static int abc_seekbar_track_material = 2131165248;
        public final static int abc_spinner_mtrl_am_alpha = 2131165249;
        public final static int abc_spinner_textfield_background_material = 2131165250;
        public final static int abc_switch_thumb_material = 2131165251;
        public final static int abc_switch_track_mtrl_alpha = 2131165252;
        public final static int abc_tab_indicator_material = 2131165253;
        public final static int abc_tab_indicator_mtrl_alpha = 2131165254;
        public final static int abc_text_cursor_material = 2131165255;
        public final static int abc_text_select_handle_left_mtrl_dark = 2131165256;
        public final static int abc_text_select_handle_left_mtrl_light = 2131165257;
        public final static int abc_text_select_handle_middle_mtrl_dark = 2131165258;
        public final static int abc_text_select_handle_middle_mtrl_light = 2131165259;
        public final static int abc_text_select_handle_right_mtrl_dark = 2131165260;
        public final static int abc_text_select_handle_right_mtrl_light = 2131165261;
        public final static int abc_textfield_activated_mtrl_alpha = 2131165262;
        public final static int abc_textfield_default_mtrl_alpha = 2131165263;
        public final static int abc_textfield_search_activated_mtrl_alpha = 2131165264;
        public final static int abc_textfield_search_default_mtrl_alpha = 2131165265;
        public final static int abc_textfield_search_material = 2131165266;
        public final static int abc_vector_test = 2131165267;
        /**
         * The run breaks here. The value 2131165268 is skipped, and the next value jumps from
         * 2131165269 to 2131165285 at appsback, so the values cannot be assumed contiguous and no
         * name can be found by adding an offset to another.
         */
        public final static int addapppp = 2131165269;
        public final static int appsback = 2131165285;
        /**
         * drawload1 to drawload3 take the consecutive values 2131165419 to 2131165421. In this
         * trio the numeric suffix happens to match value order, so drawload1 plus 2 equals
         * drawload3.
         */
        public final static int drawload1 = 2131165419;
        public final static int drawload2 = 2131165420;
        public final static int drawload3 = 2131165421;
        /**
         * The notification entries from here to notify_panel_notification_icon_bg are another
         * consecutive run of 12 names, 2131165556 to 2131165567, ordered by name; for example,
         * notification_bg_low comes before notification_bg_normal.
         */
        public final static int notification_action_background = 2131165556;
        public final static int notification_bg = 2131165557;
        public final static int notification_bg_low = 2131165558;
        public final static int notification_bg_low_normal = 2131165559;
        public final static int notification_bg_low_pressed = 2131165560;
        public final static int notification_bg_normal = 2131165561;
        public final static int notification_bg_normal_pressed = 2131165562;
        public final static int notification_icon_background = 2131165563;
        public final static int notification_template_icon_bg = 2131165564;
        public final static int notification_template_icon_low_bg = 2131165565;
        public final static int notification_tile_bg = 2131165566;
        public final static int notify_panel_notification_icon_bg = 2131165567;
        /**
         * transparent closes the group with its largest value, 2131165606. The jump from
         * 2131165567 just before it shows again that neighbouring names need not differ by one.
         */
        public final static int transparent = 2131165606;
    }

    /**
     * Names here also sort in ASCII order, so the upper-case BOTTOM_ and TOP_ entries come before
     * every lower-case name. Values rise strictly along that order from 2131296257 to 2131296739,
     * so no value repeats within this group or appears in DrawableIds.
     */
    public static final class ViewIds {
        /**
         * BOTTOM_LEFT and BOTTOM_RIGHT differ by one, but the next value jumps by nine to
         * TOP_LEFT. Sibling names in a set such as the four corners cannot be derived from each
         * other by a fixed step.
         */
        public final static int BOTTOM_LEFT = 2131296257;
        public final static int BOTTOM_RIGHT = 2131296258;
        public final static int TOP_LEFT = 2131296267;
        public final static int TOP_RIGHT = 2131296268;
        public final static int action_bar = 2131296271;
        public final static int action_bar_activity_content = 2131296272;
        public final static int action_bar_container = 2131296273;
        public final static int action_bar_root = 2131296274;
        public final static int action_bar_spinner = 2131296275;
        public final static int action_bar_subtitle = 2131296276;
        public final static int action_bar_title = 2131296277;
        public final static int action_container = 2131296278;
        public final static int action_context_bar = 2131296279;
        public final static int action_divider = 2131296280;
        public final static int action_image = 2131296281;
        public final static int action_menu_divider = 2131296282;
        public final static int action_menu_presenter = 2131296283;
        public final static int action_mode_bar = 2131296284;
        public final static int action_mode_bar_stub = 2131296285;
        public final static int action_mode_close_button = 2131296286;
        public final static int action_text = 2131296287;
        public final static int actions = 2131296288;
        public final static int activity_chooser_view_content = 2131296289;
        public final static int activity_pull = 2131296293;
        public final static int add = 2131296295;
        public final static int alertTitle = 2131296300;
        public final static int always = 2131296303;
        public final static int beginning = 2131296313;
        public final static int bottom = 2131296318;
        public final static int buttonPanel = 2131296333;
        public final static int center = 2131296336;
        public final static int centerCrop = 2131296337;
        public final static int centerInside = 2131296338;
        public final static int checkbox = 2131296343;
        public final static int chronometer = 2131296345;
        public final static int collapseActionView = 2131296370;
        public final static int contentPanel = 2131296371;
        public final static int custom = 2131296377;
        public final static int customPanel = 2131296378;
        public final static int decor_content_parent = 2131296413;
        public final static int default_activity_button = 2131296414;
        public final static int disableHome = 2131296420;
        public final static int edit_query = 2131296422;
        public final static int end = 2131296423;
        public final static int expand_activities_button = 2131296425;
        public final static int expanded_menu = 2131296426;
        public final static int fitCenter = 2131296430;
        public final static int fitEnd = 2131296431;
        public final static int fitStart = 2131296432;
        public final static int fitXY = 2131296433;
        public final static int focusCrop = 2131296434;
        public final static int foot_imageview = 2131296436;
        public final static int foot_textview = 2131296437;
        public final static int home = 2131296450;
        public final static int homeAsUp = 2131296451;
        public final static int icon = 2131296461;
        public final static int icon_group = 2131296462;
        public final static int ifRoom = 2131296464;
        public final static int image = 2131296465;
        public final static int info = 2131296466;
        /**
         * Because names sort as text, suffix 10 follows suffix 1. item_groud_image1 is 2131296469,
         * item_groud_image10 is 2131296470 and item_groud_image2 is 2131296477, so the value for
         * index n is not item_groud_image1 plus n minus 1, and code that maps a position from 1 to
         * 16 to one of these must name each constant.
         */
        public final static int item_groud_image1 = 2131296469;
        public final static int item_groud_image10 = 2131296470;
        public final static int item_groud_image11 = 2131296471;
        public final static int item_groud_image12 = 2131296472;
        public final static int item_groud_image13 = 2131296473;
        public final static int item_groud_image14 = 2131296474;
        public final static int item_groud_image15 = 2131296475;
        public final static int item_groud_image16 = 2131296476;
        public final static int item_groud_image2 = 2131296477;
        public final static int item_groud_image3 = 2131296478;
        public final static int item_groud_image4 = 2131296479;
        public final static int item_groud_image5 = 2131296480;
        public final static int item_groud_image6 = 2131296481;
        public final static int item_groud_image7 = 2131296482;
        public final static int item_groud_image8 = 2131296483;
        public final static int item_groud_image9 = 2131296484;
        /**
         * The same 16-name pattern repeats here. Each item_imageviewN sits exactly 16 above
         * item_groud_imageN with the same N; for example, item_groud_image10 is 2131296470 and
         * item_imageview10 is 2131296486. This spacing comes only from the current values.
         */
        public final static int item_imageview1 = 2131296485;
        public final static int item_imageview10 = 2131296486;
        public final static int item_imageview11 = 2131296487;
        public final static int item_imageview12 = 2131296488;
        public final static int item_imageview13 = 2131296489;
        public final static int item_imageview14 = 2131296490;
        public final static int item_imageview15 = 2131296491;
        public final static int item_imageview16 = 2131296492;
        public final static int item_imageview2 = 2131296493;
        public final static int item_imageview3 = 2131296494;
        public final static int item_imageview4 = 2131296495;
        public final static int item_imageview5 = 2131296496;
        public final static int item_imageview6 = 2131296497;
        public final static int item_imageview7 = 2131296498;
        public final static int item_imageview8 = 2131296499;
        public final static int item_imageview9 = 2131296500;
        /**
         * Each item_textviewN is again 16 above item_imageviewN, so item_textview1 is 2131296501
         * against 2131296485 for item_imageview1. Together the three families fill the unbroken
         * range 2131296469 to 2131296516, which is 48 values.
         */
        public final static int item_textview1 = 2131296501;
        public final static int item_textview10 = 2131296502;
        public final static int item_textview11 = 2131296503;
        public final static int item_textview12 = 2131296504;
        public final static int item_textview13 = 2131296505;
        public final static int item_textview14 = 2131296506;
        public final static int item_textview15 = 2131296507;
        public final static int item_textview16 = 2131296508;
        public final static int item_textview2 = 2131296509;
        public final static int item_textview3 = 2131296510;
        public final static int item_textview4 = 2131296511;
        public final static int item_textview5 = 2131296512;
        public final static int item_textview6 = 2131296513;
        public final static int item_textview7 = 2131296514;
        public final static int item_textview8 = 2131296515;
        public final static int item_textview9 = 2131296516;
        /**
         * line1 and line3 hold the consecutive values 2131296525 and 2131296526, and there is no
         * line2 entry, so the number in these names does not index anything here.
         */
        public final static int line1 = 2131296525;
        public final static int line3 = 2131296526;
        public final static int listMode = 2131296534;
        public final static int list_item = 2131296535;
        public final static int main_recent = 2131296550;
        public final static int middle = 2131296555;
        public final static int multiply = 2131296556;
        public final static int never = 2131296563;
        public final static int none = 2131296582;
        public final static int normal = 2131296583;
        public final static int notification_background = 2131296585;
        public final static int notification_main_column = 2131296586;
        public final static int notification_main_column_container = 2131296587;
        public final static int parentPanel = 2131296593;
        public final static int progress_circular = 2131296603;
        public final static int progress_horizontal = 2131296604;
        public final static int radio = 2131296624;
        /**
         * recy_item_add, 2131296626, sorts and numbers just before the recy_item_re run. That run
         * holds 16 consecutive values, 2131296627 to 2131296642, in the same name order of 1, 10
         * to 16, then 2 to 9, so recy_item_re2 is 2131296635 and not recy_item_re1 plus one.
         */
        public final static int recy_item_add = 2131296626;
        public final static int recy_item_re1 = 2131296627;
        public final static int recy_item_re10 = 2131296628;
        public final static int recy_item_re11 = 2131296629;
        public final static int recy_item_re12 = 2131296630;
        public final static int recy_item_re13 = 2131296631;
        public final static int recy_item_re14 = 2131296632;
        public final static int recy_item_re15 = 2131296633;
        public final static int recy_item_re16 = 2131296634;
        public final static int recy_item_re2 = 2131296635;
        public final static int recy_item_re3 = 2131296636;
        public final static int recy_item_re4 = 2131296637;
        public final static int recy_item_re5 = 2131296638;
        public final static int recy_item_re6 = 2131296639;
        public final static int recy_item_re7 = 2131296640;
        public final static int recy_item_re8 = 2131296641;
        public final static int recy_item_re9 = 2131296642;
        public final static int right_icon = 2131296645;
        public final static int right_side = 2131296646;
        public final static int screen = 2131296649;
        public final static int scrollIndicatorDown = 2131296650;
        public final static int scrollIndicatorUp = 2131296651;
        public final static int scrollView = 2131296652;
        /**
         * The search_ entries take ten consecutive values, 2131296653 to 2131296662, following
         * directly after scrollView at 2131296652.
         */
        public final static int search_badge = 2131296653;
        public final static int search_bar = 2131296654;
        public final static int search_button = 2131296655;
        public final static int search_close_btn = 2131296656;
        public final static int search_edit_frame = 2131296657;
        public final static int search_go_btn = 2131296658;
        public final static int search_mag_icon = 2131296659;
        public final static int search_plate = 2131296660;
        public final static int search_src_text = 2131296661;
        public final static int search_voice_btn = 2131296662;
        public final static int select_dialog_listview = 2131296672;
        public final static int shortcut = 2131296673;
        public final static int showCustom = 2131296674;
        public final static int showHome = 2131296675;
        public final static int showTitle = 2131296676;
        public final static int spacer = 2131296677;
        public final static int split_action_bar = 2131296678;
        public final static int src_atop = 2131296684;
        public final static int src_in = 2131296685;
        public final static int src_over = 2131296686;
        public final static int submenuarrow = 2131296689;
        public final static int submit_area = 2131296690;
        public final static int tabMode = 2131296691;
        public final static int text = 2131296693;
        public final static int text2 = 2131296694;
        public final static int textSpacerNoButtons = 2131296695;
        public final static int textSpacerNoTitle = 2131296696;
        public final static int time = 2131296697;
        public final static int title = 2131296698;
        public final static int titleDividerNoCustom = 2131296699;
        public final static int title_template = 2131296710;
        public final static int top = 2131296718;
        public final static int topPanel = 2131296719;
        public final static int up = 2131296727;
        public final static int useLogo = 2131296728;
        public final static int withText = 2131296737;
        /**
         * wrap_content is the last and largest value in ViewIds, 2131296739. The step of two from
         * withText before it is another gap in the sequence.
         */
        public final static int wrap_content = 2131296739;
    }
}

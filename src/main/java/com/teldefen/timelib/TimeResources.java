/*
 * Holds fixed integer ids that TimeDisplay passes to the Context's Resources to load the weekday
 * name arrays and the lunar label string. The values are literals rather than generated
 * references, so each must equal the id the packaged app assigns to the matching resource.
 * Otherwise getStringArray and getString will load the wrong item or throw
 * Resources.NotFoundException. ArrayIds feeds the two weekday styles chosen through setWeekStyle,
 * and StringIds supplies the prefix written before the lunar month and day.
 */
package com.teldefen.timelib;

public final class TimeResources {

    public static final class ArrayIds {
        /**
         * Default weekday names, loaded in the TimeDisplay constructor and indexed by DAY_OF_WEEK
         * minus one.
         */
        public static final int week_threewords=2130837538;
        /**
         * Loaded only when setWeekStyle(1) is called; it must follow the same Sunday-first order
         * as week_threewords.
         */
        public static final int week_twowords=2130837539;

    }

    public static final class StringIds {
        public static final int abc_action_bar_home_description=2131558401;
        public static final int abc_action_bar_up_description=2131558402;
        public static final int abc_action_menu_overflow_description=2131558403;
        public static final int abc_action_mode_done=2131558404;
        public static final int abc_activity_chooser_view_see_all=2131558405;
        public static final int abc_activitychooserview_choose_application=2131558406;
        public static final int abc_capital_off=2131558407;
        public static final int abc_capital_on=2131558408;
        public static final int abc_font_family_body_1_material=2131558409;
        public static final int abc_font_family_body_2_material=2131558410;
        public static final int abc_font_family_button_material=2131558411;
        public static final int abc_font_family_caption_material=2131558412;
        public static final int abc_font_family_display_1_material=2131558413;
        public static final int abc_font_family_display_2_material=2131558414;
        public static final int abc_font_family_display_3_material=2131558415;
        public static final int abc_font_family_display_4_material=2131558416;
        public static final int abc_font_family_headline_material=2131558417;
        public static final int abc_font_family_menu_material=2131558418;
        public static final int abc_font_family_subhead_material=2131558419;
        public static final int abc_font_family_title_material=2131558420;
        public static final int abc_search_hint=2131558421;
        public static final int abc_searchview_description_clear=2131558422;
        public static final int abc_searchview_description_query=2131558423;
        public static final int abc_searchview_description_search=2131558424;
        public static final int abc_searchview_description_submit=2131558425;
        public static final int abc_searchview_description_voice=2131558426;
        public static final int abc_shareactionprovider_share_with=2131558427;
        public static final int abc_shareactionprovider_share_with_application=2131558428;
        public static final int abc_toolbar_collapse_description=2131558429;
        public static final int app_name=2131558436;
        public static final int jumpmarket_net_error=2131558476;
        public static final int search_menu_title=2131558511;
        public static final int status_bar_notification_info_overflow=2131558513;
        /**
         * Label text placed before the lunar month and day on every refresh that has a lunar view
         * bound.
         */
        public static final int str_lunar=2131558514;
    }

}

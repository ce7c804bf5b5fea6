/*
 * Holds string resource ids as int constants, grouped in StringIds. IntentLauncher passes
 * jumpmarket_net_error to Context.getString for its offline toast. Each id has to name an existing
 * string in the resources of the context that resolves it. Otherwise getString throws
 * Resources.NotFoundException, or it returns some other string when the id belongs to a different
 * entry.
 */
package com.teldefen.common;

/**
 * @功能描述：资源IDs标识
 */
public final class ResourceIds {
    /**
     * The fields are blank finals assigned in a static block, not in their declarations. So they
     * are not compile-time constants: callers read them when StringIds is loaded instead of
     * copying the values in.
     */
    public static final class StringIds {
        /**
         * These two names sit apart from the remaining ids, but they are handled in the same way.
         */
        public static final int app_name;
        public static final int jumpmarket_net_error;

        public static final int abc_action_bar_home_description;
        public static final int abc_action_bar_up_description;
        public static final int abc_action_menu_overflow_description;
        public static final int abc_action_mode_done;
        public static final int abc_activity_chooser_view_see_all;
        public static final int abc_activitychooserview_choose_application;
        public static final int abc_capital_off;
        public static final int abc_capital_on;
        public static final int abc_font_family_body_1_material;
        public static final int abc_font_family_body_2_material;
        public static final int abc_font_family_button_material;
        public static final int abc_font_family_caption_material;
        public static final int abc_font_family_display_1_material;
        public static final int abc_font_family_display_2_material;
        public static final int abc_font_family_display_3_material;
        public static final int abc_font_family_display_4_material;
        public static final int abc_font_family_headline_material;
        public static final int abc_font_family_menu_material;
        public static final int abc_font_family_subhead_material;
        public static final int abc_font_family_title_material;
        public static final int abc_search_hint;
        public static final int abc_searchview_description_clear;
        public static final int abc_searchview_description_query;
        public static final int abc_searchview_description_search;
        public static final int abc_searchview_description_submit;
        public static final int abc_searchview_description_voice;
        public static final int abc_shareactionprovider_share_with;
        public static final int abc_shareactionprovider_share_with_application;
        public static final int abc_toolbar_collapse_description;
        public static final int search_menu_title;
        public static final int status_bar_notification_info_overflow;

        static {
            // Java requires each blank static final to be assigned exactly once in this block.
            // Dropping or repeating an assignment is a compile error.
            app_name = 2131558436;

            abc_action_bar_home_description = 2131558401;
            abc_action_bar_up_description = 2131558402;
            abc_action_menu_overflow_description = 2131558403;
            abc_action_mode_done = 2131558404;
            abc_activity_chooser_view_see_all = 2131558405;
            abc_activitychooserview_choose_application = 2131558406;
            abc_capital_off = 2131558407;
            abc_capital_on = 2131558408;
            abc_font_family_body_1_material = 2131558409;
            abc_font_family_body_2_material = 2131558410;
            abc_font_family_button_material = 2131558411;
            abc_font_family_caption_material = 2131558412;
            abc_font_family_display_1_material = 2131558413;
            abc_font_family_display_2_material = 2131558414;
            abc_font_family_display_3_material = 2131558415;
            abc_font_family_display_4_material = 2131558416;
            abc_font_family_headline_material = 2131558417;
            abc_font_family_menu_material = 2131558418;
            abc_font_family_subhead_material = 2131558419;
            abc_font_family_title_material = 2131558420;
            abc_search_hint = 2131558421;
            abc_searchview_description_clear = 2131558422;
            abc_searchview_description_query = 2131558423;
            abc_searchview_description_search = 2131558424;
            abc_searchview_description_submit = 2131558425;
            abc_searchview_description_voice = 2131558426;
            abc_shareactionprovider_share_with = 2131558427;
            abc_shareactionprovider_share_with_application = 2131558428;
            abc_toolbar_collapse_description = 2131558429;
            search_menu_title = 2131558511;
            status_bar_notification_info_overflow = 2131558513;

            // The order of assignments here does not matter, since no field reads another.
            jumpmarket_net_error = 2131558476;
        }
    }
}

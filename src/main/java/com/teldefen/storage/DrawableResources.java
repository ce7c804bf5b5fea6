/*
 * Keeps integer drawable resource ids as public constants in one nested class, arranged as a run
 * of abc_ ids, a run of notification ids and two storage ids. Within each run the values rise by
 * one in declaration order, and the runs do not overlap, so every constant has a distinct value.
 * MountMonitor reads storage0 and storage1 into its storageIcons array and hands one of them to
 * ImageView.setImageResource for each icon update.
 */
package com.teldefen.storage;

/**
 * Only the nested DrawableIds class carries values, so references take the form
 * DrawableResources.DrawableIds.name.
 */
public final class DrawableResources {
    /**
     * It is static and holds only static fields, so every id is read without creating an instance.
     */
    public static final class DrawableIds {

        /**
         * First of 83 abc_ ids, running from 0x7f070001 to 0x7f070053 with no gap. Each is final
         * with a constant initializer, which makes it a constant variable that works as a switch
         * case label. Classes that name it take its value at compile time, so changing one means
         * rebuilding those classes.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070001;

        public static final int abc_action_bar_item_background_material = 0x7f070002;

        public static final int abc_btn_borderless_material = 0x7f070003;

        public static final int abc_btn_check_material = 0x7f070004;

        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070005;

        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070006;

        public static final int abc_btn_colored_material = 0x7f070007;

        public static final int abc_btn_default_mtrl_shape = 0x7f070008;

        public static final int abc_btn_radio_material = 0x7f070009;

        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f07000a;

        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000b;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000c;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000d;

        public static final int abc_cab_background_internal_bg = 0x7f07000e;

        public static final int abc_cab_background_top_material = 0x7f07000f;

        public static final int abc_cab_background_top_mtrl_alpha = 0x7f070010;

        public static final int abc_control_background_material = 0x7f070011;

        public static final int abc_dialog_material_background = 0x7f070012;

        public static final int abc_edit_text_material = 0x7f070013;

        public static final int abc_ic_ab_back_material = 0x7f070014;

        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070015;

        public static final int abc_ic_clear_material = 0x7f070016;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070017;

        public static final int abc_ic_go_search_api_material = 0x7f070018;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070019;

        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f07001a;

        public static final int abc_ic_menu_overflow_material = 0x7f07001b;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001c;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001d;

        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001e;

        public static final int abc_ic_search_api_material = 0x7f07001f;

        public static final int abc_ic_star_black_16dp = 0x7f070020;

        public static final int abc_ic_star_black_36dp = 0x7f070021;

        public static final int abc_ic_star_black_48dp = 0x7f070022;

        public static final int abc_ic_star_half_black_16dp = 0x7f070023;

        public static final int abc_ic_star_half_black_36dp = 0x7f070024;

        public static final int abc_ic_star_half_black_48dp = 0x7f070025;

        public static final int abc_ic_voice_search_api_material = 0x7f070026;

        public static final int abc_item_background_holo_dark = 0x7f070027;

        public static final int abc_item_background_holo_light = 0x7f070028;

        public static final int abc_list_divider_mtrl_alpha = 0x7f070029;

        public static final int abc_list_focused_holo = 0x7f07002a;

        public static final int abc_list_longpressed_holo = 0x7f07002b;

        public static final int abc_list_pressed_holo_dark = 0x7f07002c;

        public static final int abc_list_pressed_holo_light = 0x7f07002d;

        public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002e;

        public static final int abc_list_selector_background_transition_holo_light = 0x7f07002f;

        public static final int abc_list_selector_disabled_holo_dark = 0x7f070030;

        public static final int abc_list_selector_disabled_holo_light = 0x7f070031;

        public static final int abc_list_selector_holo_dark = 0x7f070032;

        public static final int abc_list_selector_holo_light = 0x7f070033;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070034;

        public static final int abc_popup_background_mtrl_mult = 0x7f070035;

        public static final int abc_ratingbar_indicator_material = 0x7f070036;

        public static final int abc_ratingbar_material = 0x7f070037;

        public static final int abc_ratingbar_small_material = 0x7f070038;

        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070039;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003a;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003b;

        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003c;

        public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003d;

        public static final int abc_seekbar_thumb_material = 0x7f07003e;

        public static final int abc_seekbar_tick_mark_material = 0x7f07003f;

        public static final int abc_seekbar_track_material = 0x7f070040;

        public static final int abc_spinner_mtrl_am_alpha = 0x7f070041;

        public static final int abc_spinner_textfield_background_material = 0x7f070042;

        public static final int abc_switch_thumb_material = 0x7f070043;

        public static final int abc_switch_track_mtrl_alpha = 0x7f070044;

        public static final int abc_tab_indicator_material = 0x7f070045;

        public static final int abc_tab_indicator_mtrl_alpha = 0x7f070046;

        public static final int abc_text_cursor_material = 0x7f070047;

        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070048;

        public static final int abc_text_select_handle_left_mtrl_light = 0x7f070049;

        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004a;

        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004b;

        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004c;

        public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004d;

        public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004e;

        public static final int abc_textfield_default_mtrl_alpha = 0x7f07004f;

        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070050;

        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070051;

        public static final int abc_textfield_search_material = 0x7f070052;

        /**
         * Last abc_ id: 0x7f070053 is 83 in decimal, equal to the number of abc_ entries counted
         * from 1.
         */
        public static final int abc_vector_test = 0x7f070053;

        /**
         * First of 12 notification ids, running from 0x7f070174 to 0x7f07017f in steps of one,
         * well above the abc_ run, so no value collides.
         */
        public static final int notification_action_background = 0x7f070174;

        public static final int notification_bg = 0x7f070175;

        public static final int notification_bg_low = 0x7f070176;

        public static final int notification_bg_low_normal = 0x7f070177;

        public static final int notification_bg_low_pressed = 0x7f070178;

        public static final int notification_bg_normal = 0x7f070179;

        public static final int notification_bg_normal_pressed = 0x7f07017a;

        public static final int notification_icon_background = 0x7f07017b;

        public static final int notification_template_icon_bg = 0x7f07017c;

        public static final int notification_template_icon_low_bg = 0x7f07017d;

        public static final int notification_tile_bg = 0x7f07017e;

        /**
         * Last of the notification run; storage0 starts a separate pair.
         */
        public static final int notify_panel_notification_icon_bg = 0x7f07017f;

        /**
         * Blank finals assigned in the static block rather than in their declarations. Unlike the
         * constants above, they are not constant variables, so they cannot appear as case labels,
         * and referring classes read them when DrawableIds is initialized.
         */
        public static final int storage0;
        public static final int storage1;

        static {
            // These assignments run once, when DrawableIds is first initialized, before
            // MountMonitor's field initializer copies the values into storageIcons, where storage0
            // sits at index 0.
            storage0 = 0x7f0701a1;
            // storage1 is index 1 of storageIcons, the icon shown when
            // StoragePathUtils.refreshDiskPaths returns true; storage0 is shown on false.
            storage1 = 0x7f0701a2;
        }
    }
}

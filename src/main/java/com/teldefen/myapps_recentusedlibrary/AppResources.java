/*
 * Groups integer resource identifiers into three nested holders: strings, layouts and view ids.
 * AppListAdapter and PackageNameAdapter read only Layouts.myapps_item, Ids.app_icon and
 * Ids.app_title from them when they build list rows. Most fields are set from integer literals,
 * and as static final ints with constant initialisers these are copied into calling code at
 * compile time. The remaining fields are set from R fields and carry whatever value R defines.
 * Within each holder, the literal values rise in the same order in which the fields are listed.
 */
package com.teldefen.myapps_recentusedlibrary;

/**
 * Resource identifiers used by this library.
 */
final public class AppResources {

  /**
   * Holds string resource identifiers. Only down_uninstall_string and recent_app are read from R;
   * the rest are literals in rising numeric order.
   */
  final public static class Strings {

    /**
     * A literal value stays exactly as written here. Only the entries assigned from R follow the
     * numbers that R defines.
     */
    final public static int abc_action_bar_home_description = 2131558401;

    final public static int abc_action_bar_up_description = 2131558402;

    final public static int abc_action_menu_overflow_description = 2131558403;

    final public static int abc_action_mode_done = 2131558404;

    final public static int abc_activity_chooser_view_see_all = 2131558405;

    final public static int abc_activitychooserview_choose_application = 2131558406;

    final public static int abc_capital_off = 2131558407;

    final public static int abc_capital_on = 2131558408;

    final public static int abc_font_family_body_1_material = 2131558409;

    final public static int abc_font_family_body_2_material = 2131558410;

    final public static int abc_font_family_button_material = 2131558411;

    final public static int abc_font_family_caption_material = 2131558412;

    final public static int abc_font_family_display_1_material = 2131558413;

    final public static int abc_font_family_display_2_material = 2131558414;

    final public static int abc_font_family_display_3_material = 2131558415;

    final public static int abc_font_family_display_4_material = 2131558416;

    final public static int abc_font_family_headline_material = 2131558417;

    final public static int abc_font_family_menu_material = 2131558418;

    final public static int abc_font_family_subhead_material = 2131558419;

    final public static int abc_font_family_title_material = 2131558420;

    final public static int abc_search_hint = 2131558421;

    final public static int abc_searchview_description_clear = 2131558422;

    final public static int abc_searchview_description_query = 2131558423;

    final public static int abc_searchview_description_search = 2131558424;

    final public static int abc_searchview_description_submit = 2131558425;

    final public static int abc_searchview_description_voice = 2131558426;

    final public static int abc_shareactionprovider_share_with = 2131558427;

    final public static int abc_shareactionprovider_share_with_application = 2131558428;

    final public static int abc_toolbar_collapse_description = 2131558429;

    final public static int app_name = 2131558436;

    /**
     * Read from R rather than written as a literal, so it carries whatever value R defines for
     * this string.
     */
    final public static int down_uninstall_string = R.string.down_uninstall_string;

    final public static int jumpmarket_net_error = 2131558476;

    final public static int name_app = 2131558499;

    /**
     * Also taken from R, like down_uninstall_string above.
     */
    final public static int recent_app = R.string.recent_app;

    final public static int search_menu_title = 2131558511;

    final public static int status_bar_notification_info_overflow = 2131558513;

    final public static int wait = 2131558518;

    final public static int waitsync = 2131558519;

  }

  /**
   * Holds layout resource identifiers. Only myapp_main and myapps_item are taken from R; the rest
   * are literals in rising numeric order.
   */
  final public static class Layouts {

    /**
     * First of the layout literals, and each literal listed after it is larger than the one
     * before.
     */
    final public static int abc_action_bar_title_item = 2131427328;

    final public static int abc_action_bar_up_container = 2131427329;

    final public static int abc_action_menu_item_layout = 2131427330;

    final public static int abc_action_menu_layout = 2131427331;

    final public static int abc_action_mode_bar = 2131427332;

    final public static int abc_action_mode_close_item_material = 2131427333;

    final public static int abc_activity_chooser_view = 2131427334;

    final public static int abc_activity_chooser_view_list_item = 2131427335;

    final public static int abc_alert_dialog_button_bar_material = 2131427336;

    final public static int abc_alert_dialog_material = 2131427337;

    final public static int abc_alert_dialog_title_material = 2131427338;

    final public static int abc_dialog_title_material = 2131427339;

    final public static int abc_expanded_menu_layout = 2131427340;

    final public static int abc_list_menu_item_checkbox = 2131427341;

    final public static int abc_list_menu_item_icon = 2131427342;

    final public static int abc_list_menu_item_layout = 2131427343;

    final public static int abc_list_menu_item_radio = 2131427344;

    final public static int abc_popup_menu_header_item_layout = 2131427345;

    final public static int abc_popup_menu_item_layout = 2131427346;

    final public static int abc_screen_content_include = 2131427347;

    final public static int abc_screen_simple = 2131427348;

    final public static int abc_screen_simple_overlay_action_mode = 2131427349;

    final public static int abc_screen_toolbar = 2131427350;

    final public static int abc_search_dropdown_item_icons_2line = 2131427351;

    final public static int abc_search_view = 2131427352;

    final public static int abc_select_dialog_material = 2131427353;

    /**
     * Comes from R. AppListAdapter and PackageNameAdapter inflate myapps_item, not this layout.
     */
    final public static int myapp_main = R.layout.myapp_main;

    /**
     * Both adapters inflate this layout once per row in getView. It must contain an ImageView with
     * Ids.app_icon and a TextView with Ids.app_title, because getView casts what findViewById
     * returns to those two types.
     */
    final public static int myapps_item = R.layout.myapps_item;

    final public static int notification_action = 2131427393;

    final public static int notification_action_tombstone = 2131427394;

    final public static int notification_template_custom_big = 2131427395;

    final public static int notification_template_icon_group = 2131427396;

    final public static int notification_template_part_chronometer = 2131427397;

    final public static int notification_template_part_time = 2131427398;

    final public static int select_dialog_item_material = 2131427399;

    final public static int select_dialog_multichoice_material = 2131427400;

    final public static int select_dialog_singlechoice_material = 2131427401;

    final public static int support_simple_spinner_dropdown_item = 2131427403;

  }

  /**
   * Holds view id identifiers. Eleven of them, from allapps to wrap_content, are read from R and
   * the rest are literals in rising numeric order.
   */
  final public static class Ids {

    /**
     * First of the id literals. Literal ids that come later are always larger, even when R-backed
     * ids sit between them.
     */
    final public static int action_bar = 2131296271;

    final public static int action_bar_activity_content = 2131296272;

    final public static int action_bar_container = 2131296273;

    final public static int action_bar_root = 2131296274;

    final public static int action_bar_spinner = 2131296275;

    final public static int action_bar_subtitle = 2131296276;

    final public static int action_bar_title = 2131296277;

    final public static int action_container = 2131296278;

    final public static int action_context_bar = 2131296279;

    final public static int action_divider = 2131296280;

    final public static int action_image = 2131296281;

    final public static int action_menu_divider = 2131296282;

    final public static int action_menu_presenter = 2131296283;

    final public static int action_mode_bar = 2131296284;

    final public static int action_mode_bar_stub = 2131296285;

    final public static int action_mode_close_button = 2131296286;

    final public static int action_text = 2131296287;

    final public static int actions = 2131296288;

    final public static int activity_chooser_view_content = 2131296289;

    final public static int add = 2131296295;

    final public static int alertTitle = 2131296300;

    /**
     * Read from R, as are all the other ids below that are assigned from R.id.
     */
    final public static int allapps = R.id.allapps;

    final public static int always = 2131296303;

    /**
     * Looked up in each inflated myapps_item row and cast to ImageView. The adapters fill it only
     * when an icon drawable is obtained, so otherwise it shows whatever the layout sets.
     */
    final public static int app_icon = 2131296307;

    final public static int app_linear = 2131296308;

    /**
     * Looked up in each inflated row and cast to TextView, then given the app's label as its text.
     */
    final public static int app_title = 2131296309;

    final public static int beginning = 2131296313;

    final public static int bottom = 2131296318;

    final public static int buttonPanel = 2131296333;

    final public static int center = R.id.center;

    final public static int checkbox = 2131296343;

    final public static int chronometer = 2131296345;

    final public static int collapseActionView = 2131296370;

    final public static int contentPanel = 2131296371;

    final public static int custom = 2131296377;

    final public static int customPanel = 2131296378;

    final public static int decor_content_parent = 2131296413;

    final public static int default_activity_button = 2131296414;

    final public static int disableHome = 2131296420;

    final public static int edit_query = 2131296422;

    final public static int end = 2131296423;

    final public static int expand_activities_button = 2131296425;

    final public static int expanded_menu = 2131296426;

    final public static int home = 2131296450;

    final public static int homeAsUp = 2131296451;

    final public static int icon = 2131296461;

    final public static int icon_group = 2131296462;

    final public static int ifRoom = 2131296464;

    final public static int image = 2131296465;

    final public static int info = 2131296466;

    final public static int layout = R.id.layout;

    final public static int line1 = 2131296525;

    final public static int line3 = 2131296526;

    final public static int listMode = 2131296534;

    final public static int list_item = 2131296535;

    final public static int middle = 2131296555;

    final public static int multiply = 2131296556;

    final public static int never = 2131296563;

    final public static int none = 2131296582;

    final public static int normal = 2131296583;

    final public static int notice = R.id.notice;

    final public static int notification_background = 2131296585;

    final public static int notification_main_column = 2131296586;

    final public static int notification_main_column_container = 2131296587;

    /**
     * ok_image and ok_text are both taken from R rather than written as literals.
     */
    final public static int ok_image = R.id.ok_image;

    final public static int ok_text = R.id.ok_text;

    final public static int parentPanel = 2131296593;

    final public static int progress_circular = 2131296603;

    final public static int progress_horizontal = 2131296604;

    final public static int radio = 2131296624;

    final public static int right_icon = 2131296645;

    final public static int right_side = 2131296646;

    final public static int screen = 2131296649;

    final public static int scrollIndicatorDown = 2131296650;

    final public static int scrollIndicatorUp = 2131296651;

    final public static int scrollView = 2131296652;

    final public static int search_badge = 2131296653;

    final public static int search_bar = 2131296654;

    final public static int search_button = 2131296655;

    final public static int search_close_btn = 2131296656;

    final public static int search_edit_frame = 2131296657;

    final public static int search_go_btn = 2131296658;

    final public static int search_mag_icon = 2131296659;

    final public static int search_plate = 2131296660;

    final public static int search_src_text = 2131296661;

    final public static int search_voice_btn = 2131296662;

    final public static int select_dialog_listview = 2131296672;

    final public static int shortcut = 2131296673;

    final public static int showCustom = 2131296674;

    final public static int showHome = 2131296675;

    final public static int showTitle = 2131296676;

    final public static int spacer = 2131296677;

    final public static int split_action_bar = 2131296678;

    final public static int src_atop = 2131296684;

    final public static int src_in = 2131296685;

    final public static int src_over = 2131296686;

    final public static int submenuarrow = 2131296689;

    final public static int submit_area = 2131296690;

    final public static int tabMode = 2131296691;

    final public static int text = 2131296693;

    final public static int text2 = 2131296694;

    final public static int textSpacerNoButtons = 2131296695;

    final public static int textSpacerNoTitle = 2131296696;

    final public static int time = 2131296697;

    /**
     * title, title_image, title_linear and title_text all come from R, while title_template among
     * them is a literal.
     */
    final public static int title = R.id.title;

    final public static int titleDividerNoCustom = 2131296699;

    final public static int title_image = R.id.title_image;

    final public static int title_linear = R.id.title_linear;

    final public static int title_template = 2131296710;

    final public static int title_text = R.id.title_text;

    final public static int top = 2131296718;

    final public static int topPanel = 2131296719;

    final public static int up = 2131296727;

    final public static int useLogo = 2131296728;

    final public static int withText = 2131296737;

    /**
     * Last of the R-backed ids, assigned from R.id in the same way as allapps.
     */
    final public static int wrap_content = R.id.wrap_content;

  }

}

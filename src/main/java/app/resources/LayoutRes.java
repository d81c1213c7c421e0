/*
 * Maps layout names to Android resource ID integers for code that inflates or refers to layouts by
 * ID. Each field is public static and not final, so reads see the current value at run time rather
 * than a constant inlined at compile time, and any code could reassign one. The values rise down
 * the list, but they are not contiguous.
 */
package app.resources;

/**
 * Has only static fields; nothing here creates an instance.
 */
public final class LayoutRes {
    public static int activity_error = 2131492892;
    public static int activity_full_screen_plugin2 = 2131492893;
    public static int activity_login = 2131492894;
    public static int activity_menu_navlist = 2131492895;
    public static int activity_module = 2131492896;
    public static int activity_settings = 2131492897;
    public static int basic_auth_form = 2131492898;
    public static int bottom_bar_loader = 2131492899;
    /**
     * The numbering skips values between this entry and the next (2131492900, then 2131492903), so
     * an ID can't be derived from its neighbour; look each one up by name.
     */
    public static int bottom_navigation_view_model = 2131492900;
    public static int close_user_menu_view_model = 2131492903;
    public static int communicate_message_view_model = 2131492904;
    public static int connectivity_snackbar = 2131492905;
    public static int content_view_model = 2131492906;
    public static int fragent_content_dialog = 2131492925;
    public static int fragment_simple_dialog = 2131492926;
    public static int full_screen_loader = 2131492927;
    public static int internal_browser_control_view_model = 2131492931;
    public static int message_center_view_model = 2131492951;
    public static int navigation_menu_footer_view_model2 = 2131492984;
    public static int navigation_menu_link_view_model2 = 2131492985;
    public static int navigation_menu_section_header_view_model2 = 2131492986;
    public static int navigation_menu_section_heading_view_model2 = 2131492987;
    public static int navigation_menu_view_model2 = 2131492988;
    public static int navmenu_footer = 2131492989;
    public static int navmenu_item = 2131492990;
    public static int navmenu_new_footer = 2131492991;
    public static int navmenu_search_view = 2131492992;
    public static int navmenu_section_empty = 2131492993;
    public static int navmenu_section_heading = 2131492994;
    public static int notification_big_picture_and_text_compact = 2131492997;
    public static int notification_big_picture_and_text_expanded = 2131492998;
    public static int progress_spinner = 2131493019;
    public static int screen_view_model = 2131493020;
    public static int snackbar_loader = 2131493024;
    public static int snackbar_progress_spinner = 2131493025;
    public static int splash = 2131493026;
    public static int splash_view_model = 2131493027;
    public static int tabbed_content_view_model = 2131493029;
    public static int toolbar_view_model2 = 2131493030;
    public static int user_menu_close_button = 2131493031;
    public static int user_menu_section_heading_view_model = 2131493032;
    public static int user_menu_section_link_view_model = 2131493033;
    public static int user_menu_view_model = 2131493034;
    public static int view_pager_view_model = 2131493035;
    public static int web_content_view_model = 2131493036;
    public static int web_view_view_model = 2131493037;
}

/*
 * Maps style and theme names to resource ID integers for APIs that take a style ID. The fields are
 * public static and not final, so they are read at run time and can be changed.
 */
package app.resources;

public final class StyleRes {
    /**
     * Underscores in names such as AppTheme_AppBarOverlay stand for the dots in the style names
     * declared in resources.
     */
    public static int AppDialogTheme = 2131951625;
    public static int AppTheme = 2131951626;
    public static int AppTheme_AppBarOverlay = 2131951627;
    public static int AppTheme_ModuleActivity = 2131951628;
    public static int AppTheme_PopupOverlay = 2131951629;
    public static int BodyText = 2131951902;
    public static int ContentTitle = 2131951906;
    public static int DarkAppTheme = 2131951907;
    public static int DrawerArrowDarkStyle = 2131951908;
    public static int DrawerArrowLightStyle = 2131951909;
    public static int ModuleActivity = 2131951930;
    public static int NavmenuAnimation = 2131951931;
    public static int NavmenuScrimAnimation = 2131951932;
    public static int TextAppearance_DialogTitle = 2131952174;
    public static int modal_content_dialog = 2131952762;
    public static int obscure_screen_dialog = 2131952763;
}

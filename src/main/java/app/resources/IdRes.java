package app.resources;

import app.R;

/**
 * View IDs read through this class, as the other ID classes here: static but not final, so callers
 * read them at run time. Each is the ID that the compiled resource table gives the view of that
 * name.
 */
public final class IdRes {
    public static int user_menu_section_heading_spacer = R.id.user_menu_section_heading_spacer;
    public static int user_menu_section_heading_text = R.id.user_menu_section_heading_text;
}

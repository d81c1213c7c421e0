/*
 * Holds the module activity's menu resource ID as a mutable static int.
 */
package app.resources;

public final class MenuRes {
    public static int menu_module_activity = 2131623936;
}

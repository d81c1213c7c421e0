/*
 * Holds the IDs of raw resources, each a public static int that code may reassign.
 */
package app.resources;

public final class RawRes {
    public static int common_gestures = 2131820544;
    public static int generic_error_wrapper = 2131820546;
    public static int post_interceptor = 2131820547;
    public static int server_gone = 2131820548;
}

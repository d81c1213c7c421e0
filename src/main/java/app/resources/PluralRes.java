/*
 * Holds one plurals resource ID, a mutable static int, for the unread message count description.
 */
package app.resources;

public final class PluralRes {
    public static int unread_messages_count_content_description = 2131755009;
}

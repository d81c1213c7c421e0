/*
 * Single shared tab configuration with no tabs; the parser falls back to it.
 */
package app.api;

public final class EmptyTabConfiguration extends TabConfiguration {
    public static final EmptyTabConfiguration EMPTY = new EmptyTabConfiguration();
}

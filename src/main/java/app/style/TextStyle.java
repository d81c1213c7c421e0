package app.style;

import app.utils.SpacingStyle;

/**
 * Minimum height and padding (pixels) of a user-menu row's text part.
 */
public final class TextStyle {
    public final int minHeight;
    public final SpacingStyle padding;

    public TextStyle(int minHeight, SpacingStyle padding) {
        this.minHeight = minHeight;
        this.padding = padding;
    }
}

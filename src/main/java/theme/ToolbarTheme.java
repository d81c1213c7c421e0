package theme;

import android.graphics.Color;

/**
 * The toolbar's colours: background, title text and the tint of its icons.
 */
public final class ToolbarTheme {
    public final int backgroundColor;
    public final int titleColor;
    public final int iconTint;

    public ToolbarTheme(int backgroundColor, int titleColor, int iconTint) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.iconTint = iconTint;
    }

    /**
     * A bar on the site theme's background (white without a theme), with a title and icons that
     * read on it: dark on a light background, white on a dark one.
     */
    public static ToolbarTheme fromSiteTheme(SiteTheme siteTheme) {
        int background = siteTheme != null ? siteTheme.backgroundColor : Color.WHITE;
        int foreground = SiteTheme.isLight(background) ? 0xFF212121 : Color.WHITE;
        return new ToolbarTheme(background, foreground, foreground);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ToolbarTheme)) {
            return false;
        }
        ToolbarTheme theme = (ToolbarTheme) other;
        return backgroundColor == theme.backgroundColor && titleColor == theme.titleColor && iconTint == theme.iconTint;
    }

    @Override
    public int hashCode() {
        return (backgroundColor * 31 + titleColor) * 31 + iconTint;
    }

    @Override
    public String toString() {
        return "ToolbarTheme(backgroundColor=" + backgroundColor + ", titleColor=" + titleColor + ", iconTint=" + iconTint + ")";
    }
}

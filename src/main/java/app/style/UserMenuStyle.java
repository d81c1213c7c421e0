/*
 * Holds the user menu's colours, text sizes and row text styles as immutable fields, and builds a
 * default style from one dimension resource. The default scales every pixel value by the menu's
 * real width over a 280-unit design width, so the same proportions hold on any screen.
 */
package app.style;

import android.graphics.Color;

import app.resources.ResourceProvider;
import app.utils.SpacingStyle;

/**
 * The user menu's style: colours (ARGB), text sizes in pixels, and row text styles (headings use
 * textStyle; link text uses startWithIcon or startWithoutIcon).
 */
public final class UserMenuStyle {
    public final int backgroundColor;
    public final int containerBackgroundColor;
    public final int headingTextColor;
    public final int linkTextColor;
    public final int linkPressedTextColor;
    public final int linkHeadingTextColor;
    public final int backgroundOnPressed;
    public final int backgroundOnHovered;
    public final int foregroundColor;
    public final float linkTextSize;
    public final float linkHeadingTextSize;
    public final TextStyle textStyle;
    public final TextStyle startWithIcon;
    public final TextStyle startWithoutIcon;

    public UserMenuStyle(int backgroundColor, int containerBackgroundColor, int headingTextColor, int linkTextColor, int linkPressedTextColor,
            int linkHeadingTextColor, int backgroundOnPressed, int backgroundOnHovered, int foregroundColor, float linkTextSize,
            float linkHeadingTextSize, TextStyle textStyle, TextStyle startWithIcon, TextStyle startWithoutIcon) {
        this.backgroundColor = backgroundColor;
        this.containerBackgroundColor = containerBackgroundColor;
        this.headingTextColor = headingTextColor;
        this.linkTextColor = linkTextColor;
        this.linkPressedTextColor = linkPressedTextColor;
        this.linkHeadingTextColor = linkHeadingTextColor;
        this.backgroundOnPressed = backgroundOnPressed;
        this.backgroundOnHovered = backgroundOnHovered;
        this.foregroundColor = foregroundColor;
        this.linkTextSize = linkTextSize;
        this.linkHeadingTextSize = linkHeadingTextSize;
        this.textStyle = textStyle;
        this.startWithIcon = startWithIcon;
        this.startWithoutIcon = startWithoutIcon;
    }

    /**
     * The style used while the site gives none: light grey rows on white, dark text, sizes from
     * the user menu's width (a dimension resource, so they scale with the screen density).
     */
    public static UserMenuStyle defaultStyle(ResourceProvider resources) {
        // Unit is pixels per design unit. For example, a 560 px wide menu gives 2, so padding
        // becomes 32, heading height 64, row height 96, and text sizes 28 and 32 px.
        float unit = resources.getDimension(app.R.dimen.user_menu_width) / 280f;
        // Rounded once and reused, so every place that takes the 16-unit padding gets the same
        // whole pixel count.
        int padding = Math.round(16 * unit);
        TextStyle heading = new TextStyle(Math.round(32 * unit), new SpacingStyle(padding, Math.round(8 * unit), padding, Math.round(4 * unit)));
        // Icon rows differ from icon-less rows only in the first spacing value, 8 units instead of
        // 16.
        TextStyle withIcon = new TextStyle(Math.round(48 * unit), new SpacingStyle(Math.round(8 * unit), 0, padding, 0));
        TextStyle withoutIcon = new TextStyle(Math.round(48 * unit), new SpacingStyle(padding, 0, padding, 0));
        // Text sizes stay unrounded floats, unlike the heights and padding. The hover background,
        // rgb 238, is a lighter grey than the pressed LTGRAY.
        return new UserMenuStyle(Color.WHITE, Color.WHITE, Color.DKGRAY, Color.DKGRAY, Color.BLACK, Color.BLACK,
                Color.LTGRAY, Color.rgb(238, 238, 238), Color.BLACK, 14 * unit, 16 * unit, heading, withIcon, withoutIcon);
    }
}

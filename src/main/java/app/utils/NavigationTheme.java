/*
 * Holds the navigation drawer's colours, text sizes and three row spacings as an immutable value
 * compared by content. The constructor sets all thirteen fields once. equals and hashCode cover
 * every one of them, so two themes built from the same values are equal and hash alike.
 */
package app.utils;

import java.util.Objects;

/**
 * The navigation drawer's theme: colours (ARGB), text sizes in pixels, and row spacing.
 * pressedColor/normalColor colour a link title when pressed / otherwise; linkColor is the footer's
 * link colour; sectionBackground and sectionSpacing are for section headers.
 */
public final class NavigationTheme {
    public final int backgroundColor;
    public final int linkColor;
    public final int textColor;
    public final int pressedColor;
    public final int normalColor;
    public final int subtitleColor;
    public final int hintColor;
    public final int sectionBackground;
    public final float textSize;
    public final float subtitleSize;
    public final SpacingStyle activeSpacing;
    public final SpacingStyle inactiveSpacing;
    public final SpacingStyle sectionSpacing;

    /**
     * Arguments follow the field declaration order. The three SpacingStyle arguments are stored as
     * given and may be null, which equals handles through Objects.equals.
     */
    public NavigationTheme(int backgroundColor, int linkColor, int textColor, int pressedColor, int normalColor, int subtitleColor, int hintColor,
            int sectionBackground, float textSize, float subtitleSize, SpacingStyle activeSpacing, SpacingStyle inactiveSpacing, SpacingStyle sectionSpacing) {
        this.backgroundColor = backgroundColor;
        this.linkColor = linkColor;
        this.textColor = textColor;
        this.pressedColor = pressedColor;
        this.normalColor = normalColor;
        this.subtitleColor = subtitleColor;
        this.hintColor = hintColor;
        this.sectionBackground = sectionBackground;
        this.textSize = textSize;
        this.subtitleSize = subtitleSize;
        this.activeSpacing = activeSpacing;
        this.inactiveSpacing = inactiveSpacing;
        this.sectionSpacing = sectionSpacing;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns at once, before the type check and the thirteen field
        // comparisons.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. Because the class is final,
        // no subclass can make the comparison asymmetric.
        if (!(other instanceof NavigationTheme)) {
            return false;
        }
        NavigationTheme theme = (NavigationTheme) other;
        // Colours and sizes compare with primitive ==. The spacings go through Objects.equals, so
        // two null spacings match and a null never matches a spacing that is set.
        return backgroundColor == theme.backgroundColor && linkColor == theme.linkColor && textColor == theme.textColor
                && pressedColor == theme.pressedColor && normalColor == theme.normalColor && subtitleColor == theme.subtitleColor
                && hintColor == theme.hintColor && sectionBackground == theme.sectionBackground && textSize == theme.textSize
                && subtitleSize == theme.subtitleSize && Objects.equals(activeSpacing, theme.activeSpacing)
                && Objects.equals(inactiveSpacing, theme.inactiveSpacing) && Objects.equals(sectionSpacing, theme.sectionSpacing);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the values into an array and covers the same thirteen fields as
        // equals, in the same order.
        return Objects.hash(backgroundColor, linkColor, textColor, pressedColor, normalColor, subtitleColor, hintColor, sectionBackground,
                textSize, subtitleSize, activeSpacing, inactiveSpacing, sectionSpacing);
    }
}

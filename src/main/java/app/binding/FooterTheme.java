/*
 * Immutable value holding three color ints, compared, hashed and printed field by field, so two
 * themes with the same colors count as equal.
 */
package app.binding;

/**
 * Holds colors for footer styling.
 *
 */
public final class FooterTheme {
    /**
     * Argument order is background, link, text; buildSections passes the navigation theme's colors
     * in that order.
     */
    public FooterTheme(int backgroundColor, int linkColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.linkColor = linkColor;
        this.textColor = textColor;
    }

    public final int backgroundColor;
    public final int linkColor;
    public final int textColor;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FooterTheme)) return false;

        FooterTheme that = (FooterTheme) o;

        if (backgroundColor != that.backgroundColor) return false;
        if (linkColor != that.linkColor) return false;
        return textColor == that.textColor;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so colors (1, 2, 3) hash to (1*31 + 2)*31 + 3 =
        // 1026.
        int result = Integer.hashCode(backgroundColor);
        result = 31 * result + Integer.hashCode(linkColor);
        result = 31 * result + Integer.hashCode(textColor);
        return result;
    }

    @Override
    public final String toString() {
        return "FooterTheme(" +
                "backgroundColor=" + backgroundColor + ", " +
                "linkColor=" + linkColor + ", " +
                "textColor=" + textColor +
            ")";
    }
}

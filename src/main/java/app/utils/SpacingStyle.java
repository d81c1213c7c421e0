/*
 * Immutable padding value whose equals and hashCode both cover the same four sides, so styles with
 * equal sides are interchangeable as keys.
 */
package app.utils;

/**
 * Padding in pixels for a menu row or header: left, top, right, bottom.
 */
public final class SpacingStyle {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public SpacingStyle(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so a null argument gives false.
        if (!(other instanceof SpacingStyle)) {
            return false;
        }
        SpacingStyle style = (SpacingStyle) other;
        return left == style.left && top == style.top && right == style.right && bottom == style.bottom;
    }

    @Override
    public int hashCode() {
        // Mixes the sides with factor 31. For sides 1, 2, 3, 4 the result is ((1·31+2)·31+3)·31+4
        // = 31810.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }
}

/*
 * An immutable value holding the bar's three colour ints, with equality compared field by field.
 */
package app.bottomnav;

/**
 * The bottom bar's colours: background, and icon/label colour of the selected and other tabs.
 */
public final class TabAppearance {
    public final int backgroundColor;
    public final int selectedColor;
    public final int unselectedColor;

    public TabAppearance(int backgroundColor, int selectedColor, int unselectedColor) {
        this.backgroundColor = backgroundColor;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TabAppearance)) {
            return false;
        }
        TabAppearance appearance = (TabAppearance) other;
        return backgroundColor == appearance.backgroundColor && selectedColor == appearance.selectedColor && unselectedColor == appearance.unselectedColor;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the three colours that agrees with equals. Int overflow on
        // large colour values simply wraps.
        return (backgroundColor * 31 + selectedColor) * 31 + unselectedColor;
    }
}

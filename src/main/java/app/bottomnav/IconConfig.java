package app.bottomnav;

/**
 * Configuration for a navigation tab icon.
 */
public final class IconConfig {
    /** Icon displayed when the tab is not selected. */
    public final int defaultIconRes;

    /** Icon displayed when the tab is selected. */
    public final int activeIconRes;

    /**
     * Both values are drawable resource ids, and they may be equal when a tab keeps one icon
     * whether selected or not.
     */
    public IconConfig(int defaultIconRes, int activeIconRes) {
        this.defaultIconRes = defaultIconRes;
        this.activeIconRes = activeIconRes;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IconConfig)) {
            return false;
        }
        IconConfig other = (IconConfig) o;
        if (defaultIconRes != other.defaultIconRes) {
            return false;
        }
        return activeIconRes == other.activeIconRes;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * hash(default) + hash(active), so swapping the two ids usually changes
        // the hash, as it changes equality.
        int result = Integer.hashCode(defaultIconRes) * 31;
        return Integer.hashCode(activeIconRes) + result;
    }

    @Override
    public final String toString() {
        return "IconConfig(default=" + defaultIconRes + ", active=" + activeIconRes + ")";
    }
}

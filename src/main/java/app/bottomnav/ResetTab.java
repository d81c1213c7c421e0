/*
 * Carries the index of a tab to reset. Equality and hash depend only on that index, so two events
 * for the same tab compare equal.
 */
package app.bottomnav;

public final class ResetTab {
    public final int tabIndex;

    public ResetTab(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResetTab)) {
            return false;
        }
        ResetTab other = (ResetTab) o;
        return tabIndex == other.tabIndex;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(tabIndex);
    }

    @Override
    public final String toString() {
        return "ResetTab(tabIndex=" + tabIndex + ")";
    }
}

package app.events;

/**
 * A tab of the bottom navigation was acted on (reselected), by index.
 */
public final class TabEvent {
    public final int tabIndex;

    public TabEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TabEvent && ((TabEvent) other).tabIndex == tabIndex;
    }

    @Override
    public int hashCode() {
        return tabIndex;
    }

    @Override
    public String toString() {
        return "TabEvent(tabIndex=" + tabIndex + ")";
    }
}

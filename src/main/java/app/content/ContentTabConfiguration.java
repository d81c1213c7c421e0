package app.content;

import java.util.List;

import app.api.TabInfo;
import app.bottomnav.TabAppearance;

/**
 * What the bottom tabs show: the site's tabs, in order, and the bar's colours (null: the view's
 * own).
 */
public final class ContentTabConfiguration {
    public final List<TabInfo> tabs;
    public final TabAppearance appearance;

    public ContentTabConfiguration(List<TabInfo> tabs, TabAppearance appearance) {
        this.tabs = tabs;
        this.appearance = appearance;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ContentTabConfiguration)) {
            return false;
        }
        ContentTabConfiguration configuration = (ContentTabConfiguration) other;
        return tabs.equals(configuration.tabs) && java.util.Objects.equals(appearance, configuration.appearance);
    }

    @Override
    public int hashCode() {
        return tabs.hashCode() * 31 + (appearance != null ? appearance.hashCode() : 0);
    }
}

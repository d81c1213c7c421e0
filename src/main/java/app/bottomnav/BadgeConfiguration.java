package app.bottomnav;

import java.util.Map;

import bottomnav.BottomNavBadge;

/**
 * The badges to show on the bottom tabs, keyed by tab id; a tab without an entry shows none.
 */
public final class BadgeConfiguration {
    public final Map<String, BottomNavBadge> badges;

    public BadgeConfiguration(Map<String, BottomNavBadge> badges) {
        this.badges = badges;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BadgeConfiguration && badges.equals(((BadgeConfiguration) other).badges);
    }

    @Override
    public int hashCode() {
        return badges.hashCode();
    }
}

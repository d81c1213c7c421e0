package app.bottomnav;

import app.content.ContentTabConfiguration;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

/**
 * The bottom tabs: what content each tab displays and the badges shown on them.
 */
public final class BottomTabConfiguration {
    /** Configuration for what content to display in each tab. */
    public final ContentTabConfiguration contentTabConfiguration;

    /** A flow which provides {@link BadgeConfiguration} labels for the bottom tabs. */
    public final Flow<BadgeConfiguration> badgeConfiguration;

    public BottomTabConfiguration(ContentTabConfiguration contentTabConfiguration, Flow<? extends BadgeConfiguration> badgeConfiguration) {
        this.contentTabConfiguration = contentTabConfiguration;
        // The cast only widens how the elements are read: a flow emitting subtypes of
        // BadgeConfiguration can be consumed as emitting BadgeConfiguration.
        this.badgeConfiguration = (Flow<BadgeConfiguration>) badgeConfiguration;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BottomTabConfiguration)) {
            return false;
        }
        BottomTabConfiguration other = (BottomTabConfiguration) o;
        if (!Intrinsics.areEqual(contentTabConfiguration, other.contentTabConfiguration)) {
            return false;
        }
        // The badge flow is compared as an object through its own equals, not by the values it
        // emits.
        return Intrinsics.areEqual(badgeConfiguration, other.badgeConfiguration);
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced, so neither may be null here; the result is 31 * content
        // hash + badge hash.
        int result = contentTabConfiguration.hashCode() * 31;
        return badgeConfiguration.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "BottomTabConfiguration(contentTabConfiguration=" + contentTabConfiguration + ", badgeConfiguration=" + badgeConfiguration + ")";
    }
}

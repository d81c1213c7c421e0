/*
 * Value holder for a user menu: a title, an optional icon URL, a list of sections, optional open
 * and close labels, and an optional badge flag. equals compares all six fields through
 * Intrinsics.areEqual, which tolerates nulls. hashCode calls title.hashCode() and
 * menuSections.hashCode() directly, so those two must be non-null. The other four fields count as
 * 0 when null. toString prints every field, showing absent ones as "null".
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class UserMenuApiResponse {
    public final String closeLabel;

    public final String iconUrl;
    /**
     * Nullable Boolean, so the flag has three states: true, false, or not given.
     */
    public final Boolean isShowUnreadMessageCountBadges;

    public final List<MenuSection> menuSections;
    public final String openLabel;
    public final String title;

    /**
     * Parameter order differs from field declaration order, so callers must pass the labels after
     * menuSections and the badge flag last.
     */
    public UserMenuApiResponse(String title, String iconUrl, List<MenuSection> menuSections, String openLabel, String closeLabel, Boolean isShowUnreadMessageCountBadges) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.menuSections = menuSections;
        this.openLabel = openLabel;
        this.closeLabel = closeLabel;
        this.isShowUnreadMessageCountBadges = isShowUnreadMessageCountBadges;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserMenuApiResponse)) {
            return false;
        }
        UserMenuApiResponse userMenuApiResponse = (UserMenuApiResponse) obj;
        if (!Intrinsics.areEqual(this.title, userMenuApiResponse.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconUrl, userMenuApiResponse.iconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.menuSections, userMenuApiResponse.menuSections)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.openLabel, userMenuApiResponse.openLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.closeLabel, userMenuApiResponse.closeLabel)) {
            return false;
        }
        return Intrinsics.areEqual(this.isShowUnreadMessageCountBadges, userMenuApiResponse.isShowUnreadMessageCountBadges);
    }

    @Override
    public final int hashCode() {
        // Fold order is title, iconUrl, menuSections, openLabel, closeLabel, badge flag. With only
        // title t and sections m set, the result is (961t + m) * 29791.
        int hashCode = this.title.hashCode() * 31;
        String iconUrl = this.iconUrl;
        int hashCode2 = (hashCode + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        int hashCode3 = (this.menuSections.hashCode() + hashCode2) * 31;
        String openLabel = this.openLabel;
        int hashCode4 = (hashCode3 + (openLabel == null ? 0 : openLabel.hashCode())) * 31;
        String closeLabel = this.closeLabel;
        int hashCode5 = (hashCode4 + (closeLabel == null ? 0 : closeLabel.hashCode())) * 31;
        Boolean bool = this.isShowUnreadMessageCountBadges;
        return hashCode5 + (bool != null ? bool.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields are copied to locals before concatenation; null optional fields appear as "null"
        // in the output.
        String title = this.title;
        String iconUrl = this.iconUrl;
        List<MenuSection> menuSections = this.menuSections;
        String openLabel = this.openLabel;
        String closeLabel = this.closeLabel;
        Boolean bool = this.isShowUnreadMessageCountBadges;
        return "UserMenuApiResponse(title=" + title + ", iconUrl=" + iconUrl + ", menuSections=" + menuSections + ", openLabel=" + openLabel + ", closeLabel=" + closeLabel + ", isShowUnreadMessageCountBadges=" + bool + ")";
    }
}

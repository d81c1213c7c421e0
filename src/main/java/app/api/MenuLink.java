/*
 * Models one menu link with an id, title, subtitle, target URL, icon URL and icon description,
 * each nullable and compared by value. equals, hashCode and toString all visit the six fields in
 * constructor order, and toString finishes through StringHelper.build.
 */
package app.api;

import app.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MenuLink {

    /**
     * Takes part in equality like every other field. Two links with the same id but different
     * titles are not equal.
     */
    public final String id;

    public final String title;

    public final String subtitle;

    public final String linkUrl;
    public final String iconUrl;

    public final String iconImageDescription;

    public MenuLink(String id, String title, String subtitle, String linkUrl, String iconUrl,
            String iconImageDescription) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.linkUrl = linkUrl;
        this.iconUrl = iconUrl;
        this.iconImageDescription = iconImageDescription;
    }

    /**
     * Checks from id to iconImageDescription and stops at the first differing field. A null field
     * matches only another null.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuLink)) {
            return false;
        }
        MenuLink menuLink = (MenuLink) obj;
        if (!Intrinsics.areEqual(this.id, menuLink.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, menuLink.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitle, menuLink.subtitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.linkUrl, menuLink.linkUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconUrl, menuLink.iconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconImageDescription, menuLink.iconImageDescription)) {
            return false;
        }
        return true;
    }

    /**
     * Adds each field's hash, then multiplies the sum by 31 before the next field, with null
     * counting 0. Example: only title = "a" gives 97 * 31^4, and only iconImageDescription = "a"
     * gives 97.
     */
    public final int hashCode() {
        String id = this.id;
        int lastHash = 0;
        int hash1 = (id == null ? 0 : id.hashCode()) * 31;
        String title = this.title;
        int hash2 = (hash1 + (title == null ? 0 : title.hashCode())) * 31;
        String subtitle = this.subtitle;
        int hash3 = (hash2 + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
        String linkUrl = this.linkUrl;
        int hash4 = (hash3 + (linkUrl == null ? 0 : linkUrl.hashCode())) * 31;
        String iconUrl = this.iconUrl;
        int hash5 = (hash4 + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        String iconImageDescription = this.iconImageDescription;
        if (iconImageDescription != null) {
            lastHash = iconImageDescription.hashCode();
        }
        return hash5 + lastHash;
    }

    /**
     * Lists the fields as name=value pairs. The builder and the last field go to
     * StringHelper.build with the closing parenthesis.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("MenuLink(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", subtitle=");
        builder.append(this.subtitle);
        builder.append(", linkUrl=");
        builder.append(this.linkUrl);
        builder.append(", iconUrl=");
        builder.append(this.iconUrl);
        builder.append(", iconImageDescription=");
        return StringHelper.build(builder, this.iconImageDescription, ")");
    }
}

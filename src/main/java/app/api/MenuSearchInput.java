/*
 * Describes a search box in a menu: the URL the search goes to, the input name and the placeholder
 * text. All three are nullable and compared by value.
 */
package app.api;

import app.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MenuSearchInput {
    public final String actionUrl;
    public final String name;
    public final String placeholder;

    public MenuSearchInput(String actionUrl, String name, String placeholder) {
        this.actionUrl = actionUrl;
        this.name = name;
        this.placeholder = placeholder;
    }

    /**
     * Compares actionUrl first, then name, then placeholder, and returns false at the first
     * mismatch.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuSearchInput)) {
            return false;
        }
        MenuSearchInput menuSearchInput = (MenuSearchInput) obj;
        if (!Intrinsics.areEqual(this.actionUrl, menuSearchInput.actionUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, menuSearchInput.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.placeholder, menuSearchInput.placeholder)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same 31-based fold over three fields, nulls as 0. Placeholder = "a" alone gives 97,
     * name = "a" alone gives 97 * 31 = 3007, and actionUrl = "a" alone gives 97 * 961 = 93217.
     */
    public final int hashCode() {
        String actionUrl = this.actionUrl;
        int lastHash = 0;
        int hash1 = (actionUrl == null ? 0 : actionUrl.hashCode()) * 31;
        String name = this.name;
        int hash2 = (hash1 + (name == null ? 0 : name.hashCode())) * 31;
        String placeholder = this.placeholder;
        if (placeholder != null) {
            lastHash = placeholder.hashCode();
        }
        return hash2 + lastHash;
    }

    /**
     * Output looks like MenuSearchInput(actionUrl=..., name=..., placeholder=...), with the last
     * part finished by StringHelper.build.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("MenuSearchInput(actionUrl=");
        builder.append(this.actionUrl);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", placeholder=");
        return StringHelper.build(builder, this.placeholder, ")");
    }
}

/*
 * Describes a menu footer as optional HTML, site link text and URL, and an optional height. All
 * fields are nullable and compared by value.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class MenuFooter {
    public final Integer height;
    public final String html;
    public final String siteText;
    public final String siteUrl;

    /**
     * The parameter order html, siteText, siteUrl, height is the same order that equals and
     * hashCode use.
     */
    public MenuFooter(String html, String siteText, String siteUrl, Integer height) {
        this.html = html;
        this.siteText = siteText;
        this.siteUrl = siteUrl;
        this.height = height;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuFooter)) {
            return false;
        }
        MenuFooter menuFooter = (MenuFooter) obj;
        if (!Intrinsics.areEqual(this.html, menuFooter.html)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.siteText, menuFooter.siteText)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.siteUrl, menuFooter.siteUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.height, menuFooter.height)) {
            return false;
        }
        return true;
    }

    /**
     * Folds html, siteText and siteUrl by 31 with nulls as 0, then adds the height's hash, which
     * for an Integer is its value. For example, all strings null and height 48 gives 48.
     */
    public final int hashCode() {
        String html = this.html;
        int lastHash = 0;
        int hash1 = (html == null ? 0 : html.hashCode()) * 31;
        String siteText = this.siteText;
        int hash2 = (hash1 + (siteText == null ? 0 : siteText.hashCode())) * 31;
        String siteUrl = this.siteUrl;
        int hash3 = (hash2 + (siteUrl == null ? 0 : siteUrl.hashCode())) * 31;
        Integer height = this.height;
        if (height != null) {
            lastHash = height.hashCode();
        }
        return hash3 + lastHash;
    }

    /**
     * Prints every field, with nulls as "null". The JSON object written by MultiActionLambda kind
     * 0 uses other keys, such as siteTextURL for siteUrl.
     */
    public final String toString() {
        return "MenuFooter(html=" + this.html + ", siteText=" + this.siteText + ", siteUrl=" + this.siteUrl
                + ", height=" + this.height + ")";
    }
}

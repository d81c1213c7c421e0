/*
 * Holds the six endpoint strings of the API as an immutable value object, any of which may be
 * null. equals, hashCode and toString all walk the fields in one fixed order (siteConfig, menus,
 * locateSite, registerDevice, unregisterDevice, outboundLink), so two instances holding the same
 * strings compare equal and hash alike.
 */
package app.api;

import app.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ApiEndpoints {
    public final String locateSite;
    public final String menus;
    public final String outboundLink;
    public final String registerDevice;
    public final String siteConfig;
    public final String unregisterDevice;

    /**
     * Arguments come in the equals order, not the field declaration order. Swapping two string
     * arguments at a call site still compiles but stores the wrong endpoint.
     */
    public ApiEndpoints(String siteConfig, String menus, String locateSite, String registerDevice,
            String unregisterDevice, String outboundLink) {
        this.siteConfig = siteConfig;
        this.menus = menus;
        this.locateSite = locateSite;
        this.registerDevice = registerDevice;
        this.unregisterDevice = unregisterDevice;
        this.outboundLink = outboundLink;
    }

    /**
     * Compares field by field with null-safe equality and stops at the first mismatch. An object
     * of any other class, and null, is never equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiEndpoints)) {
            return false;
        }
        ApiEndpoints apiEndpoints = (ApiEndpoints) obj;
        if (!Intrinsics.areEqual(this.siteConfig, apiEndpoints.siteConfig)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.menus, apiEndpoints.menus)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locateSite, apiEndpoints.locateSite)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.registerDevice, apiEndpoints.registerDevice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unregisterDevice, apiEndpoints.unregisterDevice)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outboundLink, apiEndpoints.outboundLink)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields with the factor 31, each null adding 0 and overflow wrapping. Example: only
     * siteConfig = "a" (hash 97) gives 97 * 31^5, only outboundLink = "a" gives 97, and all nulls
     * give 0.
     */
    public final int hashCode() {
        String siteConfig = this.siteConfig;
        int lastHash = 0;
        int hash1 = (siteConfig == null ? 0 : siteConfig.hashCode()) * 31;
        String menus = this.menus;
        int hash2 = (hash1 + (menus == null ? 0 : menus.hashCode())) * 31;
        String locateSite = this.locateSite;
        int hash3 = (hash2 + (locateSite == null ? 0 : locateSite.hashCode())) * 31;
        String registerDevice = this.registerDevice;
        int hash4 = (hash3 + (registerDevice == null ? 0 : registerDevice.hashCode())) * 31;
        String unregisterDevice = this.unregisterDevice;
        int hash5 = (hash4 + (unregisterDevice == null ? 0 : unregisterDevice.hashCode())) * 31;
        String outboundLink = this.outboundLink;
        if (outboundLink != null) {
            lastHash = outboundLink.hashCode();
        }
        return hash5 + lastHash;
    }

    /**
     * Appends each name=value pair in the equals order, with a null printed as "null". The last
     * field and the closing parenthesis go through StringHelper.build.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("ApiEndpoints(siteConfig=");
        builder.append(this.siteConfig);
        builder.append(", menus=");
        builder.append(this.menus);
        builder.append(", locateSite=");
        builder.append(this.locateSite);
        builder.append(", registerDevice=");
        builder.append(this.registerDevice);
        builder.append(", unregisterDevice=");
        builder.append(this.unregisterDevice);
        builder.append(", outboundLink=");
        return StringHelper.build(builder, this.outboundLink, ")");
    }
}

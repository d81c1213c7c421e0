/*
 * Value pair of a login URL and an optional overridden return URL; equality and hash cover both
 * fields.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginUrlInfo {
    public final String loginUrl;
    public final String overriddenReturnUrl;

    public LoginUrlInfo(String loginUrl, String overriddenReturnUrl) {
        // Only loginUrl is required; overriddenReturnUrl may be null, and equals treats two nulls
        // as equal.
        Intrinsics.checkNotNullParameter(loginUrl, "loginUrl");
        this.loginUrl = loginUrl;
        this.overriddenReturnUrl = overriddenReturnUrl;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginUrlInfo)) {
            return false;
        }
        LoginUrlInfo loginUrlInfo = (LoginUrlInfo) obj;
        if (!Intrinsics.areEqual(this.loginUrl, loginUrlInfo.loginUrl)) {
            return false;
        }
        String str = this.overriddenReturnUrl;
        String str2 = loginUrlInfo.overriddenReturnUrl;
        return Intrinsics.areEqual(str, str2);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int iHashCode = this.loginUrl.hashCode() * 31;
        String str = this.overriddenReturnUrl;
        // For example, loginUrl hash 10 and a null return URL give 310 + 0 = 310.
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed label is not the class name, so log searches must use
        // LoginUrlWithOptionalOverriddenReturnUrl.
        return "LoginUrlWithOptionalOverriddenReturnUrl(loginUrl=" + this.loginUrl + ", overriddenReturnUrl=" + this.overriddenReturnUrl + ")";
    }
}

/*
 * Immutable pair of login URL info and the JSON text fetched for it, compared by value over both
 * fields.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResponseWithJson {
    public final LoginUrlInfo loginUrl;
    public final String loginJson;

    public LoginResponseWithJson(LoginUrlInfo loginUrlInfo, String str) {
        // Only loginUrl is checked here; the JSON string is stored as given.
        Intrinsics.checkNotNullParameter(loginUrlInfo, "loginUrl");
        this.loginUrl = loginUrlInfo;
        this.loginJson = str;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginResponseWithJson)) {
            return false;
        }
        LoginResponseWithJson loginResponseWithJson = (LoginResponseWithJson) obj;
        if (!Intrinsics.areEqual(this.loginUrl, loginResponseWithJson.loginUrl)) {
            return false;
        }
        String str = this.loginJson;
        String str2 = loginResponseWithJson.loginJson;
        return Intrinsics.areEqual(str, str2);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // JSON hash plus 31 times the URL hash; for example URL hash 2 and JSON hash 5 give 5 + 62
        // = 67.
        return this.loginJson.hashCode() + (this.loginUrl.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // The printed label is not the class name, so log searches must use
        // LoginResponseJsonWithOptionalOverriddenReturnUrl.
        return "LoginResponseJsonWithOptionalOverriddenReturnUrl(loginUrl=" + this.loginUrl + ", loginJson=" + this.loginJson + ")";
    }
}

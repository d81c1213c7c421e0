package app.login;

import app.url.KgoUrl;

/**
 * The parameters of a login that the app was sent to make: the URL that started it, the login URL
 * to post to (when it differs from url), the page that referred to it and the page that the login
 * came from. Empty strings stand for none.
 */
public final class LoginParams {
    public static final Companion Companion = new Companion();

    public final String url;
    public final String loginUrl;
    public final String referrerUrl;
    public final String fromUrl;

    public LoginParams(String url, String loginUrl, String referrerUrl, String fromUrl) {
        this.url = url;
        this.loginUrl = loginUrl;
        this.referrerUrl = referrerUrl;
        this.fromUrl = fromUrl;
    }

    /**
     * A copy with the given login, referrer and from URLs, and the same url.
     */
    public LoginParams copy(String loginUrl, String referrerUrl, String fromUrl) {
        return new LoginParams(this.url, loginUrl, referrerUrl, fromUrl);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginParams)) {
            return false;
        }
        LoginParams other = (LoginParams) obj;
        return java.util.Objects.equals(url, other.url) && java.util.Objects.equals(loginUrl, other.loginUrl)
                && java.util.Objects.equals(referrerUrl, other.referrerUrl) && java.util.Objects.equals(fromUrl, other.fromUrl);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(url, loginUrl, referrerUrl, fromUrl);
    }

    @Override
    public String toString() {
        return "LoginParams(url=" + url + ", loginUrl=" + loginUrl + ", referrerUrl=" + referrerUrl + ", fromUrl=" + fromUrl + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The parameters of a login started by url, referred to by referrer (may be null).
         */
        public LoginParams create(String url, KgoUrl referrer) {
            return new LoginParams(url, null, referrer != null ? referrer.getUrl() : null, null);
        }
    }
}

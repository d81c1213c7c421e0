package app.kgo.login;

import app.url.KgoUrl;

/**
 * The login parameters of site URLs: `_kgologin_action` says what a login URL is for, and
 * `_kgologin_from_url` is the page to return to after the login.
 */
public final class UrlQueryUtils {
    public static final String ACTION = "_kgologin_action";
    public static final String FROM_URL = "_kgologin_from_url";

    private UrlQueryUtils() {
    }

    /**
     * Whether the URL's login action is the site's own login ("login"), shown in the app; any
     * other action is a login with another party, shown outside it.
     */
    public static boolean isLoginAction(KgoUrl url) {
        return "login".equalsIgnoreCase(url.getParameter(ACTION));
    }

    /**
     * The URL with referrerUrl as the page to return to, unless it names one already or there is
     * no referrer.
     */
    public static String merge(KgoUrl url, String referrerUrl) {
        if (referrerUrl == null || referrerUrl.isEmpty() || url.hasParam(FROM_URL)) {
            return url.getUrl();
        }
        KgoUrl merged = new KgoUrl(url.getUrl());
        merged.setParameter(FROM_URL, referrerUrl);
        return merged.getUrl();
    }
}

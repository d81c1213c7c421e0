package app.login;

import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import app.url.UrlConstants;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The app's LoginParamsHandler: publishes the login to make on loginUrls, which the API layer
 * (ApiSequencer's login URL flow) turns into the login POST. An app-package URL
 * (welbemex.kurogo://path?query) names the site URL path?query. The page to return to is the from
 * URL, else the referrer, else none (the site's default).
 */
public final class LoginUrlParamsHandler implements LoginParamsHandler {
    public final MutableStateFlow<LoginUrlInfo> loginUrls;

    /**
     * loginUrls is the flow that the API layer reads the login to make from.
     */
    public LoginUrlParamsHandler(MutableStateFlow<LoginUrlInfo> loginUrls) {
        this.loginUrls = loginUrls;
    }

    @Override
    public void handle(LoginParams loginParams) {
        String loginUrl = nonEmpty(loginParams.loginUrl) ? loginParams.loginUrl : loginParams.url;
        if (loginUrl == null) {
            return;
        }
        if (loginUrl.startsWith(UrlConstants.APP_SCHEME_PREFIX)) {
            KgoUrl siteUrl = KgoUrlCreator.create(loginUrl.substring(UrlConstants.APP_SCHEME_PREFIX.length()));
            if (siteUrl == null) {
                return;
            }
            loginUrl = siteUrl.getUrl();
        }
        String returnUrl = nonEmpty(loginParams.fromUrl) ? loginParams.fromUrl
                : nonEmpty(loginParams.referrerUrl) ? loginParams.referrerUrl : null;
        this.loginUrls.setValue(new LoginUrlInfo(loginUrl, returnUrl));
    }

    private static boolean nonEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}

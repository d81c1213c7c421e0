/*
 * Turns a login request whose url starts with the app's own scheme prefix into LoginParams and
 * passes them to the LoginParamsHandler. canHandle accepts a request only when its KgoUrl is valid
 * and its url string starts with UrlConstants.APP_SCHEME_PREFIX. handle pairs that url with the
 * referrer url the supplied provider returns at call time, then returns Handled.
 */
package app.login2;

import app.content.ContentResult;
import app.content.handler.ContentRequestHandler;
import app.content.ContentSettings;
import app.url.KgoUrl;
import app.log.Logger;
import app.login.LoginParams;
import app.login.LoginParamsHandler;
import app.url.UrlConstants;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

// Handles login kgo urls that contain the app's own plain url
public final class AppPackageSchemeLoginKgoUrlContentRequestHandler implements ContentRequestHandler {

    public final LoginParamsHandler loginParamsHandler;
    /**
     * Invoked on each handle call rather than at construction, so the referrer is whatever the
     * provider returns at that moment.
     */
    public final Function0<KgoUrl> loginReferrerUrl;

    static {
        StringsKt.take("AppPackageSchemeLoginKgoUrlContentRequestHandler", 23);
    }

    public AppPackageSchemeLoginKgoUrlContentRequestHandler(
            LoginParamsHandler loginParamsHandler,
            Function0<? extends KgoUrl> loginReferrerUrl) {

        this.loginParamsHandler = loginParamsHandler;
        this.loginReferrerUrl = (Function0<KgoUrl>) loginReferrerUrl;
    }

    @Override
    public ContentResult handle(ContentSettings contentSettings) {
        KgoUrl loginReferrerUrl = this.loginReferrerUrl.invoke();
        KgoUrl loginKgoUrl = contentSettings.kgoUrl;

        LoginParams loginResult = LoginParams.Companion.create(loginKgoUrl.getUrl(), loginReferrerUrl);
        loginParamsHandler.handle(loginResult);

        return ContentResult.Handled.INSTANCE;
    }

    @Override
    public boolean canHandle(ContentSettings contentRequest) {
        KgoUrl requestKGOURL = contentRequest.kgoUrl;
        boolean canHandle = false;
        if (requestKGOURL.isValid()) {
            String url = requestKGOURL.getUrl();
            // The false argument makes the prefix match case-sensitive, and a null url string
            // gives false instead of an exception.
            canHandle = url != null && StringsKt.startsWith(url, UrlConstants.APP_SCHEME_PREFIX, false);
        }
        Logger.INSTANCE.log("canHandleContentRequest: "+canHandle);
        return canHandle;
    }
}

package app.login2;

import android.content.Context;

import app.content.ContentResult;
import app.content.ContentSettings;
import app.content.handler.ContentRequestHandler;
import app.kgo.login.UrlQueryUtils;
import app.log.Logger;
import app.login.LoginParamsHandler;
import app.url.KgoUrl;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Claims the URLs that a web login returns to: site URLs with a _kgologin_from_url but no
 * _kgologin_action. Their login parameters (with the referrer and the from URL) go to the
 * LoginParamsHandler.
 */
public final class WebLoginContentRequestHandler implements ContentRequestHandler {
    public final Context context;
    public final CoroutineScope coroutineScope;
    public final LoginParamsHandler loginParamsHandler;
    public final Function4 navigationBarThemeProvider;

    public WebLoginContentRequestHandler(Context context, CoroutineScope coroutineScope, LoginParamsHandler loginParamsHandler, Function4 navigationBarThemeProvider) {
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.loginParamsHandler = loginParamsHandler;
        this.navigationBarThemeProvider = navigationBarThemeProvider;
    }

    @Override
    public ContentResult handle(ContentSettings contentSettings) {
        String url = contentSettings.kgoUrl.getUrl();
        new LoginContinuation(url, contentSettings, this).invoke(url);
        return ContentResult.Handled.INSTANCE;
    }

    @Override
    public boolean canHandle(ContentSettings contentRequest) {
        KgoUrl kgoUrl = contentRequest.kgoUrl;
        boolean canHandle = kgoUrl.isValid() && !kgoUrl.isExternal() && !kgoUrl.hasParameter(UrlQueryUtils.ACTION)
                && kgoUrl.hasParameter(UrlQueryUtils.FROM_URL);
        Logger.INSTANCE.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }
}

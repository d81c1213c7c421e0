package app.login2;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.content.ContentResult;
import app.content.ContentSettings;
import app.content.handler.ContentRequestHandler;
import app.kgo.login.UrlQueryUtils;
import app.log.Logger;
import app.login.LoginParamsHandler;
import app.login.LoginWebHelper;
import app.url.KgoUrl;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import welbemex.kurogo.application.KurogoApplication;

/**
 * Claims the URLs that a web login returns to: site URLs with a _kgologin_from_url but no
 * _kgologin_action. Their login parameters (with the referrer and the from URL) go to the
 * LoginParamsHandler, once a biometric challenge passes where the device offers one.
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
        LoginContinuation login = new LoginContinuation(url, contentSettings, this);
        // Where the device offers a biometric challenge, it gates the login (LoginWebHelper, over
        // the current activity); otherwise the login goes at once.
        Activity activity = KurogoApplication.instance.getCurrentActivity();
        if (!(activity instanceof AppCompatActivity)
                || !new LoginWebHelper((AppCompatActivity) activity, coroutineScope, url, login, null).tryLaunch((AppCompatActivity) activity, url)) {
            login.invoke(url);
        }
        return ContentResult.Handled.INSTANCE;
    }

    @Override
    public boolean canHandle(ContentSettings contentRequest) {
        KgoUrl kgoUrl = contentRequest.kgoUrl;
        boolean canHandle = kgoUrl.isValid() && !kgoUrl.isExternal() && !kgoUrl.hasParam(UrlQueryUtils.ACTION)
                && kgoUrl.hasParam(UrlQueryUtils.FROM_URL);
        Logger.INSTANCE.log("canHandleContentRequest: " + canHandle);
        return canHandle;
    }
}

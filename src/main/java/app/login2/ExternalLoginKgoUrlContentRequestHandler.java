/*
 * Starts an external login for kgo urls that carry a _kgologin_action parameter which
 * UrlQueryUtils.isLoginAction rejects, the opposite case to the one
 * InternalLoginKgoUrlContentRequestHandler takes. handle synchronizes on the shared
 * ExternalLoginContentPresenter so that only one login runs at a time. The first request sets
 * loginInProgress and launches ExternalLoginLaunchBlock in the presenter's scope. Later requests
 * come back Deferred with reason Waiting until a login api response or activity result clears the
 * flag.
 */
package app.login2;

import android.content.Context;

import app.content.ContentResult;
import app.content.DeferReason;
import app.content.handler.ContentRequestHandler;
import app.content.ContentSettings;
import app.url.KgoUrl;
import app.kgo.login.UrlQueryUtils;
import app.log.Logger;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;

public final class ExternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {

    public final Context context;
    public final ExternalLoginContentPresenter presenter;
    /**
     * Not collected here; it is passed through to each launched login block.
     */
    public final Flow<Integer> topNavigationBarThemeBackgroundColor;

    public ExternalLoginKgoUrlContentRequestHandler(ExternalLoginContentPresenter externalLoginContentPresenter, Context context, Flow<Integer> topNavigationBarThemeBackgroundColor) {
        Intrinsics.checkNotNullParameter(externalLoginContentPresenter, "externalLoginContentPresenter");
        Intrinsics.checkNotNullParameter(topNavigationBarThemeBackgroundColor, "topNavigationBarThemeBackgroundColor");
        this.presenter = externalLoginContentPresenter;
        this.context = context;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public ContentResult handle(ContentSettings contentSettings) {
        ExternalLoginContentPresenter externalLoginContentPresenter = this.presenter;
        KgoUrl content = contentSettings.kgoUrl;
        Context context = this.context;
        Flow<Integer> flow = this.topNavigationBarThemeBackgroundColor;
        // The flag is checked and set under the presenter's monitor, so two concurrent calls
        // cannot both launch; launch returns without waiting for the login to finish.
        synchronized (externalLoginContentPresenter) {
            Intrinsics.checkNotNullParameter(content, "loginKgoUrl");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(flow, "topNavigationBarThemeBackgroundColor");
            if (!externalLoginContentPresenter.loginInProgress) {
                externalLoginContentPresenter.loginInProgress = true;
                BuildersKt.launch(externalLoginContentPresenter.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExternalLoginLaunchBlock(externalLoginContentPresenter, content, context, flow, null));
                return ContentResult.Handled.INSTANCE;
            }
            // The same contentSettings is handed back with the Waiting reason instead of being
            // dropped.
            return new ContentResult.Deferred(contentSettings, DeferReason.Waiting.INSTANCE);
        }
    }

    @Override
    public boolean canHandle(ContentSettings contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        KgoUrl kGOURL = contentRequest.kgoUrl;
        boolean canHandle = false;
        // Example: a valid url whose _kgologin_action value isLoginAction rejects gives true,
        // while a url without that parameter gives false before isLoginAction is ever called.
        if (kGOURL.isValid() && kGOURL.hasParam("_kgologin_action") && !UrlQueryUtils.isLoginAction(kGOURL)) {
            canHandle = true;
        }
        Logger.INSTANCE.log("canHandleContentRequest: "+ canHandle);
        return canHandle;
    }
    static {
        StringsKt.take("ExternalLoginKgoUrlContentRequestHandler", 23);
    }
}

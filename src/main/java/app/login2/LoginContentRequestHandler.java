/*
 * Single entry point for every login-related kgo url: it forwards canHandle and handle to a
 * ContentRequestHandlerList that LoginHandlerListProvider builds lazily. Because the list is built
 * on first use, the provider reads this object's loginReferrer after construction has completed.
 * canHandle rejects invalid kgo urls itself, so the inner handlers are consulted only for valid
 * ones.
 */
package app.login2;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import kotlin.LazyKt;
import app.content.ContentResult;
import app.content.handler.ContentRequestHandler;
import app.content.modal.ModalContentPresenter;
import app.content.ContentSettings;
import app.url.KgoUrl;
import app.login.LoginParamsHandler;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class LoginContentRequestHandler implements ContentRequestHandler {

    public final Lazy handlers;
    /**
     * Shared with the app-scheme and internal login handlers through LoginHandlerListProvider, so
     * both read the same referrer provider.
     */
    public final Function0<KgoUrl> loginReferrer;


    public LoginContentRequestHandler(Context context, CoroutineScope coroutineScope, Function0 createWebContentHttpUrlSchemeContentRequestHandler, ModalContentPresenter modalContentPresenter, boolean useModal, LoginParamsHandler loginParamsHandler, ExternalLoginContentPresenter externalLoginContentPresenter, Function4 navigationBarThemeProvider, Flow topNavigationBarThemeBackgroundColor, Function0 provider) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(createWebContentHttpUrlSchemeContentRequestHandler, "createWebContentHttpUrlSchemeContentRequestHandler");
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        Intrinsics.checkNotNullParameter(topNavigationBarThemeBackgroundColor, "topNavigationBarThemeBackgroundColor");
        Intrinsics.checkNotNullParameter(provider, "loginReferrer");
        // Assigned before the lazy is created; the provider reads it back through this instance
        // when it builds the list.
        this.loginReferrer = (Function0<KgoUrl>) provider;

        this.handlers = LazyKt.lazy(new LoginHandlerListProvider(loginParamsHandler, this, context, coroutineScope, navigationBarThemeProvider, createWebContentHttpUrlSchemeContentRequestHandler, modalContentPresenter, useModal, externalLoginContentPresenter, topNavigationBarThemeBackgroundColor));

    }


    @Override
    public ContentResult handle(ContentSettings contentSettings) {
        // handle does not repeat the validity check, and whichever of handle or canHandle runs
        // first builds the list.
        return ((ContentRequestHandler) handlers.getValue()).handle(contentSettings);
    }

    @Override
    public boolean canHandle(ContentSettings contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // Example: an invalid kgo url returns false without building the handler list.
        return contentRequest.kgoUrl.isValid() && ((ContentRequestHandler) handlers.getValue()).canHandle(contentRequest);
    }
}

/*
 * Builds, on request, the ContentRequestHandlerList that LoginContentRequestHandler delegates to
 * through its lazy. The constructor only stores dependencies. invoke creates five handlers in a
 * fixed order: logout, app-scheme login, web login, internal login and external login. They share
 * the coroutine scope, the context, the LoginParamsHandler and the owner's loginReferrer provider.
 * Each invoke makes new handler instances, so there is a single list only because the Lazy calls
 * invoke once.
 */
package app.login2;

import android.content.Context;

import app.content.handler.ContentRequestHandler;
import app.content.handler.ContentRequestHandlerList;
import app.content.modal.ModalContentPresenter;
import app.login.LoginParamsHandler;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Builds the login handlers (logout first) for LoginContentRequestHandler, which calls it through a lazy.
 */
public final class LoginHandlerListProvider implements Function0 {

    public final Function0 createWebContentHttpUrlSchemeContentRequestHandler;
    public final Context context;
    public final CoroutineScope coroutineScope;
    public final ExternalLoginContentPresenter presenter;
    public final Function4 navigationBarThemeProvider;
    public final Flow topNavigationBarThemeBackgroundColor;
    public final ModalContentPresenter modalPresenter;
    /**
     * Decides whether the internal handler shows login pages modally or hands them to the handler
     * built by the factory.
     */
    public final boolean useModal;
    /**
     * Read in invoke rather than in the constructor, so its loginReferrer field is fetched when
     * the list is built.
     */
    public final LoginContentRequestHandler loginContentRequestHandler;
    public final LoginParamsHandler loginParamsHandler;

    public LoginHandlerListProvider(LoginParamsHandler loginParamsHandler, LoginContentRequestHandler loginContentRequestHandler, Context context, CoroutineScope coroutineScope, Function4 navigationBarThemeProvider, Function0 createWebContentHttpUrlSchemeContentRequestHandler, ModalContentPresenter modalPresenter, boolean useModal, ExternalLoginContentPresenter externalLoginContentPresenter, Flow topNavigationBarThemeBackgroundColor) {
        this.loginParamsHandler = loginParamsHandler;
        this.loginContentRequestHandler = loginContentRequestHandler;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.navigationBarThemeProvider = navigationBarThemeProvider;
        this.createWebContentHttpUrlSchemeContentRequestHandler = createWebContentHttpUrlSchemeContentRequestHandler;
        this.modalPresenter = modalPresenter;
        this.useModal = useModal;
        this.presenter = externalLoginContentPresenter;
        this.topNavigationBarThemeBackgroundColor = topNavigationBarThemeBackgroundColor;
    }

    @Override
    public final Object invoke() {

        // For urls with _kgologin_action, the internal and external handlers accept opposite
        // results of UrlQueryUtils.isLoginAction, so no such url matches both. The external
        // handler gets the same presenter whose reset subscriptions clear loginInProgress.
        List handlers = CollectionsKt.listOf(new ContentRequestHandler[]{new LogoutKgoUrlContentRequestHandler(this.coroutineScope), new AppPackageSchemeLoginKgoUrlContentRequestHandler(this.loginParamsHandler, this.loginContentRequestHandler.loginReferrer), new WebLoginContentRequestHandler(this.context, this.coroutineScope, this.loginParamsHandler, this.navigationBarThemeProvider), new InternalLoginKgoUrlContentRequestHandler(this.createWebContentHttpUrlSchemeContentRequestHandler, this.modalPresenter, this.useModal, this.loginContentRequestHandler.loginReferrer), new ExternalLoginKgoUrlContentRequestHandler(this.presenter, this.context, this.topNavigationBarThemeBackgroundColor)});
        var contentRequestHandlerList = new ContentRequestHandlerList(handlers);
        return contentRequestHandlerList;
    }
}

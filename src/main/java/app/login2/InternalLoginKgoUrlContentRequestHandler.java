/*
 * Handles kgo urls whose _kgologin_action value UrlQueryUtils.isLoginAction accepts, loading the
 * login page inside the app. handle merges the referrer url into the login url and rebuilds
 * ContentSettings with the merged KgoUrl and request url. It then shows the result through
 * ModalContentPresenter when useModal is true, or otherwise passes it to the handler the supplied
 * factory builds on first use. canHandle mirrors that choice: in modal mode every such login url
 * is accepted, and otherwise the delegate decides.
 */
package app.login2;

import app.activity.MultiProvider;
import kotlin.LazyKt;
import app.content.ContentResult;
import app.content.handler.ContentRequestHandler;
import app.content.modal.ModalContentPresenter;
import app.request.RequestOptions;
import app.content.ContentSettings;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import app.kgo.login.UrlQueryUtils;
import app.log.Logger;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InternalLoginKgoUrlContentRequestHandler implements ContentRequestHandler {

    public static final int NONE = 0;

    /**
     * Only reached when useModal is false, so in modal mode the factory never runs.
     */
    public final Lazy delegateHandler;
    public final Function0<KgoUrl> loginReferrerUrl;
    public final ModalContentPresenter modalContentPresenter;
    public final boolean useModal;

    public InternalLoginKgoUrlContentRequestHandler(
            Function0<? extends ContentRequestHandler> createWebContentHttpUrlSchemeContentRequestHandler,
            ModalContentPresenter modalContentPresenter,
            boolean useModal,
            Function0<? extends KgoUrl> loginReferrerUrl) {
        Intrinsics.checkNotNullParameter(createWebContentHttpUrlSchemeContentRequestHandler, "createWebContentHttpUrlSchemeContentRequestHandler");
        Intrinsics.checkNotNullParameter(modalContentPresenter, "modalContentPresenter");
        Intrinsics.checkNotNullParameter(loginReferrerUrl, "loginReferrerUrl");

        this.modalContentPresenter = modalContentPresenter;
        this.useModal = useModal;
        this.loginReferrerUrl = (Function0<KgoUrl>) loginReferrerUrl;
        this.delegateHandler = LazyKt.lazy(new MultiProvider(createWebContentHttpUrlSchemeContentRequestHandler,7));
    }

    @Override
    public ContentResult handle(ContentSettings contentSettings) {

        KgoUrl referrerKgoUrl = loginReferrerUrl.invoke();
        // A null referrer is passed on as a null string, leaving UrlQueryUtils.merge to build the
        // url without it.
        String referrerUrlString = referrerKgoUrl != null ? referrerKgoUrl.toUrlString() : null;

        KgoUrl loginKgoUrl = contentSettings.kgoUrl;
        String urlString = UrlQueryUtils.merge(loginKgoUrl, referrerUrlString);
        KgoUrl kgoUrl = KgoUrlCreator.create(urlString);

        // If the merged string does not parse into a KgoUrl, the original login url is kept as the
        // target.
        KgoUrl targetKgoUrl = kgoUrl != null ? kgoUrl : loginKgoUrl;
        RequestOptions requestOptions = contentSettings.request;

        String targetUrl = kgoUrl != null ? kgoUrl.getUrl() : null;
        // Only the request url changes in RequestOptions; method, headers and body are copied as
        // they are. Example: when parsing fails, targetUrl is null and the old requestOptions.url
        // stays.
        ContentSettings contentSettings2 = contentSettings.copy(targetKgoUrl, requestOptions.copy(targetUrl != null ? targetUrl : requestOptions.url, requestOptions.method, requestOptions.headers, requestOptions.body), contentSettings.manipulation, contentSettings.parent, contentSettings.referrer, contentSettings.source);

        if (this.useModal) {
            modalContentPresenter.show(contentSettings2);
            return ContentResult.Handled.INSTANCE;
        }
        return ((ContentRequestHandler) delegateHandler.getValue()).handle(contentSettings2);
    }

    @Override
    public boolean canHandle(ContentSettings contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        KgoUrl kGOURL = contentRequest.kgoUrl;
        // The checks short-circuit, so isLoginAction is only called for valid urls that have the
        // action parameter.
        boolean isLoginAction = kGOURL.isValid() && kGOURL.hasParam("_kgologin_action") && UrlQueryUtils.isLoginAction(kGOURL);
        boolean canHandle = false;
        if (isLoginAction && this.useModal) {
            canHandle = true;
        } else if (isLoginAction && !this.useModal) {
            // Asking the delegate makes the lazy run the factory on the first non-modal login
            // check.
            canHandle = ((ContentRequestHandler) delegateHandler.getValue()).canHandle(contentRequest);
        }
        Logger.INSTANCE.log("canHandleContentRequest: "+ canHandle);
        return canHandle;
    }

    static {
        StringsKt.take("InternalLoginKgoUrlContentRequestHandler", 23);
    }
}

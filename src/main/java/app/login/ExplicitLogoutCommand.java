package app.login;

import java.util.Map;

import app.url.KgoUrl;
import app.url.KgoUrlCreator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The explicit logout call: requests a logout URL of the site, lets the login response store apply
 * the logout event it answers with, and records the event's result (the URL to go to afterwards)
 * in a map under the logout URL.
 */
public final class ExplicitLogoutCommand {
    public static final Companion Companion = new Companion();

    public final OkHttpClient client;

    public ExplicitLogoutCommand(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Suspends until the logout response is handled; returnUrls gets url → the event's result when
     * there is one. A failed call or a response without a body resumes with the exception.
     */
    public static Object signOutAndAddReturnUrlToMap(ExplicitLogoutCommand command, String url, Map<String, String> returnUrls, Continuation<? super Unit> completion) {
        SignOutContinuation frame;
        if (completion instanceof SignOutContinuation && (((SignOutContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SignOutContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SignOutContinuation(completion, command);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.url = url;
                frame.params = returnUrls;
                frame.label = 1;
                SafeContinuation<String> safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(frame));
                Request request = new Request.Builder().url(url).build();
                command.client.newCall(request).enqueue(new LoginCallback(safeContinuation, command));
                result = safeContinuation.getOrThrow();
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                url = frame.url;
                returnUrls = (Map<String, String>) frame.params;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        String returnUrl = (String) result;
        if (returnUrl != null) {
            returnUrls.put(url, returnUrl);
        }
        return Unit.INSTANCE;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The URL as a URL of the site, or null when it is not one (or does not parse), in which
         * case it is for another app, such as the browser.
         */
        public String resolveUrl(String url) {
            KgoUrl kgoUrl = KgoUrlCreator.create(url);
            if (kgoUrl == null || kgoUrl.isExternal()) {
                return null;
            }
            return kgoUrl.getUrl();
        }
    }
}

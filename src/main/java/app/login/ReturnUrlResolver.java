/*
 * Builds the URL to return to after login from the current content stack: the current request's
 * URL, with a _kgourl_navigationparent parameter naming the entry below the top of the stack.
 * Returns null when there is no stack or KgoUrlCreator gives no URL.
 */
package app.login;

import java.util.List;

import app.content.ContentRequest;
import app.content.stack.ContentStack;
import app.content.stack.StackState;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ReturnUrlResolver {
    public final Function0<ContentStack> sessionProvider;

    /**
     * provider gives the content stack of the current pipeline, or null when there is none.
     */
    public ReturnUrlResolver(Function0 provider) {
        this.sessionProvider = provider;
    }

    public final KgoUrl buildNavigation() {
        String currentUrl = null;
        ContentStack stack = (ContentStack) this.sessionProvider.invoke();
        if (stack == null) {
            return null;
        }
        // currentUrl stays null if the current state, its request or that request's URL is
        // missing.
        StackState stackState = stack.getCurrentState().getValue();
        if (stackState != null) {
            ContentRequest contentRequest = stackState.contentRequest;
            if (contentRequest != null) {
                KgoUrl contentUrl = contentRequest.url();
                if (contentUrl != null) {
                    currentUrl = contentUrl.toUrlString();
                }
            }
        }
        List<ContentRequest> contentRequests = stack.getEntriesState().getValue();
        int size = contentRequests.size();
        String parentUrl = null;
        // The parent depends on the entry count: 0 entries add no parameter, 1 entry gives the
        // literal "none", and more give the second-to-last entry's URL, so entries [A, B, C] give
        // B's URL.
        if (size == 0) {
            parentUrl = null;
        } else if (size == 1) {
            parentUrl = "none";
        } else {
            ContentRequest prevRequest = (ContentRequest) CollectionsKt.lastOrNull(CollectionsKt.dropLast(contentRequests, 1));
            if (prevRequest != null) {
                KgoUrl prevUrl = prevRequest.url();
                if (prevUrl != null) {
                    parentUrl = prevUrl.toUrlString();
                }
            }
        }
        KgoUrl builder = KgoUrlCreator.create(currentUrl);
        if (builder == null) {
            return null;
        }
        if (parentUrl != null) {
            builder.setParameter("_kgourl_navigationparent", parentUrl);
        }
        return builder;
    }
}

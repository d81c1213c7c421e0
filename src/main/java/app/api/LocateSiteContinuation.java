/*
 * Carries the suspended state of doLocateSiteRequest on an ApiHolder so that the call can be
 * re-entered when a result arrives.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: ApiRequests.kt */
@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiRequests", f = "ApiRequests.kt", l = {109}, m = "doLocateSiteRequest")
public final class LocateSiteContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ApiHolder outer;

    public LocateSiteContinuation(ApiHolder apiHolder, Continuation<? super LocateSiteContinuation> continuation) {
        super((Continuation) continuation);
        this.outer = apiHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // On resume, stores the incoming result and sets the top bit of label while keeping the
        // state bits below it. It then re-enters doLocateSiteRequest with this object and null for
        // the other two arguments.
        this.label |= Integer.MIN_VALUE;
        return this.outer.doLocateSiteRequest(null, null, this);
    }
}

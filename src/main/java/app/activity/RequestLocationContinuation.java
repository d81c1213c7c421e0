/*
 * Resume state for the suspend function
 * EnableLocationServiceRequester.requestEnableLocationServiceInSettings, which has two suspension
 * points: result holds the value it resumes with and label its progress.
 */
package app.activity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.activity.EnableLocationServiceRequester", f = "EnableLocationServiceRequester.kt", l = {74,
        85}, m = "requestEnableLocationServiceInSettings")
public final class RequestLocationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EnableLocationServiceRequester requester;

    public RequestLocationContinuation(EnableLocationServiceRequester enableLocationServiceRequester, Continuation continuation) {
        super(continuation);
        this.requester = enableLocationServiceRequester;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the re-entered function that this call resumes an existing
        // continuation rather than starting a new one.
        this.label |= Integer.MIN_VALUE;
        return EnableLocationServiceRequester.requestEnableLocationServiceInSettings(this.requester, this);
    }
}

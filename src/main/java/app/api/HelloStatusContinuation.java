/*
 * Suspend lambda that receives a Result for an ApiSequencer and acts only when the result is a
 * DoneResult. In that case it clears the sequencer's isLoading flag and stores the carried
 * HelloResponse in the sequencer's cache under "helloResponseJson". Any other result leaves the
 * flag and cache untouched. invoke first builds a fresh copy through create, holding the argument
 * in result, then runs invokeSuspend on that copy. The body never suspends and always returns
 * Unit.
 */
package app.api;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer$_helloRequestStatus$2", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class HelloStatusContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the first lambda argument, set by create on each fresh copy and read back as a Result
    // in invokeSuspend.
    public Object result;
    public final ApiSequencer sequencer;

    public HelloStatusContinuation(ApiSequencer apiSequencer, Continuation<? super HelloStatusContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        HelloStatusContinuation helloStatusContinuation = new HelloStatusContinuation(this.sequencer, (Continuation) continuation);
        helloStatusContinuation.result = obj;
        return (Continuation<Unit>) (Continuation) helloStatusContinuation;
    }

    @Override
    public final Object invoke(Object result, Object continuation) {
        // The first argument is cast to Result, so passing any other type throws
        // ClassCastException before the body runs.
        return ((HelloStatusContinuation) (Object) create((Result) result, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure; invoke always passes Unit, so this passes.
        ResultKt.throwOnFailure(obj);
        Result result = (Result) this.result;
        if (result instanceof DoneResult) {
            ApiSequencer apiSequencer = this.sequencer;
            // isLoading is reset only on success. A non-Done result leaves it as it was.
            apiSequencer.isLoading.setValue(Boolean.FALSE);
            // The cast assumes a DoneResult reaching this lambda carries a HelloResponse in
            // endpointDataResponse.
            apiSequencer.getCache().store("helloResponseJson", (HelloResponse) ((DoneResult) result).endpointDataResponse, new ApiDispatcher(2));
        }
        return Unit.INSTANCE;
    }
}

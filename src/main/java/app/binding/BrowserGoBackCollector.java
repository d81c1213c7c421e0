/*
 * Turns each Unit event into a request to go back: it dispatches DownloadResult.Action.GO_BACK to
 * the owner's view model. invoke builds a fresh instance through create, tied to the caller's
 * continuation, then runs invokeSuspend on it, which finishes without suspending.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BrowserGoBackCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Supplies the view model that receives the action; create passes the same owner to every new
    // instance.
    public final DownloadResult owner;

    public BrowserGoBackCollector(final DownloadResult downloadResult, final Continuation<? super BrowserGoBackCollector> continuation) {
        super(2, (Continuation) continuation);
        this.owner = downloadResult;
    }

    @Override
    public final Continuation<Unit> create(Object obj, final Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BrowserGoBackCollector(owner, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The Unit argument carries no data, so create drops it and only the continuation matters.
        return ((BrowserGoBackCollector) (Object) create(((Unit) p1), ((Continuation<? super Unit>) p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if $result holds a failure; invoke always passes Unit.INSTANCE, so on that path
        // it returns normally.
        ResultKt.throwOnFailure($result);
        this.owner.viewModel.dispatch(DownloadResult.Action.GO_BACK);
        return Unit.INSTANCE;
    }
}

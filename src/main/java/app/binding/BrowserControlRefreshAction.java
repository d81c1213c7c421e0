/*
 * Coroutine body run for each refresh-button click emission: it ignores the emitted value and
 * dispatches REFRESH to the held view model. create builds a fresh instance for each emission,
 * carrying the same view model, and invoke creates one and runs it at once. The body never
 * suspends.
 */
package app.binding;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BrowserControlRefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // The view model that every refresh click reaches; create hands the same one to each new
    // instance.
    public final DownloadResult viewModel;

    public BrowserControlRefreshAction(DownloadResult viewModel, Continuation<? super BrowserControlRefreshAction> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BrowserControlRefreshAction(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((BrowserControlRefreshAction) (Object) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result stops here, before the dispatch.
        ResultKt.throwOnFailure(obj);
        viewModel.dispatch(DownloadResult.Action.REFRESH);
        return Unit.INSTANCE;
    }
}

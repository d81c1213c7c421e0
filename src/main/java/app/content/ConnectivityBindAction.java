/*
 * Runs each time the bound trigger fires and ignores the value it carries. If the view model's
 * isOffline LiveData currently holds true, it launches ConnectivityMessageAction in the view
 * model's scope and returns at once without waiting for it.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$2", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityBindAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectivityMessageViewModel $viewModel;

    public ConnectivityBindAction(ConnectivityMessageViewModel connectivityMessageViewModel, Continuation<? super ConnectivityBindAction> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = connectivityMessageViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The emitted value is dropped; only the captured view model is carried into the new
        // instance.
        return (Continuation<Unit>) (Continuation) new ConnectivityBindAction(this.$viewModel, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectivityBindAction) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ConnectivityMessageViewModel connectivityMessageViewModel = this.$viewModel;
        // Comparing with Boolean.TRUE means nothing is launched when the LiveData holds false or
        // has no value yet (null).
        if (Intrinsics.areEqual(connectivityMessageViewModel.isOffline.getValue(), Boolean.TRUE)) {
            // launch returns immediately, so the message action runs on its own in that scope and
            // stops if the scope is cancelled.
            BuildersKt.launch(connectivityMessageViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectivityMessageAction(connectivityMessageViewModel, null));
        }
        return Unit.INSTANCE;
    }
}

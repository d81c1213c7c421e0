/*
 * Runs one showing of the connectivity message as a resumable coroutine body. invokeSuspend is a
 * two-step state machine keyed on label. The first call shows the message and waits on the view
 * model for a connection. The resume after that wait, or the same call if it did not suspend,
 * hides the message.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Shows the connectivity message until the network is back: messageVisible is true until
 * awaitFirstConnection returns, then false again.
 */
public final class ConnectivityMessageAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectivityMessageViewModel $viewModel;
    /**
     * 0 before the first run and 1 while waiting on awaitFirstConnection; any other value means a
     * resume arrived without an invoke.
     */
    public int label;

    public ConnectivityMessageAction(ConnectivityMessageViewModel connectivityMessageViewModel, Continuation<? super ConnectivityMessageAction> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = connectivityMessageViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The receiver obj is dropped, because the body needs only the view model.
        return (Continuation<Unit>) (Continuation) new ConnectivityMessageAction(this.$viewModel, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectivityMessageAction) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.$viewModel.messageVisible.setValue(Boolean.TRUE);
                // label is set before the call, so a resume after suspension lands in case 1.
                this.label = 1;
                if (this.$viewModel.awaitFirstConnection(this) == suspended) {
                    return suspended;
                }
                break;
            // This is the resume after awaitFirstConnection. A failed result is rethrown here, so
            // in that case the message stays visible.
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        this.$viewModel.messageVisible.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

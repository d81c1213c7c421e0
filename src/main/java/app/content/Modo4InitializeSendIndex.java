package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Sends one fixed index to contentViewModel.indexFlow.
 */
@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4InitializeSendIndex extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ScreenViewModelBinder this$0;
    public final int $index;

    public Modo4InitializeSendIndex(ScreenViewModelBinder screenViewModelBinder, int i, Continuation<? super Modo4InitializeSendIndex> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = screenViewModelBinder;
        this.$index = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The receiver object is ignored; the index comes only from construction.
        return (Continuation<Unit>) (Continuation) new Modo4InitializeSendIndex(this.this$0, this.$index, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((Modo4InitializeSendIndex) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The int is boxed here because indexFlow takes an Integer.
        this.this$0.contentViewModel.indexFlow.setValue(new Integer(this.$index));
        return Unit.INSTANCE;
    }
}

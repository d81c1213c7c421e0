package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Collects PipelineSelection emissions and starts a separate coroutine for each one to send its
 * index.
 */
@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4InitializeCollector7 extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final ScreenViewModelBinder this$0;

    public Modo4InitializeCollector7(ScreenViewModelBinder screenViewModelBinder, Continuation<? super Modo4InitializeCollector7> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = screenViewModelBinder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Modo4InitializeCollector7 modo4InitializeCollector7 = new Modo4InitializeCollector7(this.this$0, (Continuation) continuation);
        modo4InitializeCollector7.item = obj;
        return (Continuation<Unit>) (Continuation) modo4InitializeCollector7;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((Modo4InitializeCollector7) (Object) create((PipelineSelection) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The index is copied into a local before launching, so a later emission cannot change the
        // value sent.
        int index = ((PipelineSelection) this.item).index;
        ScreenViewModelBinder screenViewModelBinder = this.this$0;
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // Launched without waiting, so collection goes on before the index reaches
        // contentViewModel.
        BuildersKt.launch(screenViewModelBinder.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new Modo4InitializeSendIndex(screenViewModelBinder, index, null));
        return Unit.INSTANCE;
    }
}

/*
 * Receives each selected tab index as a Number. create converts it with intValue onto a fresh
 * instance, and invokeSuspend writes that int to the view model's
 * tabbedContentViewModel.selectedTab. Taking Number lets any boxed numeric type through; a Double
 * of 2.7 would become 2.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$3", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitCollector3 extends SuspendLambda implements Function2<Object, Object, Object> {
    public int index;
    public final PipelineViewModel $viewModel;

    public Multi2InitCollector3(PipelineViewModel pipelineViewModel, Continuation<? super Multi2InitCollector3> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = pipelineViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Multi2InitCollector3 multi2InitCollector3 = new Multi2InitCollector3(this.$viewModel, (Continuation) continuation);
        // A null or non-Number value throws here, before selectedTab changes.
        multi2InitCollector3.index = ((Number) obj).intValue();
        return (Continuation<Unit>) (Continuation) multi2InitCollector3;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // The int is boxed again to pass through create's Object parameter, which converts it
        // back.
        int i = ((Number) obj).intValue();
        Continuation continuation = (Continuation) obj2;
        return ((Multi2InitCollector3) (Object) create(i, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int i = this.index;
        PipelineViewModel pipelineViewModel = this.$viewModel;
        pipelineViewModel.tabbedContentViewModel.selectedTab.setValue(i);
        return Unit.INSTANCE;
    }
}

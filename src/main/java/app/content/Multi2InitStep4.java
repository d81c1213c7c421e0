/*
 * Refreshes the current web content each time it is triggered and ignores the value it receives.
 * With no current content view model nothing happens. Unlike Multi2InitStep5, it checks neither
 * the loading flag nor whether the page is refreshable.
 */
package app.content;

import app.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$4", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitStep4 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PipelineViewModel $viewModel;

    public Multi2InitStep4(PipelineViewModel pipelineViewModel, Continuation<? super Multi2InitStep4> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = pipelineViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The value is dropped; only the captured view model moves into the new instance.
        return (Continuation<Unit>) (Continuation) new Multi2InitStep4(this.$viewModel, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((Multi2InitStep4) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Read fresh on each run, so the refresh goes to whichever content is current at that
        // moment.
        WebViewViewModel currentContentViewModel = this.$viewModel.getCurrentContentViewModel();
        if (currentContentViewModel != null) {
            currentContentViewModel.refresh();
        }
        return Unit.INSTANCE;
    }
}

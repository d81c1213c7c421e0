/*
 * Refreshes the current web content on each trigger, but only when the pipeline entry at the
 * current index is not loading and the current page exists and is refreshable. The value it
 * receives is ignored, and every check reads the view model's live state at run time.
 */
package app.content;

import app.binding.WebViewViewModel;
import app.page.Page;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$5", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitStep5 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PipelineViewModel $viewModel;

    public Multi2InitStep5(PipelineViewModel pipelineViewModel, Continuation<? super Multi2InitStep5> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = pipelineViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new Multi2InitStep5(this.$viewModel, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((Multi2InitStep5) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        PipelineViewModel pipelineViewModel = this.$viewModel;
        // getOrNull turns an index past the end, or below zero, into a null entry. With two
        // entries and index 3, the entry is null and counts as not loading.
        PipelineViewModel.PipelineEntry pipelineEntry = CollectionsKt.getOrNull(pipelineViewModel.pipelineEntries, pipelineViewModel.pipelineState.getValue().index);
        // isLoading is true only for an existing entry whose isLoadingContent is set.
        boolean isLoading = pipelineEntry != null && pipelineEntry.isLoadingContent;
        WebViewViewModel currentContentViewModel = this.$viewModel.getCurrentContentViewModel();
        if (currentContentViewModel != null) {
            Page page;
            // Only refresh when nothing is loading and the current page allows it.
            if (isLoading || (page = currentContentViewModel.pageRepository.currentPage) == null || !page.refreshable) {
                // Clearing the reference folds all three skip cases into the single null test
                // below.
                currentContentViewModel = null;
            }
            if (currentContentViewModel != null) {
                currentContentViewModel.refresh();
            }
        }
        return Unit.INSTANCE;
    }
}

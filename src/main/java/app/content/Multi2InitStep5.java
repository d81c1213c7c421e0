package app.content;

import app.binding.WebViewViewModel;
import app.page.Page;

/**
 * Runs on each ViewModel emission. It refreshes the current content only when the selected
 * pipeline entry is not loading.
 */
@p8.e_2(c = "welbemex.kurogo.content.Multi2$init$5", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitStep5 extends p8.h_2 implements u8.p_2 {
    public final PipelineViewModel $viewModel;

    public Multi2InitStep5(PipelineViewModel pipelineViewModel, n8.e_2<? super Multi2InitStep5> continuation) {
        super(2, (n8.e_2) continuation);
        this.$viewModel = pipelineViewModel;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        return (n8.e_2<j8.m_2>) (n8.e_2) new Multi2InitStep5(this.$viewModel, (n8.e_2) continuation);
    }

    @Override // u8.p_2
    public final Object h(Object obj, Object obj2) {
        return ((Multi2InitStep5) (Object) create((androidx.lifecycle.ViewModel) obj, (n8.e_2) obj2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        PipelineViewModel pipelineViewModel = this.$viewModel;
        // The entry is looked up with the index currently held in pipelineState.
        PipelineViewModel.PipelineEntry pipelineEntry = k8.o_2.k0(pipelineViewModel.pipelineEntries, ((PipelineSelection) pipelineViewModel.pipelineState.flow.getValue()).index);
        // A null entry counts as not loading.
        boolean isLoading = pipelineEntry != null && pipelineEntry.isLoadingContent;
        WebViewViewModel currentContentViewModel = this.$viewModel.getCurrentContentViewModel();
        if (currentContentViewModel != null) {
            Page page;
            // Only refresh when nothing is loading and the current page allows it.
            if (isLoading || (page = currentContentViewModel.pageRepository.currentPage) == null || !page.refreshable) {
                // Setting the reference to null marks the refresh as skipped.
                currentContentViewModel = null;
            }
            if (currentContentViewModel != null) {
                WebViewViewModel.refresh$default(currentContentViewModel, null, 3);
            }
        }
        return j8.m_2.a;
    }
}

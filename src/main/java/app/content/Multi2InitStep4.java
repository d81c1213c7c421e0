package app.content;

import app.binding.WebViewViewModel;

/**
 * Runs on each Unit event and refreshes whichever content view model is current at that moment.
 */
@p8.e_2(c = "welbemex.kurogo.content.Multi2$init$4", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitStep4 extends p8.h_2 implements u8.p_2 {
    public final PipelineViewModel $viewModel;

    public Multi2InitStep4(PipelineViewModel pipelineViewModel, n8.e_2<? super Multi2InitStep4> continuation) {
        super(2, (n8.e_2) continuation);
        this.$viewModel = pipelineViewModel;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        return (n8.e_2<j8.m_2>) (n8.e_2) new Multi2InitStep4(this.$viewModel, (n8.e_2) continuation);
    }

    @Override // u8.p_2
    public final Object h(Object obj, Object obj2) {
        return ((Multi2InitStep4) (Object) create((j8.m_2) obj, (n8.e_2) obj2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        // This is null when no content is showing, and then the event is dropped with no refresh.
        WebViewViewModel currentContentViewModel = this.$viewModel.getCurrentContentViewModel();
        if (currentContentViewModel != null) {
            WebViewViewModel.refresh$default(currentContentViewModel, null, 3);
        }
        return j8.m_2.a;
    }
}

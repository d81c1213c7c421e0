package app.content;

import app.binding.EvaluateJavaScriptCoroutine;
import app.binding.WebViewViewModel;

/**
 * Evaluates each emitted script in the content view model that is current when the script arrives.
 */
@p8.e_2(c = "welbemex.kurogo.content.Multi2$init$6", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitStep6 extends p8.h_2 implements u8.p_2 {
    // Despite its name, this holds the JavaScript source to evaluate.
    public Object url;
    public final PipelineViewModel $viewModel;

    public Multi2InitStep6(PipelineViewModel pipelineViewModel, n8.e_2<? super Multi2InitStep6> continuation) {
        super(2, (n8.e_2) continuation);
        this.$viewModel = pipelineViewModel;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        Multi2InitStep6 multi2InitStep6 = new Multi2InitStep6(this.$viewModel, (n8.e_2) continuation);
        multi2InitStep6.url = obj;
        return (n8.e_2<j8.m_2>) (n8.e_2) multi2InitStep6;
    }

    @Override // u8.p_2
    public final Object h(Object obj, Object obj2) {
        return ((Multi2InitStep6) (Object) create((String) obj, (n8.e_2) obj2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        String js = (String) this.url;
        WebViewViewModel currentContentViewModel = this.$viewModel.getCurrentContentViewModel();
        // Scripts that arrive while no content view model exists are dropped.
        if (currentContentViewModel != null) {
            v8.l_2.e(js, "js");
            EvaluateJavaScriptCoroutine evaluateJavaScriptCoroutine = new EvaluateJavaScriptCoroutine(currentContentViewModel, js, null);
            // Launched on the content view model's own scope without waiting, so the script's
            // lifetime is tied to that view model, not to this collector.
            f9.t1_2.c(currentContentViewModel.scope, null, null, evaluateJavaScriptCoroutine, 3);
        }
        return j8.m_2.a;
    }
}

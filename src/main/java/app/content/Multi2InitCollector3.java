package app.content;

/**
 * Collector block for Multi2 init. It receives each emitted index and hands it to the tabbed
 * content view model's indexFlow.
 */
@p8.e_2(c = "welbemex.kurogo.content.Multi2$init$3", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitCollector3 extends p8.h_2 implements u8.p_2 {
    public int index;
    public final PipelineViewModel $viewModel;

    public Multi2InitCollector3(PipelineViewModel pipelineViewModel, n8.e_2<? super Multi2InitCollector3> continuation) {
        super(2, (n8.e_2) continuation);
        this.$viewModel = pipelineViewModel;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        Multi2InitCollector3 multi2InitCollector3 = new Multi2InitCollector3(this.$viewModel, (n8.e_2) continuation);
        // Each emission gets its own instance holding its own unboxed index.
        multi2InitCollector3.index = ((Number) obj).intValue();
        return (n8.e_2<j8.m_2>) (n8.e_2) multi2InitCollector3;
    }

    @Override // u8.p_2
    public final Object h(Object obj, Object obj2) {
        // The boxed Number is unboxed here, so a null emission would throw.
        int i = ((Number) obj).intValue();
        n8.e_2 continuation = (n8.e_2) obj2;
        return ((Multi2InitCollector3) (Object) create(i, continuation)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        int i = this.index;
        PipelineViewModel pipelineViewModel = this.$viewModel;
        pipelineViewModel.tabbedContentViewModel.indexFlow.k(i);
        return j8.m_2.a;
    }
}

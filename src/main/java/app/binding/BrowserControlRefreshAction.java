package app.binding;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@p8.e_2(c = "acme.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BrowserControlRefreshAction extends p8.h_2 implements u8.p_2 {
    public final DownloadResult viewModel;

    public BrowserControlRefreshAction(DownloadResult viewModel, n8.e_2<? super BrowserControlRefreshAction> completion) {
        super(2, (n8.e_2) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object value, n8.e_2<?> completion) {
        // The click value is dropped; every click yields the same action.
        return (n8.e_2<j8.m_2>) (n8.e_2) new BrowserControlRefreshAction(viewModel, (n8.e_2) completion);
    }

    @Override
    public final Object h(Object inputValue, Object inputValue2) {
        return ((BrowserControlRefreshAction) (Object) create((j8.m_2) inputValue, (n8.e_2) inputValue2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        // Posted once per click, even if the previous refresh has not finished.
        viewModel.actions.l(DownloadResult.Action.REFRESH);
        return j8.m_2.a;
    }
}

package app.content;

/**
 * Runs on each Unit event and shows the connectivity message only if isOffline currently holds
 * TRUE.
 */
@p8.e_2(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$2", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityBindAction extends p8.h_2 implements u8.p_2 {
    public final ConnectivityMessageViewModel $viewModel;

    public ConnectivityBindAction(ConnectivityMessageViewModel connectivityMessageViewModel, n8.e_2<? super ConnectivityBindAction> continuation) {
        super(2, (n8.e_2) continuation);
        this.$viewModel = connectivityMessageViewModel;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        return (n8.e_2<j8.m_2>) (n8.e_2) new ConnectivityBindAction(this.$viewModel, (n8.e_2) continuation);
    }

    @Override // u8.p_2
    public final Object h(Object obj, Object obj2) {
        return ((ConnectivityBindAction) (Object) create((j8.m_2) obj, (n8.e_2) obj2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        ConnectivityMessageViewModel connectivityMessageViewModel = this.$viewModel;
        // A value that is not yet computed or is null counts as online, so nothing is shown before
        // the first network state arrives.
        if (v8.l_2.a(connectivityMessageViewModel.isOffline.d(), Boolean.TRUE)) {
            // Launched on the view model's scope without waiting for the message to finish.
            f9.t1_2.c(connectivityMessageViewModel.scope, null, null, new ConnectivityMessageAction(connectivityMessageViewModel, null), 3);
        }
        return j8.m_2.a;
    }
}

package app.content;

import app.network.NetworkState;

/**
 * Predicate for awaiting the first connection. Any NetworkState that is not Offline counts as
 * connected.
 */
@p8.e_2(c = "welbemex.kurogo.content.ConnectivityMessageViewModel$awaitFirstConnection$2", f = "ConnectivityMessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityAwaitPredicate extends p8.h_2 implements u8.p_2 {
    public Object state;

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        // Each state gets a new instance with arity 2 (state plus continuation).
        ConnectivityAwaitPredicate connectivityAwaitPredicate = new ConnectivityAwaitPredicate(2, continuation);
        connectivityAwaitPredicate.state = obj;
        return (n8.e_2<j8.m_2>) (n8.e_2) connectivityAwaitPredicate;
    }

    @Override // u8.p_2
    public final Object h(Object obj, Object obj2) {
        return ((ConnectivityAwaitPredicate) (Object) create((NetworkState) obj, (n8.e_2) obj2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        return Boolean.valueOf(!(((NetworkState) this.state) instanceof NetworkState.Offline));
    }

    // This constructor always throws. Only the (arity, continuation) form can be used.
    public ConnectivityAwaitPredicate() {
        super(0, null);
        throw null;
    }

    public ConnectivityAwaitPredicate(int arity, n8.e_2 continuation) {
        super(arity, continuation);
    }
}

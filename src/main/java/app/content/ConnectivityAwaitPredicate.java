/*
 * Tests one network-state value for connectivity: create stores the value in state, and
 * invokeSuspend answers true unless that value is NetworkState.Offline.
 * ConnectivityMessageViewModel.awaitFirstConnection passes an instance to first() over its status
 * flow, so the wait ends at the first state that is not Offline.
 */
package app.content;

import app.network.NetworkState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModel$awaitFirstConnection$2", f = "ConnectivityMessageViewModel.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityAwaitPredicate extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A fresh instance per value keeps state separate between calls.
        ConnectivityAwaitPredicate connectivityAwaitPredicate = new ConnectivityAwaitPredicate(2, continuation);
        connectivityAwaitPredicate.state = obj;
        return (Continuation<Unit>) (Continuation) connectivityAwaitPredicate;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectivityAwaitPredicate) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Offline gives false and every other state gives true. Null also gives true, since
        // instanceof is false for null.
        return Boolean.valueOf(!(((NetworkState) this.state) instanceof NetworkState.Offline));
    }

    public ConnectivityAwaitPredicate() {
        super(0, null);
        throw null;
    }

    public ConnectivityAwaitPredicate(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

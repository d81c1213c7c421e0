/*
 * Mirrors a Boolean refreshing stream onto the binding's SwipeRefreshLayout. invoke unboxes the
 * emitted value and passes it to create, which builds a new instance for the same binding holding
 * it as a primitive. invokeSuspend on that instance then calls setRefreshing with the stored flag
 * and returns without suspending.
 */
package app.binding;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.databinding.WebViewViewModelBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.WebViewViewModelBinder$bind$2", f = "WebViewViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class WebViewRefreshCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Primitive copy of the emitted flag; false by default on the instance invoke is called on,
    // which never reads it.
    public boolean refreshing;
    public final WebViewViewModelBinding binding;

    public WebViewRefreshCollector(final WebViewViewModelBinding webViewViewModelBinding, final Continuation<? super WebViewRefreshCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = webViewViewModelBinding;
    }

    @Override
    public final Continuation<Unit> create(Object obj, final Continuation<?> completion) {
        final WebViewRefreshCollector collector = new WebViewRefreshCollector(this.binding, (Continuation) completion);
        // Unboxes the emitted Boolean; a null emission throws NullPointerException here, before
        // invokeSuspend runs.
        collector.refreshing = (boolean) obj;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((WebViewRefreshCollector) (Object) create(((boolean) p1), ((Continuation<?>) p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        final boolean refreshing = this.refreshing;
        final SwipeRefreshLayout refreshLayout = this.binding.refreshLayout;
        // true shows the refresh indicator and false hides it, so each emission sets the spinner's
        // visibility directly.
        refreshLayout.setRefreshing(refreshing);
        return Unit.INSTANCE;
    }
}

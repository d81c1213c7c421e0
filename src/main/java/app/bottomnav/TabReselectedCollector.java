/*
 * Forwards the index of a reselected tab to BottomNavViewModel.onTabReselected, which wraps it in
 * a TabEvent and resets that tab. Each emission runs on a fresh copy built by create, which stores
 * the index in value.
 */
package app.bottomnav;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Passes a tab the user reselected (item id = tab index) to the view model, which resets it.
 */
public final class TabReselectedCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The emitted item id, boxed as an Integer and set by create.
     */
    public Object value;
    public final BottomNavViewModel viewModel;

    public TabReselectedCollector(BottomNavViewModel viewModel, Continuation<? super TabReselectedCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        TabReselectedCollector collector = new TabReselectedCollector(viewModel, (Continuation) continuation);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((TabReselectedCollector) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The item id is used directly as the tab index. A null value would throw
        // NullPointerException when unboxed.
        viewModel.onTabReselected((Integer) value);
        return Unit.INSTANCE;
    }
}

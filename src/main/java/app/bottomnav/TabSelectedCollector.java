/*
 * Forwards the index of a selected tab to BottomNavViewModel.onTabSelected. Each emission runs on
 * a fresh copy made by create, which stores the index in value.
 */
package app.bottomnav;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Passes a tab the user selected (item id = tab index) to the view model.
 */
public final class TabSelectedCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final BottomNavViewModel viewModel;

    public TabSelectedCollector(BottomNavViewModel viewModel, Continuation<? super TabSelectedCollector> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        TabSelectedCollector collector = new TabSelectedCollector(viewModel, (Continuation) continuation);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((TabSelectedCollector) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // onTabSelected writes selectedTab only when the index differs from the current one, so an
        // index equal to the current selection does not notify observers again. A null value would
        // throw when unboxed.
        viewModel.onTabSelected((Integer) value);
        return Unit.INSTANCE;
    }
}

/*
 * Pushes the view model's selected tab index onto the bottom navigation view, whose item ids are
 * the tab indexes. Each emission runs on a fresh copy made by create, which holds the index in
 * value.
 */
package app.bottomnav;

import app.R;

import app.databinding.BottomNavigationViewModelBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Checks the selected tab's item; an index without an item is ignored.
 */
public final class SelectedTabCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final BottomNavigationViewModelBinding binding;

    public SelectedTabCollector(BottomNavigationViewModelBinding binding, Continuation<? super SelectedTabCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SelectedTabCollector collector = new SelectedTabCollector(binding, (Continuation) continuation);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SelectedTabCollector) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // This is null while the LiveData has no value. The tag is still written then, which
        // replaces an older index with null.
        Integer index = (Integer) value;
        BottomNavigationView view = binding.root;
        // Kept on the view too, so a menu that is built later (TabsCollector) still shows it.
        view.setTag(R.id.bottom_navigation, index);
        // A selection only happens when the item exists and is not already selected. Selecting the
        // checked item again would fire the reselect listener, which resets the tab. For example,
        // index 2 while item 2 is checked changes nothing.
        if (index != null && view.getMenu().findItem(index) != null && view.getSelectedItemId() != index) {
            view.setSelectedItemId(index);
        }
        return Unit.INSTANCE;
    }
}

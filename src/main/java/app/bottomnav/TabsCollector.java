package app.bottomnav;

import app.R;

import android.view.Menu;
import app.api.TabInfo;
import app.databinding.BottomNavigationViewModelBinding;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Rebuilds the bar's items from the tabs: item i has id i and the tab's title.
 */
public final class TabsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final BottomNavBinder binder;
    public final BottomNavigationViewModelBinding binding;

    public TabsCollector(BottomNavBinder binder, BottomNavigationViewModelBinding binding, Continuation<? super TabsCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binder = binder;
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        TabsCollector collector = new TabsCollector(binder, binding, (Continuation) continuation);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((TabsCollector) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List<TabInfo> tabs = (List<TabInfo>) value;
        Menu menu = binding.root.getMenu();
        menu.clear();
        // BottomNavigationView holds at most getMaxItemCount() items; later tabs are left out.
        int count = Math.min(tabs.size(), binding.root.getMaxItemCount());
        for (int index = 0; index < count; index++) {
            TabInfo tab = tabs.get(index);
            menu.add(Menu.NONE, index, index, tab.title);
        }
        // A rebuilt menu checks its first item: the view model's selection (SelectedTabCollector) is put back.
        Object selected = binding.root.getTag(R.id.bottom_navigation);
        // Only a different item is selected: selecting the checked one again would count as a reselection (a reset).
        if (selected instanceof Integer && menu.findItem((Integer) selected) != null && binding.root.getSelectedItemId() != (Integer) selected) {
            binding.root.setSelectedItemId((Integer) selected);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Turns the per-tab IconConfig list into icons on the bottom navigation view's menu items. Each
 * emitted list runs on a fresh copy made by create, which stores the list in value. invokeSuspend
 * then walks the list and the menu in step, pairing them by index.
 */
package app.bottomnav;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.content.ContextCompat;
import app.databinding.BottomNavigationViewModelBinding;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Sets each item's icon from its IconConfig: the active icon while checked, the default one otherwise. No config, no icon.
 */
public final class IconCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The emitted List of IconConfig, set by create on the copy that runs and read once by
     * invokeSuspend.
     */
    public Object value;
    public final BottomNavBinder binder;
    public final BottomNavigationViewModelBinding binding;

    public IconCollector(BottomNavBinder binder, BottomNavigationViewModelBinding binding, Continuation<? super IconCollector> continuation) {
        // Arity 2 matches Function2: the emitted value plus the continuation.
        super(2, (Continuation) continuation);
        this.binder = binder;
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        IconCollector collector = new IconCollector(binder, binding, (Continuation) continuation);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A new collector is built for each value, so two emissions never share the value field.
        return ((IconCollector) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        List<IconConfig> icons = (List<IconConfig>) value;
        Menu menu = binding.root.getMenu();
        Context context = binding.root.getContext();
        // Stops at the shorter of the list and the menu. With 5 icons and 3 items, only items 0 to
        // 2 get icons. Items past the end of the list keep whatever icon they had.
        for (int index = 0; index < icons.size() && index < menu.size(); index++) {
            IconConfig config = icons.get(index);
            MenuItem item = menu.getItem(index);
            if (config == null) {
                item.setIcon(null);
                continue;
            }
            StateListDrawable icon = new StateListDrawable();
            // The checked state is added first because a StateListDrawable uses the first state
            // set that matches. The empty set matches every state, so if it came first the active
            // icon would never show.
            icon.addState(new int[]{android.R.attr.state_checked}, ContextCompat.getDrawable(context, config.activeIconRes));
            icon.addState(new int[0], ContextCompat.getDrawable(context, config.defaultIconRes));
            item.setIcon(icon);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Applies an emitted TabAppearance to the bottom navigation view. Each emission runs on a fresh
 * copy made by create, which holds the appearance in value. invokeSuspend sets the background and
 * builds one ColorStateList that serves as both the icon tint and the label colour.
 */
package app.bottomnav;

import android.content.res.ColorStateList;
import app.databinding.BottomNavigationViewModelBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Colours the bar: background, and icons and labels by checked state. A null appearance keeps the view's own colours.
 */
public final class TabAppearanceCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final BottomNavigationViewModelBinding binding;

    public TabAppearanceCollector(BottomNavigationViewModelBinding binding, Continuation<? super TabAppearanceCollector> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        TabAppearanceCollector collector = new TabAppearanceCollector(binding, (Continuation) continuation);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((TabAppearanceCollector) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // While no appearance has been emitted nothing is touched, so colours from an earlier
        // emission also stay in place.
        TabAppearance appearance = (TabAppearance) value;
        if (appearance != null) {
            BottomNavigationView view = binding.root;
            view.setBackgroundColor(appearance.backgroundColor);
            // Order matters here: ColorStateList takes the first state set that matches, and the
            // empty set matches every state, so the checked entry must come first. A checked item
            // gets selectedColor and any other item gets unselectedColor.
            ColorStateList colors = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                    new int[]{appearance.selectedColor, appearance.unselectedColor});
            // Icons and labels share one list, so an item's icon and its text always change colour
            // together.
            view.setItemIconTintList(colors);
            view.setItemTextColor(colors);
        }
        return Unit.INSTANCE;
    }
}

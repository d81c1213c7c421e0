/*
 * Coroutine block that applies a list of tab badges to the bottom navigation view. Its argument is
 * a Pair whose second element is the list. create makes a fresh instance holding that argument,
 * and invoke runs it. Each menu index gets the list entry at that index. For example, with 4 tabs
 * and badges [Count(3), null], tab 0 shows 3 and tabs 1–3 lose their badge.
 */
package app.bottomnav;

import app.databinding.BottomNavigationViewModelBinding;
import bottomnav.BottomNavBadge;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.List;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Shows each tab's badge: a Count shows its number (at least 0); no badge removes it.
 */
public final class BadgeCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the Pair passed to create. Only its second element is read.
     */
    public Object value;
    public final BottomNavigationViewModelBinding binding;

    public BadgeCollector(BottomNavigationViewModelBinding binding, Continuation<? super BadgeCollector> continuation) {
        // The arity of 2 matches the argument and the continuation.
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // A new instance per call keeps each emission's value apart from the others.
        BadgeCollector collector = new BadgeCollector(binding, (Continuation) continuation);
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((BadgeCollector) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before any badge changes.
        ResultKt.throwOnFailure(result);
        List<BottomNavBadge> badges = (List<BottomNavBadge>) ((Pair) value).getSecond();
        BottomNavigationView view = binding.root;
        int size = view.getMenu().size();
        for (int index = 0; index < size; index++) {
            // Tabs beyond the end of the list are treated as having no badge.
            BottomNavBadge badge = index < badges.size() ? badges.get(index) : null;
            if (badge instanceof BottomNavBadge.Count) {
                BadgeDrawable drawable = view.getOrCreateBadge(index);
                // A negative count shows as 0.
                drawable.setNumber(Math.max(0, ((BottomNavBadge.Count) badge).count));
                drawable.setVisible(true);
            } else {
                view.removeBadge(index);
            }
        }
        return Unit.INSTANCE;
    }
}

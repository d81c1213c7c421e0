package app.activity;

import app.binding.NavigationMenuViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Action of a navigation button. Kind 5: opens the navigation drawer (isLoading is the drawer's
 * open state).
 */
public final class ModuleDependencies implements Function0<Unit> {
    public final Object value;
    public final int kind;

    public ModuleDependencies(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind != 5) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ((NavigationMenuViewModel) value).isLoading.setValue(true);
        return Unit.INSTANCE;
    }
}

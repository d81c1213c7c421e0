/*
 * Maps navigation-menu state to its site search form for a LiveData transformation. Only kind 6 is
 * accepted.
 */
package app.activity;

import app.api.NavigationMenuState;

import kotlin.jvm.functions.Function1;

/**
 * LiveData mapper. Kind 6: the navigation menu's search form, or null.
 */
public final class StateMapper implements Function1<Object, Object> {
    public final int kind;

    public StateMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind != 6) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        NavigationMenuState state = (NavigationMenuState) value;
        // A null state maps to null, not to an exception.
        return state != null ? state.siteSearchForm : null;
    }
}

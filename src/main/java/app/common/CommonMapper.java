package app.common;

import app.api.NavigationMenuState;

import kotlin.jvm.functions.Function1;

/**
 * LiveData mapper. Kind 8: whether there is a navigation menu (its state is non-null).
 */
public final class CommonMapper implements Function1<Object, Object> {
    public final int kind;

    public CommonMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind != 8) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        return ((NavigationMenuState) value) != null;
    }
}

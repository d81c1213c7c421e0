package toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoNavigation extends NavigationAction {
    /**
     * Matched by identity, so only this shared instance passes the menu updater's check.
     */
    public static final NoNavigation NONE = new NoNavigation(() -> Unit.INSTANCE);
    /** The same instance, under the name that NavigationMenuViewModel reads. */
    public static final NoNavigation INSTANCE = NONE;

    public NoNavigation(Function0 action) {
        super(action);
    }
}

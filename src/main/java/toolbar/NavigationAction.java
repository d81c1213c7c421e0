package toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The menu updater accepts only these subclasses, NONE or null; anything else throws.
 */
public abstract class NavigationAction {
    public final Function0<Unit> action;

    public NavigationAction(Function0 action) {
        this.action = action;
    }

    public NavigationAction() {
        throw null;
    }
}

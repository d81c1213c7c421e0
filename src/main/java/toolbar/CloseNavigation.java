package toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Drawn with the close icon and the close content description.
 */
public final class CloseNavigation extends NavigationAction {
    public CloseNavigation(Function0 action) {
        super(action);
    }
}

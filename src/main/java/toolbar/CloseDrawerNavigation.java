package toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Drawn with the back arrow icon but the close-drawer content description.
 */
public final class CloseDrawerNavigation extends NavigationAction {
    public CloseDrawerNavigation(Function0 action) {
        super(action);
    }
}

package toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Drawn with the menu icon and the open-drawer content description.
 */
public final class OpenDrawerNavigation extends NavigationAction {
    public OpenDrawerNavigation(Function0 action) {
        super(action);
    }
}

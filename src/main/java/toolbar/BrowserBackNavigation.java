package toolbar;

import kotlin.jvm.functions.Function0;

/**
 * Drawn with the back arrow icon and the browser-back content description.
 */
public final class BrowserBackNavigation extends NavigationAction {
    public BrowserBackNavigation(Function0 action) {
        super(action);
    }
}

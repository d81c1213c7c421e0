package app.content

import toolbar.NavigationAction
import toolbar.NoNavigation

/**
 * The toolbar's own navigation button for the shown tab: back while the tab's stack has more than
 * one entry, none at its root.
 */
class ToolbarCombiner : suspend (Int, Int, NavigationAction) -> NavigationAction {
    override suspend fun invoke(selection: Int, depth: Int, back: NavigationAction): NavigationAction =
        if (depth > 1) back else NoNavigation.NONE
}

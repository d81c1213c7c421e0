/*
 * Writes each navigation action it gets into the toolbar's navigation action value, replacing the
 * one before.
 */
package app.content

import toolbar.NavigationAction
import toolbar.ToolbarViewModel

/** Sets the toolbar's own navigation button. */
class ToolbarUpdate(private val toolbar: ToolbarViewModel) : suspend (NavigationAction) -> Unit {
    override suspend fun invoke(action: NavigationAction) {
        toolbar.navigationAction.value = action
    }
}

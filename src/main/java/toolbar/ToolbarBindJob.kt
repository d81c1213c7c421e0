/*
 * Launches one coroutine in the given scope that turns the view model's resolved navigation action
 * into a state flow, then collects the toolbar's events so each one reads its latest value.
 */
package toolbar

import databinding.ToolbarBinding as ToolbarViewModel2Binding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.ui.collectIn
import util.toolbarEvents

class ToolbarBindJob(
    private val viewModel: ToolbarViewModel,
    private val scope: CoroutineScope,
    private val toolbarBinding: ToolbarViewModel2Binding,
) {
    fun bind() {
        scope.launch {
            // Suspends until the first action is emitted, so no toolbar events are collected
            // before then.
            val navigationAction = viewModel.resolvedNavigationAction.stateIn(scope)
            val toolbar = toolbarBinding.toolbar
            // Every toolbar event runs the handler of the current navigation action
            toolbarEvents(toolbar).collectIn(scope) {
                navigationAction.value.action.invoke()
            }
        }
    }
}

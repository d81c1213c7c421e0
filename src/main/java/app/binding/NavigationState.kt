package app.binding

import app.appbar.AppBarState
import kotlinx.coroutines.flow.StateFlow
import toolbar.ToolbarViewModel

/**
 * The screen's navigation chrome: the toolbar's view model, which ModuleActivity builds and
 * publishes on [toolbar] ([toolbarViewModel] gives the one that is there when it is read), and
 * the app bar's state ([appBar]).
 */
class NavigationState(@JvmField val toolbar: StateFlow<ToolbarViewModel?>, @JvmField val appBar: AppBarState) {
    @JvmField
    val toolbarViewModel: Lazy<ToolbarViewModel?> = object : Lazy<ToolbarViewModel?> {
        override val value: ToolbarViewModel?
            get() = toolbar.value

        override fun isInitialized(): Boolean = toolbar.value != null
    }
}

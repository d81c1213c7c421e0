package toolbar

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import state.ToolbarState
import app.url.KgoUrl

class ToolbarViewModel(
    val toolbarState: Flow<ToolbarState>,
    navigationMenuAction: Flow<NavigationAction>,
    kgoUrlFlow: Flow<KgoUrl?>,
    val isEnabled: Flow<Boolean>
) : ViewModel() {
    val isMenuOpen = MutableStateFlow(false)
    val title: MutableStateFlow<String?> = MutableStateFlow(null)
    val menuItems: MutableStateFlow<List<MenuItem>> = MutableStateFlow(listOf())
    val navigationAction: MutableStateFlow<NavigationAction> = MutableStateFlow(NONE)
    val showImage = MutableStateFlow(true)
    /**
     * Null when the image is hidden or no KgoUrl is set. combine emits nothing until both inputs
     * have emitted once.
     */
    val imageUrl: Flow<String?> = combine(TitleFlow(kgoUrlFlow), showImage) { url, show ->
        if (show) url else null
    }
    /**
     * The title shows only while no image URL is shown. IsTitleNullFlow emits true for a null URL,
     * so title and image never appear together.
     */
    val displayTitle = combine(title, IsTitleNullFlow(imageUrl)) { t, showTitle ->
        if (showTitle) t else null
    }

    val resolvedNavigationAction = combine(navigationAction, navigationMenuAction) { defaultAction, navAction ->
        if (  // The menu's action wins unless it is NONE, or it opens the drawer while a default action is set
            navAction != NONE &&
            (navAction !is OPEN_DRAWER || defaultAction == null || defaultAction == NONE)
        ) {
            navAction
        } else {
            defaultAction
        }
    }
    val hasNavigationAction = HasNavigationActionFlow(resolvedNavigationAction)

    /**
     * Maps each KgoUrl to its image URL; a null KgoUrl passes through as null.
     */
    private class TitleFlow(private val source: Flow<KgoUrl?>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            source.collect(TitleFlowCollector(collector))
        }
        private class TitleFlowCollector(private val downstream: FlowCollector<String?>) : FlowCollector<KgoUrl?> {
            override suspend fun emit(value: KgoUrl?) {
                downstream.emit(value?.url)
            }
        }
    }

    private class IsTitleNullFlow(private val source: Flow<String?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(IsTitleNullFlowCollector(collector))
        }
        private class IsTitleNullFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<String?> {
            override suspend fun emit(value: String?) {
                downstream.emit(value == null)
            }
        }
    }

    /**
     * Emits false only for NONE; any other value, null included, counts as having an action.
     */
    private class HasNavigationActionFlow(private val source: Flow<NavigationAction?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(HasNavigationActionFlowCollector(collector))
        }
        private class HasNavigationActionFlowCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<NavigationAction?> {
            override suspend fun emit(value: NavigationAction?) {
                downstream.emit(value != NONE)
            }
        }
    }
}

/*
 * Derives what the toolbar shows from injected flows and from state flows that callers set. The
 * image URL comes from the KgoUrl flow unless showImage is false, the title shows only while no
 * image URL is present, and the navigation action merges a caller-set default with the menu's
 * action. Private Flow wrappers map each upstream value one-to-one, emitting in the collector's
 * coroutine.
 */
package toolbar

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import theme.ToolbarTheme as ToolbarState
import app.url.KgoUrl
import toolbar.NoNavigation.NONE
import toolbar.OpenDrawerNavigation as OPEN_DRAWER
import toolbar.MenuItemViewModel as MenuItem

class ToolbarViewModel(
    @JvmField
    val toolbarState: Flow<ToolbarState>,
    navigationMenuAction: Flow<NavigationAction>,
    kgoUrlFlow: Flow<KgoUrl?>,
    @JvmField
    val isEnabled: Flow<Boolean>
) : ViewModel() {
    /** Whether the toolbar shows: true makes its container VISIBLE, false GONE. */
    @JvmField
    val visible = MutableStateFlow(false)
    @JvmField
    val title: MutableStateFlow<String?> = MutableStateFlow(null)
    @JvmField
    val menuItems: MutableStateFlow<List<MenuItem>> = MutableStateFlow(listOf())
    @JvmField
    val navigationAction: MutableStateFlow<NavigationAction> = MutableStateFlow(NONE)
    @JvmField
    val showImage = MutableStateFlow(true)
    /**
     * Emits the KgoUrl's url, or null when the KgoUrl is null or showImage is false; combine emits
     * nothing until both sources have emitted once.
     */
    @JvmField
    val imageUrl: Flow<String?> = combine(TitleFlow(kgoUrlFlow), showImage) { url, show ->
        if (show) url else null
    }
    /**
     * Title and image exclude each other: any non-null image URL makes this null, while a null one
     * passes the title through.
     */
    @JvmField
    val displayTitle = combine(title, IsTitleNullFlow(imageUrl)) { t, showTitle ->
        if (showTitle) t else null
    }

    @JvmField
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
    @JvmField
    val hasNavigationAction: Flow<Boolean> = HasNavigationActionFlow(resolvedNavigationAction)

    /**
     * Maps each KgoUrl to its image URL, passing null through unchanged.
     */
    private class TitleFlow(private val source: Flow<KgoUrl?>) : Flow<String?> {
        override suspend fun collect(collector: FlowCollector<String?>) {
            source.collect(TitleFlowCollector(collector))
        }
        private class TitleFlowCollector(private val downstream: FlowCollector<String?>) : FlowCollector<KgoUrl?> {
            override suspend fun emit(value: KgoUrl?) {
                downstream.emit(value?.imageUrl())
            }
        }
    }

    /**
     * Emits true exactly when the image URL is null, which is when displayTitle lets the title
     * through.
     */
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

    private class HasNavigationActionFlow(private val source: Flow<NavigationAction?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(HasNavigationActionFlowCollector(collector))
        }
        private class HasNavigationActionFlowCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<NavigationAction?> {
            override suspend fun emit(value: NavigationAction?) {
                // Only NONE yields false, so a null action counts as present.
                downstream.emit(value != NONE)
            }
        }
    }
}

/** The image URL that the toolbar shows for a KgoUrl: its url. */
private fun KgoUrl.imageUrl(): String = url

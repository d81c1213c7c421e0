package app.binding

import androidx.lifecycle.ViewModel
import app.state.InternalBrowserState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf

/**
 * The view model of the in-app browser bar. Each button is enabled from its own state, which the
 * web view's side sets through [updateNavigationState]; each click is [dispatch]ed as an
 * [Action], which the web view's side collects from [actions] and carries out. [events] carries
 * the bar's site events, and [title], [subtitle] and [url] the texts of the page shown.
 */
class DownloadResult @JvmOverloads constructor(
    @JvmField val controlState: Flow<InternalBrowserState> = flowOf(InternalBrowserState()),
) : ViewModel() {

    enum class Action { GO_BACK, GO_FORWARD, REFRESH, OPEN_IN_EXTERNAL_BROWSER }

    enum class Status { Start, Stop, Download, Save }

    private val mutableBackEnabled = MutableStateFlow(false)
    private val mutableForwardEnabled = MutableStateFlow(false)
    private val mutableRefreshEnabled = MutableStateFlow(true)

    @JvmField
    val backEnabled: StateFlow<Boolean> = mutableBackEnabled.asStateFlow()
    @JvmField
    val forwardEnabled: StateFlow<Boolean> = mutableForwardEnabled.asStateFlow()
    @JvmField
    val refreshEnabled: StateFlow<Boolean> = mutableRefreshEnabled.asStateFlow()

    private val mutableActions = MutableSharedFlow<Action>(
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    @JvmField
    val actions: SharedFlow<Action> = mutableActions.asSharedFlow()

    private val mutableEvents = MutableSharedFlow<Status>(extraBufferCapacity = 8)
    @JvmField
    val events: SharedFlow<Status> = mutableEvents.asSharedFlow()

    @JvmField
    val title = MutableStateFlow<String?>(null)
    @JvmField
    val subtitle = MutableStateFlow<String?>(null)
    @JvmField
    val url = MutableStateFlow<String?>(null)

    /** This view model, as the buttons' click collectors reach it (`owner.viewModel.dispatch`). */
    @JvmField
    val viewModel: DownloadResult = this

    /** Runs [action] unless its button is disabled. */
    fun dispatch(action: Action) {
        val enabled = when (action) {
            Action.GO_BACK -> backEnabled.value
            Action.GO_FORWARD -> forwardEnabled.value
            Action.REFRESH -> refreshEnabled.value
            Action.OPEN_IN_EXTERNAL_BROWSER -> true
        }
        if (enabled) {
            mutableActions.tryEmit(action)
        }
    }

    /** Sends a site event of the bar to the collectors of [events]. */
    fun post(status: Status) {
        mutableEvents.tryEmit(status)
    }

    /** Sets the buttons' enabled states from the web view's history and loading state. */
    @JvmOverloads
    fun updateNavigationState(canGoBack: Boolean, canGoForward: Boolean, canRefresh: Boolean = true) {
        mutableBackEnabled.value = canGoBack
        mutableForwardEnabled.value = canGoForward
        mutableRefreshEnabled.value = canRefresh
    }
}

package app.content

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.api.HelloResponse
import app.api.TabInfo
import app.request.RequestOptions
import app.url.KgoUrl
import app.url.KgoUrlCreator
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import theme.ToolbarTheme
import toolbar.NavigationAction
import toolbar.ToolbarViewModel

/**
 * Ties the site's content state to the content pipeline and to the screen's toolbar.
 *
 * The site's hello ([dependencies] triggers) gives the tabs ([state] items); the login session
 * ([dependencies] sessions) reloads the content when it changes. The selected tab's root request
 * ([pipeline] source) is opened through [open]; requests from elsewhere (a URL that reached the
 * app) go in through [submit]. The back stack of the shown tab ([navigation] entries) and the
 * loading status drive the toolbar view model that ModuleActivity builds and that ToolbarStartup
 * publishes as [toolbar].
 *
 * ModuleActivity starts the collectors once per coordinator: [started] guards that.
 *
 * @param open opens one request in the current tab's content (its stack and pipeline).
 * @param onError reports a request that failed to open.
 * @param goBack pops the content back stack; false when there is nothing to pop.
 * @param showTab shows the tab at an index on the screen (called on the main thread).
 * @param onStart starts what the content waits for (the site's hello).
 */
class ContentCoordinator(
    parentScope: CoroutineScope,
    hello: StateFlow<HelloResponse?>,
    sessions: StateFlow<String?>,
    stackEntries: StateFlow<List<ContentRequest>>,
    siteImage: StateFlow<KgoUrl?>,
    toolbarTheme: Flow<ToolbarTheme?>,
    navigationStyle: StateFlow<NavigationAction>,
    open: suspend (ContentRequest) -> Unit,
    onError: suspend (Throwable) -> Unit,
    @JvmField val goBack: () -> Boolean,
    @JvmField val showTab: (Int) -> Unit,
    @JvmField val onStart: suspend () -> Unit,
) {
    @JvmField
    val started = AtomicBoolean(false)

    /** Lives as long as the parent scope; a failed collector does not cancel the others. */
    @JvmField
    val scope: CoroutineScope = parentScope + SupervisorJob(parentScope.coroutineContext[Job])

    @JvmField
    val state = State()

    @JvmField
    val pipeline = Pipeline(scope, Source(selectedRoot().asLiveData()), state.loading, state.current, open, onError)

    @JvmField
    val dependencies = Dependencies(hello, sessions)

    @JvmField
    val toolbarImage = ToolbarImage(siteImage.asLiveData())

    /** The toolbar's colours. */
    @JvmField
    val titles: Flow<ToolbarTheme?> = toolbarTheme

    @JvmField
    val navigationButton = NavigationButton(navigationStyle.asLiveData())

    @JvmField
    val navigation = Navigation(stackEntries)

    private val refreshCount = MutableStateFlow(0)

    /** Counts the refreshes asked for; CoordinatorRefresh turns each new count into a reload. */
    @JvmField
    val refreshes: StateFlow<Int> = refreshCount

    /** The toolbar view model that ModuleActivity built; null until ToolbarStartup runs. */
    @JvmField
    val toolbar = MutableStateFlow<ToolbarViewModel?>(null)

    /** What DependencyAction applied last. */
    internal var applied: ContentDependencies? = null

    /** The tab state: the site's tabs, the selected index, the content shown, and loading. */
    class State {
        @JvmField
        val items = MutableStateFlow<List<TabInfo>>(emptyList())

        @JvmField
        val selection = MutableStateFlow(0)

        /** The request whose content shows now (the top of the back stack), null before any. */
        @JvmField
        val current = MutableStateFlow<ContentRequest?>(null)

        /** True while content loads. */
        @JvmField
        val loading = MutableStateFlow(false)
    }

    /**
     * Opens requests one after the other. [inputs] queues requests (none is lost before the
     * collectors run); each opened request ends as an [outputs] value.
     */
    class Pipeline(
        @JvmField val scope: CoroutineScope,
        @JvmField val source: Source,
        @JvmField val loading: MutableStateFlow<Boolean>,
        /** The request whose content shows now (not a login link that a handler took): what a reload opens again. */
        @JvmField val current: StateFlow<ContentRequest?>,
        private val open: suspend (ContentRequest) -> Unit,
        @JvmField val onError: suspend (Throwable) -> Unit,
    ) {
        private val queue = Channel<ContentRequest>(Channel.UNLIMITED)

        @JvmField
        val inputs: Flow<ContentRequest> = queue.receiveAsFlow()

        @JvmField
        val outputs = MutableSharedFlow<PipelineOutput>(extraBufferCapacity = 16)

        /** Reload requests for the content that shows. */
        @JvmField
        val signals = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

        fun submit(request: ContentRequest) {
            queue.trySend(request)
        }

        /** Opens [request] now, and reports how that went on [outputs]. */
        suspend fun run(request: ContentRequest) {
            loading.value = true
            val output = try {
                open(request)
                PipelineOutput.Opened(request)
            } catch (e: kotlinx.coroutines.CancellationException) {
                loading.value = false
                throw e
            } catch (e: Throwable) {
                PipelineOutput.Failed(request, e)
            }
            outputs.emit(output)
        }
    }

    /** [updates]: the root request of the selected tab, null while there is none. */
    class Source(@JvmField val updates: LiveData<ContentRequest?>)

    /** [triggers]: the site's hello; [sessions]: the login session's key (null when logged out). */
    class Dependencies(
        @JvmField val triggers: StateFlow<HelloResponse?>,
        @JvmField val sessions: StateFlow<String?>,
    ) {
        /** The hello that the content follows now. */
        @JvmField
        val site = MutableStateFlow<HelloResponse?>(null)
    }

    /** [current]: the toolbar image of the site (shown unless the selected tab has its own). */
    class ToolbarImage(@JvmField val current: LiveData<KgoUrl?>)

    /** [action]: the toolbar's navigation button (open the drawer, close, …). */
    class NavigationButton(@JvmField val action: LiveData<NavigationAction>)

    /** [entries]: the back stack of the shown tab, oldest first. */
    class Navigation(@JvmField val entries: StateFlow<List<ContentRequest>>)

    /** Opens a request in the current tab, after those already queued. */
    fun submit(request: ContentRequest) = pipeline.submit(request)

    /** Reloads the content that shows. */
    fun refresh() {
        refreshCount.update { it + 1 }
    }

    /** Selects the tab at [index]; an index outside the tabs is ignored. */
    fun select(index: Int) {
        if (index in state.items.value.indices) {
            state.selection.value = index
        }
    }

    fun selectedTab(): TabInfo? = state.items.value.getOrNull(state.selection.value)

    private fun selectedRoot(): Flow<ContentRequest?> =
        combine(state.items, state.selection) { items, index -> items.getOrNull(index)?.let(::rootRequest) }

    companion object {
        /**
         * The request that shows a tab's root page: it replaces the tab's whole stack. Null when the
         * tab has no URL that parses.
         */
        @JvmStatic
        fun rootRequest(tab: TabInfo): ContentRequest? {
            val url = tab.rootUrl ?: return null
            val kgoUrl = KgoUrlCreator.create(url) ?: return null
            return ContentSettings(kgoUrl, RequestOptions(kgoUrl.url), ContentStackManipulation.Replace)
        }
    }
}

/** How opening a request went. */
sealed class PipelineOutput {
    abstract val request: ContentRequest

    data class Opened(override val request: ContentRequest) : PipelineOutput()

    data class Failed(override val request: ContentRequest, val error: Throwable) : PipelineOutput()
}

/** The tabs to show, under the session they were shown for. */
data class ContentDependencies(val tabs: List<TabInfo>, val session: SessionKey)

/** A login session ([login], null when logged out) on a site ([site]). */
data class SessionKey(val site: String, val login: String?)

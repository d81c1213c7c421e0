package app.binding

import android.webkit.WebChromeClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.content.ContentSettings
import app.resources.ResourceProvider
import app.routing.ContentRouter
import app.util.Event
import app.utils.UiEventFlow
import com.welbemex.beacon.http.normalizeUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class WebViewViewModel(
    private val scope: CoroutineScope,
    private val pageRepository: PageRepository,
    siteTheme: Flow<SiteTheme>,
    cachedPageUpdates: Flow<PageUpdate>,
    private val updatedContentMessageRequests: Flow<UpdatedContentMessage>,
    private val resourceProvider: ResourceProvider,
    private val transientMessageHelper: TransientMessageHelper,
    private val onNavigate: (ContentSettings) -> NavigationTarget,
    internal val makeDownloadRequest: suspend (String) -> Unit,
    private val contentFactory: (WebViewViewModel) -> WebContent
) : ViewModel() {
    val pageState = MutableLiveData<PageState>()
    val chromeClient = MutableLiveData<WebChromeClient>()
    private val theme: LiveData<SiteTheme> = siteTheme.asLiveData()
    val lastPageUpdate = MutableLiveData<PageUpdate>()
    val lastError = MutableLiveData<PageError>()
    /**
     * Page and site follow pageState, and currentSite switches to the site LiveData of each new
     * page.
     */
    val currentPage: LiveData<PageResult> = pageState.map(PageState::page)
    val currentSite: LiveData<Site> = currentPage.switchMap(PageResult::site)
    val isLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = isLoading

    // Cached page updates for the page currently shown
    private val currentPageUpdates: Flow<PageUpdate> =
        cachedPageUpdates.filter { update -> update.url == currentPage.value?.url }

    /**
     * The filter reads currentPage.value as each update arrives, so updates for a page no longer
     * shown are dropped.
     */
    val pageList: LiveData<Event<PageUpdate>> =
        UiEventFlow(currentPageUpdates).asLiveData()

    private val pageUpdateSignal: LiveData<Event<Unit>> =
        UiEventFlow(currentPageUpdates.map { }).asLiveData()

    var pendingLoads = 0
    private var dialog: LoadingDialog? = null

    private suspend fun initWebView() {}

    private suspend fun observeErrors() {}

    // Cleared when the page changes, set when an update for the current page arrives
    private val mergedState = MediatorLiveData<Boolean>().apply {
        addSource(currentPage) { value = false }
        addSource(pageUpdateSignal) { value = true }
    }

    internal val scrollEvents = MutableSharedFlow<Unit>()
    private val scrollSignal: LiveData<Event<Unit>> = UiEventFlow(scrollEvents).asLiveData()

    private val progressVisible = MutableLiveData(true)

    private val errorHandler = ErrorHandler(viewModel = this)
    private val webViewClient = WebViewStateHolder(viewModel = this)

    /**
     * replay = 1 keeps the latest download request for collectors that subscribe later.
     */
    private val downloadRequests = MutableSharedFlow<Result<String>>(replay = 1)
    private val downloadState = downloadRequests.asSharedFlow()

    /**
     * Launched in the injected scope, so these jobs are not cancelled when this ViewModel is
     * cleared.
     */
    init {
        scope.launch { initWebView() }
        scope.launch { observeErrors() }
    }

    /**
     * Load the specified url
     *
     * @param url The url to load. If the url is null, the current page url is used.
     * If there is no current page, the repository home url is used.
     */
    fun loadContent(
        url: String? = null,
        contentStackManipulation: ContentStackManipulation = ContentStackManipulation.Default
    ) {
        isLoading.value = true

        // Dismiss the dialog, if any
        dialog?.dismiss()

        // Use current page url if url argument is null
        val contentUrl = url ?: normalizeUrl(currentPage.value?.url) ?: pageRepository.homeUrl
        // An explicit url is used as given. Only the current page's url is normalized before
        // falling back to the home url. When the router resolves nothing, no navigation happens.
        ContentRouter.resolve(contentUrl)?.let { audits ->
            val pageRequest = PageRequest(
                url = contentUrl,
                force = true
            )
            val contentSettings =
                ContentSettings(audits, pageRequest, contentStackManipulation, contentFactory(this))
            // The content factory receives this view model, so each navigation gets fresh content
            // bound to it.
            onNavigate(contentSettings)
        }
    }

    /**
     * Two view models that share a pageRepository compare equal, whatever their other state.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WebViewViewModel

        if (pageRepository != other.pageRepository) return false

        return true
    }

    /**
     * Hashes the same single field equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return pageRepository.hashCode()
    }
}

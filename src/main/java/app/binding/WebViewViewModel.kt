package app.binding

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import app.content.WebRequestHandler
import app.http.PostRequests
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.content.ContentSettings
import app.content.ContentStackManipulation
import app.http.Site
import app.message.TransientMessageHelper
import app.nativeapi.NativeApiResponse
import app.bridge.JavaScriptBridge
import app.navigation.NavigationRequest
import app.navigation.UpdatedContentMessageRequest
import app.page.PageContent
import app.page.PageData
import app.request.RequestOptions
import app.resources.ResourceProvider
import app.url.KgoUrlCreator
import app.util.Event
import app.utils.UiEventFlow
import app.web.AppWebViewClient
import app.webview.RequestInterceptor
import theme.SiteTheme
import com.welbemex.beacon.http.normalizeUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class WebViewViewModel @JvmOverloads constructor(
    @JvmField val scope: CoroutineScope,
    @JvmField val pageRepository: PageData,
    siteTheme: Flow<SiteTheme>,
    cachedPageUpdates: Flow<PageUpdate>,
    updatedContentMessageRequests: Flow<UpdatedContentMessageRequest>,
    internal val resourceProvider: ResourceProvider,
    internal val transientMessageHelper: TransientMessageHelper,
    private val onNavigate: (ContentSettings) -> Unit,
    internal val makeDownloadRequest: suspend (String) -> Unit,
    requestInterceptor: RequestInterceptor? = null,
) : ViewModel() {
    /**
     * The web view client of the page shown; links followed in it go through [refresh] and are
     * pushed on the back stack where the navigation rules say, as menu links are.
     */
    @JvmField
    val pageState = MutableLiveData(
        AppWebViewClient(PageContent(pageRepository.url)) { url ->
            refresh(url, ContentStackManipulation.Push)
            true
        }
    )
    init {
        pageState.value?.onPost = ::post
    }

    @JvmField
    val chromeClient = MutableLiveData<WebChromeClient>()
    @JvmField
    val theme: LiveData<SiteTheme> = siteTheme.asLiveData()
    /** The page's "interception" JavaScript object. */
    @JvmField
    val lastPageUpdate = MutableLiveData<RequestInterceptor>().apply { requestInterceptor?.let { value = it } }
    /** The latest reply for the page's `kurogo.nativeAPICallback`. */
    @JvmField
    val lastError = MutableLiveData<NativeApiResponse>()
    /** What the page's script asks of the app; its payloads become [lastError]. */
    @JvmField
    var javaScriptBridge: JavaScriptBridge? = null
    /**
     * Page and site follow pageState, and currentSite switches to the site LiveData of each new
     * page.
     */
    @JvmField
    val currentPage: LiveData<PageResult> = pageState.map(PageState::page)
    @JvmField
    val currentSite: LiveData<Site> = currentPage.switchMap(PageResult::site)
    @JvmField
    val isLoading = MutableLiveData<Boolean>()
    @JvmField
    val loading: LiveData<Boolean> = isLoading

    // Cached page updates for the page currently shown
    private val currentPageUpdates: Flow<PageUpdate> =
        cachedPageUpdates.filter { update -> update.url == currentPage.value?.url }

    /**
     * The filter reads currentPage.value as each update arrives, so updates for a page no longer
     * shown are dropped.
     */
    @JvmField
    val pageList: LiveData<Event<NavigationRequest>> =
        UiEventFlow(currentPageUpdates).asLiveData()

    private val pageUpdateSignal: LiveData<Event<Unit>> =
        UiEventFlow(currentPageUpdates.map { }).asLiveData()

    // "Page updated" messages for the page currently shown (the banner's), as for cached updates
    internal val updatedContentMessageRequests: Flow<UpdatedContentMessageRequest> =
        updatedContentMessageRequests.filter { request -> request.url == currentPage.value?.url }

    @JvmField
    var pendingLoads = 0
    internal var dialog: TransientMessageHelper.Shown? = null

    private suspend fun initWebView() = WebViewInitCoroutine(this)()

    private suspend fun observeErrors() = WebViewErrorCoroutine(this)()

    // Cleared when the page changes, set when an update for the current page arrives
    internal val mergedState = MediatorLiveData<Boolean>().apply {
        addSource(currentPage) { value = false }
        addSource(pageUpdateSignal) { value = true }
    }

    internal val scrollEvents = MutableSharedFlow<Unit>()
    @JvmField
    val scrollSignal: LiveData<Event<Unit>> = UiEventFlow(scrollEvents).asLiveData()

    @JvmField
    val progressVisible = MutableLiveData(true)

    /** Hands the downloads that pages start to [makeDownloadRequest]. */
    @JvmField
    val downloadHandler = DownloadHandler(viewModel = this)
    @JvmField
    val stateHolder = WebViewStateHolder(this)

    /**
     * replay = 1 keeps the latest download request for collectors that subscribe later.
     */
    internal val downloadRequests = MutableSharedFlow<Result<String>>(replay = 1)
    internal val downloadState = downloadRequests.asSharedFlow()

    /**
     * The page's saved state, its vertical scroll position, which a new page of the same request
     * takes over so the scroll position is restored.
     */
    var savedState: Int
        get() = pendingLoads
        set(value) {
            pendingLoads = value
        }

    /**
     * A form POST of the page (WebViewClient.shouldInterceptRequest, off the main thread): the
     * body that the page's "interception" object reported for its URL goes out as a POST content
     * request, with the web view's request headers (Content-Type with its boundary, Referer).
     */
    private fun post(request: WebResourceRequest): Boolean {
        val handler = lastPageUpdate.value?.listener as? WebRequestHandler ?: return false
        val info = handler.postRequestInfo?.takeIf { it.url == request.url.toString() } ?: return false
        val settings = try {
            PostRequests.createPostRequest(PostRequests.Data(info.url, info.contentType, request.requestHeaders, info.json))
        } catch (e: Exception) {
            return false
        }
        scope.launch(Dispatchers.Main) { onNavigate(settings) }
        return true
    }

    /** Queues [script] to run in the page once it has loaded. */
    fun runJavascript(script: String) {
        scope.launch { EvaluateJavaScriptCoroutine(this@WebViewViewModel, script)() }
    }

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
        // falling back to the home url. When the url does not parse, no navigation happens.
        KgoUrlCreator.create(contentUrl)?.let { kgoUrl ->
            val contentSettings =
                ContentSettings(kgoUrl, RequestOptions(contentUrl), contentStackManipulation)
            onNavigate(contentSettings)
        }
    }

    /** [loadContent], under the name that its callers use (refreshes, pull to refresh, the page's links). */
    @JvmOverloads
    fun refresh(
        url: String? = null,
        contentStackManipulation: ContentStackManipulation = ContentStackManipulation.Default
    ) = loadContent(url, contentStackManipulation)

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

/** A cached page update: a navigation request for the page it updates. */
private typealias PageUpdate = NavigationRequest
/** The page shown, with its site. */
private typealias PageResult = PageContent
/** The page's state holder: the web view client of the page shown. */
private typealias PageState = AppWebViewClient

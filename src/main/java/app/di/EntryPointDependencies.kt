package app.di

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.activity.RootLayout
import app.activity.ToastRunnable
import app.api.ApiCache
import app.api.ApiRequestRunner
import app.api.ApiSequencer
import app.api.AuthEvent
import app.api.AuthStateKt
import app.api.HelloResponse
import app.api.Authentication
import app.api.PendingRequest
import app.api.RequestParams
import app.appbar.AppBarState
import app.auth.TokenProvider
import app.binding.NavigationMenuViewModel
import app.binding.NavigationState
import app.binding.ScreenDependencies
import app.binding.ScreenViewModel
import app.biometric.BiometricPresenter
import app.bottomnav.BottomNavStateViewModel
import app.bottomnav.BottomNavViewModel
import app.bottomnav.BottomTabConfiguration
import app.bottomnav.TabAppearance
import app.communicate.CommunicateRequest
import app.communicate.communicateGetRequest
import app.content.AppLinkHandler
import app.content.CompositeContentPipeline
import app.content.ConnectivityMessageCommand
import app.content.ConnectivityMessageViewModel
import app.content.ContentCoordinator
import app.content.ContentRepository
import app.content.ContentRequest
import app.content.ContentRequestRunner
import app.content.ContentSettings
import app.content.ContentTabConfiguration
import app.content.ContentViewModel
import app.content.DownloadQueue
import app.content.PipelineSelection
import app.content.PipelineViewModel
import app.content.ToolbarVisibilityFlow
import app.content.UpdateActiveIndexContinuation
import app.content.UpdateConfigsContinuation
import app.content.UrlOpener
import app.content.modal.ModalContentPresenter
import app.content.modal.ModalDependenciesRegistry
import app.content.pipeline.ContentRequestPipeline
import app.content.stack.ContentRequestLookup
import app.content.stack.ContentRequestResult
import app.content.stack.ContentStack
import app.content.stack.StackEntry
import app.device.DeviceSession
import app.http.HttpRequestRunner
import app.location.LocationProvider
import app.location.LocationProviderLocationRepository
import app.location.LocationRequestConfig
import app.login.CustomTabsConnector
import app.login.LoginResponseHandler
import app.login.LoginResponseStore
import app.login.LoginSessionCleaner
import app.login.LoginUrlInfo
import app.login.LoginUrlParamsHandler
import app.login.ReturnUrlResolver
import app.login2.ExternalLoginContentPresenter
import app.login2.LoginContentRequestHandler
import app.applock.AppLockRepository
import app.log.Logger
import app.navigation.ContentStackManager
import app.navigation.NavigationRequest
import app.navigation.UpdatedContentMessageRequest
import app.network.ConnectivityMonitor
import app.network.CookieStore
import app.network.NetworkState
import app.notifications.NotificationHelper
import app.prefs.Preferences
import app.request.RequestOptions
import app.resources.ResourceProvider
import app.security.KeyManager
import app.site.SiteSettings
import app.url.KgoUrl
import app.url.KgoUrlCreator
import app.usermenu.UserMenuCallbacks
import app.usermenu.UserMenuModule
import app.utils.NavigationTheme
import app.utils.SpacingStyle
import cache.SiteConfigCache
import download.DownloadManagerFacade
import download.DownloadStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import mapping.AliasResolver
import navigation.NavigationResolver
import nativecontent.ContentEntry
import okhttp3.Interceptor
import okhttp3.Response
import theme.SiteTheme
import theme.ToolbarTheme
import timber.log.Timber
import toolbar.NavigationAction
import toolbar.NoNavigation
import welbemex.kurogo.application.KurogoApplication
import app.binding.ScrollToTopJob
import java.util.UUID

/**
 * The app's object graph (also called ApplicationGraph, in MultiProvider):
 * one per application ([from]), built lazily. It holds the app-wide scope and event flows, and
 * each service, made on first use by its case of the app/di factories (ComponentFactory,
 * ComponentFactoryExtra, ComponentProvider, DependencyProvider), which read their inputs from its
 * fields, lazies and getters under the names that they use; the callbacks that it hands on are
 * the factories' callback classes (ActionHandler, EventHandler, ResponseHandler) and its nested
 * function references. It is what ModuleActivity works with ([AppComponents]).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class EntryPointDependencies(private val application: KurogoApplication) : AppComponents {

    companion object {
        /** The graph of [application] (ApplicationGraph.from): the same one on every call. */
        @JvmStatic
        fun from(application: KurogoApplication): AppComponents = application.appComponent

        /** A lazy over one case of a factory, typed as its callers read it. */
        @Suppress("UNCHECKED_CAST")
        private fun <T> case(factory: () -> Any?): Lazy<T> = lazy(factory) as Lazy<T>
    }

    @JvmField
    val context: Context = application.applicationContext

    /** Lives as long as the app; one failed job does not cancel the others. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmField
    val coroutineScope: CoroutineScope = scope

    /** Every onActivityResult of the activities; tryEmit never waits (the oldest is dropped). */
    @JvmField
    val activityResultFlow = MutableSharedFlow<ActivityResult>(
        extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** The network state, one registration shared by all collectors; the latest is replayed. */
    @JvmField
    val networkStatusFlow: Flow<NetworkState> =
        ConnectivityMonitor.networkState(context).shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    /** Login URLs (with their return URL) for the API layer to load. */
    @JvmField
    val sessionEvents = MutableStateFlow<LoginUrlInfo?>(null)

    /** API requests asked for from outside the API layer. */
    @JvmField
    val apiRequests = MutableSharedFlow<RequestParams>(extraBufferCapacity = 16)

    /** The page whose state changed (a loaded page's hashes), for the API layer to follow. */
    @JvmField
    val apiResponses = MutableStateFlow<KgoUrl?>(null)

    /** The activity's root layout size, latest first. */
    @JvmField
    val rootLayoutState = MutableStateFlow<RootLayout?>(null)

    /** Pages that were shown from the cache and have changed; a reload follows. */
    @JvmField
    val cachedPageUpdates = MutableSharedFlow<NavigationRequest>(extraBufferCapacity = 16)

    /** Pages whose content was updated on the server: the "page updated" banner. */
    @JvmField
    val updatedContentMessageRequests = MutableSharedFlow<UpdatedContentMessageRequest>(extraBufferCapacity = 16)

    /** The app's logger (the login workflow's). */
    @JvmField
    val logger: Logger = Logger.INSTANCE

    override fun getActivityLifecycleMonitor(): ActivityLifecycleMonitor = application.activityLifecycleMonitor

    // The services, each made by its factory case.

    /** The site's URLs: the stored one (site preferences "KurogoURL"), else the manifest's. */
    @JvmField
    val siteSettings: Lazy<SiteSettings> = case(ComponentFactoryExtra(this, 11))

    private val resourceProviderLazy: Lazy<ResourceProvider> = case(ComponentProvider(this, 4))

    fun getResourceProvider(): ResourceProvider = resourceProviderLazy.value

    /** The resource provider, as the API sequencer and the download manager take it. */
    fun getDeviceLocationState(): ResourceProvider = getResourceProvider()

    /** Failed content requests: error dialogs on the resumed activity; an expired session resets. */
    private val biometricPresenterLazy: Lazy<BiometricPresenter> = case(DependencyProvider(this, 7))

    fun getBiometricPresenter(): BiometricPresenter = biometricPresenterLazy.value

    fun getContentRequestErrorHandler(): BiometricPresenter = getBiometricPresenter()

    /** The site API's HTTP client, sharing its cookies with the web views. */
    @JvmField
    val siteApi: Lazy<HttpRequestRunner> = lazy { HttpRequestRunner(CookieStore.client.newBuilder().addInterceptor { followPageHashes(it) }.build()) }

    @JvmField
    val httpClientLazy: Lazy<HttpRequestRunner> = siteApi

    /** Each response's x-kurogo-page-* hashes (the content pages carry them) go to the API layer, which refetches what changed. */
    fun followPageHashes(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()).also { ResponseHandler(this, 2).invoke(it.headers.toMultimap()) }

    @JvmField
    val apiRequestRunner: Lazy<ApiRequestRunner> = case(ComponentFactory(this, 2))

    /** Locations, after the location permission is asked for on the current activity. */
    @JvmField
    val locationProvider: Lazy<LocationProvider> = case(ComponentFactory(this, 11))

    /** The API responses kept in the default preferences. */
    @JvmField
    val apiCache: Lazy<ApiCache> = lazy { ApiCache { Preferences.getAppPreferences() } }

    @JvmField
    val sharedStateLazy: Lazy<ApiCache> = apiCache

    /** The push token, as stored in the app preferences under "push_token" (no push service of the app fills it). */
    @JvmField
    val tokenProvider: Lazy<TokenProvider> = lazy { TokenProvider(Preferences::getAppPreferences) }

    private val requestStateLazy: Lazy<ApiSequencer> = case(ComponentFactory(this, 13))

    /** The API layer; made, it sends the hello for the site in use. */
    override fun getRequestState(): ApiSequencer = requestStateLazy.value

    /** A cached location repository over [locationProvider], keeping its last success in the app preferences. */
    fun createLocationRepository(config: LocationRequestConfig, maxAgeMillis: Long): LocationProviderLocationRepository =
        LocationProviderLocationRepository(
            locationProvider.value, config, maxAgeMillis, System::currentTimeMillis, Preferences::getAppPreferences
        )

    /** Without a connection, the offline message shows. */
    suspend fun requireInternetConnectionWithMessage() {
        if (networkStatusFlow.first() is NetworkState.Offline) {
            getConnectivityMessageViewModel().accept(ConnectivityMessageCommand.ShowOfflineContent)
        }
    }

    override fun getBusyState(): StateFlow<Boolean> = getRequestState().isLoading

    override fun getEventStream(): MutableSharedFlow<*> = apiRequests

    private val connectivityMessageViewModelLazy: Lazy<ConnectivityMessageViewModel> = case(ComponentProvider(this, 2))

    override fun getConnectivityMessageViewModel(): ConnectivityMessageViewModel = connectivityMessageViewModelLazy.value

    /** Messages on the current activity: modal ones as a dialog, others above the bottom navigation. */
    @JvmField
    val transientMessageHelperLazy: Lazy<app.message.TransientMessageHelper> = case(ComponentProvider(this, 3))

    /** The modal dialogs' dependencies, which ContentDialogFragment looks up by id (from Koin). */
    override fun getContentPresenter(): ModalDependenciesRegistry = org.koin.core.context.GlobalContext.get().get()

    /**
     * A back stack for content: [isRoot] stacks (the tabs', the modal dialog's) keep their bottom
     * entry for the "current" navigation parent; where a new page goes follows the site config.
     */
    fun createContentStack(isRoot: Boolean, ownerId: String): ContentStack =
        ContentStack(scope, NavigationResolver(isRoot, AliasResolver(), SiteConfigCache(getRequestState().siteConfigState)), ownerId)

    /** A new back stack beside [entry]'s, for a pipeline whose login pages show in [showLogin]. */
    fun createContentStack(entry: StackEntry, showLogin: (ContentRequest) -> Unit, isRoot: Boolean): ContentStack =
        createContentStack(isRoot, UUID.randomUUID().toString())

    /** The lookups of the tabs' requests and of the modal dialog's. */
    @JvmField
    val contentRequestLookup: Lazy<ContentRequestLookup> = case(ComponentFactoryExtra(this, 6))

    @JvmField
    val modalContentRequestLookup: Lazy<ContentRequestLookup> = case(ComponentProvider(this, 5))

    @JvmField
    val stackLookupLazy: Lazy<ContentRequestLookup> = contentRequestLookup

    @JvmField
    val requestLookupLazy: Lazy<ContentRequestLookup> = modalContentRequestLookup

    /** Makes the tabs' pipelines, each with its own root back stack; the second, the modal dialogs'. */
    @JvmField
    val contentStackManager: Lazy<ContentStackManager> = case(ComponentFactory(this, 4))

    @JvmField
    val pipelineCreatorLazy: Lazy<ContentStackManager> = case(DependencyProvider(this, 1))

    /** The tabs' pipelines (one per tab, starting at its root page) and the selected tab's index. */
    private val contentRepositoryLazy: Lazy<ContentRepository> = case(ComponentFactoryExtra(this, 4))

    fun getContentRepository(): ContentRepository = contentRepositoryLazy.value

    fun getApiRequestRunner(): ContentRepository = getContentRepository()

    fun getContentRepositoryAccess(): ContentRepository = getContentRepository()

    /** The pipeline of the selected tab, or null before there are tabs. */
    fun selectedPipeline(): ContentRequestPipeline? =
        getContentRepository().currentSelection?.let { it.pipelines.getOrNull(it.index) }

    /**
     * Opens [request] in the selected tab, once the tabs are there; a tab's own root page only
     * opens while the tab shows nothing, and another tab's never (the selection moved on before it
     * opened, such as a deep link's at start).
     */
    suspend fun openInSelectedTab(request: ContentRequest) {
        // The tab that the coordinator selected, once the pipelines show it (a deep link selects its tab first).
        val selection = getContentRepository().pipelineState.first { it.index in it.pipelines.indices && it.index == contentCoordinator.state.selection.value }
        val pipeline = selection.pipelines[selection.index]
        val root = contentCoordinator.selectedTab()?.let { ContentCoordinator.rootRequest(it) }
        val otherRoot = request != root && contentCoordinator.state.items.value.any { ContentCoordinator.rootRequest(it) == request }
        if (otherRoot || pipeline.holder.current != null && request == root) return
        // What loads is a page's settings; a URL from outside becomes the settings for its URL.
        val settings = request as? ContentSettings
            ?: ContentSettings(request.url(), RequestOptions(request.url().url), request.manipulation())
        pipeline.navigator.navigate(settings)
    }

    /**
     * The toolbar's colours, once the site config is there: the site theme's background (white
     * without one), with a title and icons that read on it.
     */
    fun toolbarThemeFlow(): Flow<ToolbarTheme?> =
        getRequestState().siteConfigState.map { config -> config?.let { ToolbarTheme.fromSiteTheme(it.siteTheme) } }

    /** The site's theme, from the site config. */
    fun getLayoutConfigFlow(): Flow<SiteTheme> = getRequestState().siteConfigState.mapNotNull { it?.siteTheme }

    fun getSiteTheme(): Flow<SiteTheme> = getLayoutConfigFlow()

    /** The offline state, for the bottom navigation. */
    fun getOfflineStateFlow(): Flow<Boolean> = networkStatusFlow.map { it is NetworkState.Offline }

    /** The tabbed content: the site's tabs with the selected one. */
    @JvmField
    val screenViewModel: Lazy<ScreenViewModel> = case(ComponentFactoryExtra(this, 1))

    @JvmField
    val screenViewModelLazy: Lazy<ScreenViewModel> = screenViewModel

    /** Downloads: the system download manager with the app's headers and cookies, a toast, a notification. */
    @JvmField
    val downloadManagerFacade: Lazy<DownloadManagerFacade> = case(ComponentFactoryExtra(this, 2))

    @JvmField
    val downloadStore: Lazy<DownloadStore> = lazy { DownloadStore() }

    @JvmField
    val notificationHelper: Lazy<NotificationHelper> = lazy { NotificationHelper(context) }

    /** Downloads that pages start; it lives as long as the app, not the page. */
    @JvmField
    val fileDownloader: Lazy<app.content.FileDownloader> = case(ComponentFactory(this, 3))

    /** Content that the web view doesn't show is downloaded. */
    @JvmField
    val downloadQueueLazy: Lazy<DownloadQueue> = lazy { DownloadQueue(fileDownloader.value) }

    /** Opens a URL outside the app (the browser bar's "open in browser"). */
    @JvmField
    val webViewLazy: Lazy<UrlOpener> = case(ComponentFactory(this, 7))

    /** What the web content screens need; it makes their view models. */
    @JvmField
    val screenDependenciesLazy: Lazy<ScreenDependencies> = case(DependencyProvider(this, 2))

    /** The native content of a request, before the web view: the chain of native handlers. */
    @JvmField
    val webContentCallbackLazy: Lazy<Any> = case(ComponentFactoryExtra(this, 5))

    /** Loads a content request: the page over HTTP into a web content view model; other types are downloaded. */
    @JvmField
    val contentRequestRunner: Lazy<ContentRequestRunner> = case(DependencyProvider(this, 3))

    @JvmField
    val requestRunnerLazy: Lazy<ContentRequestRunner> = contentRequestRunner

    /** The tabs' content: each pipeline's request loads into its tab's view model; login URLs go to their handler. */
    @JvmField
    val pipelineViewModelLazy: Lazy<PipelineViewModel> = lazy {
        (ComponentFactory(this, 6).invoke() as PipelineViewModel).also { it.contentRequestHandler = loginContentRequestHandler }
    }

    fun getPipelineViewModel(): PipelineViewModel = pipelineViewModelLazy.value

    /** The back key: a full-screen custom view closes first, then the shown tab's stack pops. */
    private val contentPipeline: Lazy<CompositeContentPipeline> = case(DependencyProvider(this, 4))

    /** The drawer menu: the menus' navigation sections, themed from the site; a link opens in the shown tab. */
    @JvmField
    val navigationMenuLazy: Lazy<NavigationMenuViewModel> = case(ComponentFactory(this, 1))

    /** Opens a menu link in the shown tab; where it goes follows the navigation rules. */
    fun openMenuLink(link: KgoUrl) {
        contentCoordinator.submit(ContentSettings(link, RequestOptions(link.url), source = ContentSettings.ContentSource.MENU))
    }

    /** Shows a message with the string [messageId] as a toast. */
    fun showToast(messageId: Int) {
        scope.launch(Dispatchers.Main) { ToastRunnable(messageId).run() }
    }

    /**
     * The drawer's theme from the site's theme: the site's background, with text that reads on it
     * (dark on a light background, light on a dark one); sizes in pixels for [metrics].
     */
    class NavigationStateAdapter @JvmOverloads constructor(
        private val siteTheme: Flow<SiteTheme>,
        private val metrics: DisplayMetrics = Resources.getSystem().displayMetrics,
    ) : Flow<NavigationTheme> {
        override suspend fun collect(collector: FlowCollector<NavigationTheme>) {
            siteTheme.collect { theme ->
                val background = theme.backgroundColor
                val light = SiteTheme.isLight(background)
                val text = if (light) 0xFF212121.toInt() else Color.WHITE
                val muted = if (light) 0xFF616161.toInt() else 0xFFE0E0E0.toInt()
                val link = if (light) 0xFF1565C0.toInt() else 0xFF90CAF9.toInt()
                val section = ColorUtils.blendARGB(background, text, 0.08f)
                fun px(unit: Int, value: Float) = TypedValue.applyDimension(unit, value, metrics)
                val pad = px(TypedValue.COMPLEX_UNIT_DIP, 16f).toInt()
                val half = pad / 2
                collector.emit(
                    NavigationTheme(
                        background, link, text, muted, text, muted, muted, section,
                        px(TypedValue.COMPLEX_UNIT_SP, 16f), px(TypedValue.COMPLEX_UNIT_SP, 14f),
                        SpacingStyle(pad, half, pad, half), SpacingStyle(pad, half, pad, half), SpacingStyle(pad, pad, pad, half)
                    )
                )
            }
        }
    }

    /**
     * The bottom navigation's tabs on the site theme: the coordinator's tabs, in the toolbar's
     * colours (the unselected tabs half-way to the background); the pages' unread message count
     * badges the messaging tab (id "messaging", as AppLinkHandler finds it).
     */
    inner class TabbedContentFlowAdapter(private val siteTheme: Flow<SiteTheme>) : Flow<BottomTabConfiguration> {
        override suspend fun collect(collector: FlowCollector<BottomTabConfiguration>) {
            combine(contentCoordinator.state.items, siteTheme.map { ToolbarTheme.fromSiteTheme(it) }) { tabs, theme ->
                val appearance = TabAppearance(theme.backgroundColor, theme.titleColor, ColorUtils.blendARGB(theme.titleColor, theme.backgroundColor, 0.45f))
                BottomTabConfiguration(ContentTabConfiguration(tabs, appearance), getRequestState().unreadMessageCount.map { count ->
                    app.bottomnav.BadgeConfiguration(if (count != null) mapOf("messaging" to bottomnav.BottomNavBadge.Count(count)) else emptyMap())
                })
            }.collect(collector)
        }
    }

    /** The bottom navigation's state: the tabs, their colours and badges, the offline state, the selection. */
    @JvmField
    val bottomNavStateLazy: Lazy<BottomNavStateViewModel> = case(ComponentProvider(this, 0))

    /**
     * The bottom navigation (made on the main thread, with the screen): a selection shows that
     * tab, a reselection takes the tab back to its root page.
     */
    @JvmField
    val bottomNavViewModelLazy: Lazy<BottomNavViewModel> = lazy {
        val coordinator = contentCoordinator
        val state = bottomNavStateLazy.value
        state.selectedTab.observeForever { index -> coordinator.select(index) }
        state.resetTab.observeForever { reset -> reselectTab(reset.tabIndex) }
        coordinator.state.selection.onEach { state.selectedTab.value = it }.launchIn(scope + Dispatchers.Main)
        DependencyProvider(this, 0).invoke() as BottomNavViewModel
    }

    /**
     * A reselected tab: its page scrolls to the top when it is scrolled down (ContentVisibilityObserver's
     * rule: progressVisible is false away from the top); otherwise the tab goes back to its root page.
     */
    fun reselectTab(index: Int) {
        val webView = getPipelineViewModel().getCurrentContentViewModel()
        if (webView != null && webView.progressVisible.value == false) {
            webView.scope.launch { ScrollToTopJob(webView = webView).invoke() }
        } else {
            resetTab(index)
        }
    }

    /** Takes the tab at [index] back to its root page. */
    fun resetTab(index: Int) {
        val tab = contentCoordinator.state.items.value.getOrNull(index) ?: return
        val root = ContentCoordinator.rootRequest(tab) ?: return
        getContentRepository().currentSelection?.pipelines?.getOrNull(index)?.navigator?.navigate(root)
    }

    val contentCoordinator: ContentCoordinator by lazy {
        val api = getRequestState()
        // The login session: the site's authority while the hello says the user is signed in.
        val sessions = api.authenticationState
            .map { if (it?.authenticated == true) it.authority ?: "" else null }
            .stateIn(scope, SharingStarted.Eagerly, null)
        val siteImage = api.siteConfigState
            .map { config -> config?.topNavBarImageUrl?.let { KgoUrlCreator.create(it) } }
            .stateIn(scope, SharingStarted.Eagerly, null)
        val stackEntries: StateFlow<List<ContentRequest>> = getContentRepository().pipelineState
            .flatMapLatest { it.pipelines.getOrNull(it.index)?.stack?.entriesState ?: flowOf(emptyList()) }
            .stateIn(scope, SharingStarted.Eagerly, emptyList())
        // The drawer's button (open / close); the back button comes from the stack (ToolbarCombiner).
        val navigationStyle: StateFlow<NavigationAction> = navigationMenuLazy.value.footerState.asFlow()
            .stateIn(scope + Dispatchers.Main, SharingStarted.Eagerly, NoNavigation.NONE)
        ContentCoordinator(
            parentScope = scope,
            hello = api.sessionState,
            sessions = sessions,
            stackEntries = stackEntries,
            siteImage = siteImage,
            toolbarTheme = toolbarThemeFlow(),
            navigationStyle = navigationStyle,
            open = ::openInSelectedTab,
            onError = { error -> Timber.w(error, "Content request failed") },
            goBack = { contentPipeline.value.handleBack() },
            showTab = { index -> screenViewModel.value.selectedTab.value = index },
            onStart = { api.sessionState },
        ).also { coordinator ->
            // New tabs get new pipelines; a new selection only moves the index.
            val pipelines = coordinator.state.items.map { tabs ->
                tabs.map { contentStackManager.value.createPipeline(true, ContentCoordinator.rootRequest(it)) }
            }
            val repository = getContentRepository()
            combine(pipelines, coordinator.state.selection, ::PipelineSelection)
                .onEach { (tabPipelines, index) ->
                    if (tabPipelines == repository.currentSelection?.pipelines) UpdateActiveIndexContinuation(repository, index, false).invoke(scope)
                    else UpdateConfigsContinuation(repository, tabPipelines, index).invoke(scope)
                }
                .launchIn(scope)
        }
    }

    /** The toolbar (built by ModuleActivity) and the app bar's state from the site config. */
    private val navigationStateLazy: Lazy<NavigationState> = lazy { NavigationState(contentCoordinator.toolbar, appBarStateLazy.value) }

    override fun getNavigationState(): NavigationState = navigationStateLazy.value

    @JvmField
    val appBarStateLazy: Lazy<AppBarState> = lazy { AppBarState(ToolbarVisibilityFlow(getRequestState().siteConfigState)) }

    /** The screen's view model: the shell with its frame, drawer, bottom navigation and toolbar. */
    private val contentViewModelLazy: Lazy<ContentViewModel> = case(ComponentProvider(this, 9))

    override fun getConfigStatusFlow(): ContentViewModel = contentViewModelLazy.value

    /** Content in a modal dialog (such as the login page) over the current activity. */
    private val modalContentPresenterLazy: Lazy<ModalContentPresenter> = case(ComponentFactoryExtra(this, 8))

    /** Content in the overlay dialog (the user menu's site and settings selectors). */
    private val overlayContentPresenterLazy: Lazy<ModalContentPresenter> = case(ComponentProvider(this, 8))

    fun getModalContentPresenter(): ModalContentPresenter = modalContentPresenterLazy.value

    fun getOverlayContentPresenter(): ModalContentPresenter = overlayContentPresenterLazy.value

    fun getLoginPresenter(): ModalContentPresenter = getModalContentPresenter()

    fun getInternalLoginPresenter(): ModalContentPresenter = getModalContentPresenter()

    /** The user menu's links: in the modal dialog, the overlay dialog or the shown tab (by link id). */
    @JvmField
    val userMenuCallbacksLazy: Lazy<UserMenuCallbacks> = case(ComponentFactory(this, 8))

    /** The user menu popup's presenter: its style is the site theme's (the default one without). */
    @JvmField
    val userMenuModuleLazy: Lazy<UserMenuModule> = case(DependencyProvider(this, 5))

    /** The session as the content sees it: the hello's authentication, again after each login answer. */
    @JvmField
    val sessionStateLazy: Lazy<Flow<*>> = case(DependencyProvider(this, 6))

    /** The login's return URL: the page shown in the selected tab, with its navigation parent. */
    @JvmField
    val returnUrlResolverLazy: Lazy<ReturnUrlResolver> = case(ComponentFactory(this, 9))

    /** The page a login comes from and returns to. */
    val loginReferrer: KgoUrl?
        get() = returnUrlResolverLazy.value.buildNavigation()

    /** External logins, one at a time: the browser's activity result ends one. */
    private val externalLoginContentPresenter: Lazy<ExternalLoginContentPresenter> = case(ComponentFactory(this, 10))

    /**
     * The login URLs: app-package ones and web logins' returns go to the API layer's login
     * ([sessionEvents]), internal logins open in the modal dialog with the referrer merged in,
     * external ones in a custom tab or the browser.
     */
    val loginContentRequestHandler: LoginContentRequestHandler by lazy {
        LoginContentRequestHandler(
            context, scope,
            { throw UnsupportedOperationException("Internal logins open in the modal dialog") },
            getModalContentPresenter(), true, LoginUrlParamsHandler(sessionEvents), externalLoginContentPresenter.value,
            null, getSiteTheme().map { it.backgroundColor }, { loginReferrer }
        )
    }

    /** The key of the biometric login. */
    @JvmField
    val keyManagerLazy: Lazy<KeyManager> = case(ComponentProvider(this, 10))

    /** Each login API answer is kept (logout token, user attributes, refresh URL, app lock, clearSessionData). */
    @JvmField
    val loginResponseHandlerLazy: Lazy<LoginResponseHandler> = lazy {
        LoginResponseStore.init(
            scope, { AppLockRepository(Preferences::getGlobalPreferences) }, Preferences::getGlobalPreferences,
            { ComponentFactoryExtra(this, 9).invoke() as LoginSessionCleaner }
        )
        LoginResponseStore.instance
    }

    /** The push-messaging service's messages and the device's other metadata. */
    @JvmField
    val communicateRepository: Lazy<Any> = case(ComponentFactory(this, 5))

    fun getDeviceMetadataRepository(): DeviceSession = DeviceSession

    /** The site list, for the app-wide settings observer. */
    @JvmField
    val globalSettingsFlow: Lazy<Any> = case(ComponentFactoryExtra(this, 0))

    private val globalSettingsObserver: Lazy<Any> = case(ComponentFactory(this, 12))

    /** Links that the app follows, through the default, config, content and fallback handlers. */
    @JvmField
    val linkHandler: Lazy<Any> = case(ComponentProvider(this, 7))

    /** Content requests routed to the shown tab or, for the site's login, to the login dialog. */
    @JvmField
    val linkRouter: Lazy<Any> = case(ComponentFactoryExtra(this, 10))

    /** Opens content in the external browser from the resumed activity. */
    @JvmField
    val activityContentLauncher: Lazy<Any> = case(ComponentFactoryExtra(this, 3))

    /** Opens a finished download. */
    @JvmField
    val downloadController: Lazy<Any> = case(ComponentProvider(this, 1))

    /** Whether the proximity part runs. */
    @JvmField
    val beaconConfig: Lazy<Any> = case(ComponentProvider(this, 6))

    /** Shows the tab at [index] (when given), then opens [request] in it. */
    fun requestSwitchTab(index: Int?, request: ContentRequest) {
        val coordinator = contentCoordinator
        if (index != null) {
            coordinator.select(index)
        }
        coordinator.submit(request)
    }

    private val appLinkHandlerLazy: Lazy<AppLinkHandler> = case(ComponentFactoryExtra(this, 7))

    override fun getAppLinkHandler(): AppLinkHandler = appLinkHandlerLazy.value

    /** The Custom Tabs provider's connection, warmed up for the external logins. */
    val customTabsConnector = CustomTabsConnector()

    /** Binds to the Custom Tabs provider (when one is installed) from the first live activity. */
    val customTabsWarmUp: kotlinx.coroutines.Job by lazy {
        scope.launch(Dispatchers.Main) { customTabsConnector.bindToService(getActivityLifecycleMonitor().getActivity()) }
    }

    override fun start() {
        getRequestState()
        loginResponseHandlerLazy.value
        globalSettingsObserver.value
        customTabsWarmUp
    }

    /** The app's work ends with the app: its scope is cancelled. */
    override fun stop() {
        scope.cancel()
    }

    /** The full reset / sign-out: preferences and cookies cleared, the login dialog closed, then the app-switch reset. */
    override fun reset() {
        ComponentProvider(this, 15).invoke()
    }

    override fun refresh() {
        contentCoordinator.refresh()
    }

    // ModuleActivity's view of the graph.

    override fun urlHandler(): AppLinkHandler = getAppLinkHandler()

    override fun activityResults(): MutableSharedFlow<ActivityResult> = activityResultFlow

    override fun backNavigation(): BackNavigation = BackNavigation { contentCoordinator.goBack() }

    override fun coordinator(): ContentCoordinator = contentCoordinator

    override fun contentViewModel(): ViewModel = getConfigStatusFlow()

    override fun rootViewState(): FlowCollector<RootLayout> = FlowCollector { rootLayoutState.value = it }

    // The function references that the factories hand on.

    /** A bound function reference as the factories make one: its receiver and the name of the member that it calls. */
    abstract class BoundFunction(@JvmField val boundReceiver: Any?, @JvmField val name: String)

    /** [ActivityLifecycleMonitor.getActivity] of the receiver: the resumed activity, waited for. */
    open class GetActivityReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), suspend () -> AppCompatActivity {
        override suspend fun invoke(): AppCompatActivity = (boundReceiver as ActivityLifecycleMonitor).getActivity()
    }

    class GetActivityReference2(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        GetActivityReference(arity, receiver, owner, name, signature, flags)

    class GetActivityReference3(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        GetActivityReference(arity, receiver, owner, name, signature, flags)

    class GetActivityReference4(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        GetActivityReference(arity, receiver, owner, name, signature, flags)

    class ModalActivityGetter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        GetActivityReference(arity, receiver, owner, name, signature, flags)

    class BiometricActivityGetter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        GetActivityReference(arity, receiver, owner, name, signature, flags)

    class BottomNavActivityGetter(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        GetActivityReference(arity, receiver, owner, name, signature, flags)

    /** [ModalContentPresenter.show] of the receiver. */
    open class ShowContentRequestFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (ContentRequest) -> Unit {
        override fun invoke(request: ContentRequest) = (boundReceiver as ModalContentPresenter).show(request)
    }

    class ShowContentRequestFunctionLocal(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        ShowContentRequestFunction(arity, receiver, owner, name, signature, flags)

    class ShowContentRequestFunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        ShowContentRequestFunction(arity, receiver, owner, name, signature, flags)

    class ShowContentRequestReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        ShowContentRequestFunction(arity, receiver, owner, name, signature, flags)

    class ShowContentRequestReferenceB(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        ShowContentRequestFunction(arity, receiver, owner, name, signature, flags)

    /** [createContentStack] (isRoot, owner id) of the receiver. */
    open class CreateContentStackReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (Boolean, String) -> ContentStack {
        override fun invoke(isRoot: Boolean, ownerId: String) = (boundReceiver as EntryPointDependencies).createContentStack(isRoot, ownerId)
    }

    class ContentStackFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        CreateContentStackReference(arity, receiver, owner, name, signature, flags)

    /** [ContentRepository.addContentRequestToPipelineAtCurrentIndex] of the receiver, without animation. */
    class QueueContentRequestAction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (ContentRequest) -> Unit {
        override fun invoke(request: ContentRequest) =
            (boundReceiver as ContentRepository).addContentRequestToPipelineAtCurrentIndex(request, false)
    }

    /** [communicateGetRequest] over the receiver's HTTP client. */
    class CommunicateGetRequestReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), suspend (CommunicateRequest) -> String? {
        override suspend fun invoke(request: CommunicateRequest): String? =
            communicateGetRequest(boundReceiver as okhttp3.OkHttpClient, request)
    }

    /** [createLocationRepository] of the receiver. */
    class ContentPresenterFactory(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (LocationRequestConfig, Long) -> LocationProviderLocationRepository {
        override fun invoke(config: LocationRequestConfig, maxAgeMillis: Long) =
            (boundReceiver as EntryPointDependencies).createLocationRepository(config, maxAgeMillis)
    }

    /** [requireInternetConnectionWithMessage] of the receiver. */
    class RequireConnectionReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), suspend () -> Unit {
        override suspend fun invoke() = (boundReceiver as EntryPointDependencies).requireInternetConnectionWithMessage()
    }

    /** [TokenProvider.getToken] of the receiver. */
    class GetTokenReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), suspend () -> String? {
        override suspend fun invoke(): String? = (boundReceiver as TokenProvider).getToken()
    }

    /** [requestSwitchTab] of the receiver. */
    class RequestSwitchTabReference(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (Int?, ContentRequest) -> Unit {
        override fun invoke(index: Int?, request: ContentRequest) =
            (boundReceiver as EntryPointDependencies).requestSwitchTab(index, request)
    }

    /** [showToast] of the receiver. */
    class ShowToastAction2(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (Int) -> Unit {
        override fun invoke(messageId: Int) = (boundReceiver as EntryPointDependencies).showToast(messageId)
    }

    /** [KeyManager.generateNewKey] of the receiver, its answer dropped. */
    class GenerateKeyFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), () -> Unit {
        override fun invoke() {
            (boundReceiver as KeyManager).generateNewKey()
        }
    }

    /** [LoginResponseHandler.onLoginApiResponse] of the receiver. */
    class LoginResponseFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (AuthEvent) -> Unit {
        override fun invoke(event: AuthEvent) = (boundReceiver as LoginResponseHandler).onLoginApiResponse(event)
    }

    /** [KgoUrlCreator.create] of the receiver. */
    class UrlCreateFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (String) -> KgoUrl? {
        override fun invoke(url: String): KgoUrl? = (boundReceiver as KgoUrlCreator).create(url)
    }

    /** [UrlOpener.open] of the receiver. */
    class DownloadUrlHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), app.screen.ScreenHost.UrlHandler {
        override fun invoke(url: String) = (boundReceiver as UrlOpener).open(url)
    }

    /** [DownloadQueue.startDownload] of the receiver, for content that the web view doesn't show. */
    class DownloadFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (ContentSettings) -> Unit {
        override fun invoke(settings: ContentSettings) {
            (boundReceiver as DownloadQueue).startDownload(settings)
        }
    }

    /** [UserMenuCallbacks.onClickMenuLink] of the receiver. */
    class MenuLinkFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), (app.api.MenuLink) -> Unit {
        override fun invoke(link: app.api.MenuLink) = (boundReceiver as UserMenuCallbacks).onClickMenuLink(link)
    }

    /** The [loginReferrer] of the receiver. */
    class CurrentConfigProvider2(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), () -> KgoUrl? {
        override fun invoke(): KgoUrl? = (boundReceiver as EntryPointDependencies).loginReferrer
    }

    /** The current value of the receiver, the state flow of the hello responses: the current hello. */
    class CurrentValueGetter(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
        BoundFunction(receiver, name), () -> HelloResponse? {
        override fun invoke(): HelloResponse? = (boundReceiver as StateFlow<*>).value as HelloResponse?
    }

    /** Back from an external login's browser, the content reloads with the login's session. */
    class ExternalLoginLoader(private val owner: EntryPointDependencies, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        suspend () -> Unit {
        override suspend fun invoke() = owner.refresh()
    }

    /** The screens' content loader: a URL's download. */
    class DownloadUrlCollector(private val owner: EntryPointDependencies, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        app.screen.ScreenHost.ContentLoader {
        override suspend fun invoke(url: String) {
            owner.fileDownloader.value.download(url)
        }
    }

    /** A request that waited (EventHandler kind 0) opens in the shown tab. */
    class PendingRequestHandler(
        private val owner: EntryPointDependencies,
        private val pendingRequest: PendingRequest,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = owner.openInSelectedTab(pendingRequest.request)
    }

    /** No native content: the page shows in the web view. */
    object DefaultRequestHandler : suspend (ContentRequestResult) -> ContentEntry? {
        override suspend fun invoke(request: ContentRequestResult): ContentEntry? = null
    }

    /** The site list of the API layer, once there is one. */
    class ConfigStatusAdapter(private val sites: StateFlow<app.api.SitesApiResponse?>) : Flow<app.api.SitesApiResponse> {
        override suspend fun collect(collector: FlowCollector<app.api.SitesApiResponse>) =
            sites.collect { if (it != null) collector.emit(it) }
    }

    /** The shown tabs' pipelines, once there are some. */
    class FlowAdapter(private val tabs: Flow<List<Any>>) : Flow<List<Any>> {
        override suspend fun collect(collector: FlowCollector<List<Any>>) = tabs.filter { it.isNotEmpty() }.collect(collector)
    }

    /** Each time the content is there. */
    class FlowAdapterHolder(private val content: Flow<Any>) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) = content.map { }.collect(collector)
    }

    /** The login API's answers. */
    class LoginAnswerFlow(private val answers: Flow<AuthEvent>) : Flow<AuthEvent> {
        override suspend fun collect(collector: FlowCollector<AuthEvent>) = answers.collect(collector)
    }

    /** The hello's authentication, taken again after a login answer; after a logout answer, none (signed out). */
    class AuthenticationCombiner(
        @Suppress("UNUSED_PARAMETER") arity: Int,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : suspend (AuthEvent, Authentication?) -> Authentication? {
        override suspend fun invoke(answer: AuthEvent, authentication: Authentication?): Authentication? =
            if (AuthStateKt.isLogout(answer)) null else authentication
    }
}

package app.di

import android.content.Context
import app.R
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.asFlow
import app.binding.NavigationMenuViewModel
import app.content.ContentSettings
import app.request.RequestOptions
import app.utils.NavigationTheme
import app.utils.SpacingStyle
import app.content.Modo4SetToolbarVisibilityAction
import app.content.ToolbarVisibilityFlow
import kotlinx.coroutines.flow.filterNotNull
import app.bottomnav.BottomNavStateViewModel
import app.bottomnav.BottomNavViewModel
import app.bottomnav.BottomTabConfiguration
import app.bottomnav.TabAppearance
import app.content.ContentTabConfiguration
import app.binding.WebContentViewModelFactory
import app.content.ContentRequestRunner
import app.content.OpenExternalBrowserAction
import app.content.PipelineSelection
import app.content.PipelineViewModel
import app.content.pipeline.ContentRequestPipeline
import app.content.stack.ContentRequestLookup
import app.message.TransientMessageHelper
import app.navigation.ContentStackManager
import app.navigation.NavigationRequest
import app.navigation.UpdatedContentMessageRequest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import android.content.pm.PackageManager
import androidx.lifecycle.ViewModel
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.activity.RootLayout
import app.api.ApiCache
import app.api.ApiRequestRunner
import app.api.ApiSequencer
import app.api.RequestParams
import app.auth.TokenProvider
import okhttp3.Interceptor
import okhttp3.Response
import app.binding.EmptyViewModel
import app.binding.NavigationMenuViewModel2
import app.binding.ScreenViewModel
import app.content.AppLinkHandler
import app.content.ConnectivityMessageCommand
import app.content.ConnectivityMessageViewModel
import app.content.ContentCoordinator
import app.content.ContentRequest
import app.content.stack.ContentStack
import app.dialog.ContentRequestErrorHandler
import app.http.HttpRequestRunner
import app.http.JavaScriptWebBridge
import app.location.LocationPermissionRequester
import app.location.LocationProvider
import app.location.LocationProviderLocationRepository
import app.location.LocationRequestConfig
import app.location.RequestForegroundLocationPermissionLocationProvider
import app.login.LoginUrlInfo
import app.login.LoginResponseStore
import app.login.CustomTabsConnector
import app.login.LoginSessionCleaner
import app.login.LoginUrlParamsHandler
import app.login2.ExternalLoginContentPresenter
import app.login2.LoginContentRequestHandler
import app.content.modal.ModalContentPresenter
import app.content.ContentStateUpdater
import app.usermenu.UserMenuCallbacks
import app.usermenu.UserMenuModule
import app.usermenu.userMenuItem
import app.applock.AppLockRepository
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import org.koin.core.context.GlobalContext
import app.network.ConnectivityMonitor
import app.network.CookieStore
import app.network.NetworkState
import app.prefs.Preferences
import app.resources.AndroidResourceProvider
import app.resources.ResourceProvider
import app.site.SiteSettings
import theme.SiteTheme
import app.url.KgoUrl
import app.url.KgoUrlCreator
import cache.SiteConfigCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.plus
import mapping.AliasResolver
import navigation.NavigationResolver
import theme.ToolbarTheme
import timber.log.Timber
import toolbar.NavigationAction
import toolbar.NoNavigation
import welbemex.kurogo.application.KurogoApplication
import app.content.FileDownloader
import app.binding.ScrollToTopJob
import app.notifications.NotificationHelper
import app.web.WebChromeHandler
import app.content.WebRequestHandler
import app.webview.RequestInterceptor
import download.DownloadManagerFacade
import download.DownloadStore
import app.activity.DeferredAction
import app.cookies.ClearAllSuspendLambda
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's object graph (also called ApplicationGraph, AppGraph and AppModule in other files):
 * one per application ([from]), built lazily. It holds the app-wide scope and event flows and
 * each service, made on first use, and it is what ModuleActivity works with ([AppComponents]).
 * The app/di factories (ComponentFactory, ComponentFactoryExtra, ComponentProvider,
 * DependencyProvider) read their inputs from its fields and getters.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class EntryPointDependencies(private val application: KurogoApplication) : AppComponents {

    companion object {
        /** The graph of [application] (ApplicationGraph.from): the same one on every call. */
        @JvmStatic
        fun from(application: KurogoApplication): AppComponents = application.appComponent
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


    override fun getActivityLifecycleMonitor(): ActivityLifecycleMonitor = application.activityLifecycleMonitor

    /** The site's URLs: the stored one (site preferences "KurogoURL"), else the manifest's. */
    @JvmField
    val siteSettings: Lazy<SiteSettings> = lazy {
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        SiteSettings(metaData, context.getSharedPreferences(null as String?, Context.MODE_PRIVATE))
    }

    val resourceProvider: ResourceProvider by lazy { AndroidResourceProvider(context.resources) }

    /** Failed content requests: error dialogs on the current activity; an expired session resets. */
    val contentRequestErrorHandler: ContentRequestErrorHandler by lazy {
        ContentRequestErrorHandler(activityLifecycleMonitor::getActivity) { reset() }
    }

    /** The site API's HTTP client, sharing its cookies with the web views. */
    @JvmField
    val siteApi: Lazy<HttpRequestRunner> = lazy { HttpRequestRunner(CookieStore.client.newBuilder().addInterceptor { followPageHashes(it) }.build()) }

    /** Each response's x-kurogo-page-* hashes (the content pages carry them) go to the API layer, which refetches what changed. */
    fun followPageHashes(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request()).also { requestState.mergePageHashes(it.headers.toMultimap()) }

    @JvmField
    val apiRequestRunner: Lazy<ApiRequestRunner> = lazy { ApiRequestRunner(siteApi.value, contentRequestErrorHandler) }

    /** Locations, after the location permission is asked for on the current activity. */
    @JvmField
    val locationProvider: Lazy<LocationProvider> = lazy {
        RequestForegroundLocationPermissionLocationProvider(
            LocationPermissionRequester(context, activityLifecycleMonitor, activityResultFlow),
            activityLifecycleMonitor::getActivity
        )
    }

    /** The API responses kept in the default preferences. */
    @JvmField
    val apiCache: Lazy<ApiCache> = lazy { ApiCache { Preferences.getAppPreferences() } }

    @JvmField
    val sharedStateLazy: Lazy<ApiCache> = apiCache

    /** The API layer; made, it sends the hello for the site in use. */
    @get:JvmName("requestStateProperty")
    val requestState: ApiSequencer by lazy {
        ApiSequencer(
            context,
            scope,
            resourceProvider,
            apiRequestRunner.value,
            locationProvider.value,
            siteSettings.value,
            sessionEvents,
            apiRequests,
            apiResponses,
            ::createLocationRepository,
            contentRequestErrorHandler,
            { apiCache.value },
            ::requireInternetConnectionWithMessage,
            ::getPushToken
        )
    }

    /** A cached location repository over [locationProvider], keeping its last success in the app preferences. */
    fun createLocationRepository(config: LocationRequestConfig, maxAgeMillis: Long): LocationProviderLocationRepository =
        LocationProviderLocationRepository(
            locationProvider.value, config, maxAgeMillis, System::currentTimeMillis, Preferences::getAppPreferences
        )

    /** Without a connection, the offline message shows. */
    suspend fun requireInternetConnectionWithMessage() {
        if (networkStatusFlow.first() is NetworkState.Offline) {
            connectivityMessageViewModel.accept(ConnectivityMessageCommand.ShowOfflineContent)
        }
    }

    /** The push token, as stored in the app preferences under "push_token" (no push service fills it in this build). */
    @JvmField
    val tokenProvider: Lazy<TokenProvider> = lazy { TokenProvider(Preferences::getAppPreferences) }

    /** The push token for the device registration: the stored one, or none. */
    suspend fun getPushToken(): String? = tokenProvider.value.getToken()

    override fun getRequestState(): ApiSequencer = requestState

    override fun getBusyState(): StateFlow<Boolean> = requestState.isLoading

    override fun getEventStream(): MutableSharedFlow<*> = apiRequests

    @get:JvmName("connectivityMessageViewModelProperty")
    val connectivityMessageViewModel: ConnectivityMessageViewModel by lazy {
        ConnectivityMessageViewModel(networkStatusFlow, resourceProvider, coroutineScope + Dispatchers.Main)
    }

    override fun getConnectivityMessageViewModel(): ConnectivityMessageViewModel = connectivityMessageViewModel

    /**
     * A back stack for content: [isRoot] stacks (the tabs', the modal dialog's) keep their bottom
     * entry for the "current" navigation parent; where a new page goes follows the site config.
     */
    fun createContentStack(isRoot: Boolean, ownerId: String): ContentStack =
        ContentStack(scope, NavigationResolver(isRoot, AliasResolver(), SiteConfigCache(requestState.siteConfigState)), ownerId)

    /** Makes the tabs' pipelines, each with its own root back stack. */
    val contentStackManager: ContentStackManager by lazy { ContentStackManager(scope, ::createContentStack) }

    /** The tabs' pipelines (one per tab, starting at its root page) and the selected tab's index. */
    @JvmField
    val pipelineSelection = MutableStateFlow(PipelineSelection(emptyList(), -1))

    /** The pipeline of the selected tab, or null before there are tabs. */
    fun selectedPipeline(): ContentRequestPipeline? =
        pipelineSelection.value.let { it.pipelines.getOrNull(it.index) }

    /**
     * Opens [request] in the selected tab, once the tabs are there; a tab's own root page only
     * opens while the tab shows nothing.
     */
    suspend fun openInSelectedTab(request: ContentRequest) {
        val pipeline = pipelineSelection.first { it.index in it.pipelines.indices }.let { it.pipelines[it.index] }
        val root = contentCoordinator.selectedTab()?.let { ContentCoordinator.rootRequest(it) }
        if (pipeline.holder.current != null && request == root) return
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
        requestState.siteConfigState.map { config -> config?.let { ToolbarTheme.fromSiteTheme(it.siteTheme) } }

    /** The site's theme, from the site config. */
    fun getLayoutConfigFlow(): Flow<SiteTheme> = requestState.siteConfigState.mapNotNull { it?.siteTheme }

    /** The tabbed content: the site's tabs with the selected one. */
    @JvmField
    val screenViewModel: Lazy<ScreenViewModel> = lazy { ScreenViewModel(getLayoutConfigFlow()) }

    /** The screen shell: the splash until the site's hello gives tabs, then the tabbed content. */
    val screenShell: NavigationMenuViewModel2 by lazy {
        NavigationMenuViewModel2().also { shell ->
            shell.errorState.value = EmptyViewModel()
            contentCoordinator.state.items
                .onEach { tabs ->
                    shell.errorState.value = if (tabs.isEmpty()) EmptyViewModel() else pipelineViewModel.tabbedContentViewModel
                }
                .launchIn(scope + Dispatchers.Main)
            contentCoordinator.toolbar.onEach { shell.urlState.value = it }.launchIn(scope + Dispatchers.Main)
            shell.titleState.value = bottomNavViewModel
            shell.progressState.value = navigationMenuViewModel
            // The toolbar shows unless the site config turns the top bar off.
            contentCoordinator.toolbar.filterNotNull()
                .flatMapLatest { toolbar ->
                    @Suppress("UNCHECKED_CAST")
                    ToolbarVisibilityFlow(requestState.siteConfigState)
                        .onEach(Modo4SetToolbarVisibilityAction(toolbar, null) as suspend (Boolean) -> Unit)
                }
                .launchIn(scope + Dispatchers.Main)
            userMenuToolbarItem
        }
    }

    val contentCoordinator: ContentCoordinator by lazy {
        val api = requestState
        // The login session: the site's authority while the hello says the user is signed in.
        val sessions = api.authenticationState
            .map { if (it?.authenticated == true) it.authority ?: "" else null }
            .stateIn(scope, SharingStarted.Eagerly, null)
        val siteImage = api.siteConfigState
            .map { config -> config?.topNavBarImageUrl?.let { KgoUrlCreator.create(it) } }
            .stateIn(scope, SharingStarted.Eagerly, null)
        val stackEntries: StateFlow<List<ContentRequest>> = pipelineSelection
            .flatMapLatest { it.pipelines.getOrNull(it.index)?.stack?.entriesState ?: flowOf(emptyList()) }
            .stateIn(scope, SharingStarted.Eagerly, emptyList())
        // The drawer's button (open / close); the back button comes from the stack (ToolbarCombiner).
        val navigationStyle: StateFlow<NavigationAction> = navigationMenuViewModel.footerState.asFlow()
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
            goBack = { selectedPipeline()?.stack?.goBack() ?: false },
            showTab = { index -> screenViewModel.value.selectedTab.value = index },
            onStart = { api.sessionState },
        ).also { coordinator ->
            // New tabs get new pipelines; a new selection only moves the index.
            val pipelines = coordinator.state.items.map { tabs ->
                tabs.map { contentStackManager.createPipeline(true, ContentCoordinator.rootRequest(it)) }
            }
            combine(pipelines, coordinator.state.selection, ::PipelineSelection)
                .onEach { pipelineSelection.value = it }
                .launchIn(scope)
        }
    }

    /** The drawer menu: the menus' navigation sections, themed from the site; a link opens in the shown tab. */
    val navigationMenuViewModel: NavigationMenuViewModel by lazy {
        NavigationMenuViewModel(
            requestState.navigationMenuState.filterNotNull(),
            NavigationStateAdapter(getLayoutConfigFlow(), context.resources.displayMetrics)
        ) { link -> openMenuLink(link) }
    }

    /** Opens a menu link in the shown tab; where it goes follows the navigation rules. */
    fun openMenuLink(link: KgoUrl) {
        contentCoordinator.submit(ContentSettings(link, RequestOptions(link.url), source = ContentSettings.ContentSource.MENU))
    }

    /**
     * The drawer's theme from the site's theme: the site's background, with text that reads on it
     * (dark on a light background, light on a dark one); sizes in pixels for [metrics].
     */
    class NavigationStateAdapter(private val siteTheme: Flow<SiteTheme>, private val metrics: DisplayMetrics) : Flow<NavigationTheme> {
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
     * The bottom navigation over the coordinator's tabs (made on the main thread, with the shell):
     * a selection shows that tab, a reselection takes the tab back to its root page.
     */
    val bottomNavViewModel: BottomNavViewModel by lazy {
        val coordinator = contentCoordinator
        // The bar takes the toolbar's colours (the unselected tabs half-way to the background).
        val tabConfiguration = combine(coordinator.state.items, toolbarThemeFlow()) { tabs, theme ->
            val appearance = theme?.let { TabAppearance(it.backgroundColor, it.titleColor, ColorUtils.blendARGB(it.titleColor, it.backgroundColor, 0.45f)) }
            // The pages' unread message count badges the messaging tab (id "messaging", as AppLinkHandler finds it).
            BottomTabConfiguration(ContentTabConfiguration(tabs, appearance), requestState.unreadMessageCount.map { count ->
                app.bottomnav.BadgeConfiguration(if (count != null) mapOf("messaging" to bottomnav.BottomNavBadge.Count(count)) else emptyMap())
            })
        }
        val state = BottomNavStateViewModel(tabConfiguration, networkStatusFlow.map { it is NetworkState.Offline })
        state.selectedTab.observeForever { index -> coordinator.select(index) }
        state.resetTab.observeForever { reset -> reselectTab(reset.tabIndex) }
        coordinator.state.selection.onEach { state.selectedTab.value = it }.launchIn(scope + Dispatchers.Main)
        BottomNavViewModel(state)
    }

    /**
     * A reselected tab: its page scrolls to the top when it is scrolled down (ContentVisibilityObserver's
     * rule: progressVisible is false away from the top); otherwise the tab goes back to its root page.
     */
    fun reselectTab(index: Int) {
        val webView = pipelineViewModel.getCurrentContentViewModel()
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
        pipelineSelection.value.pipelines.getOrNull(index)?.navigator?.navigate(root)
    }

    /** Messages on the current activity: modal ones as a dialog, others above the bottom navigation. */
    val transientMessageHelper: TransientMessageHelper by lazy {
        TransientMessageHelper(activityLifecycleMonitor::getActivity, R.id.bottom_navigation)
    }

    /** Pages that were shown from the cache and have changed; a reload follows. */
    @JvmField
    val cachedPageUpdates = MutableSharedFlow<NavigationRequest>(extraBufferCapacity = 16)

    /** Pages whose content was updated on the server: the "page updated" banner. */
    @JvmField
    val updatedContentMessageRequests = MutableSharedFlow<UpdatedContentMessageRequest>(extraBufferCapacity = 16)

    /**
     * Downloads that pages start: a toast, then the system download manager with the app's
     * headers and cookies; it lives as long as the app, not the page.
     */
    val fileDownloader: FileDownloader by lazy {
        FileDownloader(context, scope, DownloadManagerFacade(context, resourceProvider), DownloadStore(), NotificationHelper(context))
    }

    /** Loads a content request: the page over HTTP into a web content view model; other types open outside. */
    val contentRequestRunner: ContentRequestRunner by lazy {
        ContentRequestRunner(
            scope,
            resourceProvider,
            siteApi.value,
            transientMessageHelper,
            WebContentViewModelFactory(
                getLayoutConfigFlow(), cachedPageUpdates, updatedContentMessageRequests,
                resourceProvider, transientMessageHelper, { url -> fileDownloader.download(url) },
                { WebChromeHandler { activityLifecycleMonitor.resumedActivity.value } },
                { RequestInterceptor(WebRequestHandler()) },
                { reply -> JavaScriptWebBridge(scope + Dispatchers.Main, activityResultFlow, reply, activityLifecycleMonitor::getActivity) },
            ),
            contentRequestErrorHandler,
            { settings ->
                scope.launch(Dispatchers.Main, block = OpenExternalBrowserAction(activityLifecycleMonitor::getActivity, settings.kgoUrl.url))
            },
            { null },
        )
    }

    /** The tabs' content: each pipeline's request loads into its tab's view model. */
    val pipelineViewModel: PipelineViewModel by lazy {
        PipelineViewModel(
            scope,
            pipelineSelection,
            screenViewModel.value,
            { contentCoordinator.toolbar.value as Any },
            MutableSharedFlow(),
            activityLifecycleMonitor,
            contentRequestRunner,
            contentRequestErrorHandler,
            ContentRequestLookup(scope),
            loginContentRequestHandler,
        )
    }

    /** Content in a modal dialog (such as the login page) over the current activity. */
    val modalContentPresenter: ModalContentPresenter by lazy { createModalContentPresenter() }

    /** Content in the overlay dialog (the user menu's site and settings selectors). */
    val overlayContentPresenter: ModalContentPresenter by lazy { createModalContentPresenter() }

    /** A presenter of content in a dialog over the current activity, with its own content lookup. */
    private fun createModalContentPresenter() = ModalContentPresenter(
        scope, GlobalContext.get().get(), requestState.siteConfigState, contentRequestErrorHandler,
        activityLifecycleMonitor::getActivity, contentStackManager, contentRequestRunner, ContentRequestLookup(scope)
    )

    /** The user menu's links: in the modal dialog, the overlay dialog or the shown tab (by link id). */
    val userMenuCallbacks: UserMenuCallbacks by lazy {
        UserMenuCallbacks(modalContentPresenter::show, overlayContentPresenter::show, contentCoordinator::submit)
    }

    /** The user menu popup's presenter: no style is stored, so the popup takes the default one. */
    val userMenuModule: UserMenuModule by lazy {
        UserMenuModule(
            scope, resourceProvider, asContinuationFunction(suspend { activityLifecycleMonitor.getActivity() }),
            userMenuCallbacks::onClickMenuLink, { null }, ::openMenuLink
        )
    }

    /**
     * The toolbar's user menu item for the menus' user menu (with the menus' footer in its popup,
     * the pages' unread message count in its badge), on the toolbar that ModuleActivity built.
     */
    val userMenuToolbarItem: Job by lazy {
        combine(contentCoordinator.toolbar.filterNotNull(), requestState.bodyFlow.filterNotNull(), requestState.navigationMenuState, requestState.unreadMessageCount) { toolbar, userMenu, navigation, unread ->
            ContentStateUpdater(toolbar, userMenuItem(userMenuModule, userMenu, navigation?.footer, unread))
        }.onEach { it() }.launchIn(scope)
    }

    /** The page shown in the selected tab: the page a login comes from and returns to. */
    fun loginReferrer(): KgoUrl? = selectedPipeline()?.stack?.entriesState?.value?.lastOrNull()?.url()

    /** External logins, one at a time: a login API answer or the browser's activity result ends one. */
    val externalLoginContentPresenter: ExternalLoginContentPresenter by lazy {
        ExternalLoginContentPresenter(
            scope, activityLifecycleMonitor, ::loginReferrer, requestState.authState, activityResultFlow,
            // Back from the browser, the content reloads with the login's session.
            asContinuationFunction(suspend { refresh() })
        )
    }

    /**
     * The login URLs: app-package ones and web logins' returns go to the API layer's login
     * ([sessionEvents]), internal logins open in the modal dialog with the referrer merged in,
     * external ones in a custom tab or the browser.
     */
    val loginContentRequestHandler: LoginContentRequestHandler by lazy {
        LoginContentRequestHandler(
            context, scope,
            { throw UnsupportedOperationException("Internal logins open in the modal dialog") },
            modalContentPresenter, true, LoginUrlParamsHandler(sessionEvents), externalLoginContentPresenter,
            null, getLayoutConfigFlow().map { it.backgroundColor }, ::loginReferrer
        )
    }

    /** The Custom Tabs provider's connection, warmed up for the external logins. */
    val customTabsConnector = CustomTabsConnector()

    /** Binds to the Custom Tabs provider (when one is installed) from the first live activity. */
    val customTabsWarmUp: Job by lazy {
        scope.launch(Dispatchers.Main) { customTabsConnector.bindToService(activityLifecycleMonitor.getActivity()) }
    }

    /** [block] as the Java code sees a `suspend () -> T`: a function of its continuation. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> asContinuationFunction(block: suspend () -> T): (Continuation<T>) -> Any? = block as (Continuation<T>) -> Any?

    /** Each login API answer is kept (logout token, user attributes, refresh URL, app lock, clearSessionData). */
    val loginResponses: Job by lazy {
        LoginResponseStore.init(
            scope, { AppLockRepository(Preferences::getGlobalPreferences) }, Preferences::getGlobalPreferences,
            { LoginSessionCleaner(context, scope, Preferences.getGlobalPreferences(), asContinuationFunction(suspend { activityLifecycleMonitor.getActivity() })) }
        )
        requestState.authState.filterNotNull().onEach { LoginResponseStore.instance.handleResponse(it) {} }.launchIn(scope)
    }

    /** Shows the tab at [index] (when given), then opens [request] in it. */
    fun requestSwitchTab(index: Int?, request: ContentRequest) {
        val coordinator = contentCoordinator
        if (index != null) {
            coordinator.select(index)
        }
        coordinator.submit(request)
    }

    @get:JvmName("appLinkHandlerProperty")
    val appLinkHandler: AppLinkHandler by lazy {
        AppLinkHandler(
            scope,
            requestState.sessionState,
            requestState.loginStateFlow,
            contentCoordinator.state.items.filter { it.isNotEmpty() }.map { },
            ::requestSwitchTab
        )
    }

    override fun getAppLinkHandler(): AppLinkHandler = appLinkHandler

    override fun start() {
        requestState
        loginResponses
        customTabsWarmUp
    }

    override fun stop() {
        // Nothing runs on its own beyond the app's scope, which lives as long as the app.
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun reset() {
        // The full reset / sign-out, as ComponentProvider's default branch does it (that class
        // stays out of the build): the stored preferences and the cookies go, the modal dialog
        // closes, and once both cookie stores are cleared the content reloads.
        Preferences.getGlobalPreferences().edit().clear().apply()
        Preferences.getCurrentSitePreferences()?.edit()?.clear()?.apply()
        if (Preferences.siteIdsJson == null) {
            Preferences.siteIdsJson = Preferences.getString("SiteIdsList", null)
        }
        val siteIds = try {
            Preferences.siteIdsJson?.let { JSONObject(it) }
        } catch (e: Exception) {
            Timber.d("getSiteListAsJSON Exception: $e")
            JSONObject()
        }
        siteIds?.keys()?.forEach { siteId -> Preferences.getSitePreferences(siteId)?.edit()?.clear()?.apply() }
        // The shown page loads again, as a refresh request does (Multi2InitStep4).
        val reload = { scope.launch(Dispatchers.Main) { pipelineViewModel.getCurrentContentViewModel()?.refresh() } }
        val countdown = DeferredAction(1, AtomicInteger(2), reload)
        val cookiesCleared: () -> Unit = { countdown.invoke() }
        Timber.i("clearing all cookies - RESET")
        synchronized(CookieStore.lock) {
            GlobalScope.launch(block = ClearAllSuspendLambda(cookiesCleared, null))
        }
        CookieStore.clearCookies(context, cookiesCleared)
        modalContentPresenter.dialogFragment?.dismiss()
        modalContentPresenter.dialogFragment = null
    }

    override fun refresh() {
        contentCoordinator.refresh()
    }

    // ModuleActivity's view of the graph.

    override fun urlHandler(): AppLinkHandler = appLinkHandler

    override fun activityResults(): MutableSharedFlow<ActivityResult> = activityResultFlow

    override fun backNavigation(): BackNavigation = BackNavigation { contentCoordinator.goBack() }

    override fun coordinator(): ContentCoordinator = contentCoordinator

    override fun contentViewModel(): ViewModel = screenShell

    override fun rootViewState(): FlowCollector<RootLayout> = FlowCollector { rootLayoutState.value = it }
}

package app.api

import android.content.Context
import app.device.DeviceSession
import app.dialog.ContentRequestErrorHandler
import app.location.LocationProvider
import app.location.LocationProviderLocationRepository
import app.location.LocationRequestConfig
import app.location.LocationResult
import app.page.PageEvent
import app.login.LoginState
import app.login.LoginUrlInfo
import app.resources.ResourceProvider
import app.site.SiteSettings
import app.url.KgoUrl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import app.json.JsonUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Builds and runs API requests, adding the capability and location parameters, and shares the
 * resulting API state as flows.
 */
class ApiSequencer(
    context: Context,
    @JvmField val scope: CoroutineScope,
    private val resourceProvider: ResourceProvider,
    private val apiRequestRunner: ApiRequestRunner,
    @JvmField val locationProviderForLocateSite: LocationProvider,
    @JvmField val siteRequestRepository: SiteSettings,
    loginUrlWithOptionalOverriddenReturnUrl: Flow<LoginUrlInfo?>,
    newRequests: Flow<RequestParams>,
    pageStateChangeKgoBridgeKgoUrl: Flow<KgoUrl?>,
    locateFunction: (LocationRequestConfig, Long) -> LocationProviderLocationRepository,
    @JvmField val contentRequestErrorHandler: ContentRequestErrorHandler,
    endpointsComponent: () -> ApiCache,
    endpointListener: suspend () -> Unit,
    endpointCallback: suspend () -> String?
) {

    @JvmField
    val loginUrlFlow: StateFlow<LoginUrlInfo?> =
        loginUrlWithOptionalOverriddenReturnUrl.stateIn(scope, SharingStarted.Eagerly, null)
    private val requestParamsFlow = newRequests
    private val pageStateChangeFlow = pageStateChangeKgoBridgeKgoUrl
    val locateFunction = locateFunction
    private val endpointsComponent = endpointsComponent
    /** Runs when loading ends and when the site or page state changes (the connection check). */
    val endpointListener = endpointListener
    /** Gives the push token that the device registration sends (null: no registration). */
    val endpointCallback = endpointCallback

    @JvmField
    val appContext: Context = context.applicationContext

    val apiHolder: ApiHolder by lazy {
        ApiHolder(apiRequestRunner, resourceProvider)
    }
    val cache: ApiCache by lazy {
        endpointsComponent()
    }

    /** Runs the HTTP requests of the login POST. */
    val httpRequestRunner: ApiRequestRunner
        get() = apiRequestRunner

    var activeRequest: HelloRequest? = null

    private val extraHeaders: Map<String, List<String>> = mapOf(
        "_kgourl_capabilities" to listOf("tab_bar", "pageshow", "viewinsettings")
    )

    /** The location settings of the location requests made here (medium accuracy by default). */
    @JvmField
    val locationSettings: MutableStateFlow<LocationRequestConfig> =
        MutableStateFlow(SessionObjectFactory(2).invoke() as LocationRequestConfig)
    @JvmField
    val deviceStore: StateFlow<LocationRequestConfig> = locationSettings

    /** Locations younger than 300000 ms (5 min) are reused. */
    val locationProvider: LocationProviderLocationRepository by lazy {
        ApiDispatchThunk(this, 0).invoke() as LocationProviderLocationRepository
    }
    val locationService: Lazy<LocationProviderLocationRepository>
        get() = lazy { locationProvider }

    /**
     * Starts from the cached general response, or Loading when none is cached.
     */
    private val _apiResultFlow: MutableStateFlow<ApiResult?> = MutableStateFlow(
        cache.read<ApiResult>("generalApiResponseKey") {
            ApiResult.ResultParser.parseHashes(JsonUtils.parseJson(it))
        } ?: ApiResult.Loading.INSTANCE
    )
    /**
     * Exposes only failures and drops consecutive equal ones.
     */
    val apiResultFlow: Flow<ApiResult.Error> =
        _apiResultFlow.filterIsInstance<ApiResult.Error>().distinctUntilChanged()
    val apiResultsSharedFlow: StateFlow<ApiResult?> =
        _apiResultFlow.stateIn(scope, SharingStarted.Eagerly, _apiResultFlow.value)

    init {
        scope.launch {
            requestParamsFlow.collect { request ->
                requestApi(request.url, stripBadValues(request.params))
                    ?.let { response -> parseAndPublish(response) { it } }
            }
        }
        scope.launch {
            pageStateChangeFlow.collect { endpointListener() }
        }
    }

    /** The general API result (the hashes of the latest response, or its failure); writable. */
    @JvmField
    val responseState: MutableStateFlow<ApiResult?> = _apiResultFlow
    @JvmField
    val mutableGeneralApiResult: MutableStateFlow<ApiResult?> = _apiResultFlow
    @JvmField
    val generalApiResult: StateFlow<ApiResult?> = _apiResultFlow
    val responseShared: StateFlow<ApiResult?> = _apiResultFlow
    val responseStream: Flow<ApiResult?> = _apiResultFlow

    /** Requests put here (hello with extra parameters, locate site) run in the hello and locate-site pieces. */
    @JvmField
    val newRequestsFlow: MutableStateFlow<ApiRequest?> = MutableStateFlow(null)

    val pageStateKgoUrls: Flow<KgoUrl> = pageStateChangeFlow.filterNotNull()

    /** Set while a hello request runs; cleared when its response has been handled. */
    val loadingStateSharedFlow = MutableStateFlow(false)
    @JvmField
    val isLoading: MutableStateFlow<Boolean> = loadingStateSharedFlow

    /**
     * The hello request status: Loading, LoadedJson with the response text, then DoneResult with the
     * parsed response or Failure. A DoneResult clears the loading flag and is cached.
     */
    val helloRequestStatus: SharedFlow<Result<HelloResponse?>> =
        @Suppress("UNCHECKED_CAST")
        channelFlow<Result<HelloResponse?>> { HelloRequestSequence(this@ApiSequencer).run(this as ProducerScope<Result<HelloResponse>>) }
            .onEach { runPiece(HelloStatusContinuation(this, null), it) }
            // Started by its first collector (sessionState, just below), so that collector sees
            // every status, the cached DoneResult included.
            .shareIn(scope, SharingStarted.Lazily, 1)

    /**
     * The latest hello response (the site's session), starting with the cached one: of the hello's
     * final results (HelloStatusFlow: a response, or null for a failure), the responses.
     */
    @JvmField
    val sessionState: StateFlow<HelloResponse?> = flow<HelloResponse?> {
        HelloStatusFlow(helloRequestStatus)
            .map { (it as? DoneResult<*>)?.endpointDataResponse as HelloResponse? }
            .collect(HelloStatusFilter(this))
    }
        .onEach { runPiece(SetKurogoUrlCoroutine(this, null), it) }
        .stateIn(scope, SharingStarted.Eagerly, null)
    @JvmField
    val authenticationState: StateFlow<Authentication?> = sessionState
        .map { it?.authentication }
        .stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * The raw text of each hello response. The loading flag is cleared before filtering, so an
     * empty response still ends loading but is not parsed or published here.
     */
    val helloResponse: Flow<String?> = helloRequestStatus
        .filterIsInstance<LoadedJson<*>>()
        .map { it.json }
        .onEach { loadingStateSharedFlow.value = false }
        .filterNotNull()
        .filter { it.isNotEmpty() }
        .onEach { response -> parseAndPublish(response) { it } }
        .shareIn(scope, SharingStarted.Lazily, 1)

    /**
     * The menus: the cached ones first (as the hello starts from its cache), then those fetched
     * from the hello response's menus endpoint and again when the navigation or user menu hash
     * changes; each is cached.
     */
    @JvmField
    val menusState: StateFlow<MenusApiResponse?> = merge(cachedMenus(), StringMapFlow(
        channelFlow {
            combine(
                sessionState.filterNotNull(),
                ResponseMapFlow(responseStream)
                    .map { it?.navigationMenuApiHash to it?.userMenuApiHash }
                    .distinctUntilChanged()
            ) { hello, _ -> hello }
                .collectLatest { hello -> apiHolder.fetchUrl(hello.apiEndpoints?.menus, emptyMap())?.let { send(it) } }
        },
        this
    )).filterNotNull()
        .onEach { runPiece(MenusCoroutine(this, null), it) }
        .stateIn(scope, SharingStarted.Eagerly, null)

    /** The menus that MenusCoroutine cached ("menusResponseJson"); none when nothing is cached. */
    private fun cachedMenus(): Flow<MenusApiResponse> = flow {
        cache.read<MenusApiResponse>("menusResponseJson") { MenusApiResponse.MenusApiResponseParser.parse(JsonUtils.parseJson(it)) }?.let { emit(it) }
    }

    /** The user menu of the menus. */
    @JvmField
    val userMenuState: Flow<UserMenuApiResponse?> = UserMenuFlow(menusState)
    /** The navigation drawer's menu of the menus. */
    @JvmField
    val navigationMenuState: Flow<NavigationMenuState?> = MetadataFlow(menusState)

    /** The site config, fetched for each hello response and when the site config hash changes. */
    @JvmField
    val siteConfigState: StateFlow<SiteConfigApiResponse?> = LookupFlow(
        channelFlow { SiteConfigJsonRequest(this@ApiSequencer).invokeSuspend(this) },
        this
    ).filterNotNull().stateIn(scope, SharingStarted.Eagerly, null)

    /** The site list: the cached one, then the one fetched from the site root. */
    @JvmField
    val siteStateFlow: StateFlow<SitesApiResponse?> = merge(
        flow { SitesJsonFlow(this@ApiSequencer).invokeSuspend(this) },
        SitesFlow(channelFlow { SitesJsonFetch(this@ApiSequencer).invoke(this) }, this).filterNotNull()
    ).stateIn(scope, SharingStarted.Eagerly, null)

    /** The nearest site, while the hello response enables "continuous-geolocation"; cached. */
    @JvmField
    val locateSiteState: StateFlow<LocateSiteApiResponse?> = FallbackFlow(
        channelFlow { LocateSiteJson(this@ApiSequencer).invoke(this) },
        this
    ).filterNotNull()
        .onEach { runPiece(LocateSiteCoroutine(this, null), it) }
        .stateIn(scope, SharingStarted.Eagerly, null)

    /** The push device registration, made for each hello response with the push token; cached. */
    @JvmField
    val deviceStateFlow: StateFlow<RegistrationResponse?> = ConfigFlow(
        SiteJsonFlow(sessionState.filterNotNull(), this).filterNotNull(),
        this
    ).filterNotNull()
        .onEach { runPiece(MessagingRegistrationCoroutine(this, null), it) }
        .stateIn(
            scope,
            SharingStarted.Eagerly,
            registrationInUse()
        )

    /** The push device registration in use: the cached one, which the app-switch reset removes. */
    fun registrationInUse(): RegistrationResponse? =
        cache.read("messagingRegistrationResponseJson", ApiDispatcher(0))

    /** The login: Started for each new login URL, then Finished with the login API's answer. */
    @JvmField
    val loginApiState: StateFlow<LoginState> =
        channelFlow<LoginState> { LoginStateFetch(this@ApiSequencer).invoke(this) }
            .stateIn(scope, SharingStarted.Eagerly, LoginState.Idle.INSTANCE)
    /** The login API's answer to each login that finished (each ends a running external login). */
    @JvmField
    val errorFlow: Flow<AuthEvent?> = loginApiState
        .filterIsInstance<LoginState.Finished>()
        .map { it.loginApiResponse }
    /** The login API's answer to the latest login. */
    @JvmField
    val authState: StateFlow<AuthEvent?> = errorFlow.stateIn(scope, SharingStarted.Eagerly, null)

    val isLoginRequired: Flow<Boolean>
    val loginUrl: Flow<LoginUrlInfo>

    init {
        // Starts as null so isLoginRequired reads false before any login info arrives. Login info
        // received while a request is active is mapped to null.
        val loginUrlState = merge(
            flow { emit(null) },
            channelFlow { loginUrlFlow.collect { send(it) } }
                .distinctUntilChanged()
                .map { info -> info.takeIf { activeRequest == null } }
                .distinctUntilChanged()
                .onEach { if (it != null) loadingStateSharedFlow.value = false }
        ).stateInScope()
        isLoginRequired = loginUrlState.map { it != null }
        loginUrl = loginUrlState.filterNotNull()
    }

    val generalApiFailures: StateFlow<ApiResult.Error?> = merge(
        channelFlow { _apiResultFlow.collect { send(it) } }
            .distinctUntilChanged()
            .map { it as? ApiResult.Error }
            .distinctUntilChanged()
            .onEach { yield() }
    ).stateInScope()

    /**
     * Loading also counts an active request. Each time this turns false, endpointListener runs.
     */
    val loadingState: StateFlow<Boolean?> = merge(
        flow { emit(loadingStateSharedFlow.value) },
        channelFlow { loadingStateSharedFlow.collect { send(it) } }
            .distinctUntilChanged()
            .map { loading -> loading || activeRequest != null }
            .distinctUntilChanged()
            .onEach { loading -> if (!loading) endpointListener() }
    ).stateInScope(started = SharingStarted.Eagerly)

    /**
     * URLs that arrive while the loading flag is set are mapped to null.
     */
    val currentKgoUrl: StateFlow<KgoUrl?> = merge(
        flow { emit(null) },
        channelFlow { pageStateKgoUrls.collect { send(it) } }
            .distinctUntilChanged()
            .map { url -> url.takeIf { !loadingStateSharedFlow.value } }
            .distinctUntilChanged()
            .onEach { loadingStateSharedFlow.value = false }
    ).stateInScope()

    /**
     * When a response yields no result, the latest published result is kept.
     */
    val helloResult: StateFlow<ApiResult?> = merge(
        flow { emit(_apiResultFlow.value) },
        helloResponse
            .distinctUntilChanged()
            .map { response -> response?.let { parseAndPublish(it) { json -> json }.result } }
            .distinctUntilChanged()
            .map { result -> result ?: _apiResultFlow.value }
            .distinctUntilChanged()
            .onEach { loadingStateSharedFlow.value = false }
    ).stateInScope(started = SharingStarted.Eagerly)

    // Pairs each newly seen KgoUrl with the one before it.
    val unregisterApiEndpointKgoUrls: StateFlow<UnregisterApiEndpointKgoUrls> = sessionState
        .map { response -> response?.apiEndpoints?.unregisterDevice?.let { KgoUrl(it) } }
        .distinctUntilChanged()
        .distinctUntilChangedBy { it?.toString() }
        .runningFold(UnregisterApiEndpointKgoUrls(null, null)) { previous, url ->
            UnregisterApiEndpointKgoUrls(previous.currentKgoUrl, url)
        }
        .stateIn(scope, SharingStarted.Eagerly, UnregisterApiEndpointKgoUrls(null, null))

    init {
        // Site requests only trigger endpointListener while no request is active.
        siteRequestRepository.requests
            .filterNotNull()
            .distinctUntilChanged()
            .filter { activeRequest == null }
            .onEach { endpointListener() }
            .distinctUntilChanged()
            .stateInScope(started = SharingStarted.Eagerly)
    }

    val kgoUrlStateFlow: StateFlow<UnregisterApiEndpointKgoUrls> = unregisterApiEndpointKgoUrls

    /**
     * Only true passes, so this stays null until the first logout.
     */
    val loggedOutEvents: StateFlow<Boolean?> = loginUrlFlow
        .map { it != null }
        .filter { it }
        .stateInScope()

    /**
     * Parses [requestKey] (a response text) with [parser]. Its general result is published when it
     * is a failure or carries hashes; responses without hashes (menus, site config, …) leave the
     * general result as it is.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requestApiCall(requestKey: String, parser: (String) -> Any?): ApiResponse<T> {
        val response = apiHolder.parse(requestKey, parser) as ApiResponse<T>
        val result = response.generalApiResponse
        if (result is ApiResult.Error || (result is ApiResult.SuccessResult && result.hasHashes())) {
            _apiResultFlow.value = result
        }
        return response
    }

    /** The unread message count of the latest page that gave one; null while none did, or at zero (ResponseHandler kind 2 sets it). */
    @JvmField
    val unreadMessageCount = MutableStateFlow<Int?>(null)

    private fun ApiResult.SuccessResult.hasHashes(): Boolean =
        deployHash != null || navigationMenuApiHash != null || userMenuApiHash != null ||
            siteConfigApiHash != null || loginHash != null

    /** The last location, while it is younger than the repository's maximum age; else null. */
    private fun LocationProviderLocationRepository.getLastLocationResult(): LocationResult? = getFreshLocation()

    /** The general result of a parsed response. */
    private val ApiResponse<*>.result: ApiResult
        get() = generalApiResponse

    /** Runs one of the Java suspend-lambda pieces (they finish without suspending) on [value]. */
    private fun runPiece(piece: Function2<Any?, Any?, Any?>, value: Any?) {
        piece.invoke(value, null)
    }

    /** The location parameters of a request: "@" for both when there is no location. */
    fun locationParams(p: LocationResult): Map<String, List<String>> {
        val (lat, lon) = when (p) {
            is LocationResult.Success -> {
                val location = p.location
                LatLong(
                    location.latitude.toString(),
                    location.longitude.toString()
                )
            }
            else -> {
                // Sent for both coordinates whenever the result is not a Success.
                LatLong("@", "@")
            }
        }
        return mapOf(
            "_kgourl_lat" to listOf(lat),
            "_kgourl_lon" to listOf(lon)
        )
    }

    /**
     * Nulls are dropped inside each list, but keys are kept and their order is preserved. For
     * example, {"a": [null, "x"], "b": [null]} becomes {"a": ["x"], "b": []}.
     */
    private fun stripBadValues(map: Map<String, List<String?>>): LinkedHashMap<String, List<String>> {
        val target = LinkedHashMap<String, List<String>>(map.size)
        for (entry in map) {
            target[entry.key] = entry.value.filterNotNull()
        }
        return target
    }

    /** The hello and locate-site pieces' name for [stripBadValues]. */
    fun withoutNullValues(map: Map<String, List<String?>>): LinkedHashMap<String, List<String>> = stripBadValues(map)

    private fun parseAndPublish(response: String, mapper: (String) -> Any?): ParsedResponse {
        val parsed = apiHolder.parse(response, mapper)
        _apiResultFlow.value = parsed.result
        return parsed
    }

    /**
     * Lazily started with a null initial value, these flows read null until something first
     * collects them.
     */
    private fun <T> Flow<T>.stateInScope(
        initialValue: T? = null,
        started: SharingStarted = SharingStarted.Lazily
    ): StateFlow<T?> = stateIn(scope, started, initialValue)

    /**
     * Runs the request for [uri], sharing the result with any caller that asks for the same uri
     * while it is still running.
     */
    suspend fun requestApi(
        uri: String,
        params: Map<String, List<String>>
    ): String? {
        var request = activeRequest
        // Concurrent calls for the same uri share one request: a second caller skips this block
        // and awaits the running request's deferred. A different uri replaces activeRequest, but
        // the earlier caller still awaits its own deferred through the local request.
        if (request == null || request.uri != uri) {
            val completableDeferred = CompletableDeferred<String?>()
            request = HelloRequest(uri, completableDeferred)
            activeRequest = request

            val locationResult = locationProvider.getLastLocationResult()
            // With no last known location, no lat/lon parameters are sent at all. The retry path
            // always sends them, as "@" when there is no fix.
            val extras = locationResult?.let { locationParams(it) } ?: emptyMap()

            val content = try {
                // Later maps win on duplicate keys, so caller params override location params,
                // which override the capability header. For example, a caller "_kgourl_lat"
                // replaces the one from the location.
                val response = apiHolder.doRequest(uri, extraHeaders + extras + params)
                if (response != null) {
                    // Only the first header value is used, and a missing header leaves the stored
                    // device id unchanged.
                    val deviceId = response.headers?.get("X-Kurogo-Device")?.firstOrNull()
                    if (deviceId != null) {
                        DeviceSession.deviceId = deviceId
                    }
                    response.responseJson
                } else {
                    null
                }
            } catch (thrown: Throwable) {
                // A cancelled caller stops; those waiting on its request get null, and the next
                // call starts afresh.
                if (thrown is CancellationException) {
                    completableDeferred.complete(null)
                    activeRequest = null
                    throw thrown
                }
                // The handler runs in its own coroutine, so the request returns null without
                // waiting for error handling.
                scope.launch {
                    contentRequestErrorHandler.handleError(thrown, null as String?)
                }
                null
            }

            // Completing with null on a missing response or a thrown error keeps waiting callers
            // from suspending forever.
            if (content == null) {
                completableDeferred.complete(null)
            } else {
                val result = apiHolder.parse(content) { it }.result
                // A failure with code 9 is retried with the device location added.
                if (result !is ApiResult.Error || result.kurogoError.code != 9) {
                    completableDeferred.complete(content)
                } else {
                    // The retry's result, including null, becomes the shared answer for every
                    // waiting caller.
                    completableDeferred.complete(doHelloRequestWithLocation(uri, params))
                }
            }
            // Cleared only after the deferred is completed, so a later call with the same uri
            // starts a fresh request instead of reusing a finished result.
            activeRequest = null
        }
        return request.completableDeferred.await()
    }

    suspend fun doHelloRequestWithLocation(
        uri: String,
        params: Map<String, List<String>>
    ): String? {
        // This fetches a fresh location result rather than the last cached one used by the first
        // attempt.
        val locationResult = locationProvider.getLocationResult()
        val locationParams = locationParams(locationResult)
        try {
            val response = apiHolder.doRequest(uri, extraHeaders + locationParams + params)
            if (response != null) {
                val deviceId = response.headers?.get("X-Kurogo-Device")?.firstOrNull()
                if (deviceId != null) {
                    DeviceSession.deviceId = deviceId
                }
                return response.responseJson
            }
            return null
        } catch (error: Throwable) {
            scope.launch {
                contentRequestErrorHandler.handleError(error, null as String?)
            }
            return null
        }
    }

    // Started last, once every flow above exists.
    init {
        // The page-state hashes of loaded pages update the general result (which refreshes the
        // menus and the site config), and each success's hashes are cached.
        scope.launch { NavigationStateCollect(this@ApiSequencer).invokeSuspend() }
        scope.launch { SharedPrefsHashesInit(this@ApiSequencer).invokeSuspend() }
        // A site change unregisters the device at the endpoint of the site it leaves.
        NotNullStringFlow(siteRequestRepository.requests.map { PageEvent(it.siteUrl) }, this@ApiSequencer).launchIn(scope)
    }

    data class LatLong(val latitude: String, val longitude: String)

    data class UnregisterApiEndpointKgoUrls(val previousKgoUrl: KgoUrl?, val currentKgoUrl: KgoUrl?)
}

package app.api

import android.content.Context
import app.device.DeviceSession
import app.dialog.ContentRequestErrorHandler
import app.location.LocationProvider
import app.location.LocationProviderLocationRepository
import app.location.LocationRequestConfig
import app.location.LocationResult2
import app.login.LoginState
import app.login.LoginUrlInfo
import app.resources.ResourceProvider
import app.site.SiteSettings
import app.url.KgoUrl
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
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
    private val scope: CoroutineScope,
    private val resourceProvider: ResourceProvider,
    private val apiRequestRunner: ApiRequestRunner,
    private val locationProviderForLocateSite: LocationProvider,
    private val siteRequestRepository: SiteSettings,
    loginUrlWithOptionalOverriddenReturnUrl: Flow<LoginUrlInfo?>,
    newRequests: Flow<RequestParams>,
    pageStateChangeKgoBridgeKgoUrl: Flow<KgoUrl?>,
    locateFunction: (LocationRequestConfig, Long) -> LocationProviderLocationRepository,
    private val contentRequestErrorHandler: ContentRequestErrorHandler,
    endpointsComponent: () -> ApiCache,
    endpointListener: suspend () -> Unit,
    endpointCallback: suspend () -> String?
) {

    private val loginUrlFlow = loginUrlWithOptionalOverriddenReturnUrl
    private val requestParamsFlow = newRequests
    private val pageStateChangeFlow = pageStateChangeKgoBridgeKgoUrl
    private val locateFunction = locateFunction
    private val endpointsComponent = endpointsComponent
    private val endpointListener = endpointListener
    private val endpointCallback = endpointCallback

    private val appContext = context.applicationContext

    private val apiHolder: ApiHolder by lazy {
        ApiHolder(apiRequestRunner, resourceProvider)
    }
    private val cache: ApiCache by lazy {
        endpointsComponent()
    }

    var activeRequest: HelloRequest? = null

    private val extraHeaders: Map<String, List<String>> = mapOf(
        "_kgourl_capabilities" to listOf("tab_bar", "pageshow", "viewinsettings")
    )

    private val locationProvider: LocationProviderLocationRepository by lazy {
        locateFunction(LocationRequestConfig(locationProviderForLocateSite), 0L)
    }

    /**
     * Starts from the cached general response, or Loading when none is cached.
     */
    private val _apiResultFlow: MutableStateFlow<ApiResult> =
        MutableStateFlow(cache.get("generalApiResponseKey") { ApiResult.Loading.INSTANCE })
    /**
     * Exposes only failures and drops consecutive equal ones.
     */
    val apiResultFlow: Flow<ApiResult.Failure> =
        _apiResultFlow.filterIsInstance<ApiResult.Failure>().distinctUntilChanged()
    val apiResultsSharedFlow: StateFlow<ApiResult> =
        _apiResultFlow.stateIn(scope, SharingStarted.Eagerly, _apiResultFlow.value)

    init {
        scope.launch {
            requestParamsFlow.collect { request ->
                requestApi(request.url, stripBadValues(request.params))
            }
        }
        scope.launch {
            pageStateChangeFlow.collect { endpointListener() }
        }
    }

    val pageStateKgoUrls: Flow<KgoUrl> = pageStateChangeFlow.filterNotNull()

    val loadingStateSharedFlow = MutableStateFlow(false)

    /**
     * The loading flag is cleared before filtering, so a null or empty callback result still ends
     * loading but is never parsed or published.
     */
    val helloResponse: Flow<String?> = channelFlow { send(endpointCallback()) }
        .onEach { loadingStateSharedFlow.value = false }
        .filterNotNull()
        .filter { it.isNotEmpty() }
        .onEach { response -> parseAndPublish(response) { it } }
        .shareIn(scope, SharingStarted.Lazily, 1)
        .stateInScope()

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

    val generalApiFailures: StateFlow<ApiResult.Failure?> = merge(
        channelFlow { _apiResultFlow.collect { send(it) } }
            .distinctUntilChanged()
            .map { it as? ApiResult.Failure }
            .distinctUntilChanged()
            .onEach { yield() }
    ).stateInScope()

    /**
     * Loading also counts an active request. Each time this turns false, endpointListener runs.
     */
    val isLoading: StateFlow<Boolean?> = merge(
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
    val unregisterApiEndpointKgoUrls: StateFlow<UnregisterApiEndpointKgoUrls> = helloResponse
        .distinctUntilChanged()
        .map { response -> response?.let { KgoUrl(it) } }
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

    val loginStateFlow: StateFlow<LoginState> = channelFlow {
        loginUrlFlow.collect { info -> send(if (info != null) LoginState.LoggedOut else LoginState.Idle) }
    }.stateIn(scope, SharingStarted.Lazily, LoginState.Idle)

    /**
     * Only true passes, so this stays null until the first logout.
     */
    val loggedOutEvents: StateFlow<Boolean?> = loginStateFlow
        .map { it is LoginState.LoggedOut }
        .filter { it }
        .stateInScope()

    private fun locationParams(p: LocationResult2): Map<String, List<String>> {
        val (lat, lon) = when (p) {
            is LocationResult2.Success -> {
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
    private suspend fun requestApi(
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
                if (result !is ApiResult.Failure || result.error.code != 9) {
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

    data class LatLong(val latitude: String, val longitude: String)

    data class UnregisterApiEndpointKgoUrls(val previousKgoUrl: KgoUrl?, val currentKgoUrl: KgoUrl?)
}

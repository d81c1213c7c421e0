package app.api

import android.net.Uri
import app.http.HttpRequest
import app.json.JsonUtils
import app.resources.ResourceProvider
import app.url.KgoUrl
import errors.ErrorMapper
import kotlinx.coroutines.CompletableDeferred

/**
 * The API requests to the site's server: each sends its URL with the given parameters through
 * [apiRequestRunner] and gives back the response text (null when there was no response).
 * [parse] reads a response into the general API result and the endpoint's data.
 */
class ApiHolder(
    @JvmField val apiRequestRunner: ApiRequestRunner,
    private val resourceProvider: ResourceProvider
) {
    /** How a URL is fetched: method and body (GET without body when null), and the login in force. */
    data class Request(
        val method: String?,
        val body: String?,
        val loginUrl: String?,
        val loginToken: String?
    )

    /** What a push device registration sends. */
    data class RegistrationData(
        val token: String,
        val packageName: String,
        val deviceId: String?,
        val deviceKey: String?
    )

    /**
     * The general result of [response] (the server's error, else the hashes of its "response"
     * object) and the endpoint data that [parser] reads from it. A server error or a response that
     * can't be read gives a Failure and no data.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> parse(response: String, parser: (String) -> Any?): ApiResponse<T> {
        return try {
            val root = JsonUtils.parseJson(response)
            val error = ApiResult.ResultParser.parseError(root)
            if (error != null) {
                ApiResponse(error, null)
            } else {
                val data = parser(response) as T?
                val hashes = ApiResult.ResultParser.parseHashes(root.get("response")?.takeIf { it.isObject } ?: root)
                ApiResponse(hashes, data)
            }
        } catch (e: Exception) {
            ApiResponse(ApiResult.Failure(ErrorMapper.fromException(e)), null)
        }
    }

    /** GETs [uri] with [params] added to its query (runRequestJob); a failed request gives an empty response. */
    suspend fun doRequest(uri: String, params: Map<String, List<String>>): ApiRequestRunner.ApiResponse? {
        val response = CompletableDeferred<ApiRequestRunner.ApiResponse>()
        runRequestJob(response, this, withParams(uri, params))
        return response.await()
    }

    /** The text of [url] with [params]; null without a URL or a response. */
    suspend fun fetchUrl(url: String?, params: Map<String, List<String>>): String? =
        url?.let { doRequest(it, params)?.responseJson }

    /** The locate-site request: [url] (the hello's locate_site endpoint) with the location [params]. */
    suspend fun doLocateSiteRequest(url: String?, params: Map<String, List<String>>): String? =
        fetchUrl(url, params)

    /** The text of [url], sent with the method and body of [request] (GET when it names none). */
    suspend fun fetchKgoUrl(url: KgoUrl, request: Request): String? {
        val http = HttpRequest(url = url.url, method = request.method ?: "GET", body = request.body)
        return apiRequestRunner.run(http)?.responseJson
    }

    /** Registers this device for push messages at [url] (the hello response's device_register). */
    suspend fun register(url: String?, data: RegistrationData): String? {
        val params = LinkedHashMap<String, List<String>>()
        params["token"] = listOf(data.token)
        params["package"] = listOf(data.packageName)
        data.deviceId?.let { params["device_id"] = listOf(it) }
        data.deviceKey?.let { params["pass_key"] = listOf(it) }
        return fetchUrl(url, params)
    }

    /** The list of sites, from the site root [rootUrl]. */
    suspend fun requestSites(rootUrl: String, params: Map<String, List<String>>): String? =
        fetchUrl(rootUrl.trimEnd('/') + SITES_PATH, params)

    companion object {
        const val SITES_PATH = "/api/sites"

        /** [url] with each value of [params] appended to its query, in order. */
        @JvmStatic
        fun withParams(url: String, params: Map<String, List<String>>): String {
            if (params.isEmpty()) return url
            val builder = Uri.parse(url).buildUpon()
            for ((name, values) in params) {
                for (value in values) builder.appendQueryParameter(name, value)
            }
            return builder.build().toString()
        }
    }
}

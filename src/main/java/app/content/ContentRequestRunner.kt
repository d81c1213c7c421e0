/*
 * Loads one navigation step for a content pipeline and decides whether it is shown natively, in a
 * web view, handed to an external handler, or dropped. runContentRequest tries the native factory
 * first; only when it returns null does a WebContentRequest go through handleWebRequest, which
 * fetches the page behind a modal message and passes the response to handleResponseStatus. That
 * method sorts the response by content type and then by status code, and only the paths that push
 * onto the pipeline stack call showWebContent. showWebContent later reads the same response body,
 * builds a web content view model and posts it to the navigation live data.
 */
package app.content

import android.view.ViewGroup
import app.R
import app.dialog.ContentRequestErrorHandler
import http.contentType
import http.wasRedirected
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import app.message.TransientMessageHelper
import nativecontent.ContentEntry
import app.http.HttpRequest
import app.http.HttpRequestRunner
import app.request.RequestOptions
import okhttp3.Response
import app.content.stack.ContentRequestResult
import app.content.pipeline.ContentRequestPipeline
import app.resources.ResourceProvider
import app.url.KgoUrlCreator
import app.binding.NavigationViewModel
import viewmodel.WebContentViewModelCreator
import webdata.readWebContentData

class ContentRequestRunner(
    coroutineScope: CoroutineScope,
    val resourceProvider: ResourceProvider,
    val httpRequestRunner: HttpRequestRunner,
    val transientMessageHelper: TransientMessageHelper,
    val webContentViewModelCreator: WebContentViewModelCreator,
    val contentRequestErrorHandler: ContentRequestErrorHandler,
    val externalUrlHandler: (settings: ContentSettings) -> Unit,
    val nativeContentViewModelFactory: suspend (request: ContentRequestResult) -> ContentEntry?,
) {
    /**
     * Blocks launched here run on the main thread, which is needed for setting live data values
     * and driving the web view controller.
     */
    val scope = coroutineScope + Dispatchers.Main

    /**
     * The caller gets the response open and owns it, so it must either close it or read its body.
     */
    suspend fun executeRequest(settings: ContentSettings, isActive: Boolean): Response {
        // Requests for a pipeline that isn't active are marked as background loads
        val modifiedSettings = if (isActive) {
            settings.request
        } else {
            // A null header map becomes a map holding only the background header, and an existing
            // entry with that key is replaced because Map plus overwrites.
            settings.request.copy(
                headers = (settings.request.headers ?: emptyMap()) + ("X-Kurogo-Background-Load" to "1")
            )
        }
        val dialog = transientMessageHelper.show(
            TransientMessageHelper.TransientMessage(
                message = resourceProvider.getString(R.string.common_updating),
                isModal = true,
                setsState = true,
            )
        )
        // The dialog is dismissed in finally, so the modal message goes away even when the HTTP
        // call throws.
        return try {
            httpRequestRunner.run(modifiedSettings.toHttpRequest())
        } finally {
            dialog.dismiss()
        }
    }

    /**
     * Returns true when native content or an accepted web response was handled, and false when the
     * request is neither native nor a WebContentRequest, or the response was declined.
     */
    suspend fun runContentRequest(
        request: ContentRequestResult,
        state: NavigationViewModel,
        pipeline: ContentRequestPipeline,
        contentFrameVisible: (pipeline: ContentRequestPipeline) -> Boolean,
        getContentContainer: () -> ViewGroup,
        onUpdateTitle: suspend (title: String) -> Unit
    ): Boolean {
        val contentEntry = nativeContentViewModelFactory(request)
        if (contentEntry != null) {
            handleNativeContent(contentEntry, state, onUpdateTitle, request, pipeline)
            return true
        }

        if (request !is WebContentRequest) return false

        return handleWebRequest(
            page = request,
            state = state,
            pipeline = pipeline,
            contentFrameVisible = contentFrameVisible,
            getContentContainer = getContentContainer,
            onUpdateTitle = onUpdateTitle
        )
    }

    suspend fun handleNativeContent(
        contentEntry: ContentEntry,
        state: NavigationViewModel,
        onUpdateTitle: suspend (title: String) -> Unit,
        request: ContentRequestResult,
        pipeline: ContentRequestPipeline,
    ) {
        // Each call in this method needs a suspending context only because onUpdateTitle is a
        // suspend function.
        state.liveData.value = contentEntry.lifecycle
        pipeline.stack.push(request.request())
        onUpdateTitle(contentEntry.toolbar.title)
    }

    /**
     * Example: "text/html" and "image/png" match a web prefix and stay here, "application/pdf"
     * matches nothing and goes external, and "text/csv" matches "text/" but is listed as external
     * anyway. A null content type skips the check entirely.
     */
    suspend fun handleResponseStatus(
        showWebContent: () -> Unit,
        settings: ContentSettings,
        pipeline: ContentRequestPipeline,
        response: Response,
    ): Boolean {
        val contentType = response.contentType()
        if (contentType != null) {
            val webContentTypes = setOf(
                "application/xml",
                "application/javascript",
                "application/json",
            )
            val webContentPrefixes = setOf("text/", "image/", "font/", "application/x-")
            val externalContentTypes = setOf("text/csv")

            // Content that isn't shown in the web view goes to the external handler
            if (contentType == "text/calendar" ||
                contentType in externalContentTypes ||
                (contentType !in webContentTypes && webContentPrefixes.none { contentType.startsWith(it) })
            ) {
                response.close()
                externalUrlHandler(settings)
                return false
            }
        }

        val status = response.code

        // For 600, nothing navigates if Location is missing or does not parse, yet the method
        // still returns true.
        if (status == 600) {
            // Navigate to the URL given in the Location header
            val location = response.header("Location")
            response.close()
            if (location != null) {
                val parsedUrl = KgoUrlCreator.create(location)
                if (parsedUrl != null) {
                    pipeline.navigator.navigate(
                        ContentSettings(kgoUrl = parsedUrl, request = RequestOptions(location))
                    )
                }
            }
        } else if (status == 601) {
            response.close()
            // Launched rather than awaited, so this method returns without waiting for the session
            // handling.
            scope.launch {
                contentRequestErrorHandler.onSessionExpired()
            }
        } else if (status == 603) {
            handleErrorResponse(showWebContent, settings, pipeline, response)
        } else if (response.isSuccessful || status in 400..499 || status in 500..599) {
            handleErrorResponse(showWebContent, settings, pipeline, response)
        } else {
            response.close()
            return false
        }

        // Reached only by the branches above that did not return, after every one of them has
        // closed or handed off the response.
        scope.launch(block = HandleResponseContinuation(this))
        return true
    }

    /**
     * Despite the name, this runs for successful responses as well as 4xx, 5xx and 603 responses.
     * It pushes the settings before triggering display.
     */
    suspend fun handleErrorResponse(
        showWebContent: () -> Unit,
        settings: ContentSettings,
        pipeline: ContentRequestPipeline,
        response: Response,
    ) {
        // After a redirect, the final URL becomes the request that is pushed
        val redirectSettings = if (response.wasRedirected()) {
            // In OkHttp, response.request is the last request of the redirect chain, so this is
            // the URL that actually answered.
            val location = response.request.url.toString()
            settings.copy(
                kgoUrl = KgoUrlCreator.create(location)!!,
                request = RequestOptions(location),
            )
        } else {
            settings
        }
        pipeline.stack.push(redirectSettings)
        showWebContent()
    }

    suspend fun handleWebRequest(
        page: WebContentRequest,
        state: NavigationViewModel,
        pipeline: ContentRequestPipeline,
        contentFrameVisible: (pipeline: ContentRequestPipeline) -> Boolean,
        getContentContainer: () -> ViewGroup,
        onUpdateTitle: suspend (title: String) -> Unit,
    ): Boolean {
        val settings = page.settings
        // Visibility is read here to choose the background header and read again when displaying,
        // because the frame can become visible while the request is in flight.
        val isActive = contentFrameVisible(pipeline)
        val response = executeRequest(settings, isActive)
        val showWebContent: () -> Unit = {
            scope.launch {
                val contentLiveData = state.liveData
                val creator = webContentViewModelCreator
                // Reading the body blocks on network I/O, so it is moved off the main dispatcher.
                val webContentData = withContext(Dispatchers.IO) {
                    readWebContentData(response, contentRequestErrorHandler)
                }
                val webContentViewModel = creator.create(
                    webContentData,
                    page.viewModelScope,
                    pipeline,
                    settings.kgoUrl,
                    contentFrameVisible,
                    onUpdateTitle,
                    getContentContainer,
                )
                val previousViewModel = page.webContentViewModel
                val controller = webContentViewModel.controller
                // Carry the saved state of the previous page over to the new one
                val previousController = previousViewModel?.controller
                if (previousController != null) {
                    controller.savedState = previousController.savedState
                }
                page.webContentViewModel = webContentViewModel
                webContentViewModel.scope = page.viewModelScope
                // The page-show hook fires only if the frame is visible when display actually
                // happens.
                if (contentFrameVisible(pipeline)) {
                    controller.runJavascript(
                        "window.kgoDeferred.add(\n    function () {\n        window.kurogo.triggerPageShow();\n    }\n); "
                    )
                }
                // Posted last, so observers receive a view model whose saved state and scope are
                // already in place.
                contentLiveData.value = webContentViewModel
            }
        }
        return handleResponseStatus(
            showWebContent = showWebContent,
            settings = settings,
            pipeline = pipeline,
            response = response,
        )
    }
}

/**
 * The HTTP request for these options; a POST body is a url-encoded form unless the headers name
 * another Content-Type.
 */
private fun RequestOptions.toHttpRequest(): HttpRequest {
    val extraHeaders = headers ?: emptyMap()
    // The comparison ignores case, so a caller header named "content-type" also suppresses the
    // default.
    val hasContentType = extraHeaders.keys.any { it.equals("Content-Type", ignoreCase = true) }
    // Example: body "a=1" with null headers gives a single form Content-Type header. A body with
    // "Content-Type: application/json" keeps that header. A request with no body leaves the
    // headers unchanged.
    val requestHeaders = if (body != null && !hasContentType) {
        extraHeaders + ("Content-Type" to "application/x-www-form-urlencoded")
    } else {
        extraHeaders
    }
    return HttpRequest(url = url, method = method, headers = requestHeaders, body = body)
}

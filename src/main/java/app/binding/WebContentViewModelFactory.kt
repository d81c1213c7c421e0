package app.binding

import android.view.ViewGroup
import android.webkit.WebChromeClient
import app.content.ContentStackManipulation
import app.content.pipeline.ContentRequestPipeline
import app.message.TransientMessageHelper
import app.navigation.NavigationRequest
import app.navigation.UpdatedContentMessageRequest
import app.page.PageData
import app.resources.ResourceProvider
import app.url.KgoUrl
import app.webview.RequestInterceptor
import app.bridge.JavaScriptBridge
import app.bridge.JavaScriptPayload
import app.activity.ActivityResult
import app.content.WebRequestHandler
import app.content.modal.ContentDialogFragment
import app.http.JavaScriptWebBridge
import app.web.WebChromeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import theme.SiteTheme
import viewmodel.WebContentViewModelCreator
import webdata.WebContentData

/**
 * Makes the web content screen's view models for a loaded page: the web view model with the
 * page, and the browser bar's view model, whose site events InternalBrowserControlJob carries out.
 * Links followed in the page are navigated in the page's pipeline; downloads go to
 * [makeDownloadRequest].
 */
class WebContentViewModelFactory(
    private val siteTheme: Flow<SiteTheme>,
    private val cachedPageUpdates: Flow<NavigationRequest>,
    private val updatedContentMessageRequests: Flow<UpdatedContentMessageRequest>,
    private val resourceProvider: ResourceProvider,
    private val transientMessageHelper: TransientMessageHelper,
    private val makeDownloadRequest: suspend (String) -> Unit,
    /** Makes the page's chrome client, given where the page's title goes. */
    private val chromeClient: ((String) -> Unit) -> WebChromeClient? = { null },
    private val requestInterceptor: () -> RequestInterceptor? = { null },
    /** Makes the page's bridge, given where its payloads go. */
    private val javaScriptBridge: ((JavaScriptPayload) -> Unit) -> JavaScriptBridge? = { null },
    /** The screens' dependencies, whose URL handler the browser bar's Download hands the page to. */
    private val dependencies: ScreenDependencies,
) : WebContentViewModelCreator {

    override fun create(
        webContentData: WebContentData,
        scope: CoroutineScope,
        pipeline: ContentRequestPipeline,
        contentKgoUrl: KgoUrl,
        contentFrameVisible: (ContentRequestPipeline) -> Boolean,
        onUpdateTitle: suspend (String) -> Unit,
        getContentContainer: () -> ViewGroup,
    ): WebContentViewModel {
        val page = PageData(
            url = webContentData.url,
            html = webContentData.body,
            baseUrl = webContentData.url,
            mimeType = webContentData.mimeType ?: "text/html",
            encoding = webContentData.encoding ?: "UTF-8",
        )
        val webViewModel = WebViewViewModel(
            scope,
            page,
            siteTheme,
            cachedPageUpdates,
            updatedContentMessageRequests,
            resourceProvider,
            transientMessageHelper,
            // A reload of the page (no stack change) is a Root request under the shown entry, so it
            // shares that entry's result and the new page takes over the page's scroll position.
            { settings ->
                pipeline.navigator.navigate(
                    if (settings.manipulation != ContentStackManipulation.Default) settings
                    else settings.copy(manipulation = ContentStackManipulation.Root, parent = pipeline.stack.currentState.value?.contentRequest)
                )
            },
            makeDownloadRequest,
            requestInterceptor(),
        )
        // A modal's toolbar shows the page's own title, as the web view reports it; a tab's toolbar
        // keeps its tab's title.
        chromeClient { title -> if (onUpdateTitle is ContentDialogFragment.ModalTitle) scope.launch { onUpdateTitle(title) } }
            ?.let { webViewModel.chromeClient.value = it }
        webViewModel.javaScriptBridge = javaScriptBridge { webViewModel.lastError.postValue(it) }
        val browserBar = DownloadResult(ControlViewModelFlow(siteTheme).filterNotNull())
        // The browser bar's site events act on the page's site (InternalBrowserControlJob).
        scope.launch { InternalBrowserControlJob(browserBar, webViewModel, dependencies)() }
        return WebContentViewModel(webViewModel, browserBar, contentKgoUrl).also {
            it.scope = scope
        }
    }

    companion object {
        /**
         * The factory of the screens that [dependencies] serve: pages take its site theme,
         * update flows, resources and messages, and download through its content loader; each
         * page gets the resumed activity's chrome client, a request interceptor and a JavaScript
         * bridge that starts activities for results ([activityResult]).
         */
        @JvmStatic
        fun forScreen(dependencies: ScreenDependencies, activityResult: MutableSharedFlow<ActivityResult>): WebContentViewModelFactory {
            val monitor = dependencies.activityLifecycleMonitor
            @Suppress("UNCHECKED_CAST")
            val download = dependencies.contentLoader as suspend (String) -> Unit
            return WebContentViewModelFactory(
                dependencies.siteTheme, dependencies.cachedPageUpdates, dependencies.updatedContentMessageRequests,
                dependencies.resourceProvider, dependencies.transientMessageHelper, download,
                { onTitle -> WebChromeHandler(onTitle) { monitor.resumedActivity.value } },
                { RequestInterceptor(WebRequestHandler()) },
                { reply -> JavaScriptWebBridge(dependencies.coroutineScope + Dispatchers.Main, activityResult, reply, monitor::getActivity) },
                dependencies,
            )
        }
    }
}

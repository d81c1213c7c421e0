package app.binding

import android.content.Intent
import android.net.Uri
import app.databinding.WebViewViewModelBinding
import app.ui.ViewBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Binds the web view of a web content screen with the binder registered for its view model, and
 * connects the browser bar to that web view: the bar's actions run on it, and its buttons follow
 * the web view's history after each page. Java callers build it with a null continuation, which
 * is not used, and launch its [block].
 */
internal class WebContentBindCoroutine(
    private val binder: BrowserScreenBinder,
    private val viewModel: WebContentViewModel,
    private val scope: CoroutineScope,
    private val binding: WebViewViewModelBinding,
) {
    constructor(binder: BrowserScreenBinder, viewModel: WebContentViewModel, scope: CoroutineScope, binding: WebViewViewModelBinding, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(binder, viewModel, scope, binding)

    val block: suspend (CoroutineScope) -> Unit get() = { invoke() }

    suspend operator fun invoke() {
        coroutineScope {
            val factories = binder.viewModelLazy.value
            val current = viewModel.viewModel
            val type = current::class.java
            // Lookup uses the exact runtime class, so a subclass of a registered type is not found
            // and throws.
            val factory = factories.factories.getOrElse(type, defaultValue = {
                throw Exception(
                    "Unhandled ViewModel type: $type, actual ViewModel: $current"
                )
            })
            @Suppress("UNCHECKED_CAST")
            val viewBinder = factory() as ViewBinder<WebViewViewModelBinding, WebViewViewModel>
            // Binds with the captured scope, not the one opened here.
            viewBinder.bind(scope, binding, viewModel.viewModel)
            bindBrowserBar()
        }
    }

    private fun bindBrowserBar() {
        val controls = viewModel.pageRepository
        val webView = binding.webView
        scope.launch {
            controls.actions.collect { action ->
                when (action) {
                    DownloadResult.Action.GO_BACK -> if (webView.canGoBack()) webView.goBack()
                    DownloadResult.Action.GO_FORWARD -> if (webView.canGoForward()) webView.goForward()
                    DownloadResult.Action.REFRESH -> webView.reload()
                    DownloadResult.Action.OPEN_IN_EXTERNAL_BROWSER -> {
                        val url = webView.url ?: viewModel.viewModel.pageRepository.url
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        try {
                            webView.context.startActivity(intent)
                        } catch (_: android.content.ActivityNotFoundException) {
                            // No browser is installed; the button does nothing.
                        }
                    }
                }
            }
        }
        scope.launch {
            viewModel.viewModel.pageState.value?.pageEvents?.collect { event ->
                if (event.webView === webView) {
                    controls.updateNavigationState(webView.canGoBack(), webView.canGoForward())
                }
            }
        }
    }
}

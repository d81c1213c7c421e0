package app.binding

import app.databinding.WebViewViewModelBinding
import app.ui.collectIn
import app.web.WebPageState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

class WebViewBindCoroutine(
  private val viewModel: WebViewViewModel,
  private val scope: CoroutineScope,
  private val binding: WebViewViewModelBinding,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (WebPageState) -> Unit {

  class JsEvaluateCoroutine(
    private val state: WebPageState,
    private val binding: WebViewViewModelBinding,
  ) : suspend (String) -> Unit {

    override suspend fun invoke(url: String) {
      // Only events whose webView is this binding's WebView reach first(), so other WebViews
      // cannot release the script.
      JsUrlFlow(state.pageEvents, binding).first()
      // The emitted string runs as script; the null callback discards its result.
      binding.webView.evaluateJavascript(url, null)
    }
  }

  override suspend operator fun invoke(state: WebPageState) {
    // Failed results carry no script and are dropped before they reach the evaluation step.
    NonNullUrlFlow(viewModel.downloadState)
      .collectIn(scope, JsEvaluateCoroutine(state, binding))
  }

  class NonNullCollector(
    val collector: FlowCollector<String>,
  ) : FlowCollector<Result<String>> {
    override suspend fun emit(value: Result<String>) {
      // A null from getOrNull emits nothing, so downstream only ever sees non-null strings.
      value.getOrNull()?.let { collector.emit(it) }
    }
  }

  class NonNullUrlFlow(
    private val upstream: Flow<Result<String>>,
  ) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
      upstream.collect(NonNullCollector(collector))
    }
  }

  class JsUrlFilterCollector(
    private val collector: FlowCollector<WebPageState.PageEvent>,
    private val binding: WebViewViewModelBinding,
  ) : FlowCollector<WebPageState.PageEvent> {
    override suspend fun emit(value: WebPageState.PageEvent) {
      // Events from other WebViews sharing the same page-event flow are skipped.
      if (value.webView == binding.webView) {
        collector.emit(value)
      }
    }
  }

  class JsUrlFlow(
    private val upstream: Flow<WebPageState.PageEvent>,
    private val binding: WebViewViewModelBinding,
  ) : Flow<WebPageState.PageEvent> {
    override suspend fun collect(
      collector: FlowCollector<WebPageState.PageEvent>,
    ) = upstream.collect(JsUrlFilterCollector(collector, binding))
  }
}

package app.binding

import app.databinding.WebViewViewModelBinding as WebViewBinding
import app.result.Outcome
import app.web.WebPageState
import kotlinx.coroutines.flow.first as awaitFirst
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

class WebViewBindCoroutine(
  private val viewModel: WebViewViewModel,
  private val scope: CoroutineScope,
  private val binding: WebViewBinding,
) {
  /** As the Java binder builds it, with a null continuation, which is not used. */
  constructor(viewModel: WebViewViewModel, scope: CoroutineScope, binding: WebViewBinding, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(viewModel, scope, binding)

  /** This job as the block that the Java binder hands to collectStateIn. */
  val block: suspend (WebPageState) -> Unit get() = { invoke(it) }

  class JsEvaluateCoroutine(
    private val state: WebPageState,
    private val binding: WebViewBinding,
  ) : suspend (String) -> Unit {

    override suspend fun invoke(url: String) {
      // Only events whose webView is this binding's WebView reach awaitFirst, so other WebViews
      // cannot release the script.
      JsUrlFlow(state.pageEvents, binding).awaitFirst()
      // The emitted string runs as script; the null callback discards its result.
      binding.webView.evaluateJavascript(url, null)
    }
  }

  suspend operator fun invoke(state: WebPageState) {
    // Outcomes with no value are dropped before they reach the evaluation step.
    // Collected here, so that the next page state's collectLatest ends this collection.
    NonNullUrlFlow(viewModel.downloadState)
      .collect { JsEvaluateCoroutine(state, binding)(it) }
  }

  class NonNullCollector(
    val collector: FlowCollector<String>,
  ) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) {
      // A null from getOrNull emits nothing, so downstream only ever sees non-null strings.
      value.getOrNull()?.let { collector.emit(it) }
    }
  }

  class NonNullUrlFlow(
    private val upstream: Flow<Outcome>,
  ) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
      upstream.collect(NonNullCollector(collector))
    }
  }

  class JsUrlFilterCollector(
    private val collector: FlowCollector<WebPageState.PageEvent>,
    private val binding: WebViewBinding,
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
    private val binding: WebViewBinding,
  ) : Flow<WebPageState.PageEvent> {
    override suspend fun collect(
      collector: FlowCollector<WebPageState.PageEvent>,
    ) = upstream.collect(JsUrlFilterCollector(collector, binding))
  }
}

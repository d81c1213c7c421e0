package app.ui

import android.webkit.WebView
import app.binder.LoadingEvent
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The body of a `callbackFlow` that emits a [LoadingEvent] with the vertical scroll offset of
 * [webView] when collection starts (a restored position counts) and at each scroll change, for as
 * long as the flow is collected. Java callers pass it to
 * `FlowKt.callbackFlow(new WebViewEventProducer(webView, null))`; the continuation is not used.
 */
class WebViewEventProducer(
    private val webView: WebView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (Any?, Any?) -> Any? {

    private val body: suspend ProducerScope<LoadingEvent>.() -> Unit = {
        trySend(LoadingEvent(webView.scrollY))
        webView.setOnScrollChangeListener { _, _, scrollY, _, _ -> trySend(LoadingEvent(scrollY)) }
        awaitClose { webView.setOnScrollChangeListener(null) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        body.startCoroutineUninterceptedOrReturn(
            scope as ProducerScope<LoadingEvent>,
            continuation as Continuation<Unit>,
        )
}

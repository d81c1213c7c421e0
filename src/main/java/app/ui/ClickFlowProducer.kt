package app.ui

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The body of a `callbackFlow` that emits Unit for each click on [view], for as long as the flow
 * is collected; the click listener is removed when collection ends. Java callers pass it to
 * `FlowKt.callbackFlow(new ClickFlowProducer(view, null))`; the continuation argument is not used.
 */
class ClickFlowProducer(
    private val view: View,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (Any?, Any?) -> Any? {

    private val body: suspend ProducerScope<Unit>.() -> Unit = {
        view.setOnClickListener { trySend(Unit) }
        awaitClose { view.setOnClickListener(null) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        body.startCoroutineUninterceptedOrReturn(
            scope as ProducerScope<Unit>,
            continuation as Continuation<Unit>,
        )
}

package app.activity

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/** Sends the view's size after one layout pass (launched by GlobalLayoutListener). */
class GlobalLayoutCoroutine(
    private val producer: ProducerScope<RootLayout>,
    private val view: View,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        producer.send(RootLayout(view.width, view.height))
    }
}

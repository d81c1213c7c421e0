package app.activity

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** The size of the activity's root view after a layout pass. */
data class RootLayout(val width: Int, val height: Int)

/**
 * Sends the root view's size after each layout pass, until the flow is closed; then the listener
 * is removed.
 */
class RootLayoutListener(private val root: View) : suspend (ProducerScope<RootLayout>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<RootLayout>) {
        val listener = GlobalLayoutListener(scope, root)
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        scope.awaitClose { DeferredAction(0, root, listener).invoke() }
    }
}

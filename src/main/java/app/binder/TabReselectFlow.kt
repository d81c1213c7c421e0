package app.binder

import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation

/**
 * callbackFlow block: emits the index (item id) of each tab that the user selects again while it
 * is selected. The listener is removed when the flow closes.
 */
class TabReselectFlow(
    private val view: BottomNavigationView,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (ProducerScope<*>) -> Unit {
    override suspend fun invoke(producer: ProducerScope<*>) {
        @Suppress("UNCHECKED_CAST")
        val scope = producer as ProducerScope<Int>
        view.setOnItemReselectedListener { item -> scope.trySend(item.itemId) }
        scope.awaitClose { view.setOnItemReselectedListener(null) }
    }
}

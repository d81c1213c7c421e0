package util

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import welbemex.kurogo.views.Toolbar

/**
 * Emits once per click on the toolbar's navigation button; the listener is removed on close.
 */
fun toolbarEvents(toolbar: Toolbar): Flow<Unit> = callbackFlow {
    toolbar.setNavigationOnClickListener { trySend(Unit) }
    awaitClose { toolbar.setNavigationOnClickListener(null) }
}

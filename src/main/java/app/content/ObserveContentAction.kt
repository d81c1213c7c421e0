/*
 * Watches the content source's changes, and for each non-null change cancels and clears the
 * content dependency registry. collectLatest cancels an unfinished reset when a newer change
 * arrives.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class ObserveContentAction(private val initializer: ContentRepository,
): suspend (CoroutineScope)->Unit {
    class ResetContentJobAction(private val initializer: ContentRepository): suspend (Any?)->Unit {
        override suspend fun invoke(value: Any?) {
            val dependencies = initializer.contentDependencies
            // Cancel when content changes
            dependencies.dependenciesRegistry?.cancel()

            // Drop the cancelled reference
            dependencies.dependenciesRegistry = null
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Null changes are filtered out, so they never clear the registry.
        initializer.contentSource.changes.filterNotNull().collectLatest(ResetContentJobAction(initializer))
    }

}

/*
 * Handles each content event. It first cancels and clears the dependency registry kept for the
 * previous event. It then sets the loading flag on every pending entry. Finally it dispatches on
 * the event type to load, show, open, refresh or reload content through the repository and its
 * content stack.
 */
package app.content

import app.links.KgoUrlParser

class InitializeContentAction(private val initializer: ContentRepository,
): suspend (ContentEvent)->Unit {
    override suspend fun invoke(event: ContentEvent) {
        // Cancel what was started for the previous event
        val dependencies = initializer.eventDependencies
        val registry = dependencies.dependenciesRegistry
        if (registry != null) {
            registry.cancel()
            dependencies.dependenciesRegistry = null
        }

        // LoginStarted sets loading to false, and every other event sets it to true.
        val isNotLogin = event !is ContentEvent.LoginStarted
        // Synchronize loading state
        val pendingRegistry = initializer.pendingRegistry
        // The snapshot and the flag updates run under the registry's monitor; a null snapshot
        // skips the loop.
        synchronized(pendingRegistry) {
            pendingRegistry.pending.snapshot()?.forEach {
                it.loading = isNotLogin
            }
        }

        when (event) {
            ContentEvent.LoginStarted -> {
                // Ignored
            }
            is ContentEvent.ContentRequest -> {
                val url = event.url
                if (url != null) {
                    val parsed = KgoUrlParser.parse(url)
                    // An unparseable URL still calls load, with an empty list.
                    val settings = if (parsed != null) listOf(ContentSettings("", "", parsed, "")) else null
                    initializer.load(settings ?: emptyList())
                }
            }
            is ContentEvent.ShowContent -> {
                // The stack is reset even when target is null, so it is left cleared.
                initializer.contentStack.reset()
                val target = event.target
                if (target != null) {
                    initializer.contentStack.show(target)
                }
            }
            is ContentEvent.OpenContent -> {
                initializer.open(event.request)
            }
            ContentEvent.Refresh -> {
                initializer.contentStack.refresh()
            }
            is ContentEvent.ContentResponse -> {
                // Reload the content on top of the stack, if any
                topContent(initializer.contentStack.history.current.value)?.controller?.reload()
            }
        }
    }
}

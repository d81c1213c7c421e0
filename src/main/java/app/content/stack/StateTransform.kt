package app.content.stack

import app.content.ContentRequest
import app.content.ContentSettings
import app.content.WebContentRequest
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus

/**
 * The lookup's fold step: a [LookupRequest] for a request without a result adds a new result with
 * its own child scope of the lookup's scope (a [WebContentRequest] for settings requests); a
 * [RefreshRequest] cancels every result's scope and empties the map.
 */
internal class StateTransform(
    private val lookup: ContentRequestLookup,
) : suspend (Map<ContentRequest, ContentRequestResult>, LookupCommand) -> Map<ContentRequest, ContentRequestResult> {

    override suspend fun invoke(
        state: Map<ContentRequest, ContentRequestResult>,
        command: LookupCommand,
    ): Map<ContentRequest, ContentRequestResult> {
        return when (command) {
            is RefreshRequest -> {
                state.values.forEach { it.scope.cancel() }
                emptyMap()
            }
            is LookupRequest -> {
                val request = command.contentRequest
                if (state.containsKey(request)) {
                    state
                } else {
                    val parentScope = lookup.coroutineScope
                    val scope = parentScope + SupervisorJob(parentScope.coroutineContext[kotlinx.coroutines.Job])
                    val result = if (request is ContentSettings) {
                        WebContentRequest(request, scope)
                    } else {
                        ContentRequestResult(request, scope)
                    }
                    state + (request to result)
                }
            }
        }
    }
}

package app.navigation

import app.content.ContentRequest
import app.content.pipeline.ContentRequestPipeline
import app.content.stack.ContentRequestLookup
import app.content.stack.ContentStack
import app.content.stack.StackEntry
import app.pipeline.PipelineEvent
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

/**
 * Makes content pipelines, each with its own back stack from [createContentStack]
 * (isRoot, owner id). A root stack is one whose "current" parent keeps its bottom entry (see
 * navigation.CurrentPageRule): the tabs' stacks and the modal dialog's.
 *
 * The graph hands it, besides, the stacks that it makes for an entry (a root one and another,
 * whose login pages show in a login presenter), the lookups of the tabs' and of the modal
 * dialog's requests, and the callback of a pipeline's failures.
 */
class ContentStackManager(
    private val scope: CoroutineScope,
    private val createContentStack: (Boolean, String) -> ContentStack,
    @JvmField val createRootStack: (StackEntry) -> Any?,
    @JvmField val createStack: (StackEntry) -> Any?,
    @JvmField val contentRequestLookup: ContentRequestLookup,
    @JvmField val modalContentRequestLookup: ContentRequestLookup,
    @JvmField val onFailure: (PipelineEvent.Failure) -> Unit,
) {
    @JvmOverloads
    fun createPipeline(isRoot: Boolean, initialRequest: ContentRequest? = null): ContentRequestPipeline {
        val stack = createContentStack(isRoot, UUID.randomUUID().toString())
        return ContentRequestPipeline(scope, stack, initialRequest)
    }
}

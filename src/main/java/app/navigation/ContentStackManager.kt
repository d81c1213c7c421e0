package app.navigation

import app.content.ContentRequest
import app.content.pipeline.ContentRequestPipeline
import app.content.stack.ContentStack
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

/**
 * Makes content pipelines, each with its own back stack from [createContentStack]
 * (isRoot, owner id). A root stack is one whose "current" parent keeps its bottom entry (see
 * navigation.CurrentPageRule): the tabs' stacks and the modal dialog's.
 */
class ContentStackManager(
    private val scope: CoroutineScope,
    private val createContentStack: (Boolean, String) -> ContentStack,
) {
    @JvmOverloads
    fun createPipeline(isRoot: Boolean, initialRequest: ContentRequest? = null): ContentRequestPipeline {
        val stack = createContentStack(isRoot, UUID.randomUUID().toString())
        return ContentRequestPipeline(scope, stack, initialRequest)
    }
}

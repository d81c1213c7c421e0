package app.content

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that moves [multi] to the pipeline at [index]. */
internal class UpdateActiveIndexContinuation(
    private val multi: Multi,
    private val index: Int,
    private val animate: Boolean
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is unused; index and animate pass through as given, with the last
     * argument always false.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        multi.updateActiveIndex(index, animate, false)
    }
}

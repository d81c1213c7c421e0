package app.content

import app.url.KgoUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The pipeline's requests as keys: two requests for the same URL with the same stack change have
 * equal keys, so a repeated request can be dropped.
 */
class InputKeys(private val inputs: Flow<ContentRequest>) : Flow<InputKeys.Key> {

    class Key(@JvmField val request: ContentRequest) {
        private val url: KgoUrl = request.url()
        private val manipulation: ContentStackManipulation = request.manipulation()

        override fun equals(other: Any?): Boolean =
            other is Key && other.url == url && other.manipulation == manipulation

        override fun hashCode(): Int = url.hashCode() * 31 + manipulation.hashCode()

        override fun toString(): String = "InputKeys.Key(url=$url, manipulation=$manipulation)"
    }

    override suspend fun collect(collector: FlowCollector<Key>) {
        inputs.collect { collector.emit(Key(it)) }
    }
}

/*
 * Runs a hello request sequence for the request's token and the given headers, writing results
 * into the given producer channel.
 */
package app.api

import kotlinx.coroutines.channels.ProducerScope

class HelloRequestSender(
    private val channel: ProducerScope<Result<HelloResponse?>>,
    private val headers: Map<String, List<String>>,
    private val sequencer: ApiSequencer
) : suspend (SiteRequestState) -> Unit {
    override suspend fun invoke(request: SiteRequestState) {
        // The cast changes only the static element type; the same channel object is passed on.
        @Suppress("UNCHECKED_CAST")
        HelloRequestSequence(sequencer).doHelloRequest(channel as ProducerScope<Result<HelloResponse>>, request.token, headers)
    }
}

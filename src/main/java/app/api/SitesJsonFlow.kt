package app.api

import kotlinx.coroutines.flow.FlowCollector

/** Reads the cached sites response. */
class SitesJsonFlow(private val sequencer: ApiSequencer) {

    /** Emits the cached [SitesApiResponse] when one exists. */
    suspend fun invokeSuspend(collector: FlowCollector<SitesApiResponse>) {
        val cached = sequencer.cache.read<SitesApiResponse>(
            "sitesResponseJson",
            ApiSequencerFunction(1),
        )
        // A cache miss returns without emitting, so collectors get no value rather than null.
        if (cached != null) collector.emit(cached)
    }
}

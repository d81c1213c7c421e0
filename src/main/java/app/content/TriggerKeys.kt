package app.content

import app.api.HelloResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** The site that each hello is for (its base URL, else its home URL), once per change of site. */
class TriggerKeys(private val hellos: Flow<HelloResponse>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        hellos.map { it.baseUrl ?: it.homeUrl ?: "" }.distinctUntilChanged().collect(collector)
    }
}

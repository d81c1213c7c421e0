package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** For a site, the sessions on it, as they change. */
class SessionSwitch(private val sessions: Flow<String?>) : suspend (FlowCollector<SessionKey>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SessionKey>, site: String) {
        sessions.collect { login -> collector.emit(SessionKey(site, login)) }
    }
}

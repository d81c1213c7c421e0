package app.content

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/** The login session's key, once per change (null when logged out). */
class SessionMapping(private val sessions: Flow<String?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        sessions.distinctUntilChanged().collect(collector)
    }
}

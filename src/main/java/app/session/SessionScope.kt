package app.session

import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of a session: work started in it belongs to that session. */
class SessionScope(val scope: CoroutineScope)

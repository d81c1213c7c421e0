package com.welbemex.beacon.common.taskscheduling

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Schedules the next message fetch: at the time given (epoch seconds) [messageDataInvalid] is
 * emitted, which makes the campaign manager fetch the messages. One fetch is scheduled at a time;
 * a new time replaces the old one.
 */
class UpdateMessagesScheduler(
    private val scope: CoroutineScope,
    private val getCurrentTimestampSeconds: () -> Long,
    private val messageDataInvalid: MutableSharedFlow<Unit>
) {
    private var job: Job? = null

    /** The time of the scheduled fetch, or null. */
    @Volatile
    var scheduledAt: Long? = null
        private set

    @Synchronized
    fun scheduleAt(timestampSeconds: Long) {
        job?.cancel()
        scheduledAt = timestampSeconds
        job = scope.launch {
            val wait = timestampSeconds - getCurrentTimestampSeconds()
            if (wait > 0) delay(wait * 1000L)
            synchronized(this@UpdateMessagesScheduler) { scheduledAt = null }
            messageDataInvalid.emit(Unit)
        }
    }

    @Synchronized
    fun cancel() {
        job?.cancel()
        job = null
        scheduledAt = null
    }
}

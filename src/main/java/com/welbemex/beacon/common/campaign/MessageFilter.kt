package com.welbemex.beacon.common.campaign

import com.welbemex.beacon.common.message.Message

/** The rules that decide whether a matching message may trigger now. */
object MessageFilter {
    /** A message triggers again at the earliest this long after it last triggered. */
    const val RETRIGGER_INTERVAL_SECONDS = 24 * 3600L

    /** Whether the app's state (foreground or background) is one the message may show in. */
    fun matchesAppStatus(message: Message, isAppRunningInForeground: () -> Boolean): Boolean =
        when (message.appStatus) {
            Message.APP_STATUS_FOREGROUND -> isAppRunningInForeground()
            Message.APP_STATUS_BACKGROUND -> !isAppRunningInForeground()
            else -> true
        }

    /**
     * Whether the message triggered too recently to trigger at [timestamp]: a one-time message
     * that ever triggered, or any message that triggered less than [RETRIGGER_INTERVAL_SECONDS]
     * ago.
     */
    fun wasTriggeredRecently(
        message: Message,
        timestamp: Long,
        lastTriggerTimestampSeconds: (Message) -> Long?
    ): Boolean {
        val last = lastTriggerTimestampSeconds(message) ?: return false
        return message.trigger.onetime || timestamp - last < RETRIGGER_INTERVAL_SECONDS
    }

    /** Whether [timestamp] lies in the message's time window. */
    fun isLive(message: Message, timestamp: Long): Boolean {
        val start = message.schedule.startTime
        val end = message.schedule.endTime
        return (start == null || start <= timestamp) && (end == null || end > timestamp)
    }
}

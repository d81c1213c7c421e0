package com.welbemex.beacon.common.message

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.geofence.Geofence

/**
 * A proximity message: shown when its trigger fires (entering or leaving one of its geofences,
 * or seeing one of its beacons) inside its time window.
 *
 * The property names follow the message API's fields (`start_time`, `campaign_id`, …);
 * [schedule], [Trigger.triggerType], [Window.startTime] and [Window.endTime] are the names the
 * filters read them under.
 */
data class Message(
    val id: String,
    val name: String,
    val trigger: Trigger,
    val window: Window,
    val beacons: List<Beacon>,
    val geofences: List<Geofence>,
    /** When the message may show: [APP_STATUS_ANY], [APP_STATUS_FOREGROUND] or [APP_STATUS_BACKGROUND]. */
    val appStatus: Int = APP_STATUS_ANY
) {
    val schedule: Window get() = window

    data class Trigger(
        val campaign_id: String,
        val start_date: Long?,
        /** A one-time message triggers once only. */
        val onetime: Boolean,
        val type: MessageTriggerType,
        /** Radius in metres, for geofence triggers. */
        val radius: Float?,
        val date: Long?
    ) {
        val triggerType: MessageTriggerType get() = type

        enum class MessageTriggerType { ENTER, EXIT }
    }

    /**
     * When the message is live: from [start_time] (inclusive) to [end_time] (exclusive), in epoch
     * seconds; null is unbounded. [m], [t] and [w] are further schedule values of the API, kept as
     * given.
     */
    data class Window(
        val start_time: Long?,
        val end_time: Long?,
        val m: Long? = null,
        val t: Long? = null,
        val w: Long? = null
    ) {
        val startTime: Long? get() = start_time
        val endTime: Long? get() = end_time
    }

    companion object {
        const val APP_STATUS_ANY = 0
        const val APP_STATUS_FOREGROUND = 1
        const val APP_STATUS_BACKGROUND = 2
    }
}

/*
 * Turns each geofence event into triggered messages. It does this in a coroutine on the given
 * scope: it loads the geofence's messages for the current time, keeps those whose app-status rule
 * passes, that were not triggered recently, and whose trigger type matches the event's transition,
 * and passes any survivors to the handler. Because it is a function of GeofenceEvent, an instance
 * can subscribe directly to the geofence service's events.
 */
package com.welbemex.beacon.common.campaign

import com.welbemex.beacon.common.framework.logging.BeaconServiceLogger
import com.welbemex.beacon.common.geofence.GeofenceEvent
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.repository.CampaignDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Class managing the geofence campaigns.
 */
internal class GeofenceCampaignHandler(
    private val campaignDataRepository: CampaignDataRepository,
    private val coroutineScope: CoroutineScope,
    private val getCurrentTimestampSeconds: () -> Long,
    private val isAppRunningInForeground: () -> Boolean,
    private val lastTriggerTimestampSeconds: (Message) -> Long?,
    private val handleTriggeredMessages: (Collection<Message>) -> Unit
) : (GeofenceEvent) -> Unit {

    override fun invoke(payload: GeofenceEvent) {
        BeaconServiceLogger.info(this, "Geofence event: id: ${payload.id}, type: ${payload.type}")

        // Activity is checked before launching and again after the suspending lookup, so a scope
        // cancelled in between delivers nothing.
        if (coroutineScope.isActive) {
            coroutineScope.launch {
                val timestamp = getCurrentTimestampSeconds()
                val matchingMessages =
                    collectMatchingMessages(timestamp, payload.id, payload.type)

                if (coroutineScope.isActive && matchingMessages.isNotEmpty()) {
                    handleTriggeredMessages(matchingMessages)
                }
            }
        }
    }

    private suspend fun collectMatchingMessages(
        timestamp: Long,
        geofenceId: String,
        geofenceTransitionType: GeofenceEvent.GeofenceTransitionType
    ): List<Message> {
        val messages = campaignDataRepository.getGeofenceMessages(geofenceId, timestamp)
        // The conditions short-circuit from left to right. For example, a message with an ENTER
        // trigger meets an EXIT event: its type maps to ENTER, which is not equal to EXIT, so the
        // message is dropped.
        return messages.filter { message ->
            // check app status
            MessageFilter.matchesAppStatus(message, isAppRunningInForeground) &&

            // make sure we're supposed to trigger now
                    !MessageFilter.wasTriggeredRecently(message, timestamp, lastTriggerTimestampSeconds) &&
                            when (message.trigger.triggerType) {
                                // The when maps each message trigger type to the matching
                                // transition type.
                                Message.Trigger.MessageTriggerType.ENTER -> GeofenceEvent.GeofenceTransitionType.ENTER
                                Message.Trigger.MessageTriggerType.EXIT -> GeofenceEvent.GeofenceTransitionType.EXIT
                            } == geofenceTransitionType

        }
    }
}

/*
 * Turns one ranging pass into the messages to show. invoke looks up the stored messages of each
 * ranged beacon on the coroutine scope, keeps each message id once, drops those that fail
 * MessageFilter's app-status or retrigger rules or are not ENTER triggers, and passes the rest to
 * handleTriggeredMessages.
 */
package com.welbemex.beacon.common.campaign

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.framework.logging.BeaconServiceLogger
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.repository.CampaignDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Handles the beacons seen in one ranging pass: the live messages of those beacons whose trigger
 * is ENTER (a beacon in range) and that pass the [MessageFilter] rules are handed on.
 */
internal class BeaconCampaignTask(
    private val campaignDataRepository: CampaignDataRepository,
    private val coroutineScope: CoroutineScope,
    private val getCurrentTimestampSeconds: () -> Long,
    private val isAppRunningInForeground: () -> Boolean,
    private val lastTriggerTimestampSeconds: (Message) -> Long?,
    private val handleTriggeredMessages: (Collection<Message>) -> Unit
) : (Collection<Beacon>) -> Unit {

    override fun invoke(beacons: Collection<Beacon>) {
        BeaconServiceLogger.info(this, "Ranged ${beacons.size} beacon(s)")
        // An empty pass or a cancelled scope launches no work; the count is still logged.
        if (beacons.isEmpty() || !coroutineScope.isActive) return
        coroutineScope.launch {
            // One timestamp serves every lookup and the retrigger check, so all beacons of the
            // pass are judged at the same instant.
            val timestamp = getCurrentTimestampSeconds()
            val matching = beacons
                .flatMap { campaignDataRepository.getBeaconMessages(it, timestamp) }
                .distinctBy { it.id }
                .filter { message ->
                    MessageFilter.matchesAppStatus(message, isAppRunningInForeground) &&
                        !MessageFilter.wasTriggeredRecently(message, timestamp, lastTriggerTimestampSeconds) &&
                        message.trigger.triggerType == Message.Trigger.MessageTriggerType.ENTER
                }
            // The scope may have been cancelled while the lookups ran; this check keeps a
            // cancelled task from handing on messages.
            if (coroutineScope.isActive && matching.isNotEmpty()) {
                handleTriggeredMessages(matching)
            }
        }
    }
}

package com.welbemex.beacon.common.taskscheduling

import com.welbemex.beacon.common.campaign.ProximityServiceStateUpdater
import com.welbemex.beacon.common.repository.CampaignDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Updates the proximity state when a stored message's window opens or closes: [scheduleUpdate]
 * waits for the next start or end time after now, updates the state then, and schedules the
 * following one.
 */
class ProximityStateUpdateScheduler(
    private val scope: CoroutineScope,
    private val campaignDataRepository: CampaignDataRepository,
    private val proximityServiceStateUpdater: ProximityServiceStateUpdater,
    private val getCurrentTimestampSeconds: () -> Long
) {
    private var job: Job? = null

    /** The time (epoch seconds) of the next scheduled update, or null. */
    @Volatile
    var scheduledAt: Long? = null
        private set

    suspend fun scheduleUpdate() {
        val now = getCurrentTimestampSeconds()
        val next = campaignDataRepository.getAllMessages()
            .flatMap { listOfNotNull(it.schedule.startTime, it.schedule.endTime) }
            .filter { it > now }
            .minOrNull()
        synchronized(this) {
            job?.cancel()
            scheduledAt = next
            job = next?.let { at ->
                scope.launch {
                    delay((at - getCurrentTimestampSeconds()).coerceAtLeast(0L) * 1000L)
                    proximityServiceStateUpdater.updateState()
                    scheduleUpdate()
                }
            }
        }
    }

    fun clear() {
        synchronized(this) {
            job?.cancel()
            job = null
            scheduledAt = null
        }
    }
}

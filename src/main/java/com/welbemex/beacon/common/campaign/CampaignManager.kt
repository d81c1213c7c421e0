/*
 * Runs the region-based message campaigns. start() hooks the message-update, fetch-error and
 * location listeners, then, under the object lock and the started flag, builds a beacon task (when
 * scanning is enabled) and a geofence handler and subscribes each to its service's events. One
 * collector on the invalidation flow refetches messages and refreshes the proximity state. An
 * update stores the messages and schedules the next fetch, while a fetch error either stops
 * everything or schedules a retry. stop() resets the flag, so a later start() or message update
 * builds the campaigns again.
 */
package com.welbemex.beacon.common.campaign

import android.location.Location
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.framework.exceptions.HttpException
import com.welbemex.beacon.common.framework.logging.BeaconServiceLogger
import com.welbemex.beacon.common.geofence.GeofenceEvent
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.repository.CampaignDataRepository
import com.welbemex.beacon.common.repository.TriggeredMessageRepository
import com.welbemex.beacon.common.taskscheduling.ProximityStateUpdateScheduler
import com.welbemex.beacon.common.taskscheduling.UpdateMessagesScheduler
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.welbemex.beacon.common.framework.events.Event
import app.location.LocationStream

/**
 * Class managing functionality around dispatching region-based messages to the user.
 */
class CampaignManager(
    private val campaignDataRepository: CampaignDataRepository,
    private val triggeredMessageRepository: TriggeredMessageRepository,
    private val messageDataInvalidEvent: Flow<Unit>,
    private val messagesUpdatedEvent: Event<Collection<Message>>,
    private val fetchMessagesErrorEvent: Event<HttpException>,
    private val updateLocalMessagesScheduler: UpdateMessagesScheduler,
    private val proximityServiceStateUpdater: ProximityServiceStateUpdater,
    private val proximityServiceStateUpdateScheduler: ProximityStateUpdateScheduler,
    private val beaconService: CampaignService<Collection<Beacon>>,
    private val geofenceService: CampaignService<GeofenceEvent>,
    private val locationStream: LocationStream,
    private val isAppRunningInForeground: () -> Boolean,
    private val getCurrentTimestampSeconds: () -> Long,
    private val handleTriggeredMessages: (Collection<Message>) -> Unit,
    private val isBeaconScanningEnabled: () -> Boolean
) {
    /**
     * Set only inside synchronized(this), so checking it and building the campaigns happen as one
     * step.
     */
    private val started = atomic(false)

    // Campaign tasks / handlers
    private var beaconTask: BeaconCampaignTask? = null
    /**
     * Each field holds the handler currently subscribed to its service, so that stop() and
     * onBluetoothEnabled() can unsubscribe that same instance.
     */
    private var geofenceTask: GeofenceCampaignHandler? = null
    /** The invalidation collector, one for the manager's life: stop() leaves it, so an invalidation can restart the campaigns. */
    private var messageDataCollector: Job? = null

    // Scope
    private val scope: CoroutineScope = GlobalScope

    // INITIALIZATION AND UPDATING /////////////////////////////////////////////

    fun start() {
        BeaconServiceLogger.info(this, "start()")
        messagesUpdatedEvent.subscribe(::onUpdateMessages)
        fetchMessagesErrorEvent.subscribe(::onFetchMessagesError)
        locationStream.addListener(::onChangeLocation)
        synchronized(this) {
            // Only the call that flips false to true builds the campaigns. Later calls while
            // running still add the listeners above but create no second set of tasks.
            if (started.compareAndSet(expect = false, update = true)) {
                startBeaconCampaign()
                startGeofenceCampaign()
                if (messageDataCollector == null) messageDataCollector = messageDataInvalidEvent.onEach {
                    fetchMessages()
                }.launchIn(scope)
            }
        }
    }

    /**
     * The state update and its scheduling run only after refreshMessages() returns normally. An
     * HttpException skips both.
     */
    private suspend fun fetchMessages() {
        try {
            campaignDataRepository.refreshMessages()
            proximityServiceStateUpdater.updateState()
            proximityServiceStateUpdateScheduler.scheduleUpdate()
        } catch (exception: HttpException) {
            // Not rethrown, so the flow collection keeps running.
        }
    }

    /**
     * The messages-updated subscription stays, so a later update can call start() and bring the
     * campaigns back.
     */
    fun stop() {
        fetchMessagesErrorEvent.unsubscribe(::onFetchMessagesError)
        locationStream.removeListener(::onChangeLocation)
        synchronized(this) {
            proximityServiceStateUpdateScheduler.clear()
            updateLocalMessagesScheduler.cancel()

            beaconTask?.let { beaconService.events().unsubscribe(it) }
            beaconService.stop()

            geofenceTask?.let { geofenceService.events().unsubscribe(it) }
            geofenceService.stop()

            // Cleared last, under the lock, so onBluetoothEnabled() sees the manager as stopped
            // and does not resubscribe a beacon task.
            started.value = false
        }
    }

    // BLUETOOTH SCANNING //////////////////////////////////////////////

    private fun startBeaconCampaign() {
        // When scanning is disabled, nothing subscribes to beacon events.
        if (isBeaconScanningEnabled()) {
            BeaconCampaignTask(
                campaignDataRepository,
                scope,
                getCurrentTimestampSeconds,
                isAppRunningInForeground,
                triggeredMessageRepository::getLastTriggerTimestampSeconds,
                handleTriggeredMessages
            ).also {
                beaconTask = it
                beaconService.events().subscribe(it)
            }
        }
    }

    /**
     * Bluetooth came back on: while the manager runs, the beacon campaign is set up again and
     * the proximity state is updated, so that scanning resumes.
     */
    fun onBluetoothEnabled() {
        synchronized(this) {
            if (!started.value) return
            // The old task is dropped before a new one is built, so beacon events never reach two
            // tasks at once.
            beaconTask?.let { beaconService.events().unsubscribe(it) }
            beaconTask = null
            startBeaconCampaign()
        }
        // Launched outside the lock, so the suspending update does not hold the manager's monitor.
        scope.launch {
            proximityServiceStateUpdater.updateState()
        }
    }

    // GEOFENCING //////////////////////////////////////////////////////

    private fun startGeofenceCampaign() {
        GeofenceCampaignHandler(
            campaignDataRepository,
            scope,
            getCurrentTimestampSeconds,
            isAppRunningInForeground,
            triggeredMessageRepository::getLastTriggerTimestampSeconds,
            handleTriggeredMessages
        ).also {
            geofenceTask = it
            geofenceService.events().subscribe(it)
        }
    }

    // UPDATES /////////////////////////////////////////////////////////

    private fun onUpdateMessages(
        messages: Collection<Message>
    ) {
        // This restarts the campaigns if an earlier client error stopped them. If they are already
        // running, the compare-and-set in start() fails and nothing is rebuilt.
        start()
        triggeredMessageRepository.updateMessages(messages)
        scope.launch {
            proximityServiceStateUpdater.updateState()
        }
        val currentTimestampSeconds = getCurrentTimestampSeconds()
        // Fetch again in four hours.
        val nextFetchTimestamp = currentTimestampSeconds + 14400L
        // For example, if now is 1000 s, the next fetch is scheduled at 15400 s.
        updateLocalMessagesScheduler.scheduleAt(nextFetchTimestamp)
    }

    private fun onFetchMessagesError(exception: HttpException) {
        BeaconServiceLogger.error(null, this, "Error fetching messages: ${exception.errorMessage}")
        // The range covers 400 to 499. A 404 stops the campaigns. A 500, or a 399, schedules a
        // retry at now + 3600, e.g. 1000 becomes 4600.
        if (exception.statusCode in 400 until 500) {
            // Client error: stop the campaigns.
            stop()
        } else {
            // Retry in an hour.
            val currentTimestampSeconds = getCurrentTimestampSeconds()
            val nextFetchTimestamp = currentTimestampSeconds + 3600L
            updateLocalMessagesScheduler.scheduleAt(nextFetchTimestamp)
        }
    }

    private fun onChangeLocation(
        location: Location
    ) {
        // Every location change triggers an asynchronous proximity state refresh on the global
        // scope.
        scope.launch {
            proximityServiceStateUpdater.updateState()
        }
    }
}

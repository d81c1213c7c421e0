package com.welbemex.beacon.common.geofence

import com.welbemex.beacon.common.campaign.CampaignService
import com.welbemex.beacon.common.framework.logging.BeaconServiceLogger
import com.welbemex.beacon.common.framework.events.Event

/**
 * Watches the geofences of the live messages and publishes their transitions. The monitoring
 * itself is done by [registrar] (Play Services' geofencing on a device); transitions come back
 * through [onTransition] (from [GeofenceBroadcastReceiver]).
 */
class GeofenceService(private val registrar: GeofenceRegistrar) : CampaignService<GeofenceEvent> {
    private val events = Event<GeofenceEvent>()

    @Volatile
    var monitored: List<Geofence> = emptyList()
        private set

    override fun events(): Event<GeofenceEvent> = events

    /** Monitors exactly [geofences]; an empty list stops the monitoring. */
    fun monitor(geofences: List<Geofence>) {
        if (geofences == monitored) return
        monitored = geofences
        if (geofences.isEmpty()) registrar.clear() else registrar.register(geofences)
    }

    fun onTransition(event: GeofenceEvent) {
        BeaconServiceLogger.info(this, "Transition: $event")
        events.publish(event)
    }

    override fun stop() {
        monitored = emptyList()
        registrar.clear()
    }
}

/** Registers geofences with the system's geofencing. */
interface GeofenceRegistrar {
    fun register(geofences: List<Geofence>)
    fun clear()
}

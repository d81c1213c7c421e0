package com.welbemex.beacon.common.campaign

import com.welbemex.beacon.BeaconService
import com.welbemex.beacon.BeaconState
import com.welbemex.beacon.common.framework.logging.BeaconServiceLogger
import com.welbemex.beacon.common.geofence.GeofenceService
import com.welbemex.beacon.common.repository.CampaignDataRepository
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Brings the proximity services in line with the stored messages: the geofences of the live
 * messages are monitored (while location is usable), and the beacons of the live messages are
 * handed to the beacon service. When beacons are wanted and the beacon service is STOPPED,
 * [jobState] is emitted, which schedules the proximity job that starts it.
 */
class ProximityServiceStateUpdater(
    private val campaignDataRepository: CampaignDataRepository,
    private val geofenceService: GeofenceService,
    private val beaconService: BeaconService,
    private val jobState: MutableSharedFlow<Unit>,
    private val getCurrentTimestampSeconds: () -> Long,
    private val isEnabled: () -> Boolean,
    private val isBeaconScanningEnabled: () -> Boolean,
    private val isLocationUsable: () -> Boolean
) {
    suspend fun updateState() {
        val live = if (isEnabled()) {
            campaignDataRepository.getLiveMessages(getCurrentTimestampSeconds())
        } else {
            emptyList()
        }
        val geofences = if (isLocationUsable()) live.flatMap { it.geofences }.distinctBy { it.id } else emptyList()
        geofenceService.monitor(geofences)

        val beacons = if (isBeaconScanningEnabled()) live.flatMap { it.beacons }.distinct() else emptyList()
        beaconService.setBeacons(beacons)
        BeaconServiceLogger.info(this, "State: ${live.size} live message(s), ${geofences.size} geofence(s), ${beacons.size} beacon(s)")
        if (beacons.isNotEmpty() && beaconService.state == BeaconState.STOPPED) {
            jobState.emit(Unit)
        }
    }

    /** Location was switched on or off, or its settings check passed. */
    suspend fun onLocationStatusChanged() {
        updateState()
    }
}

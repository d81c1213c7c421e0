package com.welbemex.beacon.dependencies

import com.welbemex.beacon.BeaconService
import com.welbemex.beacon.common.campaign.CampaignManager
import com.welbemex.beacon.common.geofence.GeofenceService
import com.welbemex.beacon.devicestatus.DeviceStatusController

/** The proximity part's objects that its receivers and services look up. */
interface Dependencies {
    fun deviceStatusController(): DeviceStatusController
    fun campaignManager(): CampaignManager

    /** Ranges the beacons (started by the proximity job). */
    val beaconService: BeaconService

    /** Receives the geofence transitions. */
    val geofenceService: GeofenceService
}

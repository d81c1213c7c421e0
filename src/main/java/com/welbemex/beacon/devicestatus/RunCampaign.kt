/*
 * Forwards a location status change from the monitor to its proximity service state updater.
 */
package com.welbemex.beacon.devicestatus

suspend fun runCampaign(manager: LocationStatusMonitor) {
    manager.proximityServiceStateUpdater.onLocationStatusChanged()
}

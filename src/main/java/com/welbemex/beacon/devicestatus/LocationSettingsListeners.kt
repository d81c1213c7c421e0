package com.welbemex.beacon.devicestatus

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceError
import kotlinx.coroutines.launch

/** The location settings are fine: the campaign state follows the new location status. */
class RunCampaignListener(private val monitor: LocationStatusMonitor) : OnSuccessListener<LocationSettingsResponse> {
    override fun onSuccess(response: LocationSettingsResponse?) {
        monitor.appScope.launch { runCampaign(monitor) }
    }
}

/** The location settings check failed: the user is prompted to fix it. */
class PromptForStatusListener(private val monitor: LocationStatusMonitor) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        monitor.locationStatusPrompter.promptForStatus(PlayServicesGeofenceError.fromException(exception))
    }
}

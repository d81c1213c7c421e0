/*
 * Displays the geofence result's message in a dialog from the resolution prompter, with one OK
 * button that takes no action.
 */
package com.welbemex.beacon.devicestatus

import com.welbemex.beacon.R
import com.welbemex.beacon.playservicesgeofence.GeofenceResult

suspend fun showMessageDialog(host: PlayServicesStatusPrompter, geofenceResult: GeofenceResult) {
    host.resolutionPrompter().setMessage(geofenceResult.message)
        .setPositiveButton(R.string.ok, null)
        .show()
}

/*
 * Starts the given intent sender for a result under requestCode, with no fill-in intent and all
 * flags set to zero.
 */
package com.welbemex.beacon.devicestatus

import android.content.IntentSender

suspend fun startIntentSender(host: PlayServicesStatusPrompter, intentSender: IntentSender, requestCode: Int) {
    host.geofenceStatusUpdater().startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0)
}

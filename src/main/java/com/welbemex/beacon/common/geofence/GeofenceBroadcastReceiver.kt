/*
 * Turns a Play Services geofencing broadcast into one GeofenceEvent per triggering geofence and
 * hands each to the geofence service from DependencyProvider, whose onTransition publishes it to
 * subscribers.
 */
package com.welbemex.beacon.common.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence as PlayGeofence
import com.google.android.gms.location.GeofencingEvent
import com.welbemex.beacon.common.framework.logging.BeaconServiceLogger
import com.welbemex.beacon.dependencies.DependencyProvider

/** Receives Play Services' geofence transitions and hands them to the geofence service. */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a null event from fromIntent ends the broadcast quietly.
        val event = intent?.let { GeofencingEvent.fromIntent(it) } ?: return
        if (event.hasError()) {
            BeaconServiceLogger.info(this, "Geofencing error ${event.errorCode}")
            return
        }
        // Only enter and exit map to an event type; any other transition is dropped.
        val type = when (event.geofenceTransition) {
            PlayGeofence.GEOFENCE_TRANSITION_ENTER -> GeofenceEvent.GeofenceTransitionType.ENTER
            PlayGeofence.GEOFENCE_TRANSITION_EXIT -> GeofenceEvent.GeofenceTransitionType.EXIT
            else -> return
        }
        val service = DependencyProvider.getComponent(context).geofenceService
        for (geofence in event.triggeringGeofences.orEmpty()) {
            // requestId is the Geofence id that PlayServicesGeofenceRegistrar registered, so
            // subscribers receive the store's geofence id.
            service.onTransition(GeofenceEvent(geofence.requestId, type))
        }
    }
}

/*
 * Registers the geofences with Play Services' geofencing client under a single broadcast
 * PendingIntent aimed at GeofenceBroadcastReceiver. register replaces the whole registered set
 * with the given list, and clear removes it. Both identify the registration by that same
 * PendingIntent, so it is built once and reused.
 */
package com.welbemex.beacon.common.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.welbemex.beacon.common.framework.logging.BeaconServiceLogger
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceError
import com.google.android.gms.location.Geofence as PlayGeofence

/**
 * Registers the geofences with Play Services' GeofencingClient; transitions arrive at
 * [GeofenceBroadcastReceiver]. A failure is handed to [onError].
 */
class PlayServicesGeofenceRegistrar(
    context: Context,
    private val onError: (PlayServicesGeofenceError) -> Unit
) : GeofenceRegistrar {
    /**
     * The application context is kept so the lazily built client and PendingIntent don't hold on
     * to a shorter-lived context.
     */
    private val context = context.applicationContext
    private val client by lazy { LocationServices.getGeofencingClient(this.context) }

    private val pendingIntent: PendingIntent by lazy {
        val intent = Intent(this.context, GeofenceBroadcastReceiver::class.java)
        // Mutable: Play Services fills in the transition.
        PendingIntent.getBroadcast(
            this.context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    @SuppressLint("MissingPermission")
    override fun register(geofences: List<Geofence>) {
        // INITIAL_TRIGGER_ENTER sends an enter transition at once for any geofence the device is
        // already inside.
        val request = GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(geofences.map {
                PlayGeofence.Builder()
                    .setRequestId(it.id)
                    .setCircularRegion(it.latitude, it.longitude, it.radius)
                    .setExpirationDuration(PlayGeofence.NEVER_EXPIRE)
                    .setTransitionTypes(PlayGeofence.GEOFENCE_TRANSITION_ENTER or PlayGeofence.GEOFENCE_TRANSITION_EXIT)
                    .build()
            })
            .build()
        // Removing every geofence under this PendingIntent before adding makes the registration
        // match the list; a removal failure goes unreported, and only a failure of the add task
        // reaches onError.
        try {
            client.removeGeofences(pendingIntent)
            client.addGeofences(request, pendingIntent)
                .addOnFailureListener { onError(PlayServicesGeofenceError.fromException(it)) }
        } catch (e: SecurityException) {
            // A missing location permission is only logged here and is not passed to onError.
            BeaconServiceLogger.error(e, this, "No location permission for geofencing")
        }
    }

    override fun clear() {
        client.removeGeofences(pendingIntent)
    }
}

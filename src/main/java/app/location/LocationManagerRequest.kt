/*
 * Turns location updates from one LocationManager provider into a cold Flow of
 * LocationResult.Success values. Collecting it registers a listener on the main looper at once. A
 * child coroutine then watches the foreground enabled state, adding the listener again when it
 * turns on and removing it when it turns off. The flow stays open until the collector cancels, and
 * then ForegroundCleanup receives the job, the manager and the listener.
 */
package app.location

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LocationManagerRequest(
    private val locationManager: LocationManager,
    private val providerName: String,
    private val requestConfig: LocationRequestConfig,
    private val source: LocationSource
) {
    fun getLocationManagerLocation(): Flow<LocationResult> = channelFlow {
        // trySend never suspends, so the listener can call it from the main looper; a location the
        // channel cannot buffer is dropped, not waited on.
        val callback: (Location) -> Unit = { this@channelFlow.trySend(LocationResult.Success(it)) }
        // Only the location callback is given; the other three slots stay null.
        val locationListener = LocationListenerAdapter(callback, null, null, null)

        locationManager.requestLocationUpdates(
            providerName,
            requestConfig.minTimeMillis,
            requestConfig.minDistance,
            locationListener,
            Looper.getMainLooper()
        )

        // Register or remove the listener whenever the foreground enabled state changes.
        val j = launch {
            // The watcher is launched into the child job's scope, so cancelling that job also
            // stops the watcher.
            source.foreground.enabled.onEach {
                if (it) {
                    locationManager.requestLocationUpdates(
                        providerName,
                        requestConfig.minTimeMillis,
                        requestConfig.minDistance,
                        locationListener,
                        Looper.getMainLooper()
                    )
                } else {
                    locationManager.removeUpdates(locationListener)
                }
            }.launchIn(this)
        }

        // awaitClose keeps the producer alive after registration; without it the flow would end at
        // once.
        awaitClose(ForegroundCleanup(j, locationManager, locationListener))
    }
}

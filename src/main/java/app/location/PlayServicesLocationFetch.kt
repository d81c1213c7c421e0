/*
 * Streams fused-provider locations into a producer channel, pausing updates while the tracked
 * activity is in the background. It registers a forwarding callback, launches a coroutine that
 * watches the foreground flag and re-registers or removes that same callback, then suspends until
 * the channel closes and hands cleanup to DeferredAction. The client and callback are shared
 * across these steps, so the toggling and the cleanup act on one registration.
 */
package app.location

import android.content.Context
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.location.LocationResult as LocationResult2

class PlayServicesLocationFetch (
    private val provider: PlayServicesLocationProvider,
    private val request: LocationRequest,
) {
    suspend fun getPlayServicesLocation(
        scope: ProducerScope<LocationResult2>
    ) {
        val context: Context = provider.activityTracker.getActivity().applicationContext
        val networkCall = LocationServices.getFusedLocationProviderClient(context)
        val callback = LastLocationCallback(scope)

        // Start receiving location updates.
        networkCall.requestLocationUpdates(request, callback, Looper.getMainLooper())

        // Launch a background job to monitor background/foreground transitions.
        val job = scope.launch(
            block = ForegroundMonitorJob(provider, networkCall, request, callback)
        )
        // Must stay last: awaitClose suspends until the channel is closed or its collector
        // cancels, then runs the cleanup, and without it the callback would never be removed.
        scope.awaitClose(DeferredAction(job, networkCall, callback))
    }

    // A suspending function to observe foreground state and manage location updates.
    private class ForegroundMonitorJob(
        private val provider: PlayServicesLocationProvider,
        private val networkCall: FusedLocationProviderClient,
        private val request: LocationRequest,
        private val callback: LastLocationCallback
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * launchIn makes the collection a child of the launched job, so cancelling that job during
         * cleanup also stops the toggling.
         */
        override suspend fun invoke(scope: CoroutineScope) {
            provider.activityTracker.isForeground
                .onEach(LocationUpdateToggle(networkCall, request, callback))
                .launchIn(scope)
        }

        // Resumes location updates in the foreground and stops them in the background.
        private class LocationUpdateToggle(
            private val networkCall: FusedLocationProviderClient,
            private val request: LocationRequest,
            private val callback: LastLocationCallback
        ) : suspend (Boolean) -> Unit {
            override suspend fun invoke(isInForeground: Boolean) {
                // An initial true registers the already-registered callback again with the same
                // request, and false removes it until the next true arrives.
                if (isInForeground) {
                    networkCall.requestLocationUpdates(request, callback, Looper.getMainLooper())
                } else {
                    networkCall.removeLocationUpdates(callback)
                }
            }
        }
    }

    private class LastLocationCallback (private val producer: ProducerScope<LocationResult2>) : LocationCallback() {
        override fun onLocationResult(googleLocationResult: LocationResult) {
            // Only the newest location of each batch is sent, a null one is skipped, and trySend
            // drops the value without suspending if the channel cannot take it.
            val location = googleLocationResult.lastLocation
            if (location != null) {
                producer.trySend(LocationResult2.Success(location))
            }
        }
    }
}

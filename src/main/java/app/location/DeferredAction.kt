/*
 * Stops a location stream by cancelling its job and removing its callback from the fused client.
 */
package app.location

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import kotlinx.coroutines.Job

/**
 * Passed to awaitClose, so it runs when the location channel closes.
 */
class DeferredAction(
    private val job: Job,
    private val client: FusedLocationProviderClient,
    private val callback: LocationCallback
) : () -> Unit {
    override fun invoke() {
        job.cancel(null)
        client.removeLocationUpdates(callback)
    }
}

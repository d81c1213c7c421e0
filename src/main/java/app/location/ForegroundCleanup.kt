package app.location

import android.location.LocationListener
import android.location.LocationManager
import kotlinx.coroutines.Job

/** Stops LocationManager updates: the foreground watch first, so it cannot register them again. */
class ForegroundCleanup(
    private val job: Job,
    private val locationManager: LocationManager,
    private val listener: LocationListener,
) : () -> Unit {
    override fun invoke() {
        job.cancel(null)
        locationManager.removeUpdates(listener)
    }
}

package app.location

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import app.activity.ActivityLifecycleMonitor

/**
 * Makes sure that location services are on: when they are off, [enableLocationService] asks the
 * user to switch them on. [request] answers whether they are on afterwards.
 */
class LocationServiceRequester(
    private val activityProvider: ActivityLifecycleMonitor,
    private val enableLocationService: suspend () -> Boolean,
) {
    suspend fun request(): Boolean {
        val activity = activityProvider.getActivity()
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (LocationManagerCompat.isLocationEnabled(locationManager)) {
            return true
        }
        return enableLocationService()
    }
}

package app.location

import android.content.Context
import android.location.LocationManager
import app.activity.ActivityLifecycleMonitor
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * The base location provider: location updates from the fused provider of Play Services when the
 * device has them, else from the platform LocationManager (GPS, or the network provider when GPS
 * is missing). Either way updates pause while the app is in the background.
 */
class PlayServicesLocationProvider(
    private val context: Context,
    val activityTracker: ActivityLifecycleMonitor,
) : LocationProvider {

    override fun configureLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationResult> {
        val appContext = context.applicationContext ?: context
        // Without the Play Services version meta-data in the manifest the check throws; that
        // counts as no Play Services too.
        val playServices = runCatching {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS
        }.getOrDefault(false)
        if (playServices) {
            val fetch = PlayServicesLocationFetch(this, locationRequestConfig.toLocationRequest())
            return channelFlow { fetch.getPlayServicesLocation(this) }
        }
        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providerName = if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER)) {
            LocationManager.GPS_PROVIDER
        } else {
            LocationManager.NETWORK_PROVIDER
        }
        val source = LocationSource(appContext, activityTracker.isForeground)
        return LocationManagerRequest(locationManager, providerName, locationRequestConfig, source)
            .getLocationManagerLocation()
    }
}

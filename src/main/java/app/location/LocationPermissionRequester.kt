package app.location

import android.content.Context
import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import app.activity.EnableLocationServiceRequester
import app.activity.MultiProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * The app's device location provider, behind the permission gate
 * ([RequestForegroundLocationPermissionLocationProvider]): when location services are off it first
 * prompts the user to switch them on (see [EnableLocationServiceRequester]); if they stay off, the
 * flow gives one Error(LOCATION_DISABLED). Otherwise the locations come from
 * [PlayServicesLocationProvider].
 */
class LocationPermissionRequester(
    context: Context,
    activityLifecycleMonitor: ActivityLifecycleMonitor,
    activityResults: Flow<ActivityResult>,
) : LocationProvider {

    private val serviceRequester = MultiProvider(LocationDependencies(activityResults, activityLifecycleMonitor), 14)() as LocationServiceRequester
    private val locations = PlayServicesLocationProvider(context, activityLifecycleMonitor)

    override fun configureLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationResult> = channelFlow {
        if (!serviceRequester.request()) {
            send(LocationResult.Error(LocationError.Type.LOCATION_DISABLED))
            return@channelFlow
        }
        locations.configureLocation(locationRequestConfig).collect { send(it) }
    }
}

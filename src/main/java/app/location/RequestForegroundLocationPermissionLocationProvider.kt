package app.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import app.utils.requestPermission

class RequestForegroundLocationPermissionLocationProvider(
    private val locationProvider: LocationProvider,
    private val permissionCheck: suspend () -> AppCompatActivity
) : LocationProvider {

    /**
     * Shared across collectors so that concurrent calls wait on one permission request instead of
     * prompting again.
     * PermissionResultCallback clears it once the answer is in.
     */
    internal var permissionResult: CompletableDeferred<Boolean>? = null

    override fun configureLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationResult> = channelFlow {
        val permissionStatus = permissionCheck()

        if (ContextCompat.checkSelfPermission(permissionStatus, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only one permission request is in flight at a time; later callers wait on the same result.
            var deferred = permissionResult
            if (deferred == null) {
                deferred = CompletableDeferred()
                this@RequestForegroundLocationPermissionLocationProvider.permissionResult = deferred
                val callback = PermissionResultCallback(this@RequestForegroundLocationPermissionLocationProvider, deferred)
                requestPermission(permissionStatus, Manifest.permission.ACCESS_FINE_LOCATION, callback)
            }
            // Suspends until PermissionResultCallback completes the deferred.
            val result = deferred.await()

            // A denial ends the flow after one error, and the wrapped provider is never started.
            if (!result) {
                send(LocationResult.Error(LocationError.Type.PERMISSION_DENIED))
                return@channelFlow
            }
        }

        // Reached only when permission was already held or has just been granted.
        locationProvider.configureLocation(locationRequestConfig).collect { this@channelFlow.send(it) }
    }
}

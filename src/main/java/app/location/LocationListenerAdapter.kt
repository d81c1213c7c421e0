package app.location

import android.location.Location
import android.location.LocationListener
import android.os.Bundle

/**
 * A LocationListener made of functions; null ones ignore their event. Provider status changes are
 * not passed on (the call is deprecated and no longer made from API 29).
 */
class LocationListenerAdapter(
    private val onLocation: (Location) -> Unit,
    private val onEnabled: ((String) -> Unit)?,
    private val onDisabled: ((String) -> Unit)?,
    private val onStatus: ((String, Int, Bundle?) -> Unit)?,
) : LocationListener {
    override fun onLocationChanged(location: Location) = onLocation(location)

    override fun onProviderEnabled(provider: String) {
        onEnabled?.invoke(provider)
    }

    override fun onProviderDisabled(provider: String) {
        onDisabled?.invoke(provider)
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        if (provider != null) {
            onStatus?.invoke(provider, status, extras)
        }
    }
}

package app.location

import android.location.Location

/** One answer of a [LocationProvider]: a location, or why there is none. */
sealed class LocationResult {
    data class Success(val location: Location) : LocationResult()

    data class Error(val type: LocationError.Type) : LocationResult()
}

class LocationError {
    enum class Type {
        /** The user did not grant the location permission. */
        PERMISSION_DENIED,

        /** Location services are switched off and the user did not switch them on. */
        LOCATION_DISABLED,
    }
}

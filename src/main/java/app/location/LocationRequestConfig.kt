package app.location

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority

/**
 * How a location is asked for: the accuracy wanted, the smallest move in metres that counts as a
 * new location, and the shortest time in milliseconds between two updates.
 */
data class LocationRequestConfig(
    val accuracy: Accuracy,
    val minDistance: Float,
    val minTimeMillis: Long,
) {
    enum class Accuracy(val priority: Int) {
        HIGH(Priority.PRIORITY_HIGH_ACCURACY),
        MEDIUM(Priority.PRIORITY_BALANCED_POWER_ACCURACY),
        LOW(Priority.PRIORITY_LOW_POWER),
    }

    /** The same settings in the terms of a Play Services location request. */
    class Options(val priority: Int, val fastestIntervalMillis: Long, val minDisplacement: Float)

    val options: Options
        get() = Options(accuracy.priority, minTimeMillis, minDistance)

    /** The Play Services request for these settings. */
    fun toLocationRequest(): LocationRequest =
        LocationRequest.Builder(accuracy.priority, minTimeMillis)
            .setMinUpdateIntervalMillis(minTimeMillis)
            .setMinUpdateDistanceMeters(minDistance)
            .build()
}

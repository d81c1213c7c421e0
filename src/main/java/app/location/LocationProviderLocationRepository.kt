/*
 * Keeps the last successful LocationResult in memory and in SharedPreferences, so it survives a
 * restart. The constructor restores the stored result and its timestamp. getFreshLocation hands it
 * back while it is no older than maxAgeMillis. getLocationResult uses that cache first, then joins
 * a request already in flight through cachedDeferred, and otherwise asks the provider for one
 * result. A Success is saved as nested JSON under two preference keys.
 */
package app.location

import android.content.SharedPreferences
import android.location.Location
import android.os.Build
import androidx.core.content.edit
import com.fasterxml.jackson.databind.ObjectMapper
import app.json.JsonUtils.getDouble as jsonDouble
import app.json.JsonUtils.getFloat as jsonFloat
import app.json.JsonUtils.getLong as jsonLong
import app.json.JsonUtils.getString as jsonString
import app.json.JsonUtils.parseJson
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first

/**
 * clock must use the same millisecond scale as maxAgeMillis and the saved timestamp;
 * preferencesSource is called again each time a result is saved.
 */
class LocationProviderLocationRepository(
    private val locationProvider: LocationProvider,
    private val locationRequestConfig: LocationRequestConfig,
    private val maxAgeMillis: Long,
    private val clock: () -> Long,
    private val preferencesSource: () -> SharedPreferences,
) {

    /**
     * Holds only Success values, whether restored at startup or taken from the provider.
     */
    private var cachedLocationResult: LocationResult? = null
    /**
     * Stays 0 when no timestamp has been saved, so a restored result looks very old to any current
     * clock.
     */
    private var cacheTime = 0L
    /**
     * Non-null only while a provider request is running; concurrent callers await it instead of
     * starting another.
     */
    private var cachedDeferred: CompletableDeferred<LocationResult>? = null

    init {
        val p = preferencesSource()
        // If nothing is stored, no result is restored, but the timestamp is still read below.
        when (val string = p.getString("LocationProviderLocationRepository-locationResult", null)) {
            null -> {}
            else -> {
                // The location itself is stored as a JSON string under "location".
                val choke = parseJson(jsonString("location", parseJson(string))!!)
                // Any field missing from the JSON falls back to zero instead of failing.
                val location = Location(jsonString("provider", choke)).apply {
                    accuracy = jsonFloat("accuracy", choke) ?: 0f
                    altitude = jsonDouble("altitude", choke) ?: 0.0
                    bearing = jsonFloat("bearing", choke) ?: 0f
                    elapsedRealtimeNanos = jsonLong("elapsedRealtimeNanos", choke) ?: 0L
                    latitude = jsonDouble("latitude", choke) ?: 0.0
                    longitude = jsonDouble("longitude", choke) ?: 0.0
                    speed = jsonFloat("speed", choke) ?: 0f
                    time = jsonLong("time", choke) ?: 0L

                    // These setters exist only on newer API levels, so this uses the same version
                    // checks as the writer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        bearingAccuracyDegrees = jsonFloat("bearingAccuracyDegrees", choke) ?: 0f
                        speedAccuracyMetersPerSecond = jsonFloat("speedAccuracyMetersPerSecond", choke) ?: 0f
                        verticalAccuracyMeters = jsonFloat("verticalAccuracyMeters", choke) ?: 0f
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        elapsedRealtimeUncertaintyNanos = jsonDouble("elapsedRealtimeUncertaintyNanos", choke) ?: 0.0
                    }
                }

                cachedLocationResult = LocationResult.Success(location)
            }
        }
        // Read whether or not a result was restored.
        cacheTime = p.getLong("LocationProviderLocationRepository-timestamp", 0L)
    }

    /**
     * Example: maxAgeMillis 60000, cacheTime 1000, clock 50000 gives an age of 49000, so the
     * cached result is returned; at clock 70000 the age is 69000 and the result is null. An age
     * exactly equal to maxAgeMillis still counts as fresh.
     */
    fun getFreshLocation(): LocationResult? {
        val cached = cachedLocationResult ?: return null
        val older = clock() - cacheTime
        return if (older > maxAgeMillis) {
            null
        } else {
            cached
        }
    }

    suspend fun getLocationResult(): LocationResult {
        val fresh = getFreshLocation()
        if (fresh != null) {
            return fresh
        }

        // A joining caller gets the same result, or the same exception, as the caller that started
        // the request.
        if (cachedDeferred != null) {
            return cachedDeferred!!.await()
        }

        val deferred = CompletableDeferred<LocationResult>()
        // Published before the suspending first() call so that callers arriving meanwhile join
        // this request.
        cachedDeferred = deferred

        // first() keeps one result and cancels the provider flow after it.
        // Should it fail (or this caller be cancelled), the waiting callers get that failure and the
        // next call asks again.
        val result = try { locationProvider.configureLocation(locationRequestConfig).first() } catch (e: Throwable) {
            cachedDeferred = null
            deferred.completeExceptionally(e)
            throw e
        }
        // Error results go to callers but are never cached, so the next call asks the provider
        // again.
        if (result is LocationResult.Success) {
            cachedLocationResult = result

            // The same timestamp goes to memory and to the preferences, so a restored result keeps
            // its true age.
            val time = clock()
            cacheTime = time

            // The androidx edit helper applies asynchronously by default, so the in-memory cache
            // is already current before the write lands.
            preferencesSource().edit {
                val location = result.location
                val mapper = ObjectMapper()
                val node = mapper.createObjectNode()
                val locationMapper = ObjectMapper()
                val locationNode = locationMapper.createObjectNode()
                locationNode.put("accuracy", location.accuracy)
                locationNode.put("altitude", location.altitude)
                locationNode.put("bearing", location.bearing)
                locationNode.put("elapsedRealtimeNanos", location.elapsedRealtimeNanos)
                locationNode.put("latitude", location.latitude)
                locationNode.put("longitude", location.longitude)
                locationNode.put("provider", location.provider)
                locationNode.put("speed", location.speed)
                locationNode.put("time", location.time)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    locationNode.put("bearingAccuracyDegrees", location.bearingAccuracyDegrees)
                    locationNode.put("speedAccuracyMetersPerSecond", location.speedAccuracyMetersPerSecond)
                    locationNode.put("verticalAccuracyMeters", location.verticalAccuracyMeters)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    locationNode.put("elapsedRealtimeUncertaintyNanos", location.elapsedRealtimeUncertaintyNanos)
                }

                // The inner object is written as a JSON string, so the constructor has to parse it
                // a second time.
                node.put("location", locationMapper.writeValueAsString(locationNode))
                putString("LocationProviderLocationRepository-locationResult", mapper.writeValueAsString(node))
                putLong("LocationProviderLocationRepository-timestamp", time)
            }
        }

        // Cleared before completion, so a later call uses the cache or starts a new request
        // instead of a finished deferred.
        cachedDeferred = null
        deferred.complete(result)

        // The deferred is already complete, so this returns the result immediately.
        return deferred.await()
    }

}

package app.location

import android.location.Location

/** A location and its error, as a pair (ApiDispatchThunk kind 6). */
data class LocationPair(val first: Location?, val second: String?)

/** The result that a [LocationPair] makes: the location, or the error. */
data class LocationPairResult(val location: Location?, val error: String?)

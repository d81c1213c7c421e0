package location

import android.location.Location
import errors.KurogoError

/** A page script's location request, by the id of its callback. */
open class LocationRequestBase(@JvmField val callbackId: String?)

/** A location request from a page script (SwitchLambda kind 2). */
class LocationRequest(callbackId: String?) : LocationRequestBase(callbackId)

/** What a page script's location callback gets: a location, or an error. */
class LocationResult(
    @JvmField val callbackId: String?,
    @JvmField val location: Location?,
    @JvmField val error: KurogoError?,
)

/** Delivers a [LocationResult] to the page script. */
fun interface ScriptCallback {
    fun deliver(result: LocationResult)
}

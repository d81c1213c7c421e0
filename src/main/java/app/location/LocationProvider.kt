package app.location

import kotlinx.coroutines.flow.Flow

/** A source of locations: collecting the flow asks for updates, cancelling it stops them. */
interface LocationProvider {
    fun configureLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationResult>
}

package com.welbemex.beacon.common.geofence

/** The device entered or left the geofence with this id. */
data class GeofenceEvent(
    val id: String,
    val type: GeofenceTransitionType
) {
    enum class GeofenceTransitionType { ENTER, EXIT }
}

package com.welbemex.beacon.common.geofence

/** A circular region a message is tied to: its id, centre and radius in metres. */
data class Geofence(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Float
)

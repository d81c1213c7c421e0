package com.welbemex.beacon.common.database.beacon

/** A beacon row of the campaign store: a beacon of the message [message_id]. */
data class CampaignBeacon(
    val message_id: String,
    val uuid: String,
    val major: Long?,
    val minor: Long?
)

/** A geofence row of the campaign store: a geofence of the message [message_id]. */
data class CampaignGeofence(
    val message_id: String,
    val geofence_id: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Double
)

package com.welbemex.beacon.common.sqldelight

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.database.beacon.CampaignBeacon
import com.welbemex.beacon.common.database.beacon.CampaignGeofence
import com.welbemex.beacon.common.geofence.Geofence

/** Maps the campaign store's beacon and geofence rows to the message model. */
object SqlDelightMapper {
    fun toBeacon(row: CampaignBeacon): Beacon =
        Beacon(row.uuid, row.major?.toInt(), row.minor?.toInt())

    fun toGeofence(row: CampaignGeofence): Geofence =
        Geofence(row.geofence_id, row.latitude, row.longitude, row.radius.toFloat())
}

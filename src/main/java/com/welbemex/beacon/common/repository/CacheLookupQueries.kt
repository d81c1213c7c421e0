package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.database.beacon.CampaignBeacon
import com.welbemex.beacon.common.database.beacon.CampaignGeofence

/** The beacon rows and the geofence rows of the message [id], read from [repository]'s store. */
internal suspend fun cacheLookup(
    repository: CampaignRepositoryImpl,
    id: String
): Pair<List<CampaignBeacon>, List<CampaignGeofence>> {
    var rows: Pair<List<CampaignBeacon>, List<CampaignGeofence>> = Pair(emptyList(), emptyList())
    repository.withDatabase {
        rows = Pair(it.beaconsOf(id).executeAsList(), it.geofencesOf(id).executeAsList())
    }
    return rows
}

package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.message.Message

/**
 * Reads the campaign store. A `scope` is a timestamp in epoch seconds: only the messages live
 * then are returned; null returns them all.
 */
interface CampaignRepository {
    suspend fun getAllCampaigns(): List<Message>

    /** The messages that have the geofence [key]. */
    suspend fun getCampaignsByKey(key: String, scope: Long?): List<Message>

    suspend fun getBeaconMessages(beacon: Beacon, scope: Long?): List<Message>
}

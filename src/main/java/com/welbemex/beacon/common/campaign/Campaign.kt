package com.welbemex.beacon.common.campaign

import com.welbemex.beacon.common.message.Message

/**
 * One row of the campaign store: a message of a campaign without its beacons and geofences
 * (those are rows of their own, keyed by [id]).
 */
data class Campaign(
    val id: String,
    val name: String,
    val campaign_id: String,
    val start_date: Long?,
    /** 1 for a one-time message, else 0. */
    val onetime: Long,
    val type: Message.Trigger.MessageTriggerType?,
    val radius: Double?,
    val date: Long?,
    val start_time: Long?,
    val end_time: Long?,
    val m: Long?,
    val t: Long?,
    val w: Long?
)

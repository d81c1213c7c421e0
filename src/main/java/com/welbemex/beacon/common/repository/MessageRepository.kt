/*
 * Converts the message API's JSON nodes into Message objects. process runs each node through
 * toMessage, which reads fields with the lenient text and long helpers, so an absent or JSON-null
 * field becomes null instead of throwing. Only id, name and trigger.campaign_id are required.
 * Other fields fall back to null, false, ENTER, APP_STATUS_ANY or an empty list.
 */
package com.welbemex.beacon.common.repository

import com.fasterxml.jackson.databind.JsonNode
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.geofence.Geofence
import com.welbemex.beacon.common.message.Message

/**
 * The message API's side of the repository: holds the API once made ([MessageRefresh] makes it
 * on first use) and turns the API's JSON into [Message]s.
 */
class MessageRepository(val apiProvider: MessageApiProvider) {
    /**
     * Starts null and is neither read nor written inside this class.
     */
    var api: MessageApi? = null

    /** Reads each message; one that lacks an id, a name or a campaign id is left out. */
    fun process(collection: Collection<JsonNode>): Collection<Message> =
        collection.mapNotNull { toMessage(it) }

    /**
     * path() yields a missing node rather than null, so an absent "trigger" or "window" object
     * only makes its nested reads null. A null return here drops the node in process.
     */
    private fun toMessage(node: JsonNode): Message? {
        val id = node.text("id") ?: return null
        val name = node.text("name") ?: return null
        val trigger = node.path("trigger")
        val campaignId = trigger.text("campaign_id") ?: return null
        val window = node.path("window")
        // Radius is gated by long(): the number 12.5 becomes 12.5f through asDouble, but the text
        // "12.5" fails toLongOrNull and leaves radius null.
        return Message(
            id = id,
            name = name,
            trigger = Message.Trigger(
                campaign_id = campaignId,
                start_date = trigger.long("start_date"),
                onetime = trigger.path("onetime").asBoolean(false),
                type = if (trigger.text("type").equals("EXIT", ignoreCase = true)) {
                    // EXIT in any letter case picks EXIT; a missing, null or other value such as
                    // "enter" falls through to ENTER.
                    Message.Trigger.MessageTriggerType.EXIT
                } else {
                    Message.Trigger.MessageTriggerType.ENTER
                },
                radius = trigger.long("radius")?.let { trigger.path("radius").asDouble().toFloat() },
                date = trigger.long("date")
            ),
            window = Message.Window(
                start_time = window.long("start_time"),
                end_time = window.long("end_time"),
                m = window.long("m"),
                t = window.long("t"),
                w = window.long("w")
            ),
            beacons = node.path("beacons").mapNotNull { beacon ->
                beacon.text("uuid")?.let { Beacon(it, beacon.long("major")?.toInt(), beacon.long("minor")?.toInt()) }
            },
            geofences = node.path("geofences").mapNotNull { geofence ->
                geofence.text("id")?.let {
                    // A geofence needs only an id; a missing latitude, longitude or radius reads
                    // as 0.0 through asDouble.
                    Geofence(
                        it,
                        geofence.path("latitude").asDouble(),
                        geofence.path("longitude").asDouble(),
                        geofence.path("radius").asDouble().toFloat()
                    )
                }
            },
            appStatus = when (node.text("app_status")?.lowercase()) {
                "foreground" -> Message.APP_STATUS_FOREGROUND
                "background" -> Message.APP_STATUS_BACKGROUND
                else -> Message.APP_STATUS_ANY
            }
        )
    }

    private fun JsonNode.text(key: String): String? =
        get(key)?.takeIf { !it.isNull }?.asText()

    /**
     * Accepts a JSON number, or text that parses as a whole Long. "1700" gives 1700 and the text
     * "17.5" gives null, while the number 17.5 passes isNumber and is truncated to 17 by asLong.
     */
    private fun JsonNode.long(key: String): Long? =
        get(key)?.takeIf { it.isNumber || (it.isTextual && it.asText().toLongOrNull() != null) }?.asLong()
}

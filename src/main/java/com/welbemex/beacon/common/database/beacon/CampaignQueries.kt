/*
 * Reads and writes the campaign store through the open helper's writable database. Reads build a
 * Query from SQL with positional parameters and a row mapper; campaign rows share one column list,
 * CAMPAIGN_COLUMNS, which toCampaign reads back by index, and one time filter, IN_SCOPE.
 * replaceAll rewrites all three tables in a single transaction.
 */
package com.welbemex.beacon.common.database.beacon

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.welbemex.beacon.common.campaign.Campaign
import com.welbemex.beacon.common.message.Message

/**
 * The queries of the campaign store. A `scope` parameter is a timestamp in epoch seconds: only
 * messages whose window holds it are returned; null returns them all.
 */
class CampaignQueries(private val database: CampaignDatabase) {

    /**
     * Each access asks the helper for the writable database; the helper opens or creates the file
     * on the first call and hands back the open instance afterwards.
     */
    private val db: SQLiteDatabase get() = database.writableDatabase

    fun allCampaigns(): Query<Campaign> =
        Query(db, "SELECT $CAMPAIGN_COLUMNS FROM campaign c ORDER BY c.id", emptyList(), ::toCampaign)

    /** The messages that have the geofence [key]. */
    fun campaignsByKey(key: String, scope: Long?): Query<Campaign> =
        Query(
            db,
            "SELECT $CAMPAIGN_COLUMNS FROM campaign c WHERE c.id IN " +
                "(SELECT message_id FROM campaign_geofence WHERE geofence_id = ?) AND $IN_SCOPE ORDER BY c.id",
            listOf(key, scope, scope, scope),
            ::toCampaign
        )

    /** The messages with a beacon that matches: same UUID, and major / minor unset or equal. */
    fun beaconCampaigns(uuid: String, major: Long?, minor: Long?, scope: Long?): Query<Campaign> =
        Query(
            db,
            "SELECT $CAMPAIGN_COLUMNS FROM campaign c WHERE c.id IN " +
                "(SELECT message_id FROM campaign_beacon WHERE uuid = ? COLLATE NOCASE " +
                "AND (major IS NULL OR major = ?) AND (minor IS NULL OR minor = ?)) AND $IN_SCOPE ORDER BY c.id",
            listOf(uuid, major, minor, scope, scope, scope),
            ::toCampaign
        )

    /**
     * No ORDER BY, so row order is whatever SQLite returns; major and minor go through longOrNull
     * so a missing value stays null.
     */
    fun beaconsOf(messageId: String): Query<CampaignBeacon> =
        Query(db, "SELECT message_id, uuid, major, minor FROM campaign_beacon WHERE message_id = ?", listOf(messageId)) {
            CampaignBeacon(it.getString(0), it.getString(1), it.longOrNull(2), it.longOrNull(3))
        }

    fun geofencesOf(messageId: String): Query<CampaignGeofence> =
        Query(
            db,
            "SELECT message_id, geofence_id, latitude, longitude, radius FROM campaign_geofence WHERE message_id = ?",
            listOf(messageId)
        ) {
            CampaignGeofence(it.getString(0), it.getString(1), it.getDouble(2), it.getDouble(3), it.getDouble(4))
        }

    /** Replaces the whole store with [messages], in one transaction. */
    fun replaceAll(messages: Collection<Message>) {
        // The getter is read once so that the transaction begins, runs and ends on one database
        // handle.
        val db = db
        db.beginTransaction()
        try {
            // Child rows are removed too, since no foreign key deletes them along with their
            // campaign row.
            db.delete("campaign_beacon", null, null)
            db.delete("campaign_geofence", null, null)
            db.delete("campaign", null, null)
            // insertOrThrow throws on a constraint failure, such as two messages with the same id
            // hitting the primary key; setTransactionSuccessful is then skipped, endTransaction
            // rolls everything back, and the old contents stay.
            for (message in messages) {
                db.insertOrThrow("campaign", null, ContentValues().apply {
                    put("id", message.id)
                    put("name", message.name)
                    put("campaign_id", message.trigger.campaign_id)
                    put("start_date", message.trigger.start_date)
                    // SQLite has no boolean type, so true is stored as 1 and false as 0.
                    put("onetime", if (message.trigger.onetime) 1L else 0L)
                    // The enum's name is stored; toCampaign maps it back by name and yields null
                    // for a name no constant has.
                    put("type", message.trigger.type.name)
                    put("radius", message.trigger.radius?.toDouble())
                    put("date", message.trigger.date)
                    put("start_time", message.window.start_time)
                    put("end_time", message.window.end_time)
                    put("m", message.window.m)
                    put("t", message.window.t)
                    put("w", message.window.w)
                })
                for (beacon in message.beacons) {
                    db.insertOrThrow("campaign_beacon", null, ContentValues().apply {
                        put("message_id", message.id)
                        put("uuid", beacon.uuid)
                        put("major", beacon.major?.toLong())
                        put("minor", beacon.minor?.toLong())
                    })
                }
                for (geofence in message.geofences) {
                    db.insertOrThrow("campaign_geofence", null, ContentValues().apply {
                        put("message_id", message.id)
                        put("geofence_id", geofence.id)
                        put("latitude", geofence.latitude)
                        put("longitude", geofence.longitude)
                        put("radius", geofence.radius.toDouble())
                    })
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Column indexes follow CAMPAIGN_COLUMNS (4 is onetime, 5 type, 12 w); reordering that list
     * without changing this mapping reads the wrong columns.
     */
    private fun toCampaign(c: Cursor): Campaign = Campaign(
        id = c.getString(0),
        name = c.getString(1),
        campaign_id = c.getString(2),
        start_date = c.longOrNull(3),
        onetime = c.getLong(4),
        type = c.stringOrNull(5)?.let { name ->
            Message.Trigger.MessageTriggerType.values().firstOrNull { it.name == name }
        },
        radius = if (c.isNull(6)) null else c.getDouble(6),
        date = c.longOrNull(7),
        start_time = c.longOrNull(8),
        end_time = c.longOrNull(9),
        m = c.longOrNull(10),
        t = c.longOrNull(11),
        w = c.longOrNull(12)
    )

    /**
     * Cursor.getLong on a NULL column returns 0, so nullable columns are checked with isNull
     * first.
     */
    private fun Cursor.longOrNull(index: Int): Long? = if (isNull(index)) null else getLong(index)
    private fun Cursor.stringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

    private companion object {
        const val CAMPAIGN_COLUMNS =
            "c.id, c.name, c.campaign_id, c.start_date, c.onetime, c.type, c.radius, c.date, " +
                "c.start_time, c.end_time, c.m, c.t, c.w"
        // Callers bind the scope three times. A null scope makes the first test true and keeps
        // every row; otherwise start is inclusive and end exclusive, with a null end open.
        // Example: scope 1000 keeps start 900 with end 1001 or null, and drops end 1000 or start
        // 1001.
        const val IN_SCOPE =
            "(? IS NULL OR ((c.start_time IS NULL OR c.start_time <= ?) AND (c.end_time IS NULL OR c.end_time > ?)))"
    }
}

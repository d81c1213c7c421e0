/*
 * Creates the campaign store's three tables on first open and recreates them empty whenever the
 * schema version rises; a null name gives SQLiteOpenHelper's in-memory database.
 */
package com.welbemex.beacon.common.database.beacon

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The campaign store's SQLite file: one row per message (`campaign`), with the message's beacons
 * and geofences in rows of their own.
 */
class CampaignDatabase(context: Context, name: String? = NAME) :
    SQLiteOpenHelper(context.applicationContext, name, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE campaign (id TEXT NOT NULL PRIMARY KEY, name TEXT NOT NULL, " +
                "campaign_id TEXT NOT NULL, start_date INTEGER, onetime INTEGER NOT NULL, type TEXT, " +
                "radius REAL, date INTEGER, start_time INTEGER, end_time INTEGER, " +
                "m INTEGER, t INTEGER, w INTEGER)"
        )
        // Beacon and geofence rows have no key or foreign key; they join to campaign only through
        // message_id, so CampaignQueries.replaceAll must delete them itself.
        db.execSQL(
            "CREATE TABLE campaign_beacon (message_id TEXT NOT NULL, uuid TEXT NOT NULL, " +
                "major INTEGER, minor INTEGER)"
        )
        db.execSQL(
            "CREATE TABLE campaign_geofence (message_id TEXT NOT NULL, geofence_id TEXT NOT NULL, " +
                "latitude REAL NOT NULL, longitude REAL NOT NULL, radius REAL NOT NULL)"
        )
    }

    /**
     * A version upgrade drops all three tables and recreates them, so every stored message is lost
     * and the store stays empty until it is written again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS campaign")
        db.execSQL("DROP TABLE IF EXISTS campaign_beacon")
        db.execSQL("DROP TABLE IF EXISTS campaign_geofence")
        onCreate(db)
    }

    companion object {
        const val NAME = "proximity_campaigns.db"
        const val VERSION = 1
    }
}

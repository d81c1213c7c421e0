/*
 * Loads campaign rows from the database and turns each one into a Message with its trigger, time
 * window, beacons and geofences. All three public queries follow the same path. coroutineScope
 * provides a scope, and suspendCancellableCoroutine suspends the caller. A child job on
 * ioDispatcher then runs the query through withDatabase, maps the rows and resumes the caller with
 * the list. The row-to-Message mapping is written out in each method, so a change to it has to be
 * made in all three places.
 */
package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.database.beacon.CampaignQueries
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.sqldelight.SqlDelightMapper
import com.welbemex.beacon.dependencies.Dependencies
import com.welbemex.common.database.Database
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only code in the same module can construct this; the queries object passed in is what every
 * lookup reads.
 */
class CampaignRepositoryImpl internal constructor(
    campaignQueries: CampaignQueries,
    private val dependencies: Dependencies,
) : CampaignRepository {

    /**
     * Every query block receives this object through withDatabase.
     */
    internal val database: Database = campaignQueries

    // Each query runs in a job launched on the IO dispatcher; the caller is
    // resumed with the mapped messages only while that job is still active.
    override suspend fun getAllCampaigns(): List<Message> {
        // The launched job becomes a child of this scope, so cancelling the caller also cancels
        // the database work.
        return coroutineScope {
            suspendCancellableCoroutine { continuation ->
                launch(ioDispatcher) {
                    withDatabase {
                        // executeAsList loads every matching row before any mapping starts.
                        val campaigns = it.allCampaigns().executeAsList()
                        // Returning here leaves the rows unmapped, and this job does not resume
                        // the continuation.
                        if (!isActive) return@withDatabase
                        val messages = campaigns.map {
                            // cacheLookup gets the repository and the campaign id and yields a
                            // pair: its first element feeds beacons and its second feeds
                            // geofences.
                            val (beaconQueries, geofenceQueries) = cacheLookup(this@CampaignRepositoryImpl, it.id)
                            // Stored values become Kotlin values here. An onetime of 1L gives true
                            // and 0L gives false, a null type falls back to ENTER, and a radius of
                            // 25 becomes 25.0f while null stays null. The last argument is passed
                            // positionally as 0.
                            Message(
                                id = it.id,
                                name = it.name,
                                trigger = Message.Trigger(
                                    campaign_id = it.campaign_id,
                                    start_date = it.start_date,
                                    onetime = it.onetime != 0L,
                                    type = it.type ?: Message.Trigger.MessageTriggerType.ENTER,
                                    radius = it.radius?.toFloat(),
                                    date = it.date
                                ),
                                window = Message.Window(
                                    start_time = it.start_time,
                                    end_time = it.end_time,
                                    m = it.m,
                                    t = it.t,
                                    w = it.w
                                ),
                                beacons = beaconQueries.map {
                                    SqlDelightMapper.toBeacon(it)
                                },
                                geofences = geofenceQueries.map {
                                    SqlDelightMapper.toGeofence(it)
                                },
                                0
                            )
                        }
                        // Resuming only while the job is active avoids delivering results to a
                        // caller whose work was cancelled during mapping.
                        if (isActive) {
                            continuation.resume(messages)
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches campaigns that match key; a null scope is passed to campaignsByKey unchanged, so how
     * null filters depends on that query.
     */
    override suspend fun getCampaignsByKey(
        key: String,
        scope: Long?
    ): List<Message> =
        coroutineScope {
            suspendCancellableCoroutine { continuation ->
                launch(ioDispatcher) {
                    withDatabase {
                        // Rows are filtered by both key and scope inside the query, not in this
                        // code.
                        val campaigns = it.campaignsByKey(key, scope)
                            .executeAsList()
                        if (!isActive) return@withDatabase
                        val messages = campaigns.map {
                            val (beaconQueries, geofenceQueries) = cacheLookup(this@CampaignRepositoryImpl, it.id)
                            Message(
                                id = it.id,
                                name = it.name,
                                trigger = Message.Trigger(
                                    campaign_id = it.campaign_id,
                                    start_date = it.start_date,
                                    onetime = it.onetime != 0L,
                                    type = it.type ?: Message.Trigger.MessageTriggerType.ENTER,
                                    radius = it.radius?.toFloat(),
                                    date = it.date
                                ),
                                window = Message.Window(
                                    start_time = it.start_time,
                                    end_time = it.end_time,
                                    m = it.m,
                                    t = it.t,
                                    w = it.w
                                ),
                                beacons = beaconQueries.map {
                                    SqlDelightMapper.toBeacon(it)
                                },
                                geofences = geofenceQueries.map {
                                    SqlDelightMapper.toGeofence(it)
                                },
                                0
                            )
                        }
                        if (isActive) {
                            continuation.resume(messages)
                        }
                    }
                }
            }
        }

    /**
     * Fetches campaigns tied to the given beacon's uuid, major and minor, mapped the same way as
     * in the other two queries.
     */
    override suspend fun getBeaconMessages(
        beacon: Beacon,
        scope: Long?
    ): List<Message> = coroutineScope {
        suspendCancellableCoroutine { continuation ->
            launch(ioDispatcher) {
                withDatabase {
                    // major and minor are widened to Long for the query, so a major of 100 is
                    // passed as 100L and a missing value as null.
                    val campaigns = it.beaconCampaigns(
                        beacon.uuid,
                        beacon.major?.toLong(),
                        beacon.minor?.toLong(),
                        scope
                    ).executeAsList()
                    if (!isActive) return@withDatabase
                    val messages = campaigns.map {
                        val (beaconQueries, geofenceQueries) = cacheLookup(this@CampaignRepositoryImpl, it.id)
                        Message(
                            id = it.id,
                            name = it.name,
                            trigger = Message.Trigger(
                                campaign_id = it.campaign_id,
                                start_date = it.start_date,
                                onetime = it.onetime != 0L,
                                type = it.type ?: Message.Trigger.MessageTriggerType.ENTER,
                                radius = it.radius?.toFloat(),
                                date = it.date
                            ),
                            window = Message.Window(
                                start_time = it.start_time,
                                end_time = it.end_time,
                                m = it.m,
                                t = it.t,
                                w = it.w
                            ),
                            beacons = beaconQueries.map {
                                SqlDelightMapper.toBeacon(it)
                            },
                            geofences = geofenceQueries.map {
                                SqlDelightMapper.toGeofence(it)
                            },
                            0
                        )
                    }
                    if (isActive) {
                        continuation.resume(messages)
                    }
                }
            }
        }
    }

    /**
     * Every query runs on Dispatchers.IO, so the blocking database reads execute on the IO thread
     * pool.
     */
    internal val ioDispatcher = Dispatchers.IO

    /**
     * Runs block in the calling coroutine with the shared database. It adds no dispatcher switch,
     * transaction or error handling, so exceptions from block propagate to the launched job.
     */
    internal suspend fun withDatabase(block: suspend (Database) -> Unit) {
        block(database)
    }

}

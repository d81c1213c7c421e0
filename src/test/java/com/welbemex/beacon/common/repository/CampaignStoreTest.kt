/*
 * Tests the campaign repository. The first test starts a component against the local server, then
 * checks the stored messages, the geofence and beacon lookups, and that the proximity job was
 * scheduled. The second drops the campaign table and checks that each repository query completes
 * with an SQLiteException within a time limit.
 */
package com.welbemex.beacon.common.repository

import android.app.job.JobScheduler
import com.welbemex.beacon.JobIds
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.ProximityTests.app
import com.welbemex.beacon.ProximityTests.component
import com.welbemex.beacon.ProximityTests.waitUntil
import android.database.sqlite.SQLiteException
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.database.beacon.CampaignDatabase
import com.welbemex.beacon.common.database.beacon.CampaignQueries
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.SiteServer

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CampaignStoreTest {
    private val now = 1_750_000_000L

    /** The refresh stores the live and upcoming messages (not the expired one); a live beacon schedules the proximity job. */
    @Test
    fun refreshFillsTheStoreAndSchedulesTheProximityJob() {
        val server = SiteServer.start()
        try {
            // Beacon scanning is on here, which the proximity job check relies on.
            val component = component(server.baseUrl() + "/proximity/messages", { now }, beaconScanning = true)
            component.start()
            val jobs = app.getSystemService(JobScheduler::class.java)!!
            // The job is scheduled in the background once the refresh has run.
            waitUntil { jobs.getPendingJob(JobIds.proximity_service_job_scheduler_id) != null }
            assertEquals(ProximityPluginService::class.java.name,
                jobs.getPendingJob(JobIds.proximity_service_job_scheduler_id)!!.service.className)

            val repository = component.campaignDataRepository
            // Checks the order as well as the ids.
            assertEquals(listOf("p1", "p2", "p3", "p5"), runBlocking { repository.getAllMessages() }.map { it.id })
            // Only the library messages that are live at now.
            assertEquals(listOf("p1", "p2"), runBlocking { repository.getGeofenceMessages("library", now) }.map { it.id })
            // UUID in any case; the stored beacon has no minor, so any minor matches.
            val seen = Beacon("2F234454-CF6D-4A0F-ADF2-F4911BA9FFA6", 1, 7)
            assertEquals(listOf("p5"), runBlocking { repository.getBeaconMessages(seen, now) }.map { it.id })
            // A different major matches nothing, so the major has to match even when the minor is
            // open.
            assertEquals(emptyList<String>(), runBlocking { repository.getBeaconMessages(seen.copy(major = 2), now) }.map { it.id })
        } finally {
            server.stop()
        }
    }

    /** A store query that fails fails the call, instead of leaving it waiting. */
    @Test
    fun failingQueriesFailTheirCalls() {
        val database = CampaignDatabase(app, null)
        // Without the table, every query on it fails.
        database.writableDatabase.execSQL("DROP TABLE campaign")
        // The component is never started and has no messages URL; the repository only needs it as
        // a dependency.
        val repository = CampaignRepositoryImpl(CampaignQueries(database), component("", { now }))
        val calls = listOf<suspend () -> Any>({ repository.getAllCampaigns() }, { repository.getCampaignsByKey("library", now) },
            { repository.getBeaconMessages(Beacon("2F234454-CF6D-4A0F-ADF2-F4911BA9FFA6", 1, 7), now) })
        for (call in calls) {
            // runCatching turns the failure into a value, so the exception reaches the assertion
            // instead of cancelling the coroutine.
            val outcome = GlobalScope.async { runCatching { call() } }
            // The five-second limit turns a call that never completes into null, which fails the
            // is-check.
            assertTrue(runBlocking { withTimeoutOrNull(5_000) { outcome.await() } }?.exceptionOrNull() is SQLiteException)
        }
    }
}

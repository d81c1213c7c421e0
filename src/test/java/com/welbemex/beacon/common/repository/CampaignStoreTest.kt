package com.welbemex.beacon.common.repository

import android.app.job.JobScheduler
import com.welbemex.beacon.JobIds
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.ProximityTests.app
import com.welbemex.beacon.ProximityTests.component
import com.welbemex.beacon.ProximityTests.waitUntil
import com.welbemex.beacon.common.beacon.Beacon
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.SiteServer

@RunWith(RobolectricTestRunner::class)
class CampaignStoreTest {
    private val now = 1_750_000_000L

    /** H2: the refresh stores the live and upcoming messages (not the expired one); a live beacon schedules the proximity job. */
    @Test
    fun refreshFillsTheStoreAndSchedulesTheProximityJob() {
        val server = SiteServer.start()
        try {
            val component = component(server.baseUrl() + "/proximity/messages", { now }, beaconScanning = true)
            component.start()
            val jobs = app.getSystemService(JobScheduler::class.java)!!
            waitUntil { jobs.getPendingJob(JobIds.proximity_service_job_scheduler_id) != null }
            assertEquals(ProximityPluginService::class.java.name,
                jobs.getPendingJob(JobIds.proximity_service_job_scheduler_id)!!.service.className)

            val repository = component.campaignDataRepository
            assertEquals(listOf("p1", "p2", "p3", "p5"), runBlocking { repository.getAllMessages() }.map { it.id })
            assertEquals(listOf("p1", "p2"), runBlocking { repository.getGeofenceMessages("library", now) }.map { it.id })
            // UUID in any case; the stored beacon has no minor, so any minor matches.
            val seen = Beacon("2F234454-CF6D-4A0F-ADF2-F4911BA9FFA6", 1, 7)
            assertEquals(listOf("p5"), runBlocking { repository.getBeaconMessages(seen, now) }.map { it.id })
            assertEquals(emptyList<String>(), runBlocking { repository.getBeaconMessages(seen.copy(major = 2), now) }.map { it.id })
        } finally {
            server.stop()
        }
    }
}

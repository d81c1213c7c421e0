/*
 * Tests the campaign manager and message refetch scheduling against a local site server, using
 * components from ProximityTests on a fixed clock. The first test fetches campaigns, sends a
 * geofence entry and checks the notification, then stops the manager and checks that invalidations
 * through messageDataInvalid still each cause one fetch. The second follows the scheduler's next
 * fetch time: four hours after a successful fetch, cleared after a 404, one hour after a failed
 * fetch. The third checks MessageFilter's time-window and retrigger rules directly.
 */
package com.welbemex.beacon.common.campaign

import com.fasterxml.jackson.databind.ObjectMapper
import com.welbemex.beacon.ProximityTests.component
import com.welbemex.beacon.ProximityTests.notificationTexts
import com.welbemex.beacon.ProximityTests.waitUntil
import com.welbemex.beacon.common.geofence.GeofenceEvent
import com.welbemex.beacon.common.geofence.GeofenceEvent.GeofenceTransitionType.ENTER
import com.welbemex.beacon.common.geofence.GeofenceEvent.GeofenceTransitionType.EXIT
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.dependencies.AppDependencies
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.SiteServer

@RunWith(RobolectricTestRunner::class)
class CampaignManagerTest {
    /**
     * A fixed time in seconds, so each scheduled time can be checked exactly as now plus an
     * offset.
     */
    private val now = 1_750_000_000L

    /** Started, the manager fetches the stand-in's campaigns; a geofence entry shows the live ENTER message; stopped, nothing. */
    @Test
    fun geofenceEntryTriggersTheLiveMatchingMessageUntilStopped() {
        val server = SiteServer.start()
        try {
            val component = component(server.baseUrl() + "/proximity/messages", { now })
            component.start()
            // start fetches in the background, so wait until the store has messages before sending
            // the transition.
            waitUntil { runBlocking { component.campaignDataRepository.getAllMessages() }.isNotEmpty() }

            // An ENTER on the library geofence, which matches the stored ENTER message.
            component.geofenceService.onTransition(GeofenceEvent("library", ENTER))
            waitUntil { notificationTexts(AppDependencies.MESSAGE_CHANNEL_ID).isNotEmpty() }
            assertEquals(listOf("Welcome to the library"), notificationTexts(AppDependencies.MESSAGE_CHANNEL_ID))

            component.campaignManager().stop()
            component.geofenceService.onTransition(GeofenceEvent("library", EXIT))
            // A fixed sleep, because the check is that nothing arrives and waitUntil cannot wait
            // for something that does not happen.
            Thread.sleep(300)
            // Still one notification, so the EXIT after stop posted nothing.
            assertEquals(1, notificationTexts(AppDependencies.MESSAGE_CHANNEL_ID).size)

            // Stopped, an invalidation alone fetches once and runs the campaigns again (next fetch in 4 h); a further one fetches once more.
            val fetches = { server.requests().count { it.uri().startsWith("/proximity/messages") } }
            val scheduler = component.updateMessagesScheduler
            assertEquals(null, scheduler.scheduledAt)
            val before = fetches()
            component.messageDataInvalid.tryEmit(Unit)
            // 4 * 3600 is 14 400 seconds, so scheduledAt becomes 1 750 014 400.
            waitUntil { scheduler.scheduledAt == now + 4 * 3600 }
            Thread.sleep(300)
            // The sleep gives room for extra fetches, and exactly one took place.
            assertEquals(before + 1, fetches())
            component.messageDataInvalid.tryEmit(Unit)
            waitUntil { fetches() >= before + 2 }
            Thread.sleep(300)
            assertEquals(before + 2, fetches())
        } finally {
            server.stop()
        }
    }

    /** Fetched: the next fetch in 4 h; a 4xx stops the refetching (and the campaigns); a failed fetch retries in 1 h. */
    @Test
    fun refetchInFourHoursStoppedByA4xxRetriedAfterAnHour() {
        @Suppress("UNCHECKED_CAST")
        val description = ObjectMapper().readValue(File("stubs/site.json"), LinkedHashMap::class.java) as MutableMap<String, Any?>
        val server = SiteServer.start(description)
        val component = component(server.baseUrl() + "/proximity/messages", { now })
        val scheduler = component.updateMessagesScheduler
        try {
            component.start()
            waitUntil { scheduler.scheduledAt == now + 4 * 3600 }

            description.remove("proximity") // the site now answers 404
            component.messageDataInvalid.tryEmit(Unit)
            // Null means no refetch is scheduled after the 4xx.
            waitUntil { scheduler.scheduledAt == null }
        } finally {
            server.stop()
        }
        // The server was stopped in finally, so a fetch to the same URL fails.
        val unanswered = component(server.baseUrl() + "/proximity/messages", { now }) // no server now: the fetch fails
        unanswered.start()
        // A failed fetch reschedules one hour ahead: 1 750 003 600.
        waitUntil { unanswered.updateMessagesScheduler.scheduledAt == now + 3600 }
    }

    /** A message is live from its start (inclusive) to its end (exclusive); it retriggers after a day, a one-time one never. */
    @Test
    fun timeWindowAndRetriggerRules() {
        // Start 100 and end 200, in the same seconds as the times checked below.
        val window = Message.Window(start_time = 100, end_time = 200)
        fun message(onetime: Boolean) = Message("m", "M", Message.Trigger("c", null, onetime, Message.Trigger.MessageTriggerType.ENTER, null, null), window, emptyList(), emptyList())
        val message = message(onetime = false)
        // 99 is before the start, 100 counts because the start is inclusive, 199 is inside, and
        // 200 fails because the end is exclusive.
        assertEquals(listOf(false, true, true, false), listOf(99L, 100L, 199L, 200L).map { MessageFilter.isLive(message, it) })

        // Every message reports its last trigger at 1000.
        val last: (Message) -> Long? = { 1000L }
        // 1000 + 86 400 − 1 = 87 399 is still within a day of the last trigger, so it counts as
        // recent; 87 400 does not.
        assertTrue(MessageFilter.wasTriggeredRecently(message, 1000L + 24 * 3600 - 1, last))
        assertFalse(MessageFilter.wasTriggeredRecently(message, 1000L + 24 * 3600, last))
        // A one-time message stays recent even two days later, so it never fires again.
        assertTrue(MessageFilter.wasTriggeredRecently(message(onetime = true), 1000L + 48 * 3600, last))
        // A message that was never triggered is not recent.
        assertFalse(MessageFilter.wasTriggeredRecently(message, 1000L, { null }))
    }
}

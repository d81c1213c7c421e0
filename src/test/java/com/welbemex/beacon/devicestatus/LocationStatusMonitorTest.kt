/*
 * Checks that a providers-changed broadcast with location disabled leads to exactly one
 * notification. Its title is the Play Services failure title, and its content intent opens
 * ProximityActivity.
 */
package com.welbemex.beacon.devicestatus

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.LocationManager
import com.welbemex.beacon.ProximityActivity
import com.welbemex.beacon.ProximityTests.app
import com.welbemex.beacon.ProximityTests.waitUntil
import com.welbemex.beacon.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationStatusMonitorTest {

    /**
     * Location switched off runs the settings check. Robolectric's device has no Play
     * Services, so the check fails and, the app being in the background, a notification prompts.
     */
    @Test
    fun locationSwitchedOffRunsTheSettingsCheck() {
        // Location is turned off before the broadcast, so the receiver sees it off.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.allNotifications.isNotEmpty() }
        // single() also fails if more than one notification was posted.
        val prompt = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.play_services_failure_notification_title), prompt.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The shadow keeps the intent wrapped in the PendingIntent, so its target can be read
        // without sending it.
        assertEquals(ProximityActivity::class.java.name, shadowOf(prompt.contentIntent).savedIntent.component!!.className)
    }
}

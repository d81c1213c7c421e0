/*
 * Checks the Play Services error prompt. With no activity showing, promptForStatus posts a
 * notification whose content intent targets ProximityActivity. Starting that activity with the
 * same intent shows an alert dialog with the error text, and its positive button finishes the
 * activity. Also checks that a BootBroadcastReceiver is registered for ACTION_BOOT_COMPLETED.
 */
package com.welbemex.beacon.devicestatus

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import com.welbemex.beacon.ProximityActivity
import com.welbemex.beacon.ProximityTests.app
import com.welbemex.beacon.ProximityTests.waitUntil
import com.welbemex.beacon.dependencies.DependencyComponent
import com.welbemex.beacon.dependencies.DependencyProvider
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PlayServicesStatusPrompterTest {

    /** A Play Services error in the background is a notification; it opens ProximityActivity, whose OK closes it. The boot receiver is declared. */
    @Test
    fun errorInTheBackgroundNotifiesAndOpensProximityActivity() {
        val prompter = (DependencyProvider.getComponent(app) as DependencyComponent).playServicesStatusPrompter
        prompter.promptForStatus(PlayServicesGeofenceError("Turn on location", false, null, 6))

        // single() requires exactly one notification, the one just posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ProximityActivity::class.java.name, intent.component!!.className)
        // Built with the notification's own intent, so the activity receives the error it has to
        // show.
        val activity = Robolectric.buildActivity(ProximityActivity::class.java, intent).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Turn on location", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Finishing can happen after the click returns, so wait for it.
        waitUntil { activity.isFinishing }

        // Lists the receivers registered for boot completion, with no extra flags.
        val boot = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED), 0)
        assertTrue(boot.any { it.activityInfo.name == BootBroadcastReceiver::class.java.name })
    }
}

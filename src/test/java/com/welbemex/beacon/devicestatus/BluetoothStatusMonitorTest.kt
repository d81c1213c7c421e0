/*
 * Drives the app's Bluetooth status handling by sending system state broadcasts through
 * Robolectric. bluetooth sends ACTION_STATE_CHANGED with the given state to the app. With no
 * activity created, Bluetooth off posts a notification on the default channel next to the location
 * prompt posted first. Once HostActivity is running, the same broadcast shows a dialog whose
 * positive button starts ACTION_REQUEST_ENABLE. Bluetooth on then makes the geofence service watch
 * the geofence of the stored live message.
 */
package com.welbemex.beacon.devicestatus

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welbemex.beacon.ProximityTests.app
import com.welbemex.beacon.ProximityTests.notificationTexts
import com.welbemex.beacon.ProximityTests.waitUntil
import com.welbemex.beacon.R
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.geofence.Geofence
import com.welbemex.beacon.dependencies.DependencyComponent
import com.welbemex.beacon.dependencies.DependencyProvider
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceError
import com.welbemex.beacon.notifications.StatusNotifier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BluetoothStatusMonitorTest {
    /**
     * A minimal AppCompat activity that puts the app in the foreground.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme has to be set before super.onCreate, because AppCompat views
            // need it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }
    }

    private fun bluetooth(state: Int) =
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))

    /**
     * Bluetooth off notifies in the background (beside a location notification) and asks in a
     * dialog in the foreground; on, the campaigns resume.
     */
    @Test
    fun bluetoothOffPromptsAndOnResumesTheCampaigns() {
        (DependencyProvider.getComponent(app) as DependencyComponent).playServicesStatusPrompter
            .promptForStatus(PlayServicesGeofenceError("Turn on location", false, null, 6))
        bluetooth(BluetoothAdapter.STATE_OFF)
        // More than one notification means both the location and the Bluetooth prompts were
        // posted.
        waitUntil { notificationTexts(StatusNotifier.DEFAULT_CHANNEL_ID).size > 1 }
        // Compared as a set, so posting order does not matter; the expected text is the format
        // string filled in with the app's label.
        assertEquals(setOf("Turn on location", app.getString(R.string.bluetooth_service_disabled_notification_message_format, app.applicationInfo.loadLabel(app.packageManager))),
            notificationTexts(StatusNotifier.DEFAULT_CHANNEL_ID).toSet())

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The same broadcast again, now with an activity running.
        bluetooth(BluetoothAdapter.STATE_OFF)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.bluetooth_service_disabled_dialog_message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The activity starts after the click has been handled, so wait for it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).nextStartedActivity.action)

        // On again: the proximity state is brought up to date, so the live message's geofence is watched.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The stored message has an open window, so it is live at any time, and its trigger is the
        // library geofence.
        val component = DependencyProvider.getComponent(app) as DependencyComponent
        val library = Geofence("library", 42.3736, -71.1097, 100f)
        component.campaignQueries.replaceAll(listOf(Message("p1", "Welcome", Message.Trigger("library", null, false,
            Message.Trigger.MessageTriggerType.ENTER, null, null), Message.Window(null, null), emptyList(), listOf(library))))
        bluetooth(BluetoothAdapter.STATE_ON)
        // Exactly this one geofence is watched.
        waitUntil { component.geofenceService.monitored == listOf(library) }
    }
}

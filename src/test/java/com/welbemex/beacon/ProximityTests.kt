package com.welbemex.beacon

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import beacon.BeaconConfig
import com.welbemex.beacon.dependencies.AppDependencies
import com.welbemex.beacon.dependencies.DependencyComponent
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import welbemex.kurogo.application.KurogoApplication

/** What the proximity tests share: the app, a component on a test clock, waiting, notifications. */
object ProximityTests {
    val app: KurogoApplication get() = RuntimeEnvironment.getApplication() as KurogoApplication

    /**
     * The app's proximity graph with IsEnabledProximity on, its messages from [messagesUrl], an
     * in-memory campaign store and the clock [now].
     */
    fun component(messagesUrl: String, now: () -> Long, beaconScanning: Boolean = false): DependencyComponent {
        val metaData = Bundle().apply {
            putString(BeaconConfig.ENABLED_KEY, "true")
            putString(BeaconConfig.BEACON_SCANNING_KEY, beaconScanning.toString())
            putString(BeaconConfig.MESSAGES_URL_KEY, messagesUrl)
        }
        val config = BeaconConfig({ app.getSharedPreferences("proximity-test", Context.MODE_PRIVATE) }, metaData)
        return DependencyComponent(app, config, AppDependencies(app, getCurrentTimestampSeconds = now), now, databaseName = null)
    }

    fun waitUntil(condition: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        assertTrue("condition not met in time", condition())
    }

    /** The texts of the notifications posted on [channel]. */
    fun notificationTexts(channel: String): List<String> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .filter { it.channelId == channel }
            .map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
}

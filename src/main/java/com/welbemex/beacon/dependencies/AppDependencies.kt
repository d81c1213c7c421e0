package com.welbemex.beacon.dependencies

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.activity.ActivityLifecycleMonitor
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.repository.TriggeredMessageRepository
import com.welbemex.beacon.notifications.StatusNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import welbemex.kurogo.application.KurogoApplication

/**
 * What the proximity part takes from the app: whether the app is in the foreground, its current
 * activity (for prompts), and how a triggered message reaches the user (a notification that
 * opens the app).
 */
class AppDependencies(
    private val application: KurogoApplication,
    private val activityLifecycleMonitor: ActivityLifecycleMonitor = application.activityLifecycleMonitor,
    private val getCurrentTimestampSeconds: () -> Long = { System.currentTimeMillis() / 1000L }
) {
    fun isAppRunningInForeground(): Boolean =
        activityLifecycleMonitor.isForeground.value && activityLifecycleMonitor.resumedActivity.value != null

    /** The resumed activity; waits for one. */
    suspend fun currentActivity(): Activity = activityLifecycleMonitor.getActivity()

    /** A dialog builder on the resumed activity, made on the main thread. */
    suspend fun dialogBuilder(): AlertDialog.Builder {
        val activity = currentActivity()
        return withContext(Dispatchers.Main) { AlertDialog.Builder(activity) }
    }

    /** Whether a prompt can show on screen now: the app is in the foreground. */
    inner class CanPrompt : BluetoothStateUpdater, PlayServicesAvailabilityCheck {
        override fun invoke(): Boolean = isAppRunningInForeground()
    }

    /** The resumed activity, to start things from. */
    inner class ActivitySupplier : BluetoothEnablePrompter, GeofenceStatusUpdater {
        override suspend fun invoke(): Activity = currentActivity()
    }

    /** A dialog builder on the resumed activity. */
    inner class DialogSupplier : BluetoothStatusPrompter, ResolutionPrompter {
        override suspend fun invoke(): AlertDialog.Builder = dialogBuilder()
    }

    val canPrompt = CanPrompt()
    val activitySupplier = ActivitySupplier()
    val dialogSupplier = DialogSupplier()

    /**
     * Shows each triggered message as a notification that opens the app, and records when it
     * triggered.
     */
    fun handleTriggeredMessages(messages: Collection<Message>, triggered: TriggeredMessageRepository) {
        triggered.setTriggered(messages, getCurrentTimestampSeconds())
        val title = application.applicationInfo.loadLabel(application.packageManager).toString()
        for (message in messages) {
            val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)
                ?: Intent().setPackage(application.packageName)
            intent.putExtra(EXTRA_MESSAGE_ID, message.id)
            StatusNotifier.post(
                application,
                intent,
                message.id.hashCode(),
                NOTIFICATION_ID_BASE + (message.id.hashCode() and 0xffff),
                title,
                message.name,
                message.name,
                MESSAGE_CHANNEL_ID
            )
        }
    }

    companion object {
        const val EXTRA_MESSAGE_ID = "proximityMessageId"
        const val MESSAGE_CHANNEL_ID = "proximity_message_notification_channel"
        private const val NOTIFICATION_ID_BASE = 0x50000
    }
}

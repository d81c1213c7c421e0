/*
 * Watches broadcasts about the Bluetooth adapter turning on or off and reacts to them. register()
 * passes a lazily built receiver and filter to registerExportedReceiver on the application
 * context. When the adapter reports off, the receiver gets the component from the context and
 * calls checkAndPrompt. That either shows the disabled dialog on the main dispatcher or posts a
 * status notification that carries the enable intent. When the adapter reports on, the receiver
 * tells the campaign manager from a GlobalScope coroutine.
 */
package com.welbemex.beacon.devicestatus

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.welbemex.beacon.R
import com.welbemex.beacon.dependencies.AppDependencies
import com.welbemex.beacon.dependencies.DependencyProvider
import com.welbemex.beacon.notifications.StatusNotifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BluetoothStatusMonitor constructor(
    context: Context,
    private val dependencies: AppDependencies,
    private val bluetoothServiceStatusPrompter: DeviceStatusController,
) {
    /**
     * Keeps the application context, so the registration does not depend on whichever context the
     * caller passed in.
     */
    private val context: Context = context.applicationContext
    /**
     * Built on the first register() call and reused by any later call.
     */
    private val bluetoothStateReceiver: Lazy<BroadcastReceiver> = lazy(BluetoothReceiverFactory.INSTANCE)
    private val bluetoothStateFilter: Lazy<IntentFilter> = lazy(BluetoothStateFilterFactory.INSTANCE)

    /** Registers the Bluetooth on/off receiver with the application context. */
    fun register() {
        DeviceStatusUtilsKt.registerExportedReceiver(context, bluetoothStateReceiver.value, bluetoothStateFilter.value)
    }

    class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val component = DependencyProvider.getComponent(context)
            // A null intent gives null and a missing extra gives ERROR. Neither matches a branch,
            // so these broadcasts and any state other than fully off or on are ignored.
            when (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_OFF -> {
                    checkAndPrompt(component.deviceStatusController())
                }
                BluetoothAdapter.STATE_ON -> {
                    // onReceive cannot suspend, so onBluetoothEnabled runs in a GlobalScope
                    // coroutine that is tied to no lifecycle, and onReceive returns without
                    // waiting for it.
                    GlobalScope.launch {
                        component.campaignManager().onBluetoothEnabled()
                    }
                }
            }
        }
    }

    companion object {
        fun checkAndPrompt(prompt: DeviceStatusController) {
            // A true result shows the in-app dialog; a false result falls back to a notification.
            if (prompt.bluetoothStateUpdater()) {
                // Builds and shows the dialog on the main dispatcher because it touches UI.
                prompt.scope.launch(Dispatchers.Main) {
                    showBluetoothDisabledDialog(prompt)
                }
            } else {
                val context = prompt.appContext
                val requestCode = context.resources.getInteger(R.integer.bluetooth_service_status_start_activity_request_code)
                val title = context.getString(R.string.bluetooth_service_disabled_notification_title)
                // The format string takes the app's display label as its argument.
                val message = context.getString(R.string.bluetooth_service_disabled_notification_message_format, context.applicationInfo.loadLabel(context.packageManager))
                StatusNotifier.post(
                    prompt.appContext,
                    prompt.enableIntentFactory.value,
                    requestCode,
                    R.id.bluetooth_service_status_notification_id,
                    title,
                    message,
                    title,
                    null
                )
            }
        }
    }
}

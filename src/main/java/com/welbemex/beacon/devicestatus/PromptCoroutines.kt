package com.welbemex.beacon.devicestatus

import android.content.IntentSender
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceError
import kotlinx.coroutines.CoroutineScope

/*
 * The coroutine bodies that the Java prompts launch (BuildersKt.launch(scope, context, start,
 * block)). Each runs one of the suspend prompt functions.
 */

/** Starts the Bluetooth enable request from the current activity. */
class StartActivityCoroutine(
    private val controller: DeviceStatusController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        startBluetoothEnableActivity(controller)
    }
}

/** Starts a Play Services resolution from the current activity. */
class StartIntentSenderCoroutine(
    private val prompter: PlayServicesStatusPrompter,
    private val intentSender: IntentSender,
    private val requestCode: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        startIntentSender(prompter, intentSender, requestCode)
    }
}

/** Shows a Play Services error's message in a dialog. */
class ShowMessageDialogCoroutine(
    private val prompter: PlayServicesStatusPrompter,
    private val error: PlayServicesGeofenceError
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showMessageDialog(prompter, error)
    }
}

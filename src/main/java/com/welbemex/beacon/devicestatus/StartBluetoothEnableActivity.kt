/*
 * Starts an activity for the controller's lazily built enable intent, which the notification also
 * uses.
 */
package com.welbemex.beacon.devicestatus

suspend fun startBluetoothEnableActivity(prompter: DeviceStatusController) {
    prompter.bluetoothEnablePrompter().startActivity(prompter.enableIntentFactory.value)
}

/*
 * Shows a message-only dialog saying Bluetooth is unavailable, with an OK button that has no
 * listener.
 */
package com.welbemex.beacon.devicestatus

import com.welbemex.beacon.R

suspend fun showBluetoothUnavailableDialog(prompter: DeviceStatusController) {
    prompter.bluetoothStatusPrompter().apply {
        setMessage(R.string.bluetooth_service_unavailable_dialog_message)
        setPositiveButton(R.string.ok, null)
        show()
    }
}

/*
 * Shows the Bluetooth-disabled dialog through the controller's prompter, where the positive action
 * starts the Bluetooth enable activity and cancel only dismisses the dialog.
 */
package com.welbemex.beacon.devicestatus

import android.content.DialogInterface
import com.welbemex.beacon.R
import kotlinx.coroutines.launch

suspend fun showBluetoothDisabledDialog(prompter: DeviceStatusController) {
    prompter.bluetoothStatusPrompter().apply {
        setMessage(R.string.bluetooth_service_disabled_dialog_message)
        setPositiveButton(R.string.bluetooth_service_disabled_dialog_action, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // onClick cannot suspend, so the suspend call runs in a coroutine launched in the
                // controller's scope.
                prompter.scope.launch {
                    startBluetoothEnableActivity(prompter)
                }
            }
        })
        setNegativeButton(R.string.cancel, null)
        show()
    }
}

package com.welbemex.beacon.devicestatus;

import android.content.Context;

import com.welbemex.beacon.dependencies.BluetoothEnablePrompter;
import com.welbemex.beacon.dependencies.BluetoothStateUpdater;
import com.welbemex.beacon.dependencies.BluetoothStatusPrompter;

import f9.e0_2;
import f9.g1_2;

/**
 * Holds the Bluetooth updater, prompters and intent factory used for Bluetooth status handling.
 */
public final class DeviceStatusController {

    public final Context appContext;
    public final e0_2 appScope;
    public final u8.a_2 bluetoothStateUpdater;
    public final u8.l_2 bluetoothEnablePrompter;
    public final u8.l_2 bluetoothStatusPrompter;
    public final j8.j_2 enableIntentFactory;

    public DeviceStatusController(Context context, BluetoothStateUpdater bluetoothStateUpdater, BluetoothEnablePrompter bluetoothEnablePrompter, BluetoothStatusPrompter bluetoothStatusPrompter) {
        g1_2 globalScope = g1_2.d;
        v8.l_2.e(context, "context");
        this.appScope = globalScope;
        this.bluetoothStateUpdater = bluetoothStateUpdater;
        this.bluetoothEnablePrompter = bluetoothEnablePrompter;
        this.bluetoothStatusPrompter = bluetoothStatusPrompter;
        // The application context is kept, not the one passed in, so holding this controller never
        // pins an Activity.
        Context applicationContext = context.getApplicationContext();
        v8.l_2.d(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        // The enable intent comes from BluetoothEnableIntentFactory.INSTANCE, so it carries only
        // the enable request action.
        this.enableIntentFactory = bc.g_2.j(BluetoothEnableIntentFactory.INSTANCE);
    }
}

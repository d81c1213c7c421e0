/*
 * Builds a new intent carrying the system's request-to-enable-Bluetooth action.
 * DeviceStatusController wraps the shared INSTANCE in a Kotlin lazy, so each controller builds
 * this intent once.
 */
package com.welbemex.beacon.devicestatus;

import android.content.Intent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BluetoothEnableIntentFactory extends Lambda<Intent> implements Function0<Intent> {

    public static final BluetoothEnableIntentFactory INSTANCE = new BluetoothEnableIntentFactory(0);

    public BluetoothEnableIntentFactory(int arity) {
        super(arity);
    }

    @Override
    public final Intent invoke() {
        Intent intent = new Intent();
        intent.setAction("android.bluetooth.adapter.action.REQUEST_ENABLE");
        return intent;
    }
}

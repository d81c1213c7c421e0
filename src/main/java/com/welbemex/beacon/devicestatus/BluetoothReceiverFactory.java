package com.welbemex.beacon.devicestatus;

import android.content.BroadcastReceiver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Every call to invoke() builds a fresh receiver, so instances are never shared.
 */
public final class BluetoothReceiverFactory extends Lambda<BroadcastReceiver> implements Function0<BroadcastReceiver> {

    public static final BluetoothReceiverFactory INSTANCE = new BluetoothReceiverFactory(0);

    public BluetoothReceiverFactory(int arity) {
        super(arity);
    }

    @Override
    public final BroadcastReceiver invoke() {
        return new BluetoothStatusMonitor.BluetoothStateReceiver();
    }
}

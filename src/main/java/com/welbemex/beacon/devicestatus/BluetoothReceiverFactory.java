package com.welbemex.beacon.devicestatus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Every call to invoke() builds a fresh receiver, so instances are never shared.
 */
public final class BluetoothReceiverFactory extends Lambda implements Function0 {

    public static final BluetoothReceiverFactory INSTANCE = new BluetoothReceiverFactory(0);

    public BluetoothReceiverFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new BluetoothStatusMonitor.BluetoothStateReceiver();
    }
}

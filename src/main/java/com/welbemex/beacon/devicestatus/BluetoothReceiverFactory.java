package com.welbemex.beacon.devicestatus;

/**
 * Every call to b() builds a fresh receiver, so instances are never shared.
 */
public final class BluetoothReceiverFactory extends v8.m_2 implements u8.a_2 {

    public static final BluetoothReceiverFactory INSTANCE = new BluetoothReceiverFactory(0);

    public BluetoothReceiverFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object b() {
        return new BluetoothStatusMonitor.BluetoothStateReceiver();
    }
}

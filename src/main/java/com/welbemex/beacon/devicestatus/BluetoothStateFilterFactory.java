package com.welbemex.beacon.devicestatus;

import android.content.IntentFilter;

/**
 * The filter matches the Bluetooth adapter's on/off broadcast, which carries the new state as an
 * extra.
 */
public final class BluetoothStateFilterFactory extends v8.m_2 implements u8.a_2 {

    public static final BluetoothStateFilterFactory INSTANCE = new BluetoothStateFilterFactory(0);

    public BluetoothStateFilterFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object b() {
        return new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    }
}

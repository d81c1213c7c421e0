package com.welbemex.beacon.devicestatus;

import android.content.Intent;

/**
 * The intent carries only the action; the system turns it into a dialog asking the user to enable
 * Bluetooth.
 */
public final class BluetoothEnableIntentFactory extends v8.m_2 implements u8.a_2 {

    public static final BluetoothEnableIntentFactory INSTANCE = new BluetoothEnableIntentFactory(0);

    public BluetoothEnableIntentFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object b() {
        Intent intent = new Intent();
        intent.setAction("android.bluetooth.adapter.action.REQUEST_ENABLE");
        return intent;
    }
}

/*
 * Supplies an IntentFilter for the Bluetooth adapter's state-change broadcast. The arity of 0
 * passed to Lambda matches invoke taking no arguments, and each call returns a new filter.
 */
package com.welbemex.beacon.devicestatus;

import android.content.IntentFilter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BluetoothStateFilterFactory extends Lambda<IntentFilter> implements Function0<IntentFilter> {

    public static final BluetoothStateFilterFactory INSTANCE = new BluetoothStateFilterFactory(0);

    public BluetoothStateFilterFactory(int arity) {
        super(arity);
    }

    @Override
    public final IntentFilter invoke() {
        return new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
    }
}

/*
 * Holds the application context, a coroutine scope, three Bluetooth collaborators and an
 * enable-Bluetooth intent that is built only when first read. DialogClickListener with classId 0
 * casts its target to this class and launches StartActivityCoroutine in appScope, so this
 * controller is the state that the dialog click shares with that coroutine.
 */
package com.welbemex.beacon.devicestatus;

import android.content.Context;
import android.content.Intent;

import com.welbemex.beacon.dependencies.BluetoothEnablePrompter;
import com.welbemex.beacon.dependencies.BluetoothStateUpdater;
import com.welbemex.beacon.dependencies.BluetoothStatusPrompter;

import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceStatusController {

    public final Context appContext;
    public final CoroutineScope appScope;
    public final BluetoothStateUpdater bluetoothStateUpdater;
    public final BluetoothEnablePrompter bluetoothEnablePrompter;
    public final BluetoothStatusPrompter bluetoothStatusPrompter;
    /**
     * Kotlin's default lazy runs BluetoothEnableIntentFactory on the first getValue and then
     * returns that same Intent on every later read.
     */
    public final Lazy<Intent> enableIntentFactory;

    public DeviceStatusController(Context context, BluetoothStateUpdater bluetoothStateUpdater, BluetoothEnablePrompter bluetoothEnablePrompter, BluetoothStatusPrompter bluetoothStatusPrompter) {
        GlobalScope globalScope = GlobalScope.INSTANCE;
        Intrinsics.checkNotNullParameter(context, "context");
        // appScope is always GlobalScope, so coroutines launched in it are not cancelled along
        // with any screen or component.
        this.appScope = globalScope;
        this.bluetoothStateUpdater = bluetoothStateUpdater;
        this.bluetoothEnablePrompter = bluetoothEnablePrompter;
        this.bluetoothStatusPrompter = bluetoothStatusPrompter;
        // Storing the application context instead of the given one keeps a passed-in Activity from
        // being held after it is destroyed.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        this.enableIntentFactory = LazyKt.lazy(BluetoothEnableIntentFactory.INSTANCE);
    }

    /** appScope, under the name that the Kotlin callers read (scope). */
    public final CoroutineScope getScope() {
        return this.appScope;
    }
}

/*
 * Links LocationStatusMonitor's lazy receiver field to its inner ProvidersChangedReceiver, which
 * cannot be created without an enclosing monitor instance.
 */
package com.welbemex.beacon.devicestatus;

import android.content.BroadcastReceiver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each invoke() call builds a new inner receiver bound to the given monitor.
 */
public final class ProvidersChangedReceiverFactory extends Lambda<BroadcastReceiver> implements Function0<BroadcastReceiver> {
    /**
     * The enclosing instance for every receiver this factory makes; the monitor passes itself here
     * from its own constructor.
     */
    public final LocationStatusMonitor locationStatusMonitor;

    public ProvidersChangedReceiverFactory(LocationStatusMonitor locationStatusMonitor) {
        super(0);
        this.locationStatusMonitor = locationStatusMonitor;
    }

    @Override
    public final BroadcastReceiver invoke() {
        return locationStatusMonitor.new ProvidersChangedReceiver();
    }
}

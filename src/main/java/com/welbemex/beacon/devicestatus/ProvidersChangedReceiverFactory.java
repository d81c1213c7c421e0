package com.welbemex.beacon.devicestatus;

/**
 * Each b() call builds a new inner receiver bound to the given monitor.
 */
public final class ProvidersChangedReceiverFactory extends v8.m_2 implements u8.a_2 {
    public final LocationStatusMonitor locationStatusMonitor;

    public ProvidersChangedReceiverFactory(LocationStatusMonitor locationStatusMonitor) {
        super(0);
        this.locationStatusMonitor = locationStatusMonitor;
    }

    @Override
    public final Object b() {
        return locationStatusMonitor.new ProvidersChangedReceiver();
    }
}

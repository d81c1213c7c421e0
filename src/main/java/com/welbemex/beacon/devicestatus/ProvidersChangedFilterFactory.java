package com.welbemex.beacon.devicestatus;

import android.content.IntentFilter;

/**
 * Matches the system broadcast sent when the set of enabled location providers changes.
 */
public final class ProvidersChangedFilterFactory extends v8.m_2 implements u8.a_2 {

    public static final ProvidersChangedFilterFactory INSTANCE = new ProvidersChangedFilterFactory(0);

    public ProvidersChangedFilterFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object b() {
        return new IntentFilter("android.location.PROVIDERS_CHANGED");
    }
}

/*
 * Supplies the IntentFilter for location provider change broadcasts. LocationStatusMonitor wraps
 * the shared INSTANCE in a lazy, so one filter is built per monitor, on its first register call.
 */
package com.welbemex.beacon.devicestatus;

import android.content.IntentFilter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProvidersChangedFilterFactory extends Lambda<IntentFilter> implements Function0<IntentFilter> {

    public static final ProvidersChangedFilterFactory INSTANCE = new ProvidersChangedFilterFactory(0);

    public ProvidersChangedFilterFactory(int arity) {
        super(arity);
    }

    @Override
    public final IntentFilter invoke() {
        return new IntentFilter("android.location.PROVIDERS_CHANGED");
    }
}

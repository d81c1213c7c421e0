package com.welbemex.beacon.devicestatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only context is handed to Intrinsics.checkNotNullParameter; the intent is never read.
 */
public final class BootBroadcastReceiver extends BroadcastReceiver {

    @Override       // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
    }

}

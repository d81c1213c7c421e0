package com.welbemex.beacon.devicestatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Only context is handed to v8.l_2.e; the intent is never read.
 */
public final class BootBroadcastReceiver extends BroadcastReceiver {

    @Override       // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        v8.l_2.e(context, "context");
    }

}

package com.welbemex.beacon.framework;

import android.content.Context;

import v8.l_2;

/**
 * Keeps only the application context, so the holder never pins an Activity or Service.
 */
public final class AppContextHolder {

    public final Context appContext;
    public AppContextHolder(Context context) {
        l_2.e(context, "context");
        Context applicationContext = context.getApplicationContext();
        l_2.d(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }
}

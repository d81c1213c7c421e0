/*
 * Keeps only the application context of the given Context, so holding this object does not pin an
 * Activity. A null argument throws at construction.
 */
package com.welbemex.beacon.framework;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AppContextHolder {

    public final Context appContext;
    public AppContextHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }
}

package com.welbemex.beacon.framework;

import android.content.Context;
import android.os.Build;

import v8.l_2;

public final class PermissionChecksKt {
    /**
     * ACCESS_BACKGROUND_LOCATION exists only from API 29. Before that, a fine location grant also
     * covers background use.
     */
    public static final boolean hasBackgroundLocationPermission(Context context) {
        l_2.e(context, "<this>");
        if (Build.VERSION.SDK_INT >= 29) {
            return hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        return hasFineLocationPermission(context);
    }

    public static final boolean hasPermission(Context context, String permission) {
        l_2.e(context, "<this>");
        // 0 is PackageManager.PERMISSION_GRANTED. Any other result counts as not granted.
        return h0.a_2.a(context, permission) == 0;
    }

    public static final boolean hasFineLocationPermission(Context context) {
        l_2.e(context, "<this>");
        return hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }
}

/*
 * Runtime permission checks against the given context. Each returns true only when the permission
 * is currently granted.
 */
package com.welbemex.beacon.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionChecksKt {
    public static final boolean hasBackgroundLocationPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Background location became a separate permission at API 29. On older versions a
        // fine-location grant covers it, so that check is used instead.
        if (Build.VERSION.SDK_INT >= 29) {
            return hasPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION");
        }
        return hasFineLocationPermission(context);
    }

    public static final boolean hasPermission(Context context, String permission) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static final boolean hasFineLocationPermission(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return hasPermission(context, "android.permission.ACCESS_FINE_LOCATION");
    }
}

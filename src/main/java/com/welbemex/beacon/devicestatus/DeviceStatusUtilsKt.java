/*
 * Helpers that build notification channels and register a broadcast receiver on a given context.
 */
package com.welbemex.beacon.devicestatus;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class DeviceStatusUtilsKt {

    public static final NotificationChannel createFallbackChannel(String targetDeviceName) {
        // The channel id is fixed and the argument becomes the user-visible channel name.
        // Importance 3 is one step below the 4 used by createNotificationChannel.
        return new NotificationChannel("fcm_fallback_notification_channel", targetDeviceName, 3);
    }

    public static final NotificationChannel createNotificationChannel(String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, 4);
    }

    public static final void registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }


}

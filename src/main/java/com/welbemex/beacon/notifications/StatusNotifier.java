package com.welbemex.beacon.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.welbemex.beacon.R;
import com.welbemex.beacon.devicestatus.DeviceStatusUtilsKt;

/**
 * Posts the proximity part's notifications: a tap starts {@code intent} (an activity intent).
 */
public final class StatusNotifier {

    /** The channel used when the caller names none. */
    public static final String DEFAULT_CHANNEL_ID = "proximity_status_notification_channel";

    private StatusNotifier() {
    }

    /**
     * Posts (or replaces) the notification {@code notificationId}.
     *
     * @param requestCode the PendingIntent's request code
     * @param ticker the text accessibility services read out
     * @param channelId the notification channel, or null for {@link #DEFAULT_CHANNEL_ID}
     */
    public static void post(Context context, Intent intent, int requestCode, int notificationId,
                            String title, String text, String ticker, String channelId) {
        Context appContext = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channel = channelId != null ? channelId : DEFAULT_CHANNEL_ID;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channel) == null) {
            manager.createNotificationChannel(DeviceStatusUtilsKt.createNotificationChannel(
                    channel, appContext.getString(R.string.proximity_notification_channel_name)));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int icon = appContext.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channel)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_error)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(notificationId, builder.build());
    }
}

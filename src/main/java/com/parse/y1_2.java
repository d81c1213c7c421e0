package com.parse;

import android.app.NotificationChannel;

public final class y1_2 {
  // Channel used for push notifications, at default importance.
  public static NotificationChannel a() {
    // Constructing a NotificationChannel requires Android API level 26 or later.
    return new NotificationChannel(
        "parse_push",
        "Push notifications",
        android.app.NotificationManager.IMPORTANCE_DEFAULT);
  }
}

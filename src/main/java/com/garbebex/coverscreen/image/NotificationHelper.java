package com.garbebex.coverscreen.image;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

/** Posts the SDK's notifications. */
public final class NotificationHelper {
    private static final String CHANNEL = "coverscreen";
    private final Context context;
    private final NotificationManager manager;

    private NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance(Context context) {
        return new NotificationHelper(context);
    }

    /** Posts notification id; a tap starts intent; flags are added to the notification's flags. */
    public void show(int id, int icon, CharSequence ticker, CharSequence title, CharSequence text, Intent intent, int flags, Bitmap largeIcon, long when) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification notification = builder.setSmallIcon(icon).setTicker(ticker).setContentTitle(title).setContentText(text)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
                .setLargeIcon(largeIcon).setWhen(when).build();
        notification.flags |= flags;
        manager.notify(id, notification);
    }
}

/*
 * Posts each push message as a notification whose tap opens the splash screen. On Android 8 and
 * later it first registers the channel, then builds and posts the notification. A static counter
 * gives every post a fresh id, so a new message never replaces an earlier one.
 */
package com.bravavio.ac18pro.util.getui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.splash.SplashActivity;

/**
 * Posts a push message as a notification that opens the app.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "push_message";
    /**
     * Shared by all calls and raised only by sendNotification; because of the pre-increment, the
     * first post uses id 1, the next 2, and so on.
     */
    private static int notificationId = 0;

    public static void sendNotification(Context context, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android 8 on; the title of the message being posted is
            // passed as the channel's name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The target activity and request code 0 are the same on every call, so every notification
        // opens the splash screen the same way.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(++notificationId, builder.build());
    }
}

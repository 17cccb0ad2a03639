/*
 * Broadcast receiver that posts a notification about the app each time it fires, unless the state
 * in WeeklyNotificationPrefs turns notifications off. onReceive reads that state, which defaults
 * to on, and then calls generateNotification. The notification opens MainActivity with a
 * "notification" extra set to true. Its tap target is a PendingIntent from a task stack that holds
 * MainActivity's parent stack and then the main intent.
 */
package com.example.ninesol1.emfdetector.revievers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.example.ninesol1.emfdetector.R;
import com.example.ninesol1.emfdetector.activities.MainActivity;
import com.example.ninesol1.emfdetector.preference.WeeklyNotificationPrefs;

public class DailyNotificationReciever extends BroadcastReceiver {
    WeeklyNotificationPrefs weeklyNotificationPrefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        weeklyNotificationPrefs = new WeeklyNotificationPrefs(context);
        boolean shouldNotify = weeklyNotificationPrefs.hGetNotificationState();
        if (shouldNotify) {
            generateNotification(context);
        }
    }

    private void generateNotification(Context context) {

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("notification", true);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Because this ID never changes, each new notification replaces the previous one instead
        // of adding another.
        int notificationID = 1;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pattern {1000, 1000} waits one second and then vibrates for one second. The LED
        // blinks red, 3000 ms on and 3000 ms off. Auto cancel removes the notification once it is
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText("Uses the electromagnetic sensor of your device to measure magnetic and electromagnetic fields around it and display read data.")
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{1000, 1000})
                .setLights(Color.RED, 3000, 3000)
                .setAutoCancel(true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mainIntent);

        builder.setContentIntent(pendingIntent);

        // The last setContentIntent call takes effect, so a tap uses this task-stack intent rather
        // than the request-code-1 intent set earlier.
        builder.setContentIntent(stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_UPDATE_CURRENT));

        manager.notify(notificationID, builder.build());

    }

}

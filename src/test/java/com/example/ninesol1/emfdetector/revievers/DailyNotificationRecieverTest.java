/*
 * Calls DailyNotificationReciever.onReceive directly with an empty intent and inspects the shadow
 * NotificationManager. With the notification state untouched it posts one notification titled EMF
 * Detector, and with the state set off it posts nothing.
 */
package com.example.ninesol1.emfdetector.revievers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.ninesol1.emfdetector.activities.MainActivity;
import com.example.ninesol1.emfdetector.preference.WeeklyNotificationPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationRecieverTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void postsTheNotificationThatOpensMainActivity() {
        new DailyNotificationReciever().onReceive(context, new Intent());
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("EMF Detector", notification.extras.getString(Notification.EXTRA_TITLE));
        // The content PendingIntent may hold several intents. The last one must target
        // MainActivity and carry the extra notification set to true.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent opened = intents[intents.length - 1];
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("notification", false));
    }

    @Test
    public void postsNothingWhileTheStateIsOff() {
        // Setting the state off beforehand must make the same call post nothing.
        new WeeklyNotificationPrefs(context).hSetNotificationState(false);
        new DailyNotificationReciever().onReceive(context, new Intent());
        assertEquals(0, notifications.size());
    }
}

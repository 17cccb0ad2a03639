/*
 * Keeps the weekly notification on/off state in the private "NOTIFICATION" preferences file, which
 * DailyNotificationReciever reads before posting. The setter writes the same value to two keys
 * through one shared editor. Whether the state key exists shows if a choice was ever saved.
 */
package com.example.ninesol1.emfdetector.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class WeeklyNotificationPrefs {
    public static final String PREF_NAME = "NOTIFICATION";
    public static final String NOTIFICATION_STATE = "weekly_notification_state";
    public static final String NOTIFICATION_STATE_CHECK = "weekly_Notification_state_check";


    Context hContext;
    SharedPreferences hNotificationPrefs;
    SharedPreferences.Editor hEditor;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public WeeklyNotificationPrefs(Context context) {
        this.hContext = context;
        this.hNotificationPrefs = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        hEditor = hNotificationPrefs.edit();
        hEditor.apply();

    }

    public boolean hGetNotificationState() {
        // A missing key counts as enabled, so notifications are on by default.
        return hNotificationPrefs.getBoolean(NOTIFICATION_STATE, true);
    }

    public void hSetNotificationState(boolean state) {
        hEditor.putBoolean(NOTIFICATION_STATE_CHECK, state);
        hEditor.putBoolean(NOTIFICATION_STATE, state);
        hEditor.apply();
    }

    public boolean chkFirstRun() {
        // False until hSetNotificationState has run once, and true from then on.
        return hNotificationPrefs.contains(NOTIFICATION_STATE);
    }
}

package com.example.ninesol1.emfdetector.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.ninesol1.emfdetector.R;
import com.example.ninesol1.emfdetector.preference.WeeklyNotificationPrefs;
import com.example.ninesol1.emfdetector.revievers.DailyNotificationReciever;

/**
 * Home screen: opens the detector, and on the first run schedules the daily notification.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Bumped by EMFDetectorActivity and SettingsActivity; they show the interstitial on 2.
     */
    public static int adsCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EMFDetectorActivity.class));
            }
        });
        WeeklyNotificationPrefs weeklyNotificationPrefs = new WeeklyNotificationPrefs(this);
        if (!weeklyNotificationPrefs.chkFirstRun()) {
            weeklyNotificationPrefs.hSetNotificationState(true);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, DailyNotificationReciever.class), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Where the ad service would show its interstitial; it is not rebuilt here, so this shows none.
     */
    public static void showInterstitialAd() {
    }
}

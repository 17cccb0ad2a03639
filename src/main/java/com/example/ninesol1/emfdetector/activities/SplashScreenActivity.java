/*
 * Shows a splash layout, checks for a magnetic field sensor and then opens MainActivity after a
 * delay. onResume posts the runnable to run after SPLASH_TIME_OUT milliseconds unless the sensor
 * check fails. If it fails, a dialog is shown whose button finishes the activity. onPause removes
 * the pending runnable, so leaving early cancels the move to MainActivity, and coming back starts
 * the full wait again.
 */
package com.example.ninesol1.emfdetector.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.ninesol1.emfdetector.R;

import java.util.Objects;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the runnable moves on to MainActivity.
     */
    private static int SPLASH_TIME_OUT = 4000;
    Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starts MainActivity, then finishes the splash, so pressing back in MainActivity does
            // not return here.
            Intent homeIntent = new Intent(SplashScreenActivity.this, MainActivity.class);
            startActivity(homeIntent);
            finish();
            showInterstitialAd();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        getSupportActionBar().hide();
    }

    private void sensorAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this);
        builder.setMessage("Your device do not support EMF Sensor.");
        builder.setPositiveButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below API level 17 no sensor check runs and the timer is always posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // Throws when the device has no magnetic field sensor
                SensorManager sensorManager = ((SensorManager) Objects.requireNonNull(getSystemService(Context.SENSOR_SERVICE)));
                // The returned sensor is not kept; only whether the lookup throws matters. A
                // missing sensor service also throws, through requireNonNull, and leads to the
                // same dialog.
                sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).get(0);
            } catch (Exception e) {
                sensorAlertDialog();
                // Returning here skips the post, so the splash stays until the dialog's close
                // button finishes it.
                return;
            }
        }
        mHandler.postDelayed(runnable, SPLASH_TIME_OUT);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Removes any pending move to MainActivity while the splash is not in front.
            mHandler.removeCallbacks(runnable);
        } else {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * The activity ignores back presses, so back cannot leave the splash before the timer runs.
     */
    @Override
    public void onBackPressed() {
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void showInterstitialAd() {
    }
}

/*
 * Covers both splash paths. With a magnetic sensor, the action bar is hidden, back is ignored and
 * MainActivity opens at four seconds. Without one, an alert appears whose close button finishes
 * the splash without starting anything.
 */
package com.example.ninesol1.emfdetector.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.Sensor;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launchOpensMainActivityAfterFourSecondsAndIgnoresBack() {
        // Without this sensor the splash takes the dialog path instead, as the second test shows.
        EMFDetectorActivityTest.sensorManager().addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertFalse(splash.getSupportActionBar().isShowing());
        splash.onBackPressed();
        // At 3900 ms nothing has started, and the earlier back press has not finished the
        // activity. The next 100 ms reaches the 4000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutSensorTheDialogCloseButtonFinishesTheSplash() {
        // No sensor is added here, so the activity must show its unsupported-sensor dialog.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your device do not support EMF Sensor.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click run before the test checks that the splash
        // finished and started no activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

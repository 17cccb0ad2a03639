/*
 * Drives the detector screen under Robolectric with a shadow magnetic-field sensor. openDetector
 * registers the sensor and a media info, then builds the activity. Each test feeds readings
 * through read, clicks buttons, and checks texts, drawables, window flags, the private player
 * field and the dial's fields. Readings only count once the power button has been clicked, so most
 * tests click it first. The text and image helpers read the current detector, so they need
 * openDetector to have run.
 */
package com.example.ninesol1.emfdetector.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ninesol1.emfdetector.R;
import com.example.ninesol1.emfdetector.preference.SettingsPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EMFDetectorActivityTest {
    /**
     * One Sensor object is shared by setup and read, so every event carries the same sensor that
     * was added to the shadow manager.
     */
    final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    ActivityController<EMFDetectorActivity> controller;
    EMFDetectorActivity detector;

    @Before
    public void openDetector() {
        sensorManager().addSensor(sensor);
        // ShadowMediaPlayer needs media info for each data source it is given. This answers every
        // source with a 200 ms clip and no preparation delay, so the beep player can load.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(200, 0);
            }
        });
        // setup runs create, start, post-create, resume and visible, so the listener is registered
        // and the views exist before any test runs.
        controller = Robolectric.buildActivity(EMFDetectorActivity.class).setup();
        detector = controller.get();
    }

    /**
     * Static so that SplashScreenActivityTest can add a sensor through the same shadow of the
     * application's SensorManager.
     */
    static org.robolectric.shadows.ShadowSensorManager sensorManager() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    /**
     * Sends one event to every registered listener. (30, 40, 0) has magnitude sqrt(900 + 1600) =
     * 50, and (6, 8, 0) has magnitude 10.
     */
    void read(float x, float y, float z) {
        sensorManager().sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{x, y, z}).build());
    }

    String text(int id) {
        return ((TextView) detector.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the current drawable was created from, so icons can be compared with
     * R.drawable values.
     */
    int image(int id) {
        return shadowOf(((ImageView) detector.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void powerTurnsMeasuringOnAndOffClearingLightsBeepAndNeedle() {
        // With power off, a reading leaves the field text empty.
        read(30, 40, 0);
        assertEquals("", text(R.id.field_textview));
        detector.findViewById(R.id.power_button).performClick();
        assertEquals(R.drawable.power_on, image(R.id.power_button));
        read(80, 0, 0);
        assertEquals(View.VISIBLE, detector.findViewById(R.id.glow_1).getVisibility());

        // Switching off must clear every indicator: both glows hidden, the first bulb dark, the
        // player set to null and the dial back to 0.
        detector.findViewById(R.id.power_button).performClick();
        assertEquals(R.drawable.power_off, image(R.id.power_button));
        assertEquals(View.GONE, detector.findViewById(R.id.glow_1).getVisibility());
        assertEquals(View.GONE, detector.findViewById(R.id.glow_2).getVisibility());
        assertEquals(R.drawable.light_off, image(R.id.bulb_1));
        assertNull(ReflectionHelpers.getField(detector, "player"));
        assertEquals(0, (int) ReflectionHelpers.getField(detector.findViewById(R.id.speedView), "speed"));
        // Readings while off are ignored, so the field keeps the last powered value, 80, rather
        // than this event's 50.
        read(30, 40, 0);
        assertEquals("80", text(R.id.field_textview));
    }

    @Test
    public void readingsFillFieldAxesMaxMinAndTheDial() {
        detector.findViewById(R.id.power_button).performClick();
        // Magnitudes 50 then 10: the field shows the latest value, max keeps 50, min keeps 10, and
        // the dial's speed follows the field.
        read(30, 40, 0);
        read(6, 8, 0);
        assertEquals("µT", text(R.id.unit_textview));
        assertEquals("10", text(R.id.field_textview));
        assertEquals("50", text(R.id.max_textview));
        assertEquals("10", text(R.id.min_textview));
        assertEquals("0.754", text(R.id.x_textview));
        assertEquals("1.0053", text(R.id.y_textview));
        assertEquals("0.000", text(R.id.z_textview));
        assertEquals(10, (int) ReflectionHelpers.getField(detector.findViewById(R.id.speedView), "speed"));
    }

    @Test
    public void fourthBandGlowsAndLoopsTheBeepThirdBandStopsIt() {
        detector.findViewById(R.id.power_button).performClick();
        // Magnitude 90 shows glow_2 and starts a looping beep. Dropping to 60 hides glow_2 and
        // sets the player back to null.
        read(90, 0, 0);
        assertEquals(View.VISIBLE, detector.findViewById(R.id.glow_2).getVisibility());
        MediaPlayer player = ReflectionHelpers.getField(detector, "player");
        assertTrue(player.isPlaying() && player.isLooping());

        read(60, 0, 0);
        assertEquals(View.GONE, detector.findViewById(R.id.glow_2).getVisibility());
        assertNull(ReflectionHelpers.getField(detector, "player"));
    }

    @Test
    public void leavingUnregistersTheSensorReturningFollowsTheRangeClosingReleasesThePlayer() {
        // The player is captured right after setup, so the final check sees the object the
        // activity held when it was destroyed.
        MediaPlayer player = ReflectionHelpers.getField(detector, "player");
        // Pausing must unregister the listener. The range is changed while paused, so resume has
        // to reread it and pass 300 to the dial.
        controller.pause();
        assertFalse(sensorManager().hasListener(detector));
        new SettingsPreferences(detector).setRange(300);
        controller.resume();
        assertTrue(sensorManager().hasListener(detector));
        assertEquals(300, (int) ReflectionHelpers.getField(detector.findViewById(R.id.speedView), "maxSpeed"));
        // Destroying should release the player, which leaves its shadow in the END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void screenLockTogglesKeepScreenOnIconAndToast() {
        // Each click flips FLAG_KEEP_SCREEN_ON, the icon and the toast text, so two clicks return
        // to the starting state.
        detector.findViewById(R.id.screen_lock).performClick();
        assertTrue((detector.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(R.drawable.screen_lock_on, image(R.id.screen_lock));
        assertEquals("Screen will remain on", ShadowToast.getTextOfLatestToast());

        detector.findViewById(R.id.screen_lock).performClick();
        assertEquals(0, detector.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(R.drawable.screen_lock_off, image(R.id.screen_lock));
        assertEquals("Screen will time out automatically", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsButtonOpensSettingsAndLightsForTwoSeconds() {
        // The icon switches on at once and goes back off only after the main looper's clock
        // advances two seconds.
        detector.findViewById(R.id.settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(detector).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.settings_on, image(R.id.settings));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.settings_off, image(R.id.settings));
    }
}

/*
 * Exercises the settings screen against the real SettingsPreferences store. Save and reset write
 * the range and unit and then finish the activity. The screen opens showing the stored values, and
 * a detector built afterwards picks up the saved range and unit.
 */
package com.example.ninesol1.emfdetector.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.ninesol1.emfdetector.R;
import com.example.ninesol1.emfdetector.preference.SettingsPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final SettingsPreferences settingsPreferences = new SettingsPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void saveStoresRangeOfAtLeast100AndUnitAndTheDetectorFollows() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.range_seekbar)).setProgress(40);
        assertEquals("100", ((TextView) settings.findViewById(R.id.range_textview)).getText().toString());
        ((RadioButton) settings.findViewById(R.id.gauss)).setChecked(true);
        settings.findViewById(R.id.save).performClick();
        assertEquals(100, settingsPreferences.getRange());
        assertEquals("guass", settingsPreferences.getUnit());
        assertTrue(settings.isFinishing());

        // Reuses the detector test's setup by calling it directly, because @Before only runs under
        // that class's own runner. This adds the sensor and builds a detector that reads the
        // values just saved.
        EMFDetectorActivityTest test = new EMFDetectorActivityTest();
        test.openDetector();
        assertEquals("Gauss", test.text(R.id.unit_textview));
        assertEquals(100, (int) ReflectionHelpers.getField(test.detector.findViewById(R.id.speedView), "maxSpeed"));
        test.detector.findViewById(R.id.power_button).performClick();
        // A magnitude of 50 µT shows as 0.5 in Gauss (1 G = 100 µT). Against a range of 100, it
        // lights glow_1.
        test.read(30, 40, 0);
        assertEquals("0.5", test.text(R.id.field_textview));
        assertEquals(View.VISIBLE, test.detector.findViewById(R.id.glow_1).getVisibility());

        // A second save with progress 250, above the floor, stores 250 unchanged and switches the
        // unit back to tesla.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.range_seekbar)).setProgress(250);
        ((RadioButton) settings.findViewById(R.id.tesla)).setChecked(true);
        settings.findViewById(R.id.save).performClick();
        assertEquals(250, settingsPreferences.getRange());
        assertEquals("tesla", settingsPreferences.getUnit());
    }

    @Test
    public void resetStoresRange150AndTesla() {
        // Non-default values are stored first, so reset visibly changes both the range and the
        // unit.
        settingsPreferences.setRange(300);
        settingsPreferences.setUnit("guass");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.reset).performClick();
        assertEquals(150, settingsPreferences.getRange());
        assertEquals("tesla", settingsPreferences.getUnit());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void opensShowingStoredValuesAndUpGoesBack() {
        // On open, the stored values must reach the seek bar, its label and the gauss radio
        // button. Clicking the home (up) item then finishes the screen.
        settingsPreferences.setRange(250);
        settingsPreferences.setUnit("guass");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(250, ((SeekBar) settings.findViewById(R.id.range_seekbar)).getProgress());
        assertEquals("250", ((TextView) settings.findViewById(R.id.range_textview)).getText().toString());
        assertTrue(((RadioButton) settings.findViewById(R.id.gauss)).isChecked());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}

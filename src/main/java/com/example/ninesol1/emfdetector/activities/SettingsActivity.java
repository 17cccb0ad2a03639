/*
 * Lets the user choose the meter range with a seek bar and the unit with a radio group, and stores
 * both through SettingsPreferences for EMFDetectorActivity to read. onResume loads the stored
 * values into the controls. Save clamps the range to at least 100, writes the unit as "tesla" or
 * "guass" and closes the screen. Reset writes range 150 and unit "tesla" and closes it. The label
 * next to the seek bar uses the same floor of 100 as Save.
 */
package com.example.ninesol1.emfdetector.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.ninesol1.emfdetector.R;
import com.example.ninesol1.emfdetector.preference.SettingsPreferences;

public class SettingsActivity extends AppCompatActivity {
    SettingsPreferences settingsPreferences;
    private SeekBar range;
    private TextView rangeTextView;
    private RadioButton teslaRadioButton, gaussRadioButton;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        settingsPreferences = new SettingsPreferences(this);
        initializeAds();
        initializeUI();
        // Adds to the counter in MainActivity that EMFDetectorActivity also increments; when it
        // reaches 2 here, an interstitial is requested and the count restarts at 0.
        MainActivity.adsCounter++;
        if(MainActivity.adsCounter == 2){
            MainActivity.showInterstitialAd();
            MainActivity.adsCounter=0;
        }

    }

    private void initializeUI() {
        radioGroup = findViewById(R.id.radioGroup);
        range = findViewById(R.id.range_seekbar);
        teslaRadioButton = findViewById(R.id.tesla);
        gaussRadioButton = findViewById(R.id.gauss);
        rangeTextView = findViewById(R.id.range_textview);
        // Shows the stored value first; the seek bar listener replaces it once setUIElements moves
        // the bar.
        rangeTextView.setText(String.valueOf(settingsPreferences.getRange()));
        range.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress below 100 is shown as 100 to match the floor that Save applies, e.g.
                // progress 40 shows "100".
                if(progress>=100)
                    rangeTextView.setText(String.valueOf(progress));
                else
                    rangeTextView.setText(String.valueOf(100));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        Button save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same floor as the label: progress 40 stores 100, while progress 180 stores 180.
                int newRange = range.getProgress() >= 100 ? range.getProgress() : 100;
                int selectedID = radioGroup.getCheckedRadioButtonId();
                // setUIElements checks one of the two buttons on each resume, so the group has a
                // checked ID by the time Save is tapped.
                RadioButton selectedValue = findViewById(selectedID);
                String selected;
                // Compares the button's visible text, so any label other than "Tesla" stores
                // "guass", the spelling EMFDetectorActivity tests for.
                if (selectedValue.getText().equals("Tesla"))
                    selected = "tesla";
                else
                    selected = "guass";
                settingsPreferences.setRange(newRange);
                settingsPreferences.setUnit(selected);
                finish();
            }
        });
        Button reset = findViewById(R.id.reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the defaults directly, whatever the controls show, then closes the
                // screen.
                settingsPreferences.setRange(150);
                settingsPreferences.setUnit("tesla");
                setUIElements();
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        setUIElements();
    }

    private void setUIElements() {
        // A stored range of 100 or less puts the bar at 0, which the listener labels as 100.
        if (settingsPreferences.getRange() > 100)
            range.setProgress(settingsPreferences.getRange());
        else
            range.setProgress(0);
        // Any stored unit other than "tesla" checks the Gauss button.
        if (settingsPreferences.getUnit().equals("tesla")) {
            teslaRadioButton.setChecked(true);
        } else {
            gaussRadioButton.setChecked(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeAds() {
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

}

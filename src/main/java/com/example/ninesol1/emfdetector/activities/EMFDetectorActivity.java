/*
 * Shows live magnetic field readings from the device's magnetic field sensor on a dial, in text
 * fields and with two indicator lights, and plays a looping beep at high readings. onResume
 * registers this activity as the sensor listener and onPause removes it, so onSensorChanged runs
 * only while the screen is in front. It does nothing until the power button turns power on. Each
 * reading updates max and min, the dial and the text in the unit chosen in SettingsPreferences,
 * then calls setLights, which starts or stops the beep through the shared player and the
 * awaitingFirstBeep flag. Range and unit are read again on resume and on each reading, so changes
 * made in SettingsActivity apply on return.
 */
package com.example.ninesol1.emfdetector.activities;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.example.ninesol1.emfdetector.R;
import com.example.ninesol1.emfdetector.ads.InterstitialAdsSingleton;
import com.example.ninesol1.emfdetector.preference.SettingsPreferences;
import com.github.anastr.speedviewlib.SpeedView;

import java.text.DecimalFormat;

public class EMFDetectorActivity extends AppCompatActivity implements SensorEventListener {
    private MediaPlayer player;
    private Sensor magnetSensor;
    private SensorManager sensorManager;
    /**
     * Formats axis values with at least three and at most four decimals, e.g. 1.25663706 becomes
     * "1.2566".
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.000#");
    SpeedView speedView;
    SettingsPreferences settingsPreferences;
    TextView fieldTextView,xTextView,yTextView,zTextView,maxTextView,minTextView,unitTextView;
    ImageView glow_1,glow_2,light_1,light_2,light_3,light_4,light_5,light_6,powerButton,screenLock,settings;
    /**
     * True while the screen lock button has set FLAG_KEEP_SCREEN_ON on this window.
     */
    boolean lock =false;
    /**
     * max starts at 0 and min at the largest double, so both take the first reading.
     */
    double max=0, min =Double.MAX_VALUE;
    /**
     * Gates onSensorChanged: readings that arrive while this is false are dropped and do not move
     * max or min.
     */
    boolean power =false;
    /**
     * Starts true, so stopAudio leaves the player from onCreate alone until setLights starts the
     * beep and sets this to false; onDestroy releases it. Nothing here sets it back to true.
     */
    boolean awaitingFirstBeep = true;
    InterstitialAdsSingleton adsSingleton = InterstitialAdsSingleton.getInstance();
    Animation animation = new AlphaAnimation(1.0f, 0.0f);
    public int counter;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emfdetector);
        getSupportActionBar().hide();
        settingsPreferences = new SettingsPreferences(this);
        counter = new SettingsPreferences(getApplicationContext()).getUserCounter();
        adContainerView = findViewById(R.id.adContainerView);

        ShowAdaptiveAds();
        // Created before any reading arrives; onDestroy releases it if no beep ever ran.
        player = MediaPlayer.create(this,R.raw.beep);
        initializeView();
        // The counter in MainActivity is shared with SettingsActivity; when it reaches 2 here, an
        // interstitial is requested and the count restarts at 0.
        MainActivity.adsCounter++;
        if(MainActivity.adsCounter == 2){
            MainActivity.showInterstitialAd();
            MainActivity.adsCounter=0;
        }
    }

    private void initializeSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // get(0) throws IndexOutOfBoundsException when there is no magnetic sensor;
        // SplashScreenActivity checks for one first. This runs on every onResume; onPause
        // unregisters the listener.
        magnetSensor = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).get(0);
        sensorManager.registerListener(this, magnetSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void initializeView() {
        speedView=findViewById(R.id.speedView);
        // onResume sets the dial maximum again after SettingsActivity. setLights rereads the range
        // on each reading.
        speedView.setMaxSpeed(settingsPreferences.getRange());
        fieldTextView=findViewById(R.id.field_textview);
        xTextView=findViewById(R.id.x_textview);
        yTextView=findViewById(R.id.y_textview);
        zTextView=findViewById(R.id.z_textview);
        maxTextView=findViewById(R.id.max_textview);
        minTextView=findViewById(R.id.min_textview);
        unitTextView=findViewById(R.id.unit_textview);
        light_1=findViewById(R.id.bulb_1);
        light_2=findViewById(R.id.bulb_2);
        glow_1=findViewById(R.id.glow_1);
        glow_2=findViewById(R.id.glow_2);
        powerButton=findViewById(R.id.power_button);
        // Turning power off hides the lights, stops any beep and drops the dial to 0. Max and min
        // keep their values, so they carry over to the next time power is turned on.
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(power){
                    powerButton.setImageResource(R.drawable.power_off);
                    lightsOut();
                    stopAudio();
                    speedView.speedTo(0);
                    power=false;
                }
                else{
                    powerButton.setImageResource(R.drawable.power_on);
                    power=true;
                }
            }
        });
        screenLock = findViewById(R.id.screen_lock);
        // Each tap flips FLAG_KEEP_SCREEN_ON on this window and the icon, and shows a toast
        // describing the new state.
        screenLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lock) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    screenLock.setImageResource(R.drawable.screen_lock_off);
                    lock=false;
                    Toast.makeText(EMFDetectorActivity.this,"Screen will time out automatically",Toast.LENGTH_SHORT).show();
                }
                else{
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    screenLock.setImageResource(R.drawable.screen_lock_on);
                    lock=true;
                    Toast.makeText(EMFDetectorActivity.this,"Screen will remain on",Toast.LENGTH_SHORT).show();
                }
            }
        });



        settings = findViewById(R.id.settings);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.setImageResource(R.drawable.settings_on);
                Intent intent=new Intent(EMFDetectorActivity.this,SettingsActivity.class);
                startActivity(intent);
                // Shows the pressed icon for 2000 ms, then restores it; the Handler is created on
                // the main thread, so the reset runs on the UI thread even while SettingsActivity
                // is in front.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settings.setImageResource(R.drawable.settings_off);
                    }
                },2000);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        initializeSensor();
        speedView.setMaxSpeed(settingsPreferences.getRange());
        // Clears any lights left lit before the pause; onPause has already stopped the beep.
        lightsOut();
        // Only the exact stored value "tesla" gives the µT label; any other value shows Gauss.
        if(settingsPreferences.getUnit().equals("tesla"))
            unitTextView.setText("µT");
        else
            unitTextView.setText("Gauss");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if(power) {

            // Magnitude of the three axis components, e.g. (30, 40, 0) gives 50.
            double fieldStrength = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] +
                    event.values[2] * event.values[2]);

            if(fieldStrength > max)
                max = fieldStrength;
            if(fieldStrength < min)
                min = fieldStrength;
            // The dial gets the truncated value, on a scale whose maximum is the stored range.
            speedView.speedTo((int) fieldStrength);
            // Matches the "guass" spelling that SettingsActivity stores for the Gauss option. The
            // cast applies before the division, so 45.7 is shown as 45 / 100.0 = 0.45.
            if (settingsPreferences.getUnit().equals("guass")) {
                fieldTextView.setText(String.valueOf((int) fieldStrength / 100.0));
                maxTextView.setText(String.valueOf((int) max / 100.0));
                minTextView.setText(String.valueOf((int) min / 100.0));
            }

            else {
                // Only the integer part is shown, e.g. 45.7 gives "45".
                fieldTextView.setText(String.valueOf((int) fieldStrength));
                maxTextView.setText(String.valueOf((int) max));
                minTextView.setText(String.valueOf((int) min));
            }
            // Each raw axis value is multiplied by 4π/100 and formatted, e.g. 10 gives 1.25663...
            // and is shown as "1.2566".
            xTextView.setText(decimalFormat.format((double) event.values[0] * 4 * Math.PI / 100));
            yTextView.setText(decimalFormat.format((double) event.values[1] * 4 * Math.PI / 100));
            zTextView.setText(decimalFormat.format((double) event.values[2] * 4 * Math.PI / 100));
            // The bands in setLights compare this truncated whole number.
            setLights((int)fieldStrength);

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * Sets both bulbs to the off image and hides both glows; runs when power is turned off and on
     * every resume. It leaves the beep alone.
     */
    private void lightsOut() {
        light_1.setImageResource(R.drawable.light_off);
        light_2.setImageResource(R.drawable.light_off);
        glow_1.setImageResource(R.drawable.glow);
        glow_2.setImageResource(R.drawable.glow);
        glow_1.setVisibility(View.GONE);
        glow_2.setVisibility(View.GONE);
    }

    private void setLights(int fieldStrength) {
        // Splits the stored range into sixths with integer division, e.g. range 150 gives band 25.
        // Only the first four sixths are handled. With band 25, readings in (0, 75] hide both
        // glows, and (50, 75] also stops the beep. Readings in (75, 100] show both glows and start
        // the looping beep. A reading of 0 or above band * 4 changes nothing, so the previous
        // state stays.
        int band = settingsPreferences.getRange() / 6;

        if (fieldStrength > 0 && fieldStrength <= (band)) {
            light_1.setImageResource(R.drawable.light_off);
            light_2.setImageResource(R.drawable.light_off);
            glow_1.setVisibility(View.GONE);
            glow_2.setVisibility(View.GONE);
        }
        if (fieldStrength > (band) && fieldStrength <= (band * 2)) {
            light_1.setImageResource(R.drawable.light_off);
            light_2.setImageResource(R.drawable.light_off);
            glow_1.setVisibility(View.GONE);
            glow_2.setVisibility(View.GONE);
        }
        if (fieldStrength > (band * 2) && fieldStrength <= (band * 3)) {
            light_1.setImageResource(R.drawable.light_off);
            light_2.setImageResource(R.drawable.light_off);
            glow_1.setVisibility(View.GONE);
            glow_2.setVisibility(View.GONE);
            stopAudio();
        }
        if (fieldStrength > (band * 3) && fieldStrength <= (band * 4)) {
            light_1.setImageResource(R.drawable.light_off);
            light_2.setImageResource(R.drawable.light_off);
            glow_1.setVisibility(View.VISIBLE);
            glow_2.setVisibility(View.VISIBLE);
            // stopAudio nulls the player once awaitingFirstBeep is false, so it is rebuilt here.
            if (player == null) {
                player = MediaPlayer.create(this, R.raw.beep);
            }
            // Calling start on a player that is already playing keeps it playing, so repeated
            // readings in this band keep one continuous loop.
            player.start();
            player.setLooping(true);
            awaitingFirstBeep = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing until a beep has started. Then it stops the player if it is playing, releases
     * it and drops the reference, so the next beep creates a new one.
     */
    public void stopAudio() {
        if (!awaitingFirstBeep) {
            if (player != null && player.isPlaying()) {
                player.pause();
                player.stop();
            }
            if (player != null) {
                player.release();
            }
            player = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the beep before removing the listener, so no sound continues while another screen
        // is in front.
        stopAudio();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopAudio only handles a player once a beep has run; the check below also releases the
        // player made in onCreate when no beep ever started.
        stopAudio();
        if (player != null) {
            player.release();
            player = null;
        }
    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    public void ShowAdaptiveAds() {
    }
}

/*
 * Stores the measurement unit, the range and a user counter in the private "EMFDetector"
 * SharedPreferences file. Unit and range share one editor created in the constructor and are saved
 * with apply, which does not wait for the write. The counter methods open the file again each time
 * and save with commit, which writes synchronously. Getters return fixed defaults when a key is
 * absent.
 */
package com.example.ninesol1.emfdetector.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreferences {

    public static final String PREF_NAME = "EMFDetector";
    public static final String UNIT = "unit";
    public static final String RANGE = "range";
    public static final String USER_COUNTER = "user_counter";


    Context context;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    public SettingsPreferences(Context context) {
        this.context = context;
        // PRIVATE_MODE is Context.MODE_PRIVATE, so every method here uses the same
        // "EMFDetector" file.
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.apply();
    }

    public String getUnit() {
        // Returns "tesla" until setUnit has stored a value.
        return sharedPreferences.getString(UNIT, "tesla");
    }

    public int getRange() {
        // Returns 150 until setRange has stored a value.
        return sharedPreferences.getInt(RANGE, 150);
    }

    public void setUnit(String unit) {
        editor.putString(UNIT, unit);
        editor.apply();
    }

    public void setRange(int range) {
        editor.putInt(RANGE, range);
        editor.apply();
    }

    public void setUserCounter(int counter) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(USER_COUNTER, counter);
        editor.commit();
    }

    public int getUserCounter() {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns 1 when no counter has been saved.
        return prefs.getInt(USER_COUNTER, 1);
    }

}

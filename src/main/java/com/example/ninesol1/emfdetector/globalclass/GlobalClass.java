/*
 * Application subclass whose onCreate only runs the framework's default startup.
 */
package com.example.ninesol1.emfdetector.globalclass;

import android.app.Application;

public class GlobalClass extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
    }
}

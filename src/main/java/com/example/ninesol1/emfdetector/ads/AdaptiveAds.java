/*
 * Keeps the Context passed to its constructor and defines no other behavior.
 */
package com.example.ninesol1.emfdetector.ads;

import android.content.Context;

public class AdaptiveAds {
    Context context;

    public AdaptiveAds(Context context) {
        this.context = context;
    }

}

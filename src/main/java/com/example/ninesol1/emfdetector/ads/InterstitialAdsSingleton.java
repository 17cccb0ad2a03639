package com.example.ninesol1.emfdetector.ads;

/**
 * Stand-in for the interstitial ad service, which is not rebuilt here: it loads and shows no ad.
 */
public class InterstitialAdsSingleton {
    private static InterstitialAdsSingleton instance;

    public static InterstitialAdsSingleton getInstance() {
        if (instance == null)
            instance = new InterstitialAdsSingleton();
        return instance;
    }
}

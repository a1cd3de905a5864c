package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad listener (see InterstitialAd): never called, since no ad loads.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

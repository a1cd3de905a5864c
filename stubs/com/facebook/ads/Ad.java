package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network ad type (see InterstitialAd).
 */
public interface Ad {
}

package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (see InterstitialAd), which never calls it.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}

// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: no network, no real ads.
package com.google.android.gms.ads;

/** Hears an interstitial's events. */
public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }
}

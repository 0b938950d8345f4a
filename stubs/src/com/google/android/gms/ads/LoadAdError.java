// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: no network, no real ads.
package com.google.android.gms.ads;

/** Why an ad could not be loaded. */
public class LoadAdError extends AdError {
}

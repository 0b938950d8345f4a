// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: no network, no real ads.
package com.google.android.gms.ads;

/** An ad request; the stand-in's ads need nothing from it. */
public class AdRequest {

    public static class Builder {
        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

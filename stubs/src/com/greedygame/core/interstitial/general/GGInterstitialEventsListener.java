// Stand-in for the GreedyGame ads SDK, which no registry here serves: no network, no real ads.
package com.greedygame.core.interstitial.general;

import com.greedygame.core.adview.modals.AdRequestErrors;

/** Hears an interstitial's events. */
public interface GGInterstitialEventsListener {
    /** The load failed. */
    void onAdLoadFailed(AdRequestErrors cause);

    /** The ad was loaded. */
    void onAdLoaded();

    /** The ad was closed. */
    void onAdClosed();

    /** The ad was opened. */
    void onAdOpened();

    /** The user left the app from the ad. */
    void onAdLeftApplication();
}

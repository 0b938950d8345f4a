// Stand-in for the GreedyGame ads SDK, which no registry here serves: no network, no real ads.
package com.greedygame.core.adview.interfaces;

import com.greedygame.core.adview.modals.AdRequestErrors;

/** Hears a banner's events. */
public interface AdLoadCallback {
    /** The load failed. */
    void onAdLoadFailed(AdRequestErrors cause);

    /** The ad's page was opened. */
    void onUiiOpened();

    /** The ad is ready to refresh. */
    void onReadyForRefresh();

    /** The ad's page was closed. */
    void onUiiClosed();

    /** The ad was loaded. */
    void onAdLoaded();
}

// Stand-in for the GreedyGame ads SDK, which no registry here serves: no network, no real ads.
package com.greedygame.core.interstitial.general;

/** Hears an interstitial's events. */
public interface a_2 {
    /** The load failed. */
    void a(com.greedygame.core.adview.modals.a_2 reason);

    /** The ad was loaded. */
    void g();

    /** The ad was closed. */
    void q();

    /** The ad was opened. */
    void r();

    /** The user left the app from the ad. */
    void s();
}

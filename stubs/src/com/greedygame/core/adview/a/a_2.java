// Stand-in for the GreedyGame ads SDK, which no registry here serves: no network, no real ads.
package com.greedygame.core.adview.a;

/** Hears a banner's events. */
public interface a_2 {
    /** The load failed. */
    void a(com.greedygame.core.adview.modals.a_2 reason);

    /** The ad's page was opened. */
    void b();

    /** The ad is ready to refresh. */
    void c();

    /** The ad's page was closed. */
    void e();

    /** The ad was loaded. */
    void g();
}

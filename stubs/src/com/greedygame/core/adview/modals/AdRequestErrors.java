// Stand-in for the GreedyGame ads SDK, which no registry here serves: no network, no real ads.
package com.greedygame.core.adview.modals;

/** Why an ad failed to load; the stand-in's loads do not fail. */
public class AdRequestErrors {
}

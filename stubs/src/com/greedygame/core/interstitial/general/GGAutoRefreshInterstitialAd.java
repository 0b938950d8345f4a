// Stand-in for the GreedyGame ads SDK, which no registry here serves: no network, no real ads.
package com.greedygame.core.interstitial.general;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that loads again by itself after each show. A load completes in a message of
 * the main looper; a show reports opened at once and closed in a later message.
 */
public class GGAutoRefreshInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GGInterstitialEventsListener listener;
    private boolean loaded;

    public GGAutoRefreshInterstitialAd(Context context, String unitId) {
    }

    /** Sets the listener. */
    public void setListener(GGInterstitialEventsListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
            loadAd();
        });
    }
}

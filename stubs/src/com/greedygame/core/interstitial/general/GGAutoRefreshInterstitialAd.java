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
    private a_2 listener;
    private boolean loaded;

    public GGAutoRefreshInterstitialAd(Context context, String unitId) {
    }

    /** Sets the listener. */
    public void d(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void c() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.g();
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void h() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.r();
        }
        handler.post(() -> {
            if (listener != null) {
                listener.q();
            }
            c();
        });
    }
}

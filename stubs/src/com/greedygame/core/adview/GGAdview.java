// Stand-in for the GreedyGame ads SDK, which no registry here serves: no network, no real ads.
package com.greedygame.core.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.greedygame.core.adview.interfaces.AdLoadCallback;

/** A banner's place on the screen; it shows nothing. */
public class GGAdview extends FrameLayout {

    public GGAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad; the listener hears it loaded in a message of the main looper. */
    public void loadAd(AdLoadCallback listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    }
}

// Stand-in for Google Mobile Ads (AdMob), which no registry here serves: no network, no real ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner's place on the screen; it shows nothing. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Destroy. */
    public void destroy() {
    }

    /** Pause. */
    public void pause() {
    }

    /** Resume. */
    public void resume() {
    }
}

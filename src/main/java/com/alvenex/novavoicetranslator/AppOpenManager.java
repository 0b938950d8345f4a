/*
 * Keeps at most one app-open ad cached and shows it when the app as a whole comes back to the
 * foreground. It registers for the application's activity callbacks, which record the activity the
 * ad is drawn over. It also registers for the process lifecycle, whose ON_START calls
 * showAdIfAvailable. After an ad is dismissed or fails to show, the reference is cleared and
 * loadAd fetches a replacement, so the cache refills after each use.
 */
package com.alvenex.novavoicetranslator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alvenex.notification.NotificationClass;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Null means nothing is cached. The load callback sets it, the show callbacks clear it, and
     * isAdAvailable reads only this field.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Holds the last activity reported as started or resumed, and serves as the host for show. It
     * is cleared when any activity is destroyed, not only the stored one.
     */
    private Activity currentActivity;
    private final NotificationClass application;

    /**
     * Static, so the flag is shared by every instance. It turns true only once the ad reports it
     * is on screen.
     */
    private static boolean isShowingAd = false;

    /** Constructor. */
    public AppOpenManager(NotificationClass myApplication) {
        this.application = myApplication;
        // Both registrations happen here, so callbacks start as soon as the manager is built and
        // no separate setup call is needed.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Request an ad. */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                    }

                    // Nothing is stored on failure, so appOpenAd stays null and the next
                    // showAdIfAvailable call requests another load.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = buildAdRequest();
        // Loads against the application context in portrait orientation. The ad arrives later
        // through loadCallback.
        AppOpenAd.load(
                this.application,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                this.loadCallback);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // Presence is the only test: a held ad counts as available however long ago it loaded.
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // An ad that fails to show is dropped and a new one is requested.
                            AppOpenManager.this.appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            isShowingAd = false;

                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // While an ad is held, for example one still on screen, loadAd returns at once, so
            // this fetches only when the cache is empty.
            loadAd();
        }
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the whole app moves to the foreground, not on
     * every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}

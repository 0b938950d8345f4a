/*
 * Static fields that every screen reads and writes directly, with no locking, held only in memory;
 * tests reset the counters before each case.
 */
package com.alvenex.novavoicetranslator;

/**
 * State that the screens share while the app runs.
 */
public class AppState {
    /** Scans counted towards the next interstitial; the third grant in a row shows one. */
    public static int interstitialCounter = -2;
    /** Finished translations counted towards the next interstitial. */
    public static int adCount = 0;
    public static String sourceLanguageCode = "en";
    public static String targetLanguageCode = "es";
    public static String appLanguageCode;
}

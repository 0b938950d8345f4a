/*
 * Translation screen: the user types text, picks a source and a target language from two spinners,
 * and gets the translated text back. It can also speak, copy and share either text. onCreate sets
 * everything up in order: a first-run reset of the default preferences, the app locale from those
 * preferences, the ads, the spinners and the button listeners. The spinner listeners store each
 * choice both in preferences and in AppState. translatelanguagebtn checks the input and network,
 * then runs GoogleTranslateTask, which falls back to MyMemoryTranslateTask when its response
 * cannot be parsed. Both tasks share the progressDialog field and both call updateAdCounter when
 * they finish.
 */
package com.alvenex.novavoicetranslator;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGAutoRefreshInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The language codes in effect are whatever the last spinner selection wrote into AppState. The
 * tasks and the speak buttons read them from there, not from the spinners.
 */
public class TranlatorActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    private Vibrator vibrator;
    private ImageButton switchButton;
    /**
     * Created and loaded in onCreate and read by updateAdCounter, so updateAdCounter can only run
     * after onCreate has assigned it.
     */
    GGAutoRefreshInterstitialAd interstitialAd;
    /**
     * progressDialog is shared by both tasks. Each task's onPreExecute assigns it, and each
     * onPostExecute dismisses whatever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog, loadingDialog;
    /**
     * Only one engine is kept at a time. Each speak tap replaces it, and onPause and onDestroy
     * stop and shut it down.
     */
    private TextToSpeech textToSpeech;
    private Spinner inputSpinner, outputSpinner;
    private FrameLayout adContainer;
    private AdView bannerAdView, adView;
    /**
     * Set by applyAppLocale and reapplied by onConfigurationChanged. It stays null if
     * applyAppLocale throws before reaching the assignment.
     */
    private Locale currentLocale;
    private EditText inputText;
    private TextView outputText;
    /**
     * Parallel to languageCodes: spinner position i shows languageNames[i] and selects
     * languageCodes[i]. The default positions are 35 (English, en) and 132 (Spanish, es). An entry
     * must be added at the same index in both arrays, and adding one shifts the positions saved in
     * preferences to other languages.
     */
    private String[] languageNames = {"Afrikaans", "Aghem", "Akan","Amharic", "Albanian", "Arabic", "Armenian", "Assamese", "Asu", "Bafia", "Azerbaijani", "Basaa", "Bemba", "Bena", "Bambara", "Basque", "Bengali", "Breton", "Bodo", "Bosnian", "Belarusian"
            , "Bulgarian", "Burmese", "Catalan", "Chiga", "Cherokee", "Chinese Simplified", "Chinese Traditional", "Central Morocco Tamazight", "Cornish", "Croatian", "Czech", "Danish", "Dutch", "Duala", "English"
            , "Embu", "Ewe", "Ewondo", "Esperanto", "Estonian", "Filipino", "Finnish", "Fulah", "Faroese", "French", "Galician", "Georgian", "German", "Greek", "Gujarati", "Ganda", "Gusii", "Haitian Creole"
            , "Hebrew", "Hindi", "Hausa", "Hawaiian", "Hungarian", "Icelandic", "Indonesian", "Igbo", "Irish", "Italian", "Lingala", "Langi", "Jola-Fonyi", "Japanese", "Kannada", "Korean", "Kwasio", "Konkani"
            , "Khmer", "Kalenjin", "Kalaallisut", "Kazakh", "Kikuyu", "Koyra Chiini", "Kabuverdianu", "Kabyle", "Kamba", "Latin", "Latvian", "Lithuanian", "Luba-Katanga", "Luo", "Luyia", "Marathi", "Malayalam",
            "Mundang", "Makhuwa-Meetto", "Malagasy", "Morisyen", "Meru", "Masai", "Makonde", "Machame", "Manx", "Macedonian", "Malay", "Maltese", "Nama", "North Ndebele", "Nepali", "Nuer", "Nyankole", "Norwegian",
            "Oromo", "Oriya", "Punjabi", "Persian", "Polish", "Pashto", "Portuguese", "Romansh", "Rundi", "Rombo", "Romanian", "Russian", "Rwanda", "Rwa", "Samburu", "Sangu", "Sena", "Sango", "Sinhala", "Shona", "Somali",
            "Swiss German", "Serbian", "Slovak", "Slovenian", "Spanish", "Shambala", "Sichuan Yi", "Swahili", "Swedish", "Teso", "Tigrinya", "Tongan", "Tamil", "Telugu", "Thai", "Turkish", "Tasawaq", "Tachelhit", "Taita", "Tibetan","Ukrainian",
            "Urdu", "Uzbek", "Uganda", "Vai", "Vietnamese", "Vunjo", "Welsh", "Yiddish", "Yangben", "Yoruba", "Zarma", "Zulu"};
    /**
     * These codes go into the translation request URLs and into new Locale(...) for speech.
     * Entries such as zh-CN and rw_RW are passed exactly as written.
     */
    private String[] languageCodes = {"af", "agq", "ak", "am", "sq", "ar", "hy", "as", "asa", "ksf", "az", "bas", "bem", "bez", "bm", "eu", "bn", "br", "brx", "bs", "be",
            "bg", "my", "ca", "cgg", "chr", "zh-CN", "zh-TW", "tzm", "kw", "hr", "cs", "da", "nl", "dua", "en", "ebu", "ee", "ewo", "eo", "et", "fil", "fi", "ff", "fo"
            , "fr", "gl", "ka", "de", "el", "gu", "lg", "guz", "ht", "iw", "hi", "ha", "haw", "hu", "is", "id", "ig", "ga", "it", "ln", "lag", "dyo", "ja", "kn"
            , "ko", "nmg", "kok", "km", "kln", "kl", "kk", "ki", "khq", "kea", "kab", "kam", "la", "lv", "lt", "lu", "luo", "luy", "mr", "ml", "mua", "mgh", "mg",
            "mfe", "mer", "mas", "kde", "jmc", "gv", "mk", "ms", "mt", "naq", "nd", "ne", "nus", "nyn", "nb", "om", "or", "pa", "fa", "pl", "ps", "pt", "rm", "rn",
            "rof", "ro", "ru", "rw_RW", "rwk", "saq", "sbp", "seh", "sg", "si", "sn", "so", "gsw", "sr", "sk", "sl", "es", "ksb", "ii", "sw", "sv", "teo", "ti", "to",
            "ta", "te", "th", "tr", "twq", "shi", "dav", "bo", "uk", "ur", "uz", "xog", "vai", "vi", "vun", "cy", "yi", "yav", "yo", "dje", "zu"};


    /**
     * Answers by asking PackageManager for the package info. NameNotFoundException is the "not
     * installed" signal, so it returns false instead of failing.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Counts finished translations in AppState.adCount. A call that finds the count below 1 only
     * raises it and never touches interstitialAd. From 1 upward, each call raises the count and,
     * when interstitialAd.isAdLoaded() returns true, calls interstitialAd.show() and resets the
     * count to 0.
     */
    private void updateAdCounter() {
        // Worked trace from 0 with the ad loaded: the first translation gives 1 and shows nothing,
        // and the second gives 2, shows the ad and resets to 0. If the ad is not loaded yet, the
        // count keeps rising and the ad is shown on the first later call that finds it loaded.
        if (AppState.adCount >= 1) {
            AppState.adCount++;

            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                AppState.adCount = 0;
            }
        } else {
            AppState.adCount++;
        }

        Log.d("transpageadscount", "....." + AppState.adCount);

    }

    /**
     * Derives the UI language code from the stored setting. It updates the application resources
     * and remembers the locale in currentLocale for onConfigurationChanged.
     */
    private void applyAppLocale() {

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        AppState.appLanguageCode = prefs.getString(getResources().getString(R.string.sp_key_selectlanguage), "English (en)");
        // Example "English (en)": indexOf("(") + 1 points past the parenthesis, leaving "en)". If
        // there is no "(", indexOf gives -1, the start becomes 0 and the whole string is kept.
        AppState.appLanguageCode = AppState.appLanguageCode.substring(AppState.appLanguageCode.indexOf("(") + 1);//Get text inside parenthis
        // Cutting at ")" turns "en)" into "en". A value with no ")" gives substring(0, -1), which
        // throws StringIndexOutOfBoundsException; onCreate catches it, and currentLocale stays
        // unset.
        AppState.appLanguageCode = AppState.appLanguageCode.substring(0, AppState.appLanguageCode.indexOf(")"));
        System.out.println(AppState.appLanguageCode);

        //update locale
        Resources resources = getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.locale = new Locale(AppState.appLanguageCode);
        currentLocale = new Locale(AppState.appLanguageCode);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    //    function to get media volume
    public int getMediaVolume() {
        // Speech only proceeds when this STREAM_MUSIC volume is above 0. A result of 0 shows the
        // adjust-volume toast instead.
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

//function to hide key board

    public void hideKeyboard() {
        // The keyboard is hidden using the window token of the focused view. When no view has
        // focus, nothing happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //method check internet connection

    public boolean isNetworkAvailable(Context ctx) {
        // Returns true only when an active network exists and reports itself connected. The call
        // needs the network-state permission, and the annotation only silences the lint check for
        // it.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressLint("MissingPermission") NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

//    method for text to speech of input

    protected void speakInput(String text, String languageCode) {
        // The engine from an earlier tap is released before a new one is bound.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // The engine binds asynchronously. onInit runs after the constructor returns, so by then
        // the field already holds this new engine and setLanguage is called on it.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED are rejected. Any other
                    // result, such as the language being available only without the country
                    // variant, goes on to speak.
                    int result = textToSpeech.setLanguage(new Locale(languageCode));
                    if (result != TextToSpeech.LANG_MISSING_DATA
                            && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                        // The empty-text check happens inside onInit, so even an empty tap first
                        // binds a new engine.
                        if (text.equals("")) {
                            showToast("No Text To Speak!!");
                        } else {
                            //check system volume before speaking

                            if (getMediaVolume() > 0) {
                                // QUEUE_FLUSH drops anything still queued or speaking, so tapping
                                // again restarts the speech instead of appending to it.
                                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            } else {
                                showToast("Please adjust the volume to listen Text");
                            }
                        }

                    } else {
                        // The message uses the input spinner's visible name, while the locale
                        // actually tried came from AppState.sourceLanguageCode.
                        Log.e("TTS", inputSpinner.getSelectedItem().toString() + " Language is not supported");
                        showToast(inputSpinner.getSelectedItem().toString() + " Language is not supported");
                    }
                } else {
                    // An initialisation failure is only logged, and the user sees no toast.
                    Log.e("TTS", "Initilization Failed!");
                }
            }
        });
    }

    //    method for text to speech of Output
    protected void speakOutput(String text, String languageCode) {

        // The engine from an earlier tap is released before a new one is bound.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        // Same flow as speakInput, but speakOutput is called with AppState.targetLanguageCode, and
        // its error message names the output spinner's language.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale(languageCode));

                    if (result != TextToSpeech.LANG_MISSING_DATA
                            && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                        if (text.equals("")) {
                            showToast("No Text To Speak!!");
                        } else {
                            //check system volume before speaking

                            if (getMediaVolume() > 0) {
                                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            } else {
                                showToast("Please adjust the volume to listen Text");
                            }
                        }

                    } else {
                        // The name comes from the output spinner's current item, which the
                        // item-selected listener keeps in step with AppState.targetLanguageCode.
                        Log.e("TTS", outputSpinner.getSelectedItem().toString() + " Language is not supported");
                        showToast(outputSpinner.getSelectedItem().toString() + " Language is not supported");
                    }
                } else {
                    Log.e("TTS", "Initilization Failed!");
                }
            }
        });
    }
    //function to reset data

    public void cleanTextOfBoth(View view) {

        // The View parameter gives this method the signature of a click handler; it is not read.
        // Clearing both fields leaves the spinners and AppState unchanged.
        inputText.setText("");
        outputText.setText("");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for changes the activity handles itself. Other changes recreate
        // the activity, and onCreate then reapplies the locale.
        super.onConfigurationChanged(newConfig);
        if (currentLocale != null) {
            // Forcing the chosen locale back into the new configuration keeps a system change,
            // such as rotation, from switching the UI back to the device language. setDefault
            // makes plain Locale-based formatting follow it too.
            newConfig.locale = currentLocale;
            Locale.setDefault(currentLocale);
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to false, so a fresh install or cleared app data enters the reset
        // block once. After that the stored true skips it.
        Boolean firstStart = sp.getBoolean("firstTime", false);

        if (!firstStart) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            // clear() wipes every key in the default preferences, including the saved spinner
            // positions and the language setting. commit() is synchronous, so the reads further
            // down see the empty state.
            editor.clear();
            editor.commit();
            sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor2 = sp.edit();
            // The flag is written only after the clear. Putting it in the cleared editor would
            // erase it, and the reset would repeat on every launch.
            editor2.putBoolean("firstTime", true);
            editor2.commit();
        }


        try {

            // applyAppLocale assigns prefs on its first line, before the parsing that can throw.
            // The spinner code below therefore has prefs even when the stored language string is
            // malformed.
            applyAppLocale();//apply app locale;
        } catch (Exception ignored) {
        }


        // The layout must be inflated before any findViewById call below, otherwise those calls
        // return null.
        setContentView(R.layout.activity_tranlator);

        // Create the AdView instance
        adContainer = findViewById(R.id.ad_view_container);
        // This banner is created in code and placed into ad_view_container. It is paused, resumed
        // and destroyed together with the layout's adView in the lifecycle methods.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.ab_trans_page_banner_id));
        adContainer.addView(bannerAdView);
        //greedy game

        GGAdview ggAdview = findViewById(R.id.ggAdView_trans);

// Set the callback listener for ad events
        ggAdview.loadAd(new AdLoadCallback() {
            // Every callback only logs. A failed load leaves the view without an ad and changes
            // nothing else on the screen.
            @Override
            public void onAdLoadFailed(AdRequestErrors error) {
                Log.d("GGADS", "Ad Load Failed " + error);
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }
        });

        // Initializing GG Interstitial ad and setting listener
        interstitialAd = new GGAutoRefreshInterstitialAd(this, "YOUR_GG_AD_UNIT_ID");
        // The listener only logs. Whether an interstitial actually appears is decided in
        // updateAdCounter, through isAdLoaded().
        interstitialAd.setListener(new GGInterstitialEventsListener() {
            @Override
            public void onAdLoadFailed(AdRequestErrors errorReason) {
                Log.d("GGADS", "Ad Load Failed " + errorReason);
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onAdClosed() {
                Log.d("GGADS", "Ad Closed");
            }

            @Override
            public void onAdOpened() {
                Log.d("GGADS", "Ad Opened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("GGADS", "Ad Left Application");
            }
        });
        // Loading starts here. updateAdCounter shows the ad only after this load has completed.
        interstitialAd.loadAd();

        // This banner comes from the layout and is requested with a default AdRequest.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        inputSpinner = findViewById(R.id.spinnerin);
        outputSpinner = findViewById(R.id.spinnerout);
        outputText = findViewById(R.id.text_trans_output);
        inputText = findViewById(R.id.et_text_input);

        // vibrator
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        switchButton = findViewById(R.id.switch_language);
        Intent intent = getIntent();
        // When the launching intent carries no "data" extra, the value is null and setText leaves
        // the input empty.
        String receivedata = intent.getStringExtra("data");
        inputText.setText(receivedata);


        //Set left spinner
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item_transactvity, languageNames);
        // Both spinners use the same languageNames array, so a position means the same language on
        // either side and maps directly into languageCodes.
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdwon_transactvity);
        inputSpinner.setAdapter(adapter);


        //Set right spinner
        final ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this, R.layout.spinner_item_transactvity, languageNames);
        adapter2.setDropDownViewResource(R.layout.spinner_item_dropdwon_transactvity);
        outputSpinner.setAdapter(adapter2);

        // Defaults to 35, which is English. A Spinner reports its initial selection to the
        // listener after layout, so AppState.sourceLanguageCode is filled even if the user never
        // touches this spinner.
        inputSpinner.setSelection(prefs.getInt("Leftposition", 35));
        inputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                hideKeyboard();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Left", languageCodes[position]);
                editor.putInt("Leftposition", position);
                // apply() updates the in-memory preferences at once, so the getString just below
                // already returns the code written here.
                editor.apply();
                AppState.sourceLanguageCode = languageCodes[position];
                String langcode = prefs.getString("Left", "");

                if (langcode.equalsIgnoreCase("")) {
                    editor.putString("Left", languageCodes[35]).apply();
                } else {
                    AppState.sourceLanguageCode = langcode;
                    Log.d(langcode, langcode);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Defaults to 132, which is Spanish (es). Like the left spinner, its first selection fills
        // AppState.targetLanguageCode.
        outputSpinner.setSelection(prefs.getInt("Rightposition", 132));
        outputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("Right", languageCodes[position]);
                editor.putInt("Rightposition", position);
                editor.apply();

                // AppState.targetLanguageCode is assigned only from this read-back, not directly
                // from languageCodes[position].
                String outputlang = prefs.getString("Right", "");

                if (outputlang.equalsIgnoreCase("")) {
                    editor.putString("Right", languageCodes[132]).apply();
                } else {
                    AppState.targetLanguageCode = outputlang;
                    Log.d("slected language = " + AppState.sourceLanguageCode, AppState.targetLanguageCode);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

        findViewById(R.id.backpressclick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swap runs in onAnimationStart, so the spinners change as soon as the
                // rotation begins rather than when it ends.
                Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.anim_rotate);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Starting the animation. Using vabrator to give pulse.
                        vibrator.vibrate(50);

                        // getting the selected position of spinners

                        int outputPosition = outputSpinner.getSelectedItemPosition();
                        // Both positions are read before either spinner is changed; reading after
                        // the first setSelection would copy one position into both. Example: input
                        // 35 (English) and output 132 (Spanish) become 132 and 35. The
                        // item-selected listeners then store the swapped codes.
                        int inputPosition = inputSpinner.getSelectedItemPosition();
                        /* setting selected postiion to the opposite spinner *
                         * 1- inputSpinner get the selected position of output spinner
                         * 2- output spinner gets the selected item position of inputspinner*/
                        inputSpinner.setSelection(outputPosition);
                        outputSpinner.setSelection(inputPosition);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                switchButton.startAnimation(animation);

            }
        });
        //Copy text on clicking imagebutton
        findViewById(R.id.copytextinput).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows "No Text!!" and leaves the clipboard untouched.
                String textvale = inputText.getText().toString();

                Toast toast;

                if (!textvale.equals("")) {
                    android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label repeats the toast text, and the payload is the input as plain
                    // text.
                    ClipData clipData = ClipData.newPlainText("Copy text successfully!", textvale);
                    clipboardManager.setPrimaryClip(clipData);
                    toast = Toast.makeText(getApplicationContext(), "Copy text successfully!", Toast.LENGTH_SHORT);

                } else {
                    toast = Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT);
                }

                toast.show();
            }
        });

        findViewById(R.id.copytextout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same copy flow as the input button, applied to the translated text.
                String textvale = outputText.getText().toString();

                Toast toast;

                if (!textvale.equals("")) {
                    android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Copy text successfully!", textvale);
                    clipboardManager.setPrimaryClip(clipData);
                    toast = Toast.makeText(getApplicationContext(), "Copy text successfully!", Toast.LENGTH_SHORT);

                } else {
                    toast = Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });

        // Text to speech
        findViewById(R.id.speak_textinput).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The language comes from AppState, as written by the spinner listener, not from
                // the spinner's current position.
                speakInput(inputText.getText().toString(), AppState.sourceLanguageCode);

            }
        });
        findViewById(R.id.speak_textout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the text the view currently shows, which may be the "not supported"
                // message set by a failed translation.
                speakOutput(outputText.getText().toString(), AppState.targetLanguageCode);
            }
        });

        //Share text to whatsapp
        findViewById(R.id.sharetrantextwhatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check whatsapp installed.
                if (isPackageInstalled("com.whatsapp")) {

                    // The installed check runs first because an ACTION_SEND intent locked to
                    // com.whatsapp with setPackage has no target without that app. startActivity
                    // would then throw ActivityNotFoundException.
                    if (!outputText.getText().toString().equals("")) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.setPackage("com.whatsapp");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                        startActivity(sendIntent);

                    } else {
                        Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    Toast.makeText(getApplicationContext(), "App Not Found!!", Toast.LENGTH_SHORT).show();

                }
            }
        });
        //share text
        findViewById(R.id.sharetranstext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without setPackage or a chooser, the system resolves ACTION_SEND to any app that
                // accepts text/plain.
                if (!outputText.getText().toString().equals("")) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Text!!", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }


    @Override
    protected void onDestroy() {

        // Speech is stopped, ad views are destroyed and the dialog is dismissed before
        // super.onDestroy() runs.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (bannerAdView != null) {
            bannerAdView.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // Both banners pause before super.onPause(). The speech engine is shut down but the field
        // keeps its reference; the next speak tap shuts it down again before creating a new one.
        if (bannerAdView != null) {
            bannerAdView.pause();
        }

        if (adView != null) {
            adView.pause();
        }
        super.onPause();

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    @Override
    protected void onResume() {
        // onResume mirrors onPause for the two banners. Speech is not restored, because a new
        // engine is created on the next tap.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }


        if (bannerAdView != null) {
            bannerAdView.resume();
        }

    }
    //now method for translation button

    public void translatelanguagebtn(View view) {

        // Length decides the path: 0 characters shows R.string.enter_text, 1 to 1499 characters
        // goes on to the network check, and 1500 or more shows R.string.text_limit_over. For
        // example, 1499 characters is translated and 1500 is refused.
        hideKeyboard();
        String toastMsg = "";

        if (inputText.getText().toString().length() <= 0) {
            toastMsg = getResources().getString(R.string.enter_text); //enter text first
            showToast(toastMsg);
        } else if (inputText.getText().toString().length() < 1500) {

            //check internet connection
            if (isNetworkAvailable(this)) {

                try {
                    // Any exception thrown while starting the task is swallowed, so the user sees
                    // neither a dialog nor a toast in that case.
                    new GoogleTranslateTask().execute(inputText.getText().toString());

                } catch (Exception ignored) {
                }
            } else {
                toastMsg = "Check Internet Connection"; //Check Internet connection

                showToast(toastMsg);

            }


        } else {
            toastMsg = getResources().getString(R.string.text_limit_over);
            showToast(toastMsg);
        }


    }


    /**
     * Fallback translator: sends a GET with the input as q and "source|target" as langpair, and
     * returns responseData.translatedText. Example: en and es form "en|es", which URLEncoder turns
     * into "en%7Ces".
     */
    private class MyMemoryTranslateTask extends AsyncTask<String, Void, String> {
        /**
         * Stays null when the status is not 200 or when any step throws, and onPostExecute turns
         * null into R.string.language_not.
         */
        String outputResponse = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                // URLEncoder uses form encoding, so a space becomes "+" in the query.
                String text = URLEncoder.encode(inputText.getText().toString(), "UTF-8");
                String languagePair = AppState.sourceLanguageCode + "|" + AppState.targetLanguageCode;
                String lang = URLEncoder.encode(languagePair, "UTF-8");
                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet("https://mymemory.translated.net/api/get?q=" + text + "&langpair=" + lang);

                HttpResponse response = client.execute(request);
                // Only status 200 is parsed; any other status leaves outputResponse null.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String results = EntityUtils.toString(response.getEntity());
                    JSONObject jsonObject = new JSONObject(results);
                    Log.d("response", "..........." + jsonObject);

                    JSONObject responseData = jsonObject.getJSONObject("responseData");
                    outputResponse = responseData.getString("translatedText");
                }
                client.getConnectionManager().shutdown();
                System.out.println(outputResponse);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return outputResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // The counter advances on every completion, even on failure. A translation that falls
            // back here advances it twice, once for each task.
            updateAdCounter();

            // Null and empty results both show R.string.language_not in place of a translation.
            if (result != null && result.length() != 0 && !result.isEmpty()) {
                outputText.setText(result);
            } else {
                outputText.setText(getResources().getString(R.string.language_not));
            }
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown on the main thread before the request starts. The key listener
            // returns true for every key, so Back dismisses it only through the explicit call, and
            // the task still delivers its result afterwards.
            progressDialog = ProgressDialog.show(TranlatorActivity.this, "", "Translating...");
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        progressDialog.dismiss();
                    }
                    return true;

                }
            });
        }
    }

    /**
     * Main translator: posts to the Google translate endpoint with the parameters in the query
     * string and reads one line of JSON. The result is the joined "sentences" text plus, when
     * present, dictionary terms from "dict".
     */
    private class GoogleTranslateTask extends AsyncTask<String, Void, String> {
        /**
         * Set to true only when both parses of "sentences" fail. It is read by onPostExecute to
         * start the fallback task.
         */
        boolean useMyMemory = false;

        @Override
        protected String doInBackground(String...params) {

            HttpClient client = new DefaultHttpClient();
            HttpParams httpParams= client.getParams();
            // Timeouts are in milliseconds: 1 second to connect and 10 seconds waiting for data.
            HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);
            HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
            HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");

            // After an IOException, response stays "". JSONObject("") then throws, json stays
            // null, the loop runs zero times and "" is returned. In that case useMyMemory stays
            // false, so no fallback is started.
            String response = "";
            try {
                HttpEntity entity = client.execute(
                        new HttpPost("https://translate.google.com/translate_a/t?client=at&sc=1&v=2.0&sl="
                                + AppState.sourceLanguageCode + "&tl=" + AppState.targetLanguageCode + "&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(inputText.getText().toString().trim(), "UTF-8"))).getEntity();
                 // Only the first line of the body is read, so the JSON must arrive on a single
                 // line. The 8 is the reader's buffer size in characters.
                 response = new BufferedReader(new InputStreamReader(entity.getContent(), "utf-8"), 8).readLine();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            // Closes the connection, and with it the response stream.
            client.getConnectionManager().shutdown();
            System.out.println(response);

            JSONObject json = null;
            try {
                json = new JSONObject(response);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }


            String translation = "";
            String sentenceText = null;
            String translationTerms = null;
            // The loop bound is the number of top-level keys in the JSON, but only i == 0 and i ==
            // 1 do any work. With 3 keys, the third pass does nothing; with 1 key, the dictionary
            // extras below are never read.
            for (int i=0, length = json == null ? 0 : json.length(); i < length; i++) {
                if (i == 0) {

                    try {
                        JSONArray sentences=json.getJSONArray("sentences");
                        StringBuilder translationBuilder = new StringBuilder();
                        Log.d("w.length()","......" + sentences.length());
                        // The "trans" strings are concatenated with no separator. Example:
                        // [{"trans":"Hola. "},{"trans":"Mundo"}] gives "Hola. Mundo".
                        for (int i2=0;i2<sentences.length();i2++) {
                            JSONObject sentence = sentences.getJSONObject(i2);
                            String sentenceTranslation=sentence.getString("trans");
                            translationBuilder.append(sentenceTranslation);
                        }
                        sentenceText = translationBuilder.toString();
                        // When "dict" exists, the first term of its first entry is added after a
                        // blank line, as in "Hola. Mundo\n\nhola".
                        if(json.has("dict")) {
                            JSONArray dict = json.getJSONArray("dict");
                            JSONObject dictObject = dict.getJSONObject(0);
                            JSONArray terms = dictObject.getJSONArray("terms");
                            translationTerms= terms.getString(0);
                            translation= sentenceText + "\n\n"+translationTerms;

                        }
                        else
                        {
                            translation= sentenceText ;
                        }

                        Log.d("i","....."+i);
                        System.out.println(sentenceText);
                        // continue skips the retry block once the first parse has succeeded.
                        continue;
                    }
                    catch (Exception ignored){
                        // retried below without the last sentence
                    }

                    try {
                        JSONArray sentences=json.getJSONArray("sentences");
                        StringBuilder translationBuilder = new StringBuilder();
                        Log.d("w.length()","......" + sentences.length());
                        // The retry reads every sentence except the last one. With 3 sentences,
                        // only indices 0 and 1 are used, so a final element that lacks "trans" no
                        // longer makes getString throw.
                        for (int i2=0;i2<sentences.length()-1;i2++) {
                            JSONObject sentence = sentences.getJSONObject(i2);
                            String sentenceTranslation=sentence.getString("trans");
                            translationBuilder.append(sentenceTranslation);
                        }
                        sentenceText = translationBuilder.toString();
                        if(json.has("dict")) {
                            JSONArray dict = json.getJSONArray("dict");
                            JSONObject dictObject = dict.getJSONObject(0);
                            JSONArray terms = dictObject.getJSONArray("terms");
                            translationTerms= terms.getString(0);
                            translation= sentenceText + "\n\n"+translationTerms;

                        }
                        else
                        {
                            translation= sentenceText ;
                        }

                        Log.d("i","....."+i);
                        System.out.println(sentenceText);
                     }
                    catch (Exception e){
                        e.printStackTrace();
                        // Reached only when both parses fail. translation is still "" here, so
                        // this task's onPostExecute shows R.string.language_not, then starts the
                        // MyMemory task on the main thread, and its result replaces that text.
                        useMyMemory = true;
                        translationTerms = "";
                    }


                } else if (i == 1) {

                    try {
                        // Takes the terms of the second dict entry, each followed by a newline,
                        // and rebuilds the whole translation. Example: dict
                        // [{terms:[a,b]},{terms:[c,d]}] gives sentenceText + "\n\n" + "a" + "\n" +
                        // "c\nd\n". A missing second entry throws, and the text built at i == 0
                        // stays.
                        JSONArray terms = json.getJSONArray("dict").getJSONObject(1).getJSONArray("terms");
                        StringBuilder termlist = new StringBuilder();

                        for (int i2 = 0; i2 < terms.length(); i2++) {

                            termlist.append(terms.getString(i2));
                            termlist.append("\n");


                        }

                        translation = sentenceText +"\n\n"+translationTerms+"\n"+ termlist.toString();
                        Log.d("i","....."+i);
                    }
                    catch (Exception ignored){

                    }

                }


            }
            // Returns "" when nothing could be parsed, which onPostExecute shows as
            // R.string.language_not.
            return translation;
        }

        @Override
        protected void onPostExecute(String result) {

            updateAdCounter();

            // The result is checked by length alone. This path's return value starts as "" and is
            // only ever replaced with built strings.
            if (result.length() != 0 && !result.isEmpty()) {
                outputText.setText(result);
            } else {
                outputText.setText(getResources().getString(R.string.language_not));
            }
            // Dismissed before the fallback starts, because MyMemoryTranslateTask.onPreExecute
            // replaces progressDialog with its own dialog. Dismissing afterwards would close that
            // new dialog and leave this one open.
            progressDialog.dismiss();
            if (useMyMemory) {
                new MyMemoryTranslateTask().execute(inputText.getText().toString());
            }
        }

        @Override
        protected void onPreExecute() {
            // Same dialog setup as the fallback task. Because the field is shared, only the most
            // recently shown dialog can be dismissed through it.
            progressDialog = ProgressDialog.show(TranlatorActivity.this, "", "Translating...");
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        progressDialog.dismiss();
                    }
                    return true;
                }
            });
        }
    }

}

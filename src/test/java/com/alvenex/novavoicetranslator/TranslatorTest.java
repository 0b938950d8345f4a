/*
 * Exercises TranlatorActivity under a custom runner. It covers translation with an interstitial on
 * every second result, the fallback when a language pair is not supported, and refusal of empty,
 * over-long and offline input. It also covers languages kept across starts and swapped, the
 * clipboard, text-to-speech, sharing, clearing and the stored app language. Replies arrive off the
 * main thread, so translate() and the fallback case poll, sleeping and idling the main looper,
 * until the screen changes or 15 seconds pass. Static AppState fields and default shared
 * preferences outlive one activity, which is why adCount is reset and why open() can rebuild the
 * screen to see what was kept.
 */
package com.alvenex.novavoicetranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

@RunWith(TranslatorTest.Runner.class)
public class TranslatorTest {
    /**
     * android-all holds a few old org.apache.http classes; the app's HTTP client takes them all
     * from httpclient and httpcore, as it would from its own build on a device.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Robolectric builds this configuration for each test method, so the exclusion applies
            // to every case in the class.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("org.apache.http").build();
        }
    }

    private TranlatorActivity screen;
    private EditText input;
    private TextView output;

    @Before
    public void setUp() {
        // Resetting makes the ad open on the second translation of the interstitial case, not
        // wherever an earlier case left the count.
        AppState.adCount = 0;
        open();
    }

    private void open() {
        // Each call builds a new activity, and the fields always point at the newest one.
        screen = Robolectric.buildActivity(TranlatorActivity.class).setup().visible().get();
        input = screen.findViewById(R.id.et_text_input);
        output = screen.findViewById(R.id.text_trans_output);
    }

    /** Translates through the stand-in server and waits for the reply. */
    private void translate(String text) throws InterruptedException {
        input.setText(text);
        // Clearing first makes non-empty output a sign that this request's reply has arrived.
        output.setText("");
        screen.translatelanguagebtn(null);
        // At most 300 rounds of 50 ms, or 15 seconds; a reply that never comes leaves the output
        // empty, and the following assertEquals reports it.
        for (int i = 0; i < 300 && output.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    private void select(int spinner, String language) {
        Spinner view = screen.findViewById(spinner);
        for (int i = 0; i < view.getCount(); i++) {
            // Items are compared with equals, so this only matches if the spinner holds plain name
            // Strings; with no match the selection stays as it was.
            if (language.equals(view.getItemAtPosition(i))) {
                // There is no break, so if a name appeared twice the last match would be selected.
                view.setSelection(i);
            }
        }
        // AdapterView posts its selection callback, so idling is what lets the screen react to the
        // new choice.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void translatesEnglishToSpanishAndShowsTheInterstitialEverySecondTime() throws Exception {
        translate("Good morning, my friend");
        assertEquals("Buenos días, mi amigo", output.getText().toString());
        // The "Ad Opened" line under the GGADS tag marks the interstitial: none after the first
        // translation, at least one after the second.
        assertTrue(ShadowLog.getLogsForTag("GGADS").stream().noneMatch(log -> log.msg.equals("Ad Opened")));
        translate("Hello");
        assertEquals("Hola", output.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("GGADS").stream().anyMatch(log -> log.msg.equals("Ad Opened")));
    }

    @Test
    public void unsupportedPairFallsBackToMyMemoryAndEndsInLanguageNotSupported() throws Exception {
        select(R.id.spinnerout, "French");
        translate("Good morning");
        // Waits until the latest dialog, the later of the two progress dialogs, is closed, which
        // ends the fallback attempt.
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // language_not is the text expected in the output when neither attempt translates the
        // pair.
        assertEquals(screen.getString(R.string.language_not), output.getText().toString());
        // One "Translating..." dialog for Google and one for MyMemory, and neither is left open.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void emptyTooLongAndOfflineInputsAreRefusedWithAMessage() {
        input.setText("");
        screen.translatelanguagebtn(null);
        assertEquals(screen.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
        // 1500 characters is over the limit.
        input.setText("a".repeat(1500));
        screen.translatelanguagebtn(null);
        assertEquals(screen.getString(R.string.text_limit_over), ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection, and "Hello" passes the first
        // two checks, so the connection message shows.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        input.setText("Hello");
        screen.translatelanguagebtn(null);
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void languagesAreKeptAcrossStartsAndSwapped() {
        Spinner in = screen.findViewById(R.id.spinnerin);
        Spinner out = screen.findViewById(R.id.spinnerout);
        // A fresh screen starts on English to Spanish.
        assertEquals("English", in.getSelectedItem());
        assertEquals("Spanish", out.getSelectedItem());
        select(R.id.spinnerin, "German");
        // open() replaces the activity, so German must come back from state kept outside the old
        // instance.
        open();
        in = screen.findViewById(R.id.spinnerin);
        out = screen.findViewById(R.id.spinnerout);
        assertEquals("German", in.getSelectedItem());
        screen.findViewById(R.id.switch_language).performClick();
        // Advancing a second of looper time lets any delayed work of the swap finish before the
        // spinners are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Spanish", in.getSelectedItem());
        assertEquals("German", out.getSelectedItem());
        // After the swap, the codes follow the spinners: source es, target de.
        assertEquals("es", AppState.sourceLanguageCode);
        assertEquals("de", AppState.targetLanguageCode);
        select(R.id.spinnerout, "Azerbaijani");
        // A new target choice reaches AppState once select() has idled the looper.
        assertEquals("az", AppState.targetLanguageCode);
    }

    @Test
    public void copiesInputAndOutputToTheClipboard() {
        input.setText("Good morning");
        screen.findViewById(R.id.copytextinput).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Good morning", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.copytextout).performClick();
        // Copying an empty output only shows the "No Text!!" toast.
        assertEquals("No Text!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speaksTheTextInTheChosenLanguage() {
        // ShadowTextToSpeech reports no language as available until one is added, so at first only
        // English is.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        ((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        input.setText("Good morning");
        screen.findViewById(R.id.speak_textinput).performClick();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // onInit is fired by hand, and the spoken text and its language are known only after it.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Good morning", speech.getLastSpokenText());
        assertEquals("en", speech.getCurrentLanguage().getLanguage());
        // With only English available, the Spanish side reports its language as unsupported; once
        // Spanish is added, the complaint is the empty output.
        assertEquals("Spanish Language is not supported", speakOutput());
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        assertEquals("No Text To Speak!!", speakOutput());
    }

    /**
     * Uses the latest TextToSpeech instance, so its listener is the one fired for this click.
     */
    private String speakOutput() {
        screen.findViewById(R.id.speak_textout).performClick();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void sharesTheOutputToWhatsAppOrAnyApp() {
        output.setText("Buenos días");
        screen.findViewById(R.id.sharetrantextwhatsapp).performClick();
        // Before the com.whatsapp package exists, that share button reports it missing.
        assertEquals("App Not Found!!", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // installPackage registers com.whatsapp with the shadow package manager, so the screen's
        // lookup now succeeds.
        shadowOf(screen.getPackageManager()).installPackage(whatsapp);
        screen.findViewById(R.id.sharetrantextwhatsapp).performClick();
        Intent sent = shadowOf(screen).getNextStartedActivity();
        // The share intent is addressed to that package alone.
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("Buenos días", sent.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.sharetranstext).performClick();
        sent = shadowOf(screen).getNextStartedActivity();
        // The generic share is a plain ACTION_SEND with the text in EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Buenos días", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearEmptiesBothTextsAndTheBackArrowCloses() {
        input.setText("Good morning");
        output.setText("Buenos días");
        // The handler is called directly with a null View.
        screen.cleanTextOfBoth(null);
        assertEquals("", input.getText().toString());
        assertEquals("", output.getText().toString());
        // The back arrow finishes the screen.
        screen.findViewById(R.id.backpressclick).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storedAppLanguageSetsTheLocale() {
        // firstTime and the language value are written straight into the default preferences, and
        // commit() stores them synchronously, so the next open() reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firstTime", true)
                .putString(screen.getString(R.string.sp_key_selectlanguage), "Spanish (es)").commit();
        open();
        // The expected language, es, is the code in the stored value's parentheses.
        assertEquals("es", RuntimeEnvironment.getApplication().getResources().getConfiguration().locale.getLanguage());
    }
}

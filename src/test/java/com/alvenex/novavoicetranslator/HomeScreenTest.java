/*
 * Drives the home screen, StartActivity, under Robolectric and checks what a user reaches from it:
 * the launcher entry, the screen that each labelled button opens and how back press leaves the
 * app. Buttons are found by their visible label rather than by id, so these tests follow the
 * string resources. The back-press cases depend on whether the interstitial is already loaded when
 * back is pressed.
 */
package com.alvenex.novavoicetranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alvenex.novavoicetranslator.newactivity.Voice_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherActivityShowsTheHomeScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Reads the launcher from the merged manifest, so moving the LAUNCHER intent filter to
        // another activity fails here first.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // visible() adds the decor view to a window, which isShown() needs before it can return
        // true.
        Activity home = Robolectric.buildActivity(StartActivity.class, launch).setup().visible().get();
        assertTrue(home.findViewById(R.id.btn_camera_scan).isShown());
        assertTrue(home.findViewById(R.id.btn_gallery_scan).isShown());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertOpens(home, R.string.open_about, AboutActivity.class);
        assertOpens(home, R.string.open_translator, TranlatorActivity.class);
        assertOpens(home, R.string.open_voice, Voice_Activity.class);
    }

    @Test
    public void backPressShowsTheLoadedInterstitialAndFinishesWhenItCloses() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With an interstitial ready, back press shows it instead of finishing; the test expects
        // the activity to finish once the idled looper lets the ad close.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutAnInterstitialASecondBackPressWithinTwoSecondsExits() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create().start().resume();
        // The interstitial's load has not completed yet.
        controller.get().onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    private static void assertOpens(StartActivity home, int label, Class<? extends Activity> screen) {
        // If no button carries the label, findButton returns null and performClick throws
        // NullPointerException.
        findButton(home.getWindow().getDecorView(), home.getString(label)).performClick();
        // getNextStartedActivity removes the intent from the queue, so each assertOpens call sees
        // only its own button's start.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building the target with the captured intent checks that the screen starts with what
        // home sent it.
        Activity opened = Robolectric.buildActivity(screen, started).setup().get();
        assertFalse(opened.isFinishing());
    }

    private static Button findButton(View view, String text) {
        // contentEquals compares the label with the button's CharSequence text, which need not be
        // a String.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order; if two buttons share a label, the first one
            // found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Checks that an app-open ad is shown each time the app returns from the background, by counting
 * AppOpenManager log lines with the exact message "Will show ad.". Startup must show none. The
 * count reaching 2 on the second return shows that another ad was ready after the first one was
 * used.
 */
package com.alvenex.novavoicetranslator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    private static long shown() {
        // Matching is by exact message text, so changing that log string in AppOpenManager breaks
        // these assertions.
        return ShadowLog.getLogsForTag("AppOpenManager").stream().filter(log -> log.msg.equals("Will show ad.")).count();
    }

    private static void backgroundAndBack(ActivityController<StartActivity> home) {
        home.pause().stop();
        // ProcessLifecycleOwner reports the app as stopped only after a short delay, so a full
        // second must pass or the return would not count as coming back from the background.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void adIsShownWhenTheAppComesBackAndANewOneIsLoaded() {
        // Android installs the manifest's providers when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.alvenex.novavoicetranslator.lifecycle-process");
        // The content provider above must be installed before any activity is built.
        ActivityController<StartActivity> home = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, shown());
        backgroundAndBack(home);
        assertEquals(1, shown());
        backgroundAndBack(home);
        assertEquals(2, shown());
    }
}

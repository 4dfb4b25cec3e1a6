/*
 * Checks the launch screen. The launcher intent opens it, and its progress bar reaches 100 before
 * it opens the main screen, which then loads the home URL with the platform and version query.
 * Backing out early stops that hand-off.
 */
package kr.co.melratix.podcastermall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void introFillsBarAndOpensMainWithHomeUrl() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("kr.co.melratix.podcastermall");
        // Proves that the manifest's launcher entry is the intro, not the main screen.
        assertEquals(IntroActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<IntroActivity> c = Robolectric.buildActivity(IntroActivity.class, launch).setup();
        IntroActivity intro = c.get();
        ProgressBar bar = intro.findViewById(R.id.pb_progress);
        long end = System.currentTimeMillis() + 10000;
        // Each pass sleeps 20 ms of real time and advances the main looper 200 ms, until the intro
        // finishes or ten seconds of wall time pass; a timeout shows up as the progress assertion
        // failing.
        while (!intro.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(100, bar.getProgress());
        assertTrue(intro.isFinishing());
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView web = main.findViewById(R.id.web_view_component);
        assertEquals("https://mall.example/?app_gubun=android&app_ver=1.0.0", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backDuringTheIntroOpensNothingAfterwards() throws Exception {
        ActivityController<IntroActivity> c = Robolectric.buildActivity(IntroActivity.class).setup();
        c.get().onBackPressed();
        // The intro is torn down right after back, so any start it had scheduled could only happen
        // after destroy.
        c.pause().stop().destroy();
        // Longer than the bar takes to fill.
        long end = System.currentTimeMillis() + 3500;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // getNextStartedActivity is null only if no activity at all was started after back.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}

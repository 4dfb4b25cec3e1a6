/*
 * Drives the app from its launch intent through up to five consecutive activity starts against a
 * local push server, capturing each screen reached, and stops the server even when a step fails.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kr.co.melratix.bizpush.rest.config.NetworkConfig;
import pushserver.PushServer;

/**
 * Starts the app under Robolectric as Android would: the launcher activity first, with the
 * push-server stand-in on loopback. For each screen reached it prints the activity, its visible
 * texts and the WebView's URL, and writes a PNG of the screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PushServer server = PushServer.start(null);
        // Set before any activity is built, because ServiceGenerator reads REQ_HOST at the moment
        // each service is created.
        NetworkConfig.REQ_HOST = server.url();
        System.out.println("push-server stand-in: " + NetworkConfig.REQ_HOST);
        File dir = new File("target/screens");
        dir.mkdirs();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("kr.co.melratix.podcastermall");
            // Ends after five screens, or as soon as an activity starts nothing within ten
            // seconds.
            for (int n = 1; intent != null && n <= 5; n++) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // setup runs create, start and resume and makes the window visible.
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                idle(500);
                report(n, activity, dir);
                // Cleared so the wait below only sees a start made by this activity;
                // getNextStartedActivity consumes the intent it returns.
                intent = null;
                long end = System.currentTimeMillis() + 10000;
                // Each poll sleeps 20 ms of real time and then idles 100 ms of looper time.
                while (intent == null && System.currentTimeMillis() < end) {
                    idle(100);
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void idle(long millis) throws InterruptedException {
        // The real sleep lets worker threads such as network calls progress; idleFor then runs the
        // main-looper tasks that fall due within the advanced virtual time.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void report(int n, Activity activity, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        List<String> urls = new ArrayList<String>();
        collect(root, texts, urls);
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        System.out.println("   texts: " + texts);
        for (String url : urls) {
            System.out.println("   WebView URL: " + url);
        }
        // A decor view that has not been laid out reports zero size, so the capture falls back to
        // 480 by 800.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, screen 2 shown by an activity class named Foo is written as 2-Foo.png.
        File png = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   PNG: " + png.getPath());
    }

    private static void collect(View v, List<String> texts, List<String> urls) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each view adds at most one entry: a WebView's last loaded URL, otherwise non-empty
        // TextView text, otherwise its content description; the children are walked in every case.
        if (v instanceof WebView) {
            urls.add(shadowOf((WebView) v).getLastLoadedUrl());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        } else if (v.getContentDescription() != null) {
            texts.add(v.getContentDescription().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts, urls);
            }
        }
    }
}

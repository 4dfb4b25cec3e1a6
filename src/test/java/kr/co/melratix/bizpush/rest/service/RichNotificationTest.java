/*
 * Robolectric tests for the foreground service that renders rich notifications: 002 for GIFs, 003
 * for slides. pushRich pushes a media message, runs the service that the push started, and waits
 * until that service has a foreground notification. Tests then inflate its bigContentView, or
 * imitate button taps by calling onStartCommand with an action string. The bitmaps handed to the
 * big view are read by reflection from the RemoteViews bitmap cache, so a GIF frame that was shown
 * only briefly can still be detected. Playback runs off the test thread, so tests poll with
 * waitUntil and lock the service before reading its final state.
 */
package kr.co.melratix.bizpush.rest.service;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.melratix.bizpush.R;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class RichNotificationTest extends StandInTest {

    @Before
    public void setUp() {
        signIn("user1");
    }

    /** Pushes a rich message and runs the service that the messaging service started for it. */
    private BizPushNotificationService pushRich(String type, String... images) {
        // Seq and title come from the type, so type 003 gives seq R003 and title "Rich 003".
        Map<String, String> m = message("R" + type, "Rich " + type, "001", "");
        m.put("NOTI_MEDIA_YN", "Y");
        m.put("NOTI_MEDIA_TYPE", type);
        StringBuilder json = new StringBuilder("[");
        for (String image : images) {
            // The comma is added only once something follows "[". Three images therefore give
            // [{..},{..},{..}] with no leading comma.
            json.append(json.length() > 1 ? "," : "").append("{\"NOTI_MEDIA_URL\":\"").append(url(files, image)).append("\"}");
        }
        m.put("NOTI_MEDIA", json.append("]").toString());
        push(m);
        // The instance returned here is the one that every later tap and assertion goes to.
        BizPushNotificationService service = runStartedService(BizPushNotificationService.class);
        waitUntil("foreground", () -> shadowOf(service).getLastForegroundNotification() != null);
        return service;
    }

    private static View big(BizPushNotificationService service) {
        Notification n = shadowOf(service).getLastForegroundNotification();
        return n.bigContentView.apply(app(), new FrameLayout(app()));
    }

    private static Bitmap image(View root, int id) {
        return ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
    }

    private static void tap(BizPushNotificationService service, String action) {
        // Sends an action intent with flags 0 and start id 2, so the running service handles it as
        // a later start command.
        service.onStartCommand(new Intent(app(), BizPushNotificationService.class).setAction(action), 0, 2);
    }

    /** Every bitmap the notification's big view was given, in order. */
    @SuppressWarnings("unchecked")
    private static List<Bitmap> bitmapsShown(BizPushNotificationService service) throws Exception {
        // mBitmapCache and its mBitmaps list are private framework fields; if either is absent,
        // getDeclaredField throws NoSuchFieldException. The list is copied so later changes to the
        // cache do not show in the returned list.
        RemoteViews views = shadowOf(service).getLastForegroundNotification().bigContentView;
        Field cache = RemoteViews.class.getDeclaredField("mBitmapCache");
        cache.setAccessible(true);
        Object c = cache.get(views);
        Field bitmaps = c.getClass().getDeclaredField("mBitmaps");
        bitmaps.setAccessible(true);
        return new ArrayList<Bitmap>((List<Bitmap>) bitmaps.get(c));
    }

    private static List<Integer> colors(BizPushNotificationService service) {
        List<Integer> colors = new ArrayList<Integer>();
        // Pixel (0,0) of each cached bitmap is compared with Color constants. Reflection failures
        // are rethrown unchecked so this can be called inside waitUntil lambdas without a throws
        // clause.
        try {
            for (Bitmap b : bitmapsShown(service)) {
                colors.add(b.getPixel(0, 0));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return colors;
    }

    @Test
    public void gifShowsFirstFramePlaysThroughFramesAndRestoresButtons() throws Exception {
        BizPushNotificationService service = pushRich("002", "anim.gif");
        View v = big(service);
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_002).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.btn_gif).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.iv_002_close).getVisibility());
        // The inflated big view must start on the first frame, red.
        assertEquals(Color.RED, image(v, R.id.iv_gif).getPixel(0, 0));

        tap(service, "GIF_START_ACTION");
        // The tap returns at once: frame 1 comes only after frame 0's half second.
        assertFalse(colors(service).contains(Color.GREEN));
        // Frames 0 and 1 are shown while playing (the loop stops one short of the last frame);
        // the player holds the service until it has restored the first frame.
        waitUntil("frame 1", () -> colors(service).contains(Color.GREEN));
        View after;
        // Taking the service's lock waits out a player still holding it, so the view read here is
        // the restored one.
        synchronized (service) {
            after = big(service);
        }
        assertEquals(Color.RED, image(after, R.id.iv_gif).getPixel(0, 0));
        assertEquals(View.VISIBLE, after.findViewById(R.id.btn_gif).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.iv_002_close).getVisibility());
    }

    @Test
    public void gifStoppedWhilePlayingPostsNoFurtherFrame() throws Exception {
        BizPushNotificationService service = pushRich("002", "anim.gif");
        tap(service, "GIF_START_ACTION");
        // Stop and destroy come straight after the start. The 800 ms sleep exceeds the half-second
        // frame delay, so a frame posted after stopping would leave green in the cache.
        service.stopForegroundService();
        service.onDestroy();
        Thread.sleep(800);
        assertFalse(colors(service).contains(Color.GREEN));
    }

    @Test
    public void gifOfOneFrameStaysOnItsFrame() throws Exception {
        BizPushNotificationService service = pushRich("002", "still.gif");
        tap(service, "GIF_START_ACTION");
        // still.gif has a single frame, so after the tap the image stays yellow.
        assertEquals(Color.YELLOW, image(big(service), R.id.iv_gif).getPixel(0, 0));
    }

    @Test
    public void slidesWrapAroundBothEnds() {
        BizPushNotificationService service = pushRich("003", "red.png", "green.png", "blue.png");
        View v = big(service);
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_003).getVisibility());
        // assertSame checks the exact bitmap instance from mediaBitmapArrayList, not just equal
        // pixels.
        assertSame(service.mediaBitmapArrayList.get(0), image(v, R.id.iv_slide));

        // With three slides: left from 0 wraps to 2; right twice goes 2→0→1; right twice more goes
        // 1→2→0.
        tap(service, "SLIDE_LEFT_ACTION");
        assertSame(service.mediaBitmapArrayList.get(2), image(big(service), R.id.iv_slide));
        tap(service, "SLIDE_RIGHT_ACTION");
        tap(service, "SLIDE_RIGHT_ACTION");
        assertSame(service.mediaBitmapArrayList.get(1), image(big(service), R.id.iv_slide));
        tap(service, "SLIDE_RIGHT_ACTION");
        tap(service, "SLIDE_RIGHT_ACTION");
        assertSame(service.mediaBitmapArrayList.get(0), image(big(service), R.id.iv_slide));
    }

    @Test
    public void newMessageWhileSlidesShowKeepsTheShownSlides() throws Exception {
        BizPushNotificationService service = pushRich("003", "red.png", "green.png", "blue.png");
        // Keeps a reference to the list that was showing, so the later tap can be checked against
        // it.
        List<Bitmap> shown = service.mediaBitmapArrayList;
        Map<String, String> next = message("R2", "Rich 2", "001", "");
        next.put("NOTI_MEDIA_YN", "Y");
        next.put("NOTI_MEDIA_TYPE", "003");
        next.put("NOTI_MEDIA", "[{\"NOTI_MEDIA_URL\":\"" + url(files, "blue.png") + "\"}]");
        push(next);
        // Hands the service the start intent the second push queued. The 300 ms sleep then lets
        // that start begin before the tap.
        service.onStartCommand(shadowOf(app()).getNextStartedService(), 0, 2);
        Thread.sleep(300);
        // The new message's images are still loading when a slide button is tapped.
        tap(service, "SLIDE_RIGHT_ACTION");
        // The right tap moves from slide 0 to slide 1 of the earlier list. Afterwards the service
        // must still switch to the new message's title.
        assertSame(shown.get(1), image(big(service), R.id.iv_slide));
        waitUntil("next message", () -> "Rich 2".equals(
                shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE)));
    }

    @Test
    public void mediaThatCannotBeShownIsPostedAsText() {
        // A 002 whose GIF has no frames to play, and a 003 whose image is missing.
        for (BizPushNotificationService service : List.of(pushRich("002", "red.png"), pushRich("003", "missing.png"))) {
            Notification n = shadowOf(service).getLastForegroundNotification();
            // A null bigContentView means no rich layout was attached. The text must then read as
            // the title plus " text".
            assertNull(n.bigContentView);
            assertEquals(n.extras.getString(Notification.EXTRA_TITLE) + " text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void closeStopsForegroundAndService() {
        BizPushNotificationService service = pushRich("003", "red.png", "green.png");
        tap(service, "CLOSE_ACTION");
        // Closing must stop the service itself and its foreground state, and leave nothing in the
        // notification manager.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(PushReceiveTest.posted().isEmpty());
    }
}

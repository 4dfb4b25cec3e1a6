/*
 * Robolectric tests run the push receive path end to end. Each test builds a message map, pushes
 * it, and then checks four things: the notifications held by the shadow NotificationManager, the
 * rows read back through BizPushNotification, the broadcasts the application sent, and the
 * requests the test server recorded. popups() gives the base class the popup JSON that the 002
 * test later finds stored with title Event. setUp signs in user1 first, which the assertion on the
 * stored legacy user id relies on. Notifications are checked through waitUntil polling rather than
 * at once.
 */
package kr.co.melratix.bizpush.rest.service;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import kr.co.melratix.bizpush.R;
import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushPopUpMessageVO;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest extends StandInTest {

    /**
     * A one-element array whose MSG_SEQ P1 matches the message pushed by the link-type 002 test.
     * POP_MEDIA is empty, so that test asks storedPopup for zero media rows.
     */
    static final String POPUP = "[{\"MSG_SEQ\":\"P1\",\"APP_KEY\":\"APPKEY1\",\"POP_TITLE_YN\":\"Y\",\"POP_TITLE\":\"Event\","
            + "\"POP_MEDIA_TYPE\":\"001\",\"POP_MEDIA\":[]}]";

    @Override
    protected String popups() {
        return POPUP;
    }

    @Before
    public void setUp() {
        signIn("user1");
    }

    /**
     * Static so RichNotificationTest can reuse it to prove nothing was left posted. It returns
     * every notification the shadow recorded, not only the latest.
     */
    static List<Notification> posted() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /**
     * Builds a 001 message with media enabled. The "URL:" marker is replaced by the file server's
     * base address, so "URL:red.png" becomes the served red.png.
     */
    private Map<String, String> media(String seq, String type, String direction, String json) {
        Map<String, String> m = message(seq, "Media " + seq, "001", "");
        m.put("NOTI_MEDIA_YN", "Y");
        m.put("NOTI_MEDIA_TYPE", type);
        m.put("NOTI_MEDIA_DIRECTION", direction);
        m.put("NOTI_MEDIA", json.replace("URL:", url(files, "")));
        return m;
    }

    /**
     * Inflates the RemoteViews into a throwaway FrameLayout parent so visibility and drawables can
     * be read the way they would render.
     */
    private static View shown(RemoteViews views) {
        return views.apply(app(), new FrameLayout(app()));
    }

    /**
     * True only when the ImageView holds a BitmapDrawable with a non-null bitmap. An unset
     * drawable, or one of another type, counts as no image.
     */
    private static boolean hasImage(View root, int id) {
        ImageView iv = root.findViewById(id);
        return iv.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) iv.getDrawable()).getBitmap() != null;
    }

    @Test
    public void plainPushIsStoredPostedAndBroadcast() {
        Map<String, String> m = message("M1", "Sale", "001", "");
        // APP_SEQ is set so the stored row can be checked to keep it. The final assertion looks
        // for the receive-msg broadcast among everything sent.
        m.put("APP_SEQ", "7");
        push(m);
        waitUntil("notification", () -> posted().size() == 1);
        Notification n = posted().get(0);
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sale text", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        List<BizPushMessageVO> stored = new BizPushNotification(app()).getTypeMessage(1);
        assertEquals(1, stored.size());
        assertEquals("M1", stored.get(0).getMSG_SEQ());
        assertEquals("user1", stored.get(0).getLAGACY_USER_ID());
        assertEquals("7", stored.get(0).getAPP_SEQ());
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.melratix.receive.msg".equals(i.getAction())));
    }

    @Test
    public void consentOffStoresButPostsNothing() {
        // With NOTI_CHECK off the message must still be stored. settle runs before asserting,
        // since the point is that nothing appears and there is nothing to poll for.
        BizPushCommonUtil.putBooleanPref(app(), BizPushConfig.NOTI_CHECK, false);
        push(message("M1", "Sale", "001", ""));
        settle();
        assertEquals(1, new BizPushNotification(app()).getTypeMessage(1).size());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void linkType002FetchesAndStoresItsPopup() {
        push(message("P1", "Popup", "002", ""));
        BizPushPopUpMessageVO popup = storedPopup("P1", 0);
        assertEquals("Event", popup.getPOP_TITLE());
        // The first request the server received must name P1 and carry RECEIVE_CODE 100.
        assertEquals("P1", server.messageRequests.get(0).get("MSG_SEQ"));
        assertEquals("100", server.messageRequests.get(0).get("RECEIVE_CODE"));
    }

    @Test
    public void media001ShowsItsImageInTheBigView() {
        push(media("M1", "001", "N", "[{\"NOTI_MEDIA_URL\":\"URL:red.png\"}]"));
        waitUntil("notification", () -> posted().size() == 1);
        View big = shown(posted().get(0).bigContentView);
        assertEquals(View.VISIBLE, big.findViewById(R.id.rl_001).getVisibility());
        assertTrue(hasImage(big, R.id.iv_image));
    }

    @Test
    public void media005ShowsItsImageLeftOrRight() {
        // Direction L must show only the left image view. The second push with R is located by
        // title, so the order of getAllNotifications does not matter.
        push(media("M1", "005", "L", "[{\"NOTI_MEDIA_URL\":\"URL:red.png\"}]"));
        waitUntil("left", () -> posted().size() == 1);
        View left = shown(posted().get(0).contentView);
        assertEquals(View.VISIBLE, left.findViewById(R.id.iv_005_left).getVisibility());
        assertEquals(View.GONE, left.findViewById(R.id.iv_005_right).getVisibility());
        assertTrue(hasImage(left, R.id.iv_005_left));

        push(media("M2", "005", "R", "[{\"NOTI_MEDIA_URL\":\"URL:green.png\"}]"));
        waitUntil("right", () -> posted().size() == 2);
        Notification second = posted().stream()
                .filter(n -> "Media M2".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        View right = shown(second.contentView);
        assertEquals(View.GONE, right.findViewById(R.id.iv_005_left).getVisibility());
        assertEquals(View.VISIBLE, right.findViewById(R.id.iv_005_right).getVisibility());
        assertTrue(hasImage(right, R.id.iv_005_right));
    }

    @Test
    public void media006ShowsTheBannerInsteadOfTheText() {
        // The first entry carries the main image and the second the banner URL. The expected
        // result is rl_006 visible, ll_basic gone and the banner image loaded.
        push(media("M1", "006", "N", "[{\"NOTI_MEDIA_URL\":\"URL:red.png\"},{\"NOTI_MEDIA_BANNER_URL\":\"URL:blue.png\"}]"));
        waitUntil("notification", () -> posted().size() == 1);
        View v = shown(posted().get(0).contentView);
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_006).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_basic).getVisibility());
        assertTrue(hasImage(v, R.id.iv_banner_image));
    }

    @Test
    public void mediaThatCannotBeShownIsPostedAsText() {
        // missing.png is not served, and type 004 is expected not to render as media. Both must
        // fall back to text, where EXTRA_TEXT is the title plus " text", e.g. "Media M1 text".
        push(media("M1", "001", "N", "[{\"NOTI_MEDIA_URL\":\"URL:missing.png\"}]"));
        push(media("M2", "004", "N", "[{\"NOTI_MEDIA_URL\":\"URL:red.png\"}]"));
        waitUntil("notifications", () -> posted().size() == 2);
        for (Notification n : posted()) {
            String title = n.extras.getString(Notification.EXTRA_TITLE);
            assertEquals(title + " text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    @Test
    public void contentType1SendsTheLocationBroadcast() {
        Map<String, String> m = message("L1", "Nearby", "001", "");
        // CONTENT_TYPE 1 with NOTI_LINK_TYPE removed must send the location receiver's action and
        // must not send the receive-msg broadcast.
        m.put("CONTENT_TYPE", "1");
        m.remove("NOTI_LINK_TYPE");
        push(m);
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "kr.co.melratix.bizpush.rest.location.GpsLocationReceiver".equals(i.getAction())));
        assertFalse(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.melratix.receive.msg".equals(i.getAction())));
    }
}

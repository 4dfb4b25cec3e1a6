package kr.co.melratix.bizpush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.config.NetworkConfig;
import kr.co.melratix.bizpush.rest.db.BizPushDBHelper;
import kr.co.melratix.bizpush.rest.service.BizPushMessagingService;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.rest.vo.BizPushPopUpMessageVO;
import pushserver.PushServer;

/** Shared steps of the tests: the stand-in server, loopback files, pushes, waiting. */
public final class TestSupport {

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the push-server stand-in with the given popups and points REQ_HOST at it. */
    public static PushServer server(String popupsJson) throws IOException {
        // A device has an ANDROID_ID; Robolectric's has none until one is set.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        PushServer server = PushServer.start(popupsJson);
        NetworkConfig.REQ_HOST = server.url();
        return server;
    }

    /** The user whose messages are stored and listed. */
    public static void signIn(String userId) {
        BizPushCommonUtil.putPref(app(), BizPushConfig.DEVICE_LAGACY_ID, userId);
        BizPushCommonUtil.putPref(app(), BizPushConfig.APP_KEY, "APPKEY1");
        BizPushCommonUtil.putPref(app(), BizPushConfig.DEVICE_CLIENT_ID, "CLIENT1");
    }

    /** Serves the given bytes by name, else the resource of src/test/resources/web of that name. */
    public static HttpServer files(Map<String, byte[]> extra) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", ex -> {
            String name = ex.getRequestURI().getPath().substring(1);
            byte[] body = extra == null ? null : extra.get(name);
            if (body == null) {
                try (InputStream in = TestSupport.class.getResourceAsStream("/web/" + name)) {
                    body = in == null ? null : in.readAllBytes();
                }
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        s.start();
        return s;
    }

    public static String url(HttpServer s, String name) {
        return "http://127.0.0.1:" + s.getAddress().getPort() + "/" + name;
    }

    /** Delivers a push the way the push cloud does: an intent to the messaging service. */
    public static void push(Map<String, String> data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent.putExtra("from", "sender");
        for (Map.Entry<String, String> e : data.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        Robolectric.buildService(BizPushMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** Runs the next service the app started, as Android would, if it is of the given class. */
    public static <T extends Service> T runStartedService(Class<T> cls) {
        Intent intent = shadowOf(app()).getNextStartedService();
        assertTrue("no service started", intent != null);
        assertTrue(intent.toString(), cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
    }

    /**
     * The stored popup once it and its media rows are written. Its read is two queries outside a
     * transaction, so a read while the push's callback writes may see media without the popup
     * (and throw) or only part of the media; such a read is tried again.
     */
    public static BizPushPopUpMessageVO storedPopup(String msgSeq, int mediaRows) {
        BizPushPopUpMessageVO[] found = new BizPushPopUpMessageVO[1];
        waitUntil("popup " + msgSeq, () -> {
            try {
                found[0] = new BizPushDBHelper(app()).getPopMessage(msgSeq);
            } catch (NullPointerException halfWritten) {
                return false;
            }
            return found[0] != null && (found[0].getPopData() == null ? 0 : found[0].getPopData().size()) == mediaRows;
        });
        return found[0];
    }

    /** Lets background work that has nothing to wait on finish: half a second of idling. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil("settling", () -> System.currentTimeMillis() > end);
    }

    /** Idles the main looper until the condition holds, ten seconds at most. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A push's data payload: a content-type-0 message without media. */
    public static Map<String, String> message(String msgSeq, String title, String linkType, String linkUrl) {
        Map<String, String> m = new java.util.HashMap<String, String>();
        m.put("CONTENT_TYPE", "0");
        m.put("APP_KEY", "APPKEY1");
        m.put("MSG_SEQ", msgSeq);
        m.put("MSG_TITLE", title);
        m.put("MSG", title + " text");
        m.put("NOTI_MEDIA_YN", "N");
        m.put("NOTI_THUM_YN", "N");
        m.put("NOTI_LINK_TYPE", linkType);
        m.put("NOTI_LINK_URL", linkUrl);
        m.put("NOTI_LINK_ID", "L" + msgSeq);
        return m;
    }
}

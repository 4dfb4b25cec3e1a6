package kr.co.melratix.bizpush.rest.service;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import pushserver.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {

    PushServer server;

    @Before
    public void setUp() throws Exception {
        server = server(null);
        signIn("user1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private List<Notification> posted() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void plainPushIsStoredPostedAndBroadcast() {
        push(message("M1", "Sale", "001", ""));
        waitUntil("notification", () -> posted().size() == 1);
        Notification n = posted().get(0);
        assertEquals("Sale", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sale text", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        List<BizPushMessageVO> stored = new BizPushNotification(app()).getTypeMessage(1);
        assertEquals(1, stored.size());
        assertEquals("M1", stored.get(0).getMSG_SEQ());
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.melratix.receive.msg".equals(i.getAction())));
    }
}

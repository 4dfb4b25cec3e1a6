/*
 * Checks stored-message queries, unread badge counts, and bulk read and delete against three plain
 * pushes received by user1, with M3 arriving last.
 */
package kr.co.melratix.bizpush.rest.db;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kr.co.melratix.bizpush.rest.init.BizPushInit;
import kr.co.melratix.bizpush.rest.service.BizPushNotification;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class StoredMessagesTest extends StandInTest {

    @Before
    public void setUp() {
        signIn("user1");
        // Link type 001 with an empty URL; the pushes arrive in the order M1, M2, M3, which the
        // newest-first checks rely on.
        push(message("M1", "Winter sale", "001", ""));
        push(message("M2", "New arrivals", "001", ""));
        push(message("M3", "Sale ends", "001", ""));
    }

    /**
     * Scans the broadcasts from the end, so the latest badge update wins; null means none was
     * sent.
     */
    private static Intent lastBadge() {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void searchFindsTitlesContainingTheWordNewestFirst() {
        List<BizPushMessageVO> found = new BizPushNotification(app()).getSearchMessage("Sale");
        // The match ignores case: Winter sale contains a lowercase sale yet is found, while New
        // arrivals is not.
        assertEquals(2, found.size());
        assertEquals("Sale ends", found.get(0).getMSG_TITLE());
        assertEquals("Winter sale", found.get(1).getMSG_TITLE());
        assertTrue(new BizPushNotification(app()).getSearchMessage("none").isEmpty());
    }

    @Test
    public void unreadCountIsBroadcastOnlyWhileBadgesAreOn() {
        BizPushDBHelper db = new BizPushDBHelper(app());
        assertEquals(3, db.getBadgeCount());
        // Three messages are unread, but no badge broadcast goes out because badge display is
        // still off.
        assertNull(lastBadge());

        new BizPushInit(app()).setBadgeDisplay(true);
        // Reading the newest listed message drops the unread count from 3 to 2, and with badges on
        // that count is broadcast for the launcher activity.
        db.messageRead(new BizPushNotification(app()).getTypeMessage(1).get(0).getSEQ());
        Intent badge = lastBadge();
        assertEquals(2, badge.getIntExtra("badge_count", -1));
        assertEquals("kr.co.melratix.podcastermall", badge.getStringExtra("badge_count_package_name"));
        assertEquals("kr.co.melratix.podcastermall.IntroActivity", badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void markAllReadThenDeleteAll() {
        BizPushDBHelper db = new BizPushDBHelper(app());
        // Called with no argument, this marks every message read, so the count becomes 0 and
        // getTypeMessage(2) returns all three.
        db.messageRead();
        assertEquals(0, db.getBadgeCount());
        assertEquals(3, new BizPushNotification(app()).getTypeMessage(2).size());
        db.delAllMessage();
        assertTrue(new BizPushNotification(app()).getTypeMessage(1).isEmpty());
    }
}

/*
 * Tests the signed-in user's message box. Rows are read from BizPushNotification storage newest
 * first and limited to the current user, each with its own thumbnail and read mark. The tests also
 * cover reload on arrival, delete confirmation and tap handling by message type. Messages are
 * injected with push(message(...)), and the activity's mAdapter, bpmListVO and LoadingTask are
 * reached directly.
 */
package kr.co.melratix.podcastermall;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import kr.co.melratix.bizpush.rest.service.BizPushNotification;
import kr.co.melratix.bizpush.rest.view.BizPushPopView;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest extends StandInTest {

    @Before
    public void setUp() {
        // Each test starts as user1, and the list shows only that user's messages.
        signIn("user1");
    }

    private MessageActivity open() {
        MessageActivity box = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The list is filled after setup returns, so the box is usable only once its adapter is
        // set.
        waitUntil("list", () -> box.mAdapter != null);
        return box;
    }

    private static ListView list(MessageActivity box) {
        ListView lv = box.findViewById(R.id.lv_messagebox);
        // A ListView creates no child rows until it is measured and laid out; an exact 480 by 2000
        // box lets getChildAt return rows.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 2000);
        return lv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheUsersArrivedMessagesNewestFirst() {
        push(message("M1", "First", "001", ""));
        Map<String, String> media = message("M2", "Second", "001", "");
        media.put("NOTI_MEDIA_YN", "Y");
        media.put("NOTI_MEDIA_TYPE", "001");
        media.put("NOTI_MEDIA", "[{\"NOTI_MEDIA_URL\":\"" + url(files, "red.png") + "\"}]");
        push(media);
        signIn("user2");
        push(message("X1", "Other user", "001", ""));
        signIn("user1");
        // getTypeMessage(1) is newest first, so index 1 is M1; marking it read gives the two rows
        // different button backgrounds.
        new BizPushNotification(app()).messageRead(new BizPushNotification(app()).getTypeMessage(1).get(1).getSEQ());

        MessageActivity box = open();
        ListView lv = list(box);
        // Two rows, not three: user2's message is left out.
        assertEquals(2, lv.getAdapter().getCount());
        View newest = lv.getChildAt(0);
        View oldest = lv.getChildAt(1);
        assertEquals("Second", text(newest, R.id.tv_push_title));
        assertEquals("Second text", text(newest, R.id.tv_push_content));
        assertFalse(text(newest, R.id.tv_push_date).isEmpty());
        // Only M2 carries media, so only its thumbnail is visible.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.iv_push_thum).getVisibility());
        // Unread rows use message_btn_01, and read rows use message_btn_02.
        assertEquals(R.drawable.message_btn_01, shadowOf(newest.findViewById(R.id.btn_msg).getBackground()).getCreatedFromResId());
        assertEquals("First", text(oldest, R.id.tv_push_title));
        assertEquals(View.GONE, oldest.findViewById(R.id.iv_push_thum).getVisibility());
        assertEquals(R.drawable.message_btn_02, shadowOf(oldest.findViewById(R.id.btn_msg).getBackground()).getCreatedFromResId());
    }

    @Test
    public void arrivalBroadcastReloadsTheList() {
        MessageActivity box = open();
        // The box opens empty, and the arrival broadcast from push is what must bring the count to
        // one.
        assertEquals(0, list(box).getAdapter().getCount());
        push(message("M1", "New", "001", ""));
        waitUntil("reload", () -> ((ListView) box.findViewById(R.id.lv_messagebox)).getAdapter().getCount() == 1);
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheMessage() {
        push(message("M1", "Keep", "001", ""));
        push(message("M2", "Drop", "001", ""));
        MessageActivity box = open();
        View newest = list(box).getChildAt(0);

        // The first row is M2, titled Drop; pressing delete must only open a confirmation dialog.
        newest.findViewById(R.id.btn_del).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(box.getString(R.string.message_delete), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel leaves both messages in storage; the same row view is pressed again below.
        assertEquals(2, new BizPushNotification(app()).getTypeMessage(1).size());

        newest.findViewById(R.id.btn_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("reload", () -> ((ListView) box.findViewById(R.id.lv_messagebox)).getAdapter().getCount() == 1);
        assertEquals("Keep", new BizPushNotification(app()).getTypeMessage(1).get(0).getMSG_TITLE());
    }

    @Test
    public void tapOpensPopupOrDeepLinkMarksReadAndReportsOnce() {
        push(message("M1", "Popup", "002", ""));
        push(message("M2", "Link", "003", "https://mall.example/?ev=https://mall.example/event"));
        MessageActivity box = open();
        ListView lv = list(box);

        // Row 1 is M1, type 002, which opens the push popup view; that intent is read from the
        // application's started activities, not the box's.
        shadowOf(lv).performItemClick(1);
        Intent popup = shadowOf(app()).getNextStartedActivity();
        assertEquals(BizPushPopView.class.getName(), popup.getComponent().getClassName());
        assertEquals("M1", popup.getStringExtra("MSG_SEQ"));
        waitUntil("receipt", () -> server.receipts.size() == 1);
        assertEquals("Y", new BizPushNotification(app()).getTypeMessage(1).get(1).getMESSAGE_READ_YN());

        // Tapping the read message again reports nothing; the deep link tap is the next receipt.
        shadowOf(lv).performItemClick(1);
        shadowOf(lv).performItemClick(0);
        // Row 0 is M2, type 003, which starts the deep-link screen with the stored link as
        // data_url and closes the box.
        Intent link = shadowOf(box).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://mall.example/?ev=https://mall.example/event", link.getStringExtra("data_url"));
        assertTrue(box.isFinishing());
        waitUntil("receipt", () -> server.receipts.size() == 2);
        // Only two receipts exist, so the repeat tap on the read M1 sent none, and the second
        // receipt is M2's.
        assertEquals("M2", server.receipts.get(1).get("MSG_SEQ"));
    }

    @Test
    public void tapWhileAReloadRunsOpensTheRowShown() throws Exception {
        push(message("M1", "Popup", "002", ""));
        push(message("M2", "Link", "003", "https://mall.example/event"));
        MessageActivity box = open();
        // bpmListVO.get(0) is M2, the newest. Deleting it and starting a reload changes that field
        // before the rows on screen change.
        new BizPushNotification(app()).delMessage(box.bpmListVO.get(0).getSEQ());
        box.new LoadingTask().execute();
        long end = System.currentTimeMillis() + 10000;
        // Waits, for up to ten seconds, until the reload has swapped in the one-item list.
        while (box.bpmListVO.size() > 1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The reload has read the list without M2, but the rows shown still start with it.
        shadowOf(list(box)).performItemClick(0);
        // Row 0 still shows M2, and tapping it opens M2's link rather than M1's popup, so a tap
        // follows the rows shown, not bpmListVO.
        Intent link = shadowOf(box).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://mall.example/event", link.getStringExtra("data_url"));
        waitUntil("reload", () -> ((ListView) box.findViewById(R.id.lv_messagebox)).getAdapter().getCount() == 1);
    }

    @Test
    public void backImageCloses() {
        MessageActivity box = open();
        box.findViewById(R.id.iv_back).performClick();
        assertTrue(box.isFinishing());
    }
}

/*
 * Drives the push-consent flow end to end. With no stored answer, the main screen starts a popup.
 * The popup's OK and deny buttons store the answer, send it to the server in a device request and
 * close the popup. The message box toggle changes the same stored choice. Checks read preferences
 * through BizPushCommonUtil and the device requests recorded by the inherited server.
 */
package kr.co.melratix.podcastermall;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends StandInTest {

    /** Opens the main screen and runs the consent popup it starts. */
    private PopupActivity popupFromMain() {
        // setup() runs the main screen through resume. With no stored answer it must have started
        // the popup, and that exact intent is replayed to build the popup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PopupActivity.class, started).setup().get();
    }

    @Test
    public void okStoresConsentSendsItAndCloses() {
        PopupActivity popup = popupFromMain();
        // The popup ignores back: it stays open until one of its buttons is pressed.
        popup.onBackPressed();
        assertFalse(popup.isFinishing());

        popup.findViewById(R.id.iv_m_ok).performClick();
        assertTrue(popup.isFinishing());
        // The default here is false, so this passes only if true was stored.
        assertTrue(BizPushCommonUtil.getBooleanPref(app(), BizPushConfig.NOTI_CHECK, false));
        assertEquals(BizPushCommonUtil.getCurDate(), BizPushCommonUtil.getPref(app(), BizPushConfig.NOTI_CHECK_DT, null));
        waitUntil("consent sent", () -> server.deviceRequests.size() == 1);
        // Consent goes out with receive code 200, unlike the 100 sent by the user-ID registration
        // in WebShellTest.
        assertEquals("200", server.deviceRequests.get(0).get("RECEIVE_CODE"));
        assertEquals("Y", server.deviceRequests.get(0).get("PUSH_YN"));

        // With an answer stored, the main screen no longer asks.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null next intent shows that no popup was started this time.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void denyStoresRefusalAndSendsIt() {
        PopupActivity popup = popupFromMain();
        popup.findViewById(R.id.iv_m_deny).performClick();
        assertTrue(popup.isFinishing());
        // The default here is true, so this passes only if false was written.
        assertFalse(BizPushCommonUtil.getBooleanPref(app(), BizPushConfig.NOTI_CHECK, true));
        waitUntil("refusal sent", () -> server.deviceRequests.size() == 1);
        assertEquals("N", server.deviceRequests.get(0).get("PUSH_YN"));
    }

    @Test
    public void messageBoxToggleStoresChoiceAndShowsDate() {
        MessageActivity box = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ToggleButton toggle = box.findViewById(R.id.tb_toggle);
        TextView date = box.findViewById(R.id.tv_push_dt);
        // Before any answer is stored, the toggle starts on and the date reads a dash.
        assertTrue(toggle.isChecked());
        assertEquals("-", date.getText().toString());

        toggle.performClick();
        assertFalse(BizPushCommonUtil.getBooleanPref(app(), BizPushConfig.NOTI_CHECK, true));
        assertEquals(BizPushCommonUtil.getCurDate(), date.getText().toString());
        waitUntil("refusal sent", () -> server.deviceRequests.size() == 1);
        assertEquals("N", server.deviceRequests.get(0).get("PUSH_YN"));
    }
}

/*
 * Robolectric tests for BizPushPopView, the activity that shows a stored popup in a PopupWindow.
 * popups() gives the base class six popup records, one per media type, each built by popup() with
 * fixed colours and button 1 enabled. open() pushes the matching 002 message and waits until the
 * popup and its media rows are stored. It then launches the activity with that MSG_SEQ and gives
 * it window focus before asserting that the window is showing. Tests read the activity's view
 * fields, click them, and check the activities started and the link reports the test server
 * receives. NATIVE graphics mode decodes real pixels, so image colours can be compared.
 */
package kr.co.melratix.bizpush.rest.view;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import kr.co.melratix.bizpush.R;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopViewTest extends StandInTest {

    @Override
    protected String popups() {
        // u is the file server's base address, so the image URLs below point at served fixtures.
        // The media counts match the rows later passed to open: three for P4, none for T1.
        String u = url(files, "");
        return "["
                + popup("P2", "002", "[{\"POP_MEDIA_URL\":\"" + u + "red.png\",\"POP_MEDIA_LINK_ID\":\"IMG1\",\"POP_MEDIA_LINK_TYPE\":\"001\",\"POP_MEDIA_LINK_URL\":\"https://mall.example/img\"}]") + ","
                + popup("P3", "003", "[{\"POP_MEDIA_URL\":\"" + u + "anim.gif\",\"POP_MEDIA_LINK_ID\":\"GIF1\",\"POP_MEDIA_LINK_TYPE\":\"003\",\"POP_MEDIA_LINK_URL\":\"https://mall.example/gif\"}]") + ","
                + popup("P4", "004", "[{\"POP_MEDIA_URL\":\"" + u + "red.png\"},{\"POP_MEDIA_URL\":\"" + u + "green.png\"},{\"POP_MEDIA_URL\":\"" + u + "blue.png\"}]") + ","
                + popup("P5", "005", "[{\"POP_MEDIA_URL\":\"https://video.example/embed/abc\",\"POP_MEDIA_LINK_ID\":\"VID1\"}]") + ","
                + popup("P6", "006", "[{\"POP_MEDIA_HTML\":\"<p>Hello</p>\"}]") + ","
                + popup("T1", "001", "[]") + "]";
    }

    @Before
    public void setUp() {
        signIn("user1");
    }

    private static String popup(String seq, String mediaType, String media) {
        // Title is white on blue, message black on yellow, and button 1 white on #008000. Button 2
        // is off, so tests expect btn_2 to be GONE.
        return "{\"MSG_SEQ\":\"" + seq + "\",\"APP_KEY\":\"APPKEY1\",\"POP_MEDIA_TYPE\":\"" + mediaType + "\","
                + "\"POP_TITLE_YN\":\"Y\",\"POP_TITLE\":\"Title " + seq + "\",\"POP_TITLE_TXT_COLOR\":\"#FFFFFF\",\"POP_TITLE_BODY_COLOR\":\"#0000FF\","
                + "\"POP_MSG_YN\":\"Y\",\"POP_MSG\":\"Message\",\"POP_MSG_TXT_COLOR\":\"#000000\",\"POP_MSG_BODY_COLOR\":\"#FFFF00\","
                + "\"POP_BTN1_YN\":\"Y\",\"POP_BTN1_TITLE\":\"Go\",\"POP_BTN1_LINK_TYPE\":\"001\",\"POP_BTN1_LINK_URL\":\"https://mall.example/go\","
                + "\"POP_BTN1_LINK_ID\":\"BTN1\",\"POP_BTN1_TXT_COLOR\":\"#FFFFFF\",\"POP_BTN1_BODY_COLOR\":\"#008000\","
                + "\"POP_BTN2_YN\":\"N\",\"POP_MEDIA\":" + media + "}";
    }

    /** Receives the popup's push as the app does, then opens the popup as a notification tap does. */
    private BizPushPopView open(String seq, int mediaRows) {
        push(message(seq, "Popup " + seq, "002", ""));
        storedPopup(seq, mediaRows);
        Intent intent = new Intent(app(), BizPushPopView.class).putExtra("MSG_SEQ", seq);
        // The window-focus step comes before the assertion that mPopupWindow is showing.
        BizPushPopView view = Robolectric.buildActivity(BizPushPopView.class, intent).setup().windowFocusChanged(true).get();
        assertTrue(view.mPopupWindow.isShowing());
        return view;
    }

    private static int backgroundColor(View v) {
        // Assumes a plain ColorDrawable background; any other background makes the cast throw.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static int imageColor(ImageView iv) {
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void imagePopupShowsItsPartsInTheServersColoursAndReportsClicks() {
        BizPushPopView view = open("P2", 1);
        assertEquals("Title P2", view.tv_title.getText().toString());
        assertEquals(Color.WHITE, view.tv_title.getCurrentTextColor());
        // "#0000FF" parses to Color.BLUE, and "#008000" below to rgb(0,128,0).
        assertEquals(Color.BLUE, backgroundColor(view.tv_title));
        assertEquals("Message", view.tv_msg.getText().toString());
        assertEquals(Color.YELLOW, backgroundColor(view.tv_msg));
        assertEquals("Go", view.btn_1.getText().toString());
        assertEquals(Color.rgb(0, 128, 0), backgroundColor(view.btn_1));
        assertEquals(View.GONE, view.btn_2.getVisibility());
        assertEquals(View.VISIBLE, view.iv_image.getVisibility());
        waitUntil("image", () -> view.iv_image.getDrawable() != null);
        assertEquals(Color.RED, imageColor(view.iv_image));

        // Button 1 with link type 001 must start an ACTION_VIEW intent for its URL. The image
        // click must then open the image's own link.
        view.btn_1.performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://mall.example/go", opened.getDataString());
        view.iv_image.performClick();
        assertEquals("https://mall.example/img", shadowOf(app()).getNextStartedActivity().getDataString());
        waitUntil("link reports", () -> server.linkReports.size() == 2);
        // The two reports may arrive in either order, so the one with LID BTN1 is picked out
        // before its fields are checked.
        Map<String, String> report = server.linkReports.get(0).get("LID").equals("BTN1") ? server.linkReports.get(0) : server.linkReports.get(1);
        assertEquals("APPKEY1", report.get("AK"));
        assertEquals("P2", report.get("MID"));
        assertEquals("user1", report.get("UID"));
        assertEquals("003", report.get("OS"));

        // Clicking close must finish the activity.
        view.iv_close.performClick();
        assertTrue(view.isFinishing());
    }

    @Test
    public void gifPopupLoadsTheGifAndItsClickShares() {
        BizPushPopView view = open("P3", 1);
        assertEquals(View.VISIBLE, view.iv_gif.getVisibility());
        assertEquals(View.GONE, view.iv_image.getVisibility());
        waitUntil("gif", () -> view.iv_gif.getDrawable() != null);
        // An image link of type 003 must open a chooser rather than a view intent, and still
        // report GIF1.
        view.iv_gif.performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, opened.getAction());
        waitUntil("link report", () -> server.linkReports.size() == 1);
        assertEquals("GIF1", server.linkReports.get(0).get("LID"));
    }

    @Test
    public void slidesWrapAroundBothEnds() {
        BizPushPopView view = open("P4", 3);
        assertEquals(View.VISIBLE, view.btn_left.getVisibility());
        assertEquals(View.VISIBLE, view.btn_right.getVisibility());
        // Slides load as red, green, blue. Left from the first wraps to blue, right wraps back to
        // red, and one more right gives green.
        waitUntil("first slide", () -> view.iv_image.getDrawable() != null && imageColor(view.iv_image) == Color.RED);
        view.btn_left.performClick();
        waitUntil("last slide", () -> imageColor(view.iv_image) == Color.BLUE);
        view.btn_right.performClick();
        waitUntil("first slide again", () -> imageColor(view.iv_image) == Color.RED);
        view.btn_right.performClick();
        waitUntil("second slide", () -> imageColor(view.iv_image) == Color.GREEN);
    }

    @Test
    public void videoPopupLoadsThePlayerPageWhosePlayReportsTheLink() throws Exception {
        BizPushPopView view = open("P5", 1);
        assertEquals(View.VISIBLE, view.wv_video.getVisibility());
        String page = shadowOf(view.wv_video).getLastLoadDataWithBaseURL().data;
        // The embed URL must have rel=0&enablejsapi=1 appended, and the page must declare msgSeq
        // and linkId for the asset script.
        assertTrue(page, page.contains("src=\"https://video.example/embed/abc?rel=0&enablejsapi=1\""));
        assertTrue(page, page.contains("var msgSeq = \"P5\"; var linkId = \"VID1\";"));
        assertTrue(page, page.contains("<script src=\"iframeYoutube.js\"></script>"));
        try (InputStream js = app().getAssets().open("iframeYoutube.js")) {
            assertTrue(new String(js.readAllBytes(), StandardCharsets.UTF_8).contains("bizpushAndroidWeb.linkClick(msgSeq, linkId)"));
        }
        // What the page's script does when the video plays.
        Object bridge = shadowOf(view.wv_video).getJavascriptInterface("bizpushAndroidWeb");
        // setAccessible lets the call go through even if the bridge class is not public. The call
        // does what the page's script would do when the video plays.
        Method linkClick = bridge.getClass().getMethod("linkClick", String.class, String.class);
        linkClick.setAccessible(true);
        linkClick.invoke(bridge, "P5", "VID1");
        waitUntil("link report", () -> server.linkReports.size() == 1);
        assertEquals("VID1", server.linkReports.get(0).get("LID"));
    }

    @Test
    public void htmlPopupShowsTheStoredHtml() {
        BizPushPopView view = open("P6", 1);
        assertEquals(View.VISIBLE, view.ll_html.getVisibility());
        assertEquals(View.GONE, view.ll_etc.getVisibility());
        // The stored HTML must be loaded unchanged, and the other media container hidden.
        assertEquals("<p>Hello</p>", shadowOf(view.wv_html).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void testMessageReportsNothing() {
        // T1 has no media rows. Its button still starts an activity, but the later P2 check shows
        // that no link report was sent for it.
        BizPushPopView view = open("T1", 0);
        view.btn_1.performClick();
        assertNotNull(shadowOf(app()).getNextStartedActivity());
        view.iv_close.performClick();
        // The next report the server sees is another popup's.
        BizPushPopView other = open("P2", 1);
        other.btn_1.performClick();
        waitUntil("link report", () -> server.linkReports.size() == 1);
        assertEquals("P2", server.linkReports.get(0).get("MID"));
    }
}

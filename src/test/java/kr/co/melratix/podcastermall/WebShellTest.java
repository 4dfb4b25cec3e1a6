/*
 * Tests the main screen's WebView shell: which URL it opens from a data_url extra, its
 * mixed-content setting, the storage permission check and back handling. It also covers the
 * JavaScript bridges for the user ID, message box, sharing and file picking. WalkAndDeepLinkTest
 * reuses its main, web and loaded helpers.
 */
package kr.co.melratix.podcastermall;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class WebShellTest extends StandInTest {

    /**
     * Home page with the platform and app version query; every fallback in these tests lands here.
     */
    static final String HOME = "https://mall.example/?app_gubun=android&app_ver=1.0.0";

    @Before
    public void setUp() {
        // The consent question was answered before, so the main screen opens alone.
        BizPushCommonUtil.putPref(app(), BizPushConfig.NOTI_CHECK_DT, "2026.12.01");
    }

    static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static WebView web(Activity main) {
        return main.findViewById(R.id.web_view_component);
    }

    /**
     * The last URL handed to loadUrl on the activity's WebView, read from its shadow.
     */
    static String loaded(Activity main) {
        return shadowOf(web(main)).getLastLoadedUrl();
    }

    @Test
    public void dataUrlOnTheHomeHostOpensWithTheAppFlagElseHome() {
        MainActivity onHost = main(new Intent().putExtra("data_url", "https://mall.example/goods?no=7"));
        // A URL on the home host keeps its own query and gets &app_gubun=android appended.
        assertEquals("https://mall.example/goods?no=7&app_gubun=android", loaded(onHost));
        // A URL on another host, or a javascript: URL, is not loaded; the home page opens instead.
        assertEquals(HOME, loaded(main(new Intent().putExtra("data_url", "https://other.example/goods?no=7"))));
        assertEquals(HOME, loaded(main(new Intent().putExtra("data_url", "javascript:alert(1)"))));
    }

    @Test
    public void securePagesLoadNoPlainHttpContent() {
        // The WebView refuses http subresources on https pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(main(new Intent())).getSettings().getMixedContentMode());
    }

    @Test
    public void storagePermissionsAreChecked() {
        main(new Intent());
        // With neither storage permission granted, the check logs onPermissionDenied under the
        // MainActivity tag. ShadowLog keeps earlier entries, so the granted case is checked by its
        // own message, not by the first one disappearing.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("onPermissionDenied")));
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        main(new Intent());
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("onPermissionGranted")));
    }

    @Test
    public void backGoesBackInThePageElseAsksBeforeClosing() {
        MainActivity main = main(new Intent());
        // A page that can go back consumes back as a single goBack call.
        shadowOf(web(main)).setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, shadowOf(web(main)).getGoBackInvocations());

        shadowOf(web(main)).setCanGoBack(false);
        main.onBackPressed();
        // The first back with no page history only shows the exit toast.
        assertEquals(main.getString(R.string.back_press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // After three seconds the earlier press no longer counts, so this press shows a second
        // toast instead of closing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // Pressed again at once, inside the window, the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void userIdBridgeStoresTheIdAndRegistersThePush() throws Exception {
        MainActivity main = main(new Intent());
        MainActivity.JsObject bridge = (MainActivity.JsObject) shadowOf(web(main)).getJavascriptInterface("mall_user");
        // The mall_user bridge stores the ID under DEVICE_LAGACY_ID and registers it with the
        // server using receive code 100.
        bridge.webViewAction("shopper7");
        assertEquals("shopper7", BizPushCommonUtil.getPref(app(), BizPushConfig.DEVICE_LAGACY_ID, ""));
        waitUntil("registration", () -> server.deviceRequests.size() == 1);
        assertEquals("shopper7", server.deviceRequests.get(0).get("LAGACY_USER_ID"));
        assertEquals("100", server.deviceRequests.get(0).get("RECEIVE_CODE"));
    }

    @Test
    public void messageBoxAndShareBridges() {
        MainActivity main = main(new Intent());
        ((MainActivity.JsMsgBox) shadowOf(web(main)).getJavascriptInterface("message_box")).webViewAction();
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MainActivity.JsShare share = (MainActivity.JsShare) shadowOf(web(main)).getJavascriptInterface("share_app");
        share.webViewAction();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(main.getString(R.string.share_title), send.getStringExtra(Intent.EXTRA_SUBJECT));

        // sharePro puts its first argument in the subject and its second in the text.
        share.sharePro("Red shoes", "https://mall.example/goods?no=7");
        send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Red shoes", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://mall.example/goods?no=7", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** What a page form's file input hands the chrome client. */
    static class Params extends WebChromeClient.FileChooserParams {
        /**
         * Fixed answers for an image picker that opens one file; createIntent is the intent the
         * activity is expected to launch.
         */
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    /** The device's WebView engine reads a picker's result; Robolectric has no engine. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class EngineFileChooserParams {
        @Implementation
        public static Uri[] parseResult(int resultCode, Intent data) {
            // Gives back the one picked URI only on RESULT_OK with data, and null for a cancel or
            // an empty result.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = EngineFileChooserParams.class)
    public void fileChooserOpensForAResultAndHandsBackThePickOrNothing() {
        MainActivity main = main(new Intent());
        WebChromeClient chrome = shadowOf(web(main)).getWebChromeClient();
        // One-element arrays let the lambda record the value and whether it was called at all.
        Uri[][] got = new Uri[1][];
        boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> { got[0] = value; answered[0] = true; };

        // Returning true means the chrome client keeps the callback and will answer it.
        assertTrue(chrome.onShowFileChooser(web(main), callback, new Params()));
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/photo/1")));
        assertArrayEquals(new Uri[]{Uri.parse("content://media/photo/1")}, got[0]);

        answered[0] = false;
        chrome.onShowFileChooser(web(main), callback, new Params());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // A cancel must still call back, with null, so the page can open the picker again;
        // answered tells a null answer apart from no answer.
        assertTrue(answered[0]);
        assertNull(got[0]);
    }
}

/*
 * Robolectric tests for the static helpers in BizPushCommonUtil and BizPushBitMapUtil and for
 * IntroActivity's version task. The network checks run against a local HttpServer. store() serves
 * a page of version boxes and points the static NetworkConfig.MARKET_URL at it, so each call
 * redirects both the update check and GetAppVersionTask to the new server. The parsers are fed
 * hand-made strings covering duplicate keys, early stops, and null or empty input. The tests also
 * cover the byte-limited string cut, URL decoding and the integer check, connectivity through the
 * shadow ConnectivityManager, and bitmap, stream and existence lookups against served files.
 */
package kr.co.melratix.bizpush.rest.util;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.config.NetworkConfig;
import kr.co.melratix.podcastermall.IntroActivity;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    /** Serves a store page whose version boxes hold the given texts. */
    private static HttpServer store(String... versions) throws Exception {
        // Each argument becomes one div of class htlgb, in order. The page is served under
        // "details", and the stored market URL ends in "details?id=".
        StringBuilder page = new StringBuilder("<html><body>");
        for (String v : versions) {
            page.append("<div class=\"htlgb\">").append(v).append("</div>");
        }
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("details", page.append("</body></html>").toString().getBytes("UTF-8"));
        HttpServer s = files(files);
        NetworkConfig.MARKET_URL = url(s, "details?id=");
        return s;
    }

    private static Boolean needsUpdate() {
        // The one-element array lets the callback lambda write its answer. Null means no answer
        // yet, which is what the next assertion relies on.
        Boolean[] answer = new Boolean[1];
        BizPushCommonUtil.getAppNeedUpdateCheck(app(), b -> answer[0] = b);
        // The caller's thread is not held while the store is read.
        assertNull(answer[0]);
        waitUntil("update check", () -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void updateCheckComparesTheStoreVersionWithTheInstalledOne() throws Exception {
        // A box holding "Updated" sits before one holding "1.0.0". The check must report no
        // update, and the task must yield 0.
        HttpServer same = store("Updated", "1.0.0");
        assertFalse(needsUpdate());
        assertEquals(Integer.valueOf(0), new IntroActivity.GetAppVersionTask().execute(app()).get());
        same.stop(0);

        // A single "1.0.2" box must report an update needed, and the task must yield 2.
        HttpServer newer = store("1.0.2");
        assertTrue(needsUpdate());
        assertEquals(Integer.valueOf(2), new IntroActivity.GetAppVersionTask().execute(app()).get());
        newer.stop(0);

        // A page without ten version boxes and no version among them: the lookup throws.
        HttpServer broken = store("Updated");
        assertEquals(Integer.valueOf(0), new IntroActivity.GetAppVersionTask().execute(app()).get());
        broken.stop(0);
    }

    @Test
    public void parseReadsPairsUntilOneHasNoEquals() {
        // Tracing "a=1;b=x=y;a=3;c": the later a=3 overwrites a=1, b keeps everything after its
        // first '=', and the pair c without '=' ends parsing, leaving 2 entries. In "a=1;b;c=3;"
        // parsing stops at b, so c is never read.
        Map<?, ?> m = BizPushCommonUtil.parse("a=1;b=x=y;a=3;c");
        assertEquals("3", m.get("a"));
        assertEquals("x=y", m.get("b"));
        assertEquals(2, m.size());
        assertEquals(Map.of("a", "1"), BizPushCommonUtil.parse("a=1;b;c=3;"));
        assertTrue(BizPushCommonUtil.parse("").isEmpty());
    }

    @Test
    public void parseLocReadsSixFieldRecordsUntilAShortOne() {
        // Records are split on '|' and fields on '&'. The seventh field "extra" is ignored, and
        // the two-field third record ends parsing, giving 2 records. Null input yields an empty
        // list.
        ArrayList<HashMap<String, String>> recs = BizPushCommonUtil.parseLoc("10&Store&37.5&127.0&100&30&extra|11&Mall&1&2&3&4|12&Short;");
        assertEquals(2, recs.size());
        assertEquals("10", recs.get(0).get("LOC_SEQ"));
        assertEquals("Store", recs.get(0).get("LOC_NM"));
        assertEquals("37.5", recs.get(0).get("LAT"));
        assertEquals("127.0", recs.get(0).get("LON"));
        assertEquals("100", recs.get(0).get("RAN"));
        assertEquals("30", recs.get(0).get("COOL"));
        assertEquals("Mall", recs.get(1).get("LOC_NM"));
        assertTrue(BizPushCommonUtil.parseLoc(null).isEmpty());
    }

    @Test
    public void parseMilisecGivesTheTimeLeftInMilliseconds() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
        String in10 = f.format(new Date(System.currentTimeMillis() + 10 * 60000L));
        // The expected value is taken from the minute-truncated time, so a 2000 ms tolerance
        // covers the clock moving between calls.
        long expected = f.parse(in10).getTime() - System.currentTimeMillis();
        assertEquals(expected, BizPushCommonUtil.parseMilisec(in10), 2000);
        // A time one minute past gives -100. Null and empty input give the geofence expiration
        // constant. Text that does not parse as a date gives 0.
        assertEquals(-100, BizPushCommonUtil.parseMilisec(f.format(new Date(System.currentTimeMillis() - 60000L))));
        assertEquals(BizPushConfig.GEOFENCE_EXPIRATION_IN_MILLISECONDS, BizPushCommonUtil.parseMilisec(null));
        assertEquals(BizPushConfig.GEOFENCE_EXPIRATION_IN_MILLISECONDS, BizPushCommonUtil.parseMilisec(""));
        assertEquals(0, BizPushCommonUtil.parseMilisec("tomorrow"));
    }

    @Test
    public void strCutCountsKoreanAsTwoAndStopsBeforeTheLimit() {
        // In "가나abc" with limit 5: 가 and 나 count 2 each, making 4, and a brings the total to 5, so
        // b is cut. In "a가" with limit 2, 가 would bring the count to 3, so only a is kept.
        assertEquals("가나a", BizPushCommonUtil.strCut("가나abc", 5));
        assertEquals("abc", BizPushCommonUtil.strCut("abcdef", 3));
        assertEquals("a", BizPushCommonUtil.strCut("a가", 2));
        assertEquals("a가", BizPushCommonUtil.strCut("a가", 10));
        // Two- and four-byte characters are stepped over whole.
        assertEquals("é😀b", BizPushCommonUtil.strCut("é😀b", 10));
        // With limit 3, é is kept and the emoji after it is dropped.
        assertEquals("é", BizPushCommonUtil.strCut("é😀", 3));
    }

    @Test
    public void urlDecodeAndIsStringInt() {
        // '+' decodes to a space, %2B to '+', and the UTF-8 bytes to 가. A malformed escape throws
        // IllegalArgumentException.
        assertEquals("a b가+", BizPushCommonUtil.urlDecode("a+b%EA%B0%80%2B"));
        assertThrows(IllegalArgumentException.class, () -> BizPushCommonUtil.urlDecode("%zz"));
        assertTrue(BizPushCommonUtil.isStringInt("-42"));
        assertFalse(BizPushCommonUtil.isStringInt(null));
        assertFalse(BizPushCommonUtil.isStringInt(" 1"));
        // 2147483648 is one past Integer.MAX_VALUE, so it is rejected, as are null and a leading
        // space.
        assertFalse(BizPushCommonUtil.isStringInt("2147483648"));
    }

    @Test
    public void onlineOnlyOverMobileOrWifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile has no info, so the result depends only on whether wifi is connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(BizPushCommonUtil.isOnline(app()));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(BizPushCommonUtil.isOnline(app()));
    }

    @Test
    public void bitmapStreamAndExistenceOfAUrl() throws Exception {
        HttpServer files = files(null);
        // red.png decodes to a 16-pixel-wide bitmap. A missing file and a string that is not a URL
        // both give null.
        assertEquals(16, BizPushBitMapUtil.loadBitmap(url(files, "red.png")).getWidth());
        assertNull(BizPushBitMapUtil.loadBitmap(url(files, "missing.png")));
        assertNull(BizPushBitMapUtil.loadBitmap("not a url"));
        try (InputStream in = BizPushBitMapUtil.loadInputStream(url(files, "still.gif"))) {
            // A GIF stream starts with the ASCII 'G' of its header, which proves the bytes came
            // through.
            assertEquals('G', in.read());
        }
        assertNull(BizPushBitMapUtil.loadInputStream("not a url"));
        assertTrue(BizPushCommonUtil.exists(url(files, "red.png")));
        assertFalse(BizPushCommonUtil.exists(url(files, "missing.png")));
        files.stop(0);
    }
}

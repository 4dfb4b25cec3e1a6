/*
 * Tests the podcatwalk bridge on the main screen's WebView and the deep-link entry screen. Walk
 * tests grant fitness access through GoogleSignIn, whose kept grant sets sync_yn. They feed
 * readings to a registered step counter and compare the count sent to the page with the app's
 * encrypted form. Deep-link tests check the hand-over to a fresh main screen and the page it
 * loads.
 */
package kr.co.melratix.podcastermall;

import static kr.co.melratix.bizpush.TestSupport.*;
import static kr.co.melratix.podcastermall.WebShellTest.loaded;
import static kr.co.melratix.podcastermall.WebShellTest.main;
import static kr.co.melratix.podcastermall.WebShellTest.web;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class WalkAndDeepLinkTest extends StandInTest {

    /**
     * The two %s slots are sync_yn, Y once fitness access is granted, and fit_yn, Y when the
     * fitness app package is installed.
     */
    static final String WALK = "https://mall.example/walk/main?app_gubun=android&sync_yn=%s&device_id=a1b2c3d4e5f60718&fit_yn=%s";

    SensorManager sensors;

    @Before
    public void setUp() {
        // A stored answer date keeps the consent popup from starting over the main screen.
        BizPushCommonUtil.putPref(app(), BizPushConfig.NOTI_CHECK_DT, "2026.12.01");
        sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
    }

    private static MainActivity.Podcatwalk walk(MainActivity main) {
        return (MainActivity.Podcatwalk) shadowOf(web(main)).getJavascriptInterface("podcatwalk");
    }

    private void step(float runningTotal) {
        Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The value is the counter's running total, not a per-event count.
        SensorEvent e = SensorEventBuilder.newBuilder(counter, new float[]{runningTotal}).build();
        shadowOf(sensors).sendSensorEventToListeners(e);
    }

    /** What the walk page decodes: AES/CBC under the app's key, the key as IV, Base64. */
    private static String aes(String text) throws Exception {
        byte[] key = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void authAsksForFitThenSubscribesAndOpensTheWalkPage() throws Exception {
        MainActivity main = main(new Intent());
        walk(main).authAction();
        // With no grant kept, authAction asks for one: GoogleSignIn.requestPermissions stores the
        // grant and starts its consent screen for a result.
        Intent consent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.SignInConsentActivity", consent.getComponent().getClassName());

        // Delivering RESULT_OK makes the activity load the walk page with sync_yn=Y and fit_yn=N.
        shadowOf(main).receiveResult(consent, Activity.RESULT_OK, null);
        waitUntil("walk page", () -> loaded(main).contains("walk/main"));
        assertEquals(String.format(WALK, "Y", "N"), loaded(main));

        // Subscribed: the sensor's steps are today's total (the first reading is the start).
        step(1000);
        // Today's count is the reading minus the first one after subscribing: 1042 - 1000 = 42,
        // sent both as a number and encrypted.
        step(1042);
        walk(main).stepAction();
        waitUntil("step count", () -> loaded(main).startsWith("javascript:"));
        assertEquals("javascript:setStepCount(42,'" + aes("42") + "')", loaded(main));

        // With the grant kept, authAction subscribes without asking again.
        walk(main).authAction();
        // The grant is still in preferences, so the last signed-in account holds it and no consent
        // screen is started.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void stepReadWithoutSignInGivesZero() throws Exception {
        MainActivity main = main(new Intent());
        walk(main).stepAction();
        waitUntil("step count", () -> loaded(main).startsWith("javascript:"));
        // Without an account the count is 0, and the expected string has a space before the comma,
        // exactly as the activity writes it.
        assertEquals("javascript:setStepCount(0 ,'" + aes("0") + "')", loaded(main));
    }

    @Test
    public void walkPageCarriesSyncFlagDeviceIdAndFitInstalledFlag() {
        MainActivity main = main(new Intent());
        walk(main).webViewAction();
        waitUntil("walk page", () -> loaded(main).contains("walk/main"));
        // Before any sign-in, and with no fitness package installed, both flags are N.
        assertEquals(String.format(WALK, "N", "N"), loaded(main));

        PackageInfo fit = new PackageInfo();
        fit.packageName = "com.google.android.apps.fitness";
        fit.applicationInfo = new ApplicationInfo();
        fit.applicationInfo.packageName = fit.packageName;
        shadowOf(app().getPackageManager()).installPackage(fit);
        // requestPermissions keeps the grant before its consent screen answers, so sync_yn turns Y
        // here without a result being delivered.
        walk(main).authAction();
        walk(main).webViewAction();
        waitUntil("walk page", () -> loaded(main).endsWith("fit_yn=Y"));
        assertEquals(String.format(WALK, "Y", "Y"), loaded(main));
    }

    private static Intent deepLink(Intent intent) {
        // The deep-link screen must finish at once and start the main screen with CLEAR_TASK, so
        // the main screen opens in a cleared task.
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, intent).setup().get();
        assertTrue(link.isFinishing());
        Intent started = shadowOf(link).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return started;
    }

    @Test
    public void deepLinkOpensItsEvUrlOnTheMainScreen() {
        // The ev query parameter of a view URI becomes data_url, and the main screen loads it with
        // &app_gubun=android appended.
        Intent fromUri = deepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("podcastermall://link?ev=https://mall.example/event")));
        assertEquals("https://mall.example/event", fromUri.getStringExtra("data_url"));
        assertEquals("https://mall.example/event&app_gubun=android", loaded(main(fromUri)));

        // Without a URI, ev is taken from the data_url extra's query, and everything after ev=,
        // including its own ?no=3, is kept.
        Intent fromExtra = deepLink(new Intent().putExtra("data_url", "https://mall.example/?ev=https://mall.example/sale?no=3"));
        assertEquals("https://mall.example/sale?no=3&app_gubun=android", loaded(main(fromExtra)));

        Intent withoutEv = deepLink(new Intent(Intent.ACTION_VIEW, Uri.parse("podcastermall://link?x=1")));
        // With no ev parameter, the main screen falls back to the home URL.
        assertEquals(WebShellTest.HOME, loaded(main(withoutEv)));
    }
}

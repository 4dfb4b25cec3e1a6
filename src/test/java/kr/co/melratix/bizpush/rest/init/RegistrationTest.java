/*
 * Checks when BizPushInit contacts the device endpoint. A first init or a token refresh sends a
 * registration with RECEIVE_CODE 100, and a consent change sends 200. A stored app and SDK version
 * that still match suppresses repeat requests. Each test counts the requests the local server
 * records.
 */
package kr.co.melratix.bizpush.rest.init;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.service.BizPushInstanceIDService;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends StandInTest {

    @Test
    public void initRegistersDeviceOnceWithTokenKeysAndVersions() {
        BizPushInit init = new BizPushInit(app());
        init.init("APPKEY1", "user1");
        // init works in the background; waitUntil idles the main looper until the server holds
        // exactly one request.
        waitUntil("registration", () -> server.deviceRequests.size() == 1);
        Map<String, String> sent = server.deviceRequests.get(0);
        assertEquals("100", sent.get("RECEIVE_CODE"));
        assertEquals("APPKEY1", sent.get("APP_KEY"));
        assertEquals("user1", sent.get("LAGACY_USER_ID"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), sent.get("DEVICE_TOKEN"));
        // The generated client id must equal the one sent, so the generator yields the same id on
        // each call.
        assertEquals(BizPushCommonUtil.getDeviceClientIDGenerator(app()), sent.get("DEVICE_CLIENT_ID"));
        assertEquals("1.0.0", sent.get("APP_VERSION"));
        assertEquals("2.0.3", sent.get("SDK_VERSION"));
        assertEquals("003", sent.get("OS_TYPE"));
        assertEquals("Y", sent.get("PUSH_YN"));
        assertEquals(1, server.devices.size());

        // Registered: a second init sends nothing (the consent update after it is the next request).
        init.init("APPKEY1", "user1");
        // If the second init had sent again, request 1 would carry code 100 instead of the
        // consent's 200.
        init.setPushReceive(app(), BizPushConfig.PUSH_RECEIVE_Y);
        waitUntil("consent", () -> server.deviceRequests.size() == 2);
        assertEquals("200", server.deviceRequests.get(1).get("RECEIVE_CODE"));

        // A changed app version sends the device again.
        BizPushCommonUtil.putPref(app(), BizPushConfig.CLIENT_APP_VERSION_NAME, "0.9.0");
        // The stored 0.9.0 differs from the app's 1.0.0, which triggers a new 100 request carrying
        // the current version.
        init.init("APPKEY1", "user1");
        waitUntil("resend", () -> server.deviceRequests.size() == 3);
        assertEquals("100", server.deviceRequests.get(2).get("RECEIVE_CODE"));
        assertEquals("1.0.0", server.deviceRequests.get(2).get("APP_VERSION"));
    }

    @Test
    public void sdkVersionChangeResendsDevice() {
        BizPushInit init = new BizPushInit(app());
        init.init("APPKEY1", "user1");
        waitUntil("registration", () -> server.deviceRequests.size() == 1);
        // A stored SDK version of 2.0.2 against the current 2.0.3 likewise causes a resend.
        BizPushCommonUtil.putPref(app(), BizPushConfig.PUSH_SDK_VERSION_NAME, "2.0.2");
        init.init("APPKEY1", "user1");
        waitUntil("resend", () -> server.deviceRequests.size() == 2);
        assertEquals("2.0.3", server.deviceRequests.get(1).get("SDK_VERSION"));
    }

    @Test
    public void missingAppKeyOrUserIdSendsNothing() {
        BizPushInit init = new BizPushInit(app());
        // An empty app key here, and an empty user id on the next line, send nothing; otherwise
        // request 0 would hold an empty value.
        init.init("", "user1");
        init.init("APPKEY1", "");
        // The next complete init is the first request the server sees.
        init.init("APPKEY1", "user1");
        waitUntil("registration", () -> server.deviceRequests.size() == 1);
        assertEquals("APPKEY1", server.deviceRequests.get(0).get("APP_KEY"));
        assertEquals("user1", server.deviceRequests.get(0).get("LAGACY_USER_ID"));
    }

    @Test
    public void tokenRefreshStoresTokenAndRegistersOnlyWhileUnregistered() {
        // signIn stores the user, app key and client id that the token refresh needs in order to
        // register.
        signIn("user1");
        // Starting the token service stores the token, registers the device and sets INFO_CHECK.
        Robolectric.buildService(BizPushInstanceIDService.class).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, BizPushCommonUtil.getPref(app(), BizPushConfig.DEVICE_TOKEN, ""));
        waitUntil("registration", () -> server.deviceRequests.size() == 1);
        assertEquals(token, server.deviceRequests.get(0).get("DEVICE_TOKEN"));
        assertTrue(BizPushCommonUtil.getBooleanPref(app(), BizPushConfig.INFO_CHECK, false));

        // A second refresh sends nothing while INFO_CHECK is set, so the next request is the
        // consent update.
        Robolectric.buildService(BizPushInstanceIDService.class).create().startCommand(0, 1);
        new BizPushInit(app()).setPushReceive(app(), BizPushConfig.PUSH_RECEIVE_Y);
        waitUntil("consent", () -> server.deviceRequests.size() == 2);
        assertEquals("200", server.deviceRequests.get(1).get("RECEIVE_CODE"));
    }

    @Test
    public void onlyUpperCaseYIsConsent() {
        BizPushInit init = new BizPushInit(app());
        init.setPushReceive(app(), "y");
        // The default passed here is true, so reading false proves lowercase y was stored as a
        // refusal.
        assertFalse(BizPushCommonUtil.getBooleanPref(app(), BizPushConfig.NOTI_CHECK, true));
        waitUntil("update", () -> server.deviceRequests.size() == 1);
        assertEquals("N", server.deviceRequests.get(0).get("PUSH_YN"));
        // The consent date is saved even for a refusal, in getCurDate's format.
        assertEquals(BizPushCommonUtil.getCurDate(), BizPushCommonUtil.getPref(app(), BizPushConfig.NOTI_CHECK_DT, null));
        init.setPushReceive(app(), "Y");
        assertTrue(BizPushCommonUtil.getBooleanPref(app(), BizPushConfig.NOTI_CHECK, false));
    }
}

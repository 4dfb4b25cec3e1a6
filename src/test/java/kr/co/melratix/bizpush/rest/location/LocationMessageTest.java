/*
 * Follows a location message from push to notification. The push stores the message unlisted and
 * starts BizLocationService, which connects a GoogleApiClient and registers a 100 m geofence. A
 * fix inside that geofence starts BiziGeoService, which posts the notification, sends a receipt
 * and lists the message. Other tests cover positions outside the geofence, expiry, provider
 * toggling and missing permission.
 */
package kr.co.melratix.bizpush.rest.location;

import static kr.co.melratix.bizpush.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.melratix.bizpush.rest.service.BizPushNotification;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import kr.co.melratix.bizpush.StandInTest;

@RunWith(RobolectricTestRunner.class)
public class LocationMessageTest extends StandInTest {

    /**
     * Centre of the single place in every pushed location message.
     */
    static final double LAT = 37.5665, LON = 126.9780;

    LocationManager lm;

    @Before
    public void setUp() {
        signIn("user1");
        lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        // Location must be enabled and fine-location permission granted;
        // withoutPermissionNothingStarts removes the permission.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Pushes a location message (content type 1) ending the given minutes from now. */
    private void pushLocationMessage(String seq, int endInMinutes) {
        Map<String, String> m = message(seq, "Near " + seq, "001", "");
        m.put("CONTENT_TYPE", "1");
        // Minute precision in the default zone: at 12:00:30, an endInMinutes of 10 gives 1210 as
        // the last four digits, and a negative value gives a past time.
        m.put("LOC_END_DT", new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() + endInMinutes * 60000L)));
        // One place: LOC_SEQ 10, a 100 m range and cooldown 0.
        m.put("LOC", "[{\"LOC_SEQ\":\"10\",\"LOC_NM\":\"Store\",\"LOC_LAT\":\"" + LAT + "\",\"LOC_LONG\":\"" + LON
                + "\",\"LOC_RANGE\":\"100\",\"LOC_COOLDOWN\":\"0\"}]");
        push(m);
    }

    /** The location service that the push's broadcast started, connected and registering. */
    private BizLocationService startLocationService() {
        BizLocationService service = runStartedService(BizLocationService.class);
        // Connecting is asynchronous, so the test polls the service's client field until it
        // reports connected.
        waitUntil("connected", () -> service.mGoogleApiClient.isConnected());
        return service;
    }

    private void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        // Both timestamps are set to now, including after ShadowSystemClock has been advanced.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // A condition that is already true skips the polling, so this only idles the main looper
        // once to deliver the fix.
        waitUntil("fix", () -> true);
    }

    private static List<Notification> posted() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void reachedLocationMessageIsMarkedReportedPostedAndListed() {
        pushLocationMessage("L1", 60);
        // The message is stored but not listed until the place is reached.
        assertTrue(new BizPushNotification(app()).getTypeMessage(1).isEmpty());
        startLocationService();

        // 0.0003 degrees of latitude is about 33 m, which is inside the 100 m circle.
        fix(LAT + 0.0003, LON);
        // The geofence transition starts BiziGeoService, which Robolectric does not run by itself.
        runStartedService(BiziGeoService.class);
        waitUntil("notification", () -> posted().size() == 1);
        assertEquals("Near L1", posted().get(0).extras.getString(Notification.EXTRA_TITLE));
        waitUntil("receipt", () -> server.receipts.size() == 1);
        assertEquals("100", server.receipts.get(0).get("RECEIVE_CODE"));
        // The receipt names the place by LOC_SEQ 10 and the message by MSG_SEQ.
        assertEquals("10", server.receipts.get(0).get("LOC_SEQ"));
        assertEquals("L1", server.receipts.get(0).get("MSG_SEQ"));
        List<BizPushMessageVO> listed = new BizPushNotification(app()).getTypeMessage(1);
        assertEquals(1, listed.size());
        assertEquals("L1", listed.get(0).getMSG_SEQ());
        // The app also broadcasts com.melratix.receive.msg when the message arrives.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.melratix.receive.msg".equals(i.getAction())));
    }

    @Test
    public void secondStartKeepsTheConnectedClient() {
        pushLocationMessage("L1", 60);
        BizLocationService service = startLocationService();
        GoogleApiClient client = service.mGoogleApiClient;
        // A second start, with id 2, must reuse the connected client rather than build another.
        service.onStartCommand(new Intent(app(), BizLocationService.class), 0, 2);
        assertSame(client, service.mGoogleApiClient);
    }

    @Test
    public void fixOutsideEveryGeofenceStartsNothing() {
        pushLocationMessage("L1", 60);
        startLocationService();
        // 0.01 degrees is about 1.1 km, far outside the circle, so no service starts.
        fix(LAT + 0.01, LON);
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void geofenceLivesUntilTheMessagesEndTime() {
        pushLocationMessage("L1", 10);
        startLocationService();
        // Eleven minutes passes the ten-minute end time, so the expired geofence no longer fires,
        // even at the centre.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        fix(LAT, LON);
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void expiredMessageIsNotRegistered() {
        // An end time five minutes in the past means no geofence is registered at all.
        pushLocationMessage("L1", -5);
        startLocationService();
        fix(LAT, LON);
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void locationOnStartsTheServiceAndOffStopsIt() {
        // With location on, PROVIDERS_CHANGED starts the location service.
        app().sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        waitUntil("broadcast", () -> true);
        assertEquals(BizLocationService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        shadowOf(lm).setLocationEnabled(false);
        app().sendBroadcast(new Intent("android.location.PROVIDERS_CHANGED"));
        waitUntil("broadcast", () -> true);
        // With location off, the same broadcast stops the service and starts nothing.
        assertEquals(BizLocationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void withoutPermissionNothingStarts() {
        // The permission is denied before the push, so the push's broadcast starts no service.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        pushLocationMessage("L1", 60);
        waitUntil("broadcast", () -> true);
        assertNull(shadowOf(app()).getNextStartedService());
    }
}

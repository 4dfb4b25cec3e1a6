/*
 * Carries one location message's circle and lifetime and turns it into a Play services Geofence
 * whose request id is the stored id, so a later transition can be matched back through getId.
 */
package kr.co.melratix.bizpush.rest.location;

import com.google.android.gms.location.Geofence;

/**
 * 위치 메시지 한 건의 지오펜스 정보
 */
public class BizGeofenceVO {

    private final String id;
    private final double latitude;
    private final double longitude;
    private final float radius;
    /**
     * Relative time in milliseconds, not an absolute end time; the Geofence built from it is
     * removed automatically that long after it is added.
     */
    private final long expirationDuration;
    private final int transitionType;

    /**
     * @param id         지오펜스 request id (메시지 SEQ)
     * @param expiration 만료까지 남은 시간 (밀리초)
     */
    public BizGeofenceVO(String id, double latitude, double longitude, float radius, long expiration, int transitions) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationDuration = expiration;
        this.transitionType = transitions;
    }

    public String getId() {
        return id;
    }

    public Geofence toGeofence() {
        return new Geofence.Builder()
                .setRequestId(id)
                .setTransitionTypes(transitionType)
                .setCircularRegion(latitude, longitude, radius)
                .setExpirationDuration(expirationDuration)
                .build();
    }
}

/*
 * Carries two media URLs read from JSON. Gson fills each field from the key named in its
 * SerializedName annotation, and the accessors only store and return the strings.
 */
package kr.co.melratix.bizpush.rest.vo;

import com.google.gson.annotations.SerializedName;

public class BizPushNotiMediaVO {

    @SerializedName("NOTI_MEDIA_BANNER_URL")
    String NOTI_MEDIA_BANNER_URL;

    /**
     * This key matches the one read by BizPushNofiMessageVO's NotiMediaDataVO.
     */
    @SerializedName("NOTI_MEDIA_URL")
    String NOTI_MEDIA_URL;

    public String getNOTI_MEDIA_BANNER_URL() {
        return NOTI_MEDIA_BANNER_URL;
    }

    public void setNOTI_MEDIA_BANNER_URL(String NOTI_MEDIA_BANNER_URL) {
        this.NOTI_MEDIA_BANNER_URL = NOTI_MEDIA_BANNER_URL;
    }

    public String getNOTI_MEDIA_URL() {
        return NOTI_MEDIA_URL;
    }

    public void setNOTI_MEDIA_URL(String NOTI_MEDIA_URL) {
        this.NOTI_MEDIA_URL = NOTI_MEDIA_URL;
    }


}

/*
 * Holds one push message in a single flat object: identity keys, title and body, notification
 * media, thumbnail and link settings, read and arrival flags, and a block of location fields.
 * Because it implements Serializable, an instance can pass through Java object serialization as a
 * unit, and every field goes with it since none is transient. All fields are package-private
 * strings without annotations. Code in the same package can therefore read or write them directly,
 * bypassing the getters and setters, which do nothing beyond storing and returning. Many field
 * names match those in BizPushNofiMessageVO.MessageDataVO and BizPushNotiLocationVO, so filling
 * this object from them means copying each value by hand, field by field.
 */
package kr.co.melratix.bizpush.rest.vo;

import java.io.Serializable;

/**
 * Java serialization needs every non-transient field to be serializable. That holds here because
 * all fields are String, but a field of a non-serializable type would make writing the object
 * fail.
 */
public class BizPushMessageVO implements Serializable {

    /**
     * CONTENT_TYPE is kept as text and is not checked against any set of values. How a message is
     * shown based on it is left to whoever reads the field.
     */
    String CONTENT_TYPE;

    /**
     * APP_KEY, DEVICE_CLIENT_ID, MSG_SEQ, APP_SEQ and LAGACY_USER_ID hold identity values only. No
     * equals or hashCode is defined, so two instances holding the same keys are still different
     * objects to collections.
     */
    String APP_KEY;
    String DEVICE_CLIENT_ID;
    String MSG_SEQ;
    String APP_SEQ;
    String MSG_TITLE;
    String MSG;
    /**
     * The NOTI_MEDIA_*, NOTI_THUM_* and NOTI_LINK_* fields line up by name with MessageDataVO in
     * BizPushNofiMessageVO. Note that here NOTI_MEDIA is a single string, while MessageDataVO also
     * has a separate list of media entries.
     */
    String NOTI_MEDIA_YN;
    String NOTI_MEDIA_DIRECTION;
    String NOTI_MEDIA_TYPE;
    String NOTI_THUM_URL;
    String NOTI_THUM_YN;
    String NOTI_MEDIA;
    String NOTI_LINK_TYPE;
    String NOTI_LINK_URL;
    String NOTI_LINK_ID;
    /**
     * REG_DATE is stored as raw text. The class does no date parsing, so its format is whatever
     * the setter was given.
     */
    String REG_DATE;
    /**
     * MESSAGE_READ_YN and MESSAGE_ARR_YN are plain strings. Nothing here ties them together or
     * limits their values, so callers must keep them consistent.
     */
    String MESSAGE_READ_YN;
    String MESSAGE_ARR_YN;   //arrival:수신
    String LAGACY_USER_ID;
    /**
     * LOC_YN through LOC_COOLDOWN match BizPushNotiLocationVO field for field, and LOC_END_DT
     * matches MessageDataVO. All of them stay text, and no numeric parsing or range check is done
     * on LOC_LAT, LOC_LONG or LOC_RANGE.
     */
    String LOC_YN;
    String LOC_SEQ;
    String LOC_NM;
    String LOC_LAT;
    String LOC_LONG;
    String LOC_RANGE;
    String LOC_COOLDOWN;
    String LOC_END_DT;

    /**
     * SEQ is separate from MSG_SEQ and APP_SEQ, and no method in this class relates them to each
     * other.
     */
    String SEQ;

    public String getNOTI_LINK_ID() {
        return NOTI_LINK_ID;
    }

    public void setNOTI_LINK_ID(String NOTI_LINK_ID) {
        this.NOTI_LINK_ID = NOTI_LINK_ID;
    }

    public String getSEQ() {
        return SEQ;
    }

    public void setSEQ(String SEQ) {
        this.SEQ = SEQ;
    }

    public String getCONTENT_TYPE() {
        return CONTENT_TYPE;
    }

    public void setCONTENT_TYPE(String CONTENT_TYPE) {
        this.CONTENT_TYPE = CONTENT_TYPE;
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }

    public void setAPP_KEY(String APP_KEY) {
        this.APP_KEY = APP_KEY;
    }

    public String getMSG_SEQ() {
        return MSG_SEQ;
    }

    public void setMSG_SEQ(String MSG_SEQ) {
        this.MSG_SEQ = MSG_SEQ;
    }

    public String getAPP_SEQ() {
        return APP_SEQ;
    }

    public void setAPP_SEQ(String APP_SEQ) {
        this.APP_SEQ = APP_SEQ;
    }

    public String getMSG_TITLE() {
        return MSG_TITLE;
    }

    public void setMSG_TITLE(String MSG_TITLE) {
        this.MSG_TITLE = MSG_TITLE;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getNOTI_MEDIA_YN() {
        return NOTI_MEDIA_YN;
    }

    public void setNOTI_MEDIA_YN(String NOTI_MEDIA_YN) {
        this.NOTI_MEDIA_YN = NOTI_MEDIA_YN;
    }

    public String getNOTI_MEDIA_TYPE() {
        return NOTI_MEDIA_TYPE;
    }

    public void setNOTI_MEDIA_TYPE(String NOTI_MEDIA_TYPE) {
        this.NOTI_MEDIA_TYPE = NOTI_MEDIA_TYPE;
    }

    public String getNOTI_MEDIA() {
        return NOTI_MEDIA;
    }

    public void setNOTI_MEDIA(String NOTI_MEDIA) {
        this.NOTI_MEDIA = NOTI_MEDIA;
    }

    public String getNOTI_THUM_YN() {
        return NOTI_THUM_YN;
    }

    public void setNOTI_THUM_YN(String NOTI_THUM_YN) {
        this.NOTI_THUM_YN = NOTI_THUM_YN;
    }

    public String getNOTI_THUM_URL() {
        return NOTI_THUM_URL;
    }

    public void setNOTI_THUM_URL(String NOTI_THUM_URL) {
        this.NOTI_THUM_URL = NOTI_THUM_URL;
    }

    public String getNOTI_LINK_TYPE() {
        return NOTI_LINK_TYPE;
    }

    public void setNOTI_LINK_TYPE(String NOTI_LINK_TYPE) {
        this.NOTI_LINK_TYPE = NOTI_LINK_TYPE;
    }

    public String getNOTI_LINK_URL() {
        return NOTI_LINK_URL;
    }

    public void setNOTI_LINK_URL(String NOTI_LINK_URL) {
        this.NOTI_LINK_URL = NOTI_LINK_URL;
    }

    public String getREG_DATE() {
        return REG_DATE;
    }

    public void setREG_DATE(String REG_DATE) {
        this.REG_DATE = REG_DATE;
    }

    public String getMESSAGE_READ_YN() {
        return MESSAGE_READ_YN;
    }

    public void setMESSAGE_READ_YN(String MESSAGE_READ_YN) {
        this.MESSAGE_READ_YN = MESSAGE_READ_YN;
    }

    public String getMESSAGE_ARR_YN() {
        return MESSAGE_ARR_YN;
    }

    public void setMESSAGE_ARR_YN(String MESSAGE_ARR_YN) {
        this.MESSAGE_ARR_YN = MESSAGE_ARR_YN;
    }

    public String getDEVICE_CLIENT_ID() {
        return DEVICE_CLIENT_ID;
    }

    public void setDEVICE_CLIENT_ID(String DEVICE_CLIENT_ID) {
        this.DEVICE_CLIENT_ID = DEVICE_CLIENT_ID;
    }

    public String getLAGACY_USER_ID() {
        return LAGACY_USER_ID;
    }

    public void setLAGACY_USER_ID(String LAGACY_USER_ID) {
        this.LAGACY_USER_ID = LAGACY_USER_ID;
    }

    public String getLOC_YN() {
        return LOC_YN;
    }

    public void setLOC_YN(String LOC_YN) {
        this.LOC_YN = LOC_YN;
    }

    public String getLOC_SEQ() {
        return LOC_SEQ;
    }

    public void setLOC_SEQ(String LOC_SEQ) {
        this.LOC_SEQ = LOC_SEQ;
    }

    public String getLOC_NM() {
        return LOC_NM;
    }

    public void setLOC_NM(String LOC_NM) {
        this.LOC_NM = LOC_NM;
    }

    public String getLOC_LAT() {
        return LOC_LAT;
    }

    public void setLOC_LAT(String LOC_LAT) {
        this.LOC_LAT = LOC_LAT;
    }

    public String getLOC_LONG() {
        return LOC_LONG;
    }

    public void setLOC_LONG(String LOC_LONG) {
        this.LOC_LONG = LOC_LONG;
    }

    public String getLOC_RANGE() {
        return LOC_RANGE;
    }

    public void setLOC_RANGE(String LOC_RANGE) {
        this.LOC_RANGE = LOC_RANGE;
    }

    public String getLOC_COOLDOWN() {
        return LOC_COOLDOWN;
    }

    public void setLOC_COOLDOWN(String LOC_COOLDOWN) {
        this.LOC_COOLDOWN = LOC_COOLDOWN;
    }

    public String getLOC_END_DT() {
        return LOC_END_DT;
    }

    public void setLOC_END_DT(String LOC_END_DT) {
        this.LOC_END_DT = LOC_END_DT;
    }

    /**
     * NOTI_MEDIA_DIRECTION is declared with the notification fields but has its accessors placed
     * last. Its behaviour is the same plain store and return as the rest.
     */
    public String getNOTI_MEDIA_DIRECTION() {
        return NOTI_MEDIA_DIRECTION;
    }

    public void setNOTI_MEDIA_DIRECTION(String NOTI_MEDIA_DIRECTION) {
        this.NOTI_MEDIA_DIRECTION = NOTI_MEDIA_DIRECTION;
    }

}

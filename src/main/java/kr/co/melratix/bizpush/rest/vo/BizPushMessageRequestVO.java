/*
 * Carries the keys that identify a message request: client, message, app, user and receive code,
 * plus an optional LOC_SEQ and OS_TYPE. Callers set them and read them back through plain
 * accessors. No constructor is declared, so the implicit one leaves every field null. Nothing here
 * checks that any field is filled before the object is used.
 */
package kr.co.melratix.bizpush.rest.vo;

public class BizPushMessageRequestVO {

    /**
     * These names match fields on BizPushDeviceInfoRequestVO and BizPushMessageVO, so values move
     * between them by direct copy with no conversion.
     */
    private String DEVICE_CLIENT_ID;
    private String MSG_SEQ;
    private String APP_KEY;
    private String LAGACY_USER_ID;
    private String RECEIVE_CODE;

    /**
     * LOC_SEQ uses the same name and string type as the LOC_SEQ fields of BizPushMessageVO and
     * BizPushNotiLocationVO.
     */
    private String LOC_SEQ;

    public String getDEVICE_CLIENT_ID() {
        return DEVICE_CLIENT_ID;
    }

    public void setDEVICE_CLIENT_ID(String DEVICE_CLIENT_ID) {
        this.DEVICE_CLIENT_ID = DEVICE_CLIENT_ID;
    }

    public String getMSG_SEQ() {
        return MSG_SEQ;
    }

    public void setMSG_SEQ(String MSG_SEQ) {
        this.MSG_SEQ = MSG_SEQ;
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }

    public void setAPP_KEY(String APP_KEY) {
        this.APP_KEY = APP_KEY;
    }

    public String getLAGACY_USER_ID() {
        return LAGACY_USER_ID;
    }

    public void setLAGACY_USER_ID(String LAGACY_USER_ID) {
        this.LAGACY_USER_ID = LAGACY_USER_ID;
    }

    public String getRECEIVE_CODE() {
        return RECEIVE_CODE;
    }

    public void setRECEIVE_CODE(String RECEIVE_CODE) {
        this.RECEIVE_CODE = RECEIVE_CODE;
    }

    public String getLOC_SEQ() {
        return LOC_SEQ;
    }

    public void setLOC_SEQ(String LOC_SEQ) {
        this.LOC_SEQ = LOC_SEQ;
    }


    /**
     * OS_TYPE is declared below the other accessors but behaves like every other field: set once,
     * read back unchanged.
     */
    private String OS_TYPE;

    public String getOS_TYPE() {
        return OS_TYPE;
    }

    public void setOS_TYPE(String OS_TYPE) {
        this.OS_TYPE = OS_TYPE;
    }
}

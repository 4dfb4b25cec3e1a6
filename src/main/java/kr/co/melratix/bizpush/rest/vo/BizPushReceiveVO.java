/*
 * Carries one push-receipt record, made of the app key, message sequence, device client id,
 * LAGACY_USER_ID, OS type, receive code and LOC_SEQ. All of them are private strings behind plain
 * getters and setters with no validation or defaults, so any value, null included, is accepted.
 * With no JSON annotations, any Gson mapping of the class uses the field names as keys.
 */
package kr.co.melratix.bizpush.rest.vo;

/*
 * 푸시수신확인 VO
 */
public class BizPushReceiveVO {
    private String APP_KEY;
    private String MSG_SEQ;
    private String DEVICE_CLIENT_ID;
    private String LAGACY_USER_ID;
    private String OS_TYPE;//OS TYPE
    private String RECEIVE_CODE;
    private String LOC_SEQ;

    public String getRECEIVE_CODE() {
        return RECEIVE_CODE;
    }

    public void setRECEIVE_CODE(String value) {
        this.RECEIVE_CODE = value;
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }

    public void setAPP_KEY(String value) {
        this.APP_KEY = value;
    }

    public String getDEVICE_CLIENT_ID() {
        return DEVICE_CLIENT_ID;
    }

    public void setDEVICE_CLIENT_ID(String value) {
        this.DEVICE_CLIENT_ID = value;
    }

    public String getMSG_SEQ() {
        return MSG_SEQ;
    }

    public void setMSG_SEQ(String value) {
        this.MSG_SEQ = value;
    }

    public String getLAGACY_USER_ID() {
        return LAGACY_USER_ID;
    }

    public void setLAGACY_USER_ID(String LAGACY_USER_ID) {
        this.LAGACY_USER_ID = LAGACY_USER_ID;
    }

    public String getOS_TYPE() {
        return OS_TYPE;
    }

    public void setOS_TYPE(String value) {
        this.OS_TYPE = value;
    }

    public String getLOC_SEQ() {
        return LOC_SEQ;
    }

    public void setLOC_SEQ(String value) {
        this.LOC_SEQ = value;
    }
}

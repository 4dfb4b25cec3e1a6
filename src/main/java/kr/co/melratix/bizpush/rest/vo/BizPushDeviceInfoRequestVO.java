/*
 * Collects the device and app details that a caller sets one by one through the setters, then
 * reads back through the getters. All fields are plain strings with no defaults, no validation and
 * no format rules. The class does not check whether fields are set or how they relate to each
 * other, so any field a caller skips stays null. Several field names also appear on
 * BizPushMessageRequestVO, so values such as APP_KEY or DEVICE_CLIENT_ID can be copied across as
 * is.
 */
package kr.co.melratix.bizpush.rest.vo;

public class BizPushDeviceInfoRequestVO {

    /**
     * The nine fields declared here start as null. None of them is required by this class, and a
     * setter accepts null or an empty string as readily as any other value.
     */
    private String APP_KEY;
    private String DEVICE_TOKEN;
    private String APP_VERSION;
    private String SDK_VERSION;
    private String OS_TYPE;
    private String DEVICE_VERSION;
    private String DEVICE_MODEL;
    private String DEVICE_CLIENT_ID;
    private String LAGACY_USER_ID;

    /**
     * Explicit no-argument constructor: it leaves every field null, so an instance is only useful
     * after the caller fills it through the setters.
     */
    public BizPushDeviceInfoRequestVO() {
    }

    public String getSDK_VERSION() {
        return SDK_VERSION;
    }

    public void setSDK_VERSION(String SDK_VERSION) {
        this.SDK_VERSION = SDK_VERSION;
    }

    /**
     * PUSH_YN is kept as free text. The class enforces no allowed values, so any string a caller
     * passes is stored unchanged.
     */
    private String PUSH_YN;

    public String getPUSH_YN() {
        return PUSH_YN;
    }

    public void setPUSH_YN(String PUSH_YN) {
        this.PUSH_YN = PUSH_YN;
    }

    /**
     * RECEIVE_CODE is declared in the middle of the accessors, but Java field order has no effect
     * here. It is stored and returned exactly like the other fields.
     */
    private String RECEIVE_CODE;

    public String getRECEIVE_CODE() {
        return RECEIVE_CODE;
    }

    public void setRECEIVE_CODE(String RECEIVE_CODE) {
        this.RECEIVE_CODE = RECEIVE_CODE;
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }

    public void setAPP_KEY(String APP_KEY) {
        this.APP_KEY = APP_KEY;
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

    public String getDEVICE_VERSION() {
        return DEVICE_VERSION;
    }

    public void setDEVICE_VERSION(String DEVICE_VERSION) {
        this.DEVICE_VERSION = DEVICE_VERSION;
    }

    public String getDEVICE_NAME() {
        return DEVICE_NAME;
    }

    public void setDEVICE_NAME(String DEVICE_NAME) {
        this.DEVICE_NAME = DEVICE_NAME;
    }

    /**
     * DEVICE_NAME is declared after its getter and setter, which Java allows. It is the only field
     * with accessors that sits outside the block at the top.
     */
    private String DEVICE_NAME;

    public String getAPP_VERSION() {
        return APP_VERSION;
    }

    public void setAPP_VERSION(String APP_VERSION) {
        this.APP_VERSION = APP_VERSION;
    }

    public String getDEVICE_MODEL() {
        return DEVICE_MODEL;
    }

    public void setDEVICE_MODEL(String DEVICE_MODEL) {
        this.DEVICE_MODEL = DEVICE_MODEL;
    }

    public String getDEVICE_TOKEN() {
        return DEVICE_TOKEN;
    }

    public void setDEVICE_TOKEN(String DEVICE_TOKEN) {
        this.DEVICE_TOKEN = DEVICE_TOKEN;
    }

    public String getOS_TYPE() {
        return OS_TYPE;
    }

    public void setOS_TYPE(String OS_TYPE) {
        this.OS_TYPE = OS_TYPE;
    }
}

/*
 * Serializable popup-message bean with the same flat title, message, button and media fields as
 * the response's MessageDataVO, plus POP_SEQ. It carries no JSON annotations, so any Gson mapping
 * of it uses the field names themselves as keys. Java serialization of an instance succeeds only
 * if the popData list and each element in it are serializable at runtime. Values are kept as raw
 * strings with no checks, every setter simply overwrites, and getPopData returns the stored list
 * itself.
 */
package kr.co.melratix.bizpush.rest.vo;

import java.io.Serializable;
import java.util.List;

/*
* 비즈푸시 팝업 메시지 
*/
public class BizPushPopUpMessageVO implements Serializable {
    /**
     * Package-private and unannotated: under Gson the key is the exact field name, e.g. POP_TITLE
     * reads the "POP_TITLE" key, so renaming a field changes the wire format.
     */
    String APP_KEY;
    String APP_SEQ;
    String MSG_SEQ;
    /**
     * POP_SEQ has no counterpart in MessageDataVO, so an object filled from a response keeps it
     * null until setPOP_SEQ is called.
     */
    String POP_SEQ;
    String CONTENT_TYPE;
    String POP_TITLE_YN;
    String POP_TITLE;
    String POP_TITLE_TXT_COLOR;
    String POP_TITLE_BODY_COLOR;
    String POP_MSG_YN;
    String POP_MSG;
    String POP_MSG_TXT_COLOR;
    String POP_MSG_BODY_COLOR;
    String POP_BTN1_YN;
    String POP_BTN1_TITLE;
    String POP_BTN1_LINK_TYPE;
    String POP_BTN1_LINK_ID;
    String POP_BTN1_LINK_URL;
    String POP_BTN1_TXT_COLOR;
    String POP_BTN1_BODY_COLOR;
    String POP_BTN2_YN;
    String POP_BTN2_TITLE;
    String POP_BTN2_LINK_TYPE;
    String POP_BTN2_LINK_ID;
    String POP_BTN2_LINK_URL;
    String POP_BTN2_TXT_COLOR;
    String POP_BTN2_BODY_COLOR;
    String POP_MEDIA_TYPE;
    /**
     * Media entries use PopMediaDataVO, a different type from the response's nested
     * PopupMediaDataVO, so copying from a response means converting each media entry rather than
     * assigning the list.
     */
    private List<PopMediaDataVO> popData;

    public String getPOP_BTN1_LINK_ID() {
        return POP_BTN1_LINK_ID;
    }

    public void setPOP_BTN1_LINK_ID(String POP_BTN1_LINK_ID) {
        this.POP_BTN1_LINK_ID = POP_BTN1_LINK_ID;
    }

    public String getPOP_BTN2_LINK_ID() {
        return POP_BTN2_LINK_ID;
    }

    public void setPOP_BTN2_LINK_ID(String POP_BTN2_LINK_ID) {
        this.POP_BTN2_LINK_ID = POP_BTN2_LINK_ID;
    }

    public String getCONTENT_TYPE() {
        return CONTENT_TYPE;
    }

    public void setCONTENT_TYPE(String value) {
        this.CONTENT_TYPE = value;
    }

    public String getAPP_KEY() {
        return APP_KEY;
    }

    public void setAPP_KEY(String APP_KEY) {
        this.APP_KEY = APP_KEY;
    }

    public String getAPP_SEQ() {
        return APP_SEQ;
    }

    public void setAPP_SEQ(String APP_SEQ) {
        this.APP_SEQ = APP_SEQ;
    }

    public String getMSG_SEQ() {
        return MSG_SEQ;
    }

    public void setMSG_SEQ(String value) {
        this.MSG_SEQ = value;
    }

    public String getPOP_TITLE_YN() {
        return POP_TITLE_YN;
    }

    public void setPOP_TITLE_YN(String POP_TITLE_YN) {
        this.POP_TITLE_YN = POP_TITLE_YN;
    }

    public String getPOP_TITLE() {
        return POP_TITLE;
    }

    public void setPOP_TITLE(String POP_TITLE) {
        this.POP_TITLE = POP_TITLE;
    }

    public String getPOP_TITLE_TXT_COLOR() {
        return POP_TITLE_TXT_COLOR;
    }

    public void setPOP_TITLE_TXT_COLOR(String POP_TITLE_TXT_COLOR) {
        this.POP_TITLE_TXT_COLOR = POP_TITLE_TXT_COLOR;
    }

    public String getPOP_TITLE_BODY_COLOR() {
        return POP_TITLE_BODY_COLOR;
    }

    public void setPOP_TITLE_BODY_COLOR(String POP_TITLE_BODY_COLOR) {
        this.POP_TITLE_BODY_COLOR = POP_TITLE_BODY_COLOR;
    }

    public String getPOP_MSG_YN() {
        return POP_MSG_YN;
    }

    public void setPOP_MSG_YN(String POP_MSG_YN) {
        this.POP_MSG_YN = POP_MSG_YN;
    }

    public String getPOP_MSG() {
        return POP_MSG;
    }

    public void setPOP_MSG(String POP_MSG) {
        this.POP_MSG = POP_MSG;
    }

    public String getPOP_MSG_TXT_COLOR() {
        return POP_MSG_TXT_COLOR;
    }

    public void setPOP_MSG_TXT_COLOR(String POP_MSG_TXT_COLOR) {
        this.POP_MSG_TXT_COLOR = POP_MSG_TXT_COLOR;
    }

    public String getPOP_MSG_BODY_COLOR() {
        return POP_MSG_BODY_COLOR;
    }

    public void setPOP_MSG_BODY_COLOR(String POP_MSG_BODY_COLOR) {
        this.POP_MSG_BODY_COLOR = POP_MSG_BODY_COLOR;
    }

    public String getPOP_BTN1_YN() {
        return POP_BTN1_YN;
    }

    public void setPOP_BTN1_YN(String POP_BTN1_YN) {
        this.POP_BTN1_YN = POP_BTN1_YN;
    }

    public String getPOP_BTN1_TITLE() {
        return POP_BTN1_TITLE;
    }

    public void setPOP_BTN1_TITLE(String POP_BTN1_TITLE) {
        this.POP_BTN1_TITLE = POP_BTN1_TITLE;
    }

    public String getPOP_BTN1_LINK_TYPE() {
        return POP_BTN1_LINK_TYPE;
    }

    public void setPOP_BTN1_LINK_TYPE(String POP_BTN1_LINK_TYPE) {
        this.POP_BTN1_LINK_TYPE = POP_BTN1_LINK_TYPE;
    }

    public String getPOP_BTN1_LINK_URL() {
        return POP_BTN1_LINK_URL;
    }

    public void setPOP_BTN1_LINK_URL(String POP_BTN1_LINK_URL) {
        this.POP_BTN1_LINK_URL = POP_BTN1_LINK_URL;
    }

    public String getPOP_BTN1_TXT_COLOR() {
        return POP_BTN1_TXT_COLOR;
    }

    public void setPOP_BTN1_TXT_COLOR(String POP_BTN1_TXT_COLOR) {
        this.POP_BTN1_TXT_COLOR = POP_BTN1_TXT_COLOR;
    }

    public String getPOP_BTN1_BODY_COLOR() {
        return POP_BTN1_BODY_COLOR;
    }

    public void setPOP_BTN1_BODY_COLOR(String POP_BTN1_BODY_COLOR) {
        this.POP_BTN1_BODY_COLOR = POP_BTN1_BODY_COLOR;
    }

    public String getPOP_BTN2_YN() {
        return POP_BTN2_YN;
    }

    public void setPOP_BTN2_YN(String POP_BTN2_YN) {
        this.POP_BTN2_YN = POP_BTN2_YN;
    }

    public String getPOP_BTN2_TITLE() {
        return POP_BTN2_TITLE;
    }

    public void setPOP_BTN2_TITLE(String POP_BTN2_TITLE) {
        this.POP_BTN2_TITLE = POP_BTN2_TITLE;
    }

    public String getPOP_BTN2_LINK_TYPE() {
        return POP_BTN2_LINK_TYPE;
    }

    public void setPOP_BTN2_LINK_TYPE(String POP_BTN2_LINK_TYPE) {
        this.POP_BTN2_LINK_TYPE = POP_BTN2_LINK_TYPE;
    }

    public String getPOP_BTN2_LINK_URL() {
        return POP_BTN2_LINK_URL;
    }

    public void setPOP_BTN2_LINK_URL(String POP_BTN2_LINK_URL) {
        this.POP_BTN2_LINK_URL = POP_BTN2_LINK_URL;
    }

    public String getPOP_BTN2_TXT_COLOR() {
        return POP_BTN2_TXT_COLOR;
    }

    public void setPOP_BTN2_TXT_COLOR(String POP_BTN2_TXT_COLOR) {
        this.POP_BTN2_TXT_COLOR = POP_BTN2_TXT_COLOR;
    }

    public String getPOP_BTN2_BODY_COLOR() {
        return POP_BTN2_BODY_COLOR;
    }

    public void setPOP_BTN2_BODY_COLOR(String POP_BTN2_BODY_COLOR) {
        this.POP_BTN2_BODY_COLOR = POP_BTN2_BODY_COLOR;
    }

    public String getPOP_SEQ() {
        return POP_SEQ;
    }

    public void setPOP_SEQ(String value) {
        this.POP_SEQ = value;
    }

    public String getPOP_MEDIA_TYPE() {
        return POP_MEDIA_TYPE;
    }

    public void setPOP_MEDIA_TYPE(String POP_MEDIA_TYPE) {
        this.POP_MEDIA_TYPE = POP_MEDIA_TYPE;
    }

    public List<PopMediaDataVO> getPopData() {
        return popData;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show through
     * getPopData.
     */
    public void setPopData(List<PopMediaDataVO> popData) {
        this.popData = popData;
    }
}

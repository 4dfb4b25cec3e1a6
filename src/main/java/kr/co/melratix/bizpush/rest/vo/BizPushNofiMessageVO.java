/*
 * Models a JSON reply that Gson reads into nested objects. The outer object takes "code" into CODE
 * and "msg" into a list of MessageDataVO. Each MessageDataVO takes its uppercase keys through
 * SerializedName, and its list of NotiMediaDataVO entries each take a "NOTI_MEDIA_URL". Data flows
 * inward from the outer object: a caller gets the message list with getMsgListData and each
 * entry's media list with getNotiMediaListData. Neither list has a setter, so they are only filled
 * by reflection during deserialization; if the matching JSON key is missing, the list stays null.
 * The nested classes are inner, not static, so each instance is tied to an instance of its
 * enclosing class.
 */
package kr.co.melratix.bizpush.rest.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BizPushNofiMessageVO {

    /**
     * CODE is package-private and mapped from the lowercase "code" key, the same mapping
     * BizPushCommonResponseVO uses.
     */
    @SerializedName("code")
    String CODE;

    /**
     * The JSON key "msg" must hold an array whose elements are objects, because each element
     * becomes one MessageDataVO.
     */
    @SerializedName("msg")
    private List<MessageDataVO> msgData;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    /**
     * Returns the list held in the field itself, not a copy, so changes a caller makes to it show
     * up in this object. It is null when "msg" was absent.
     */
    public List<MessageDataVO> getMsgListData() {
        return msgData;
    }

    /**
     * Because this is an inner class, creating one directly with new needs an enclosing
     * BizPushNofiMessageVO instance, for example outer.new MessageDataVO().
     */
    public class MessageDataVO {

        @SerializedName("CONTENT_TYPE")
        String CONTENT_TYPE;

        @SerializedName("APP_KEY")
        String APP_KEY;

        @SerializedName("MSG_SEQ")
        String MSG_SEQ;

        @SerializedName("APP_SEQ")
        String APP_SEQ;

        @SerializedName("MSG_TITLE")
        String MSG_TITLE;

        @SerializedName("MSG")
        String MSG;

        @SerializedName("NOTI_MEDIA_YN")
        String NOTI_MEDIA_YN;

        @SerializedName("NOTI_MEDIA_TYPE")
        String NOTI_MEDIA_TYPE;

        @SerializedName("NOTI_THUM_YN")
        String NOTI_THUM_YN;

        @SerializedName("NOTI_THUM_URL")
        String NOTI_THUM_URL;

        @SerializedName("NOTI_LINK_TYPE")
        String NOTI_LINK_TYPE;

        @SerializedName("NOTI_LINK_ID")
        String NOTI_LINK_ID;

        @SerializedName("NOTI_LINK_URL")
        String NOTI_LINK_URL;

        @SerializedName("LOC_END_DT")
        String LOC_END_DT;

        @SerializedName("NOTI_MEDIA_DIRECTION")
        String NOTI_MEDIA_DIRECTION;

        @SerializedName("NOTI_MEDIA")
        String NOTI_MEDIA;

        /**
         * LOC is declared as String, so the "LOC" key is read as a single string value. Unlike
         * BizPushMessageVO, the location is not split into separate LOC_* fields here.
         */
        @SerializedName("LOC")
        String LOC;

        /**
         * This field has no SerializedName, so under Gson's default naming it is filled from a
         * JSON key spelled exactly "notiMediaData", not from "NOTI_MEDIA". The two are separate
         * fields.
         */
        private List<NotiMediaDataVO> notiMediaData;



        public String getNOTI_LINK_ID() {
            return NOTI_LINK_ID;
        }

        public void setNOTI_LINK_ID(String NOTI_LINK_ID) {
            this.NOTI_LINK_ID = NOTI_LINK_ID;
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


        public String getLOC_END_DT() {
            return LOC_END_DT;
        }

        public void setLOC_END_DT(String LOC_END_DT) {
            this.LOC_END_DT = LOC_END_DT;
        }

        public String getNOTI_MEDIA_DIRECTION() {
            return NOTI_MEDIA_DIRECTION;
        }

        public void setNOTI_MEDIA_DIRECTION(String NOTI_MEDIA_DIRECTION) {
            this.NOTI_MEDIA_DIRECTION = NOTI_MEDIA_DIRECTION;
        }

        public String getNOTI_MEDIA() {
            return NOTI_MEDIA;
        }

        public void setNOTI_MEDIA(String NOTI_MEDIA) {
            this.NOTI_MEDIA = NOTI_MEDIA;
        }

        public String getLOC() {
            return LOC;
        }

        public void setLOC(String LOC) {
            this.LOC = LOC;
        }

        /**
         * Like getMsgListData, this returns the live list field, not a copy, and gives null when
         * no "notiMediaData" array was read.
         */
        public List<NotiMediaDataVO> getNotiMediaListData() {
            return notiMediaData;
        }

        /**
         * Inner class with one URL field and no accessors. Because the field is package-private,
         * only code in this package can read it, through an instance taken from
         * getNotiMediaListData.
         */
        public class NotiMediaDataVO {

            @SerializedName("NOTI_MEDIA_URL")
            String NOTI_MEDIA_URL;

        }
    }

}

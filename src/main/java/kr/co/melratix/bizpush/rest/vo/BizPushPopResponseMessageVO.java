/*
 * Gson-mapped shape of a popup-message response: the top level carries a "code" string and a "msg"
 * array, each array element becomes a MessageDataVO, and each element's "POP_MEDIA" array becomes
 * PopupMediaDataVO entries. Deserialization fills the fields directly through their
 * @SerializedName keys, so the getters and setters matter only to code that reads or edits the
 * result afterwards. Every value, including the yes/no flags and the colors, stays a raw string
 * that nothing here parses, checks or defaults. A key missing from the JSON leaves its field null,
 * so callers must null-check the lists and strings before use.
 */
package kr.co.melratix.bizpush.rest.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
* 비즈푸시 팝업 메시지 
*/
public class BizPushPopResponseMessageVO {
    /**
     * Filled from the JSON key "code", not from the field name: renaming the Java field keeps the
     * mapping, while editing the annotation string changes which key fills it.
     */
    @SerializedName("code")
    String CODE;

    /**
     * Filled from the "msg" array; the class has no setter for it, so outside reflection only the
     * JSON mapping puts a value here.
     */
    @SerializedName("msg")
    private List<MessageDataVO> msgData;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String value) {
        this.CODE = value;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes elements
     * changes this response; the result is null when the JSON had no "msg" key.
     */
    public List<MessageDataVO> getMsgListData() {
        return msgData;
    }

    /**
     * One popup entry, grouped as identifiers (APP_KEY, MSG_SEQ, APP_SEQ), CONTENT_TYPE, a title
     * block, a message block, two button blocks with the same six-part layout, and a media type
     * with its media list. Each block pairs a _YN flag string with its content, but the class
     * keeps them independent, so a flag and its text can disagree and the reading code decides
     * which governs. As a non-static inner class, an instance built in code needs an enclosing
     * response, as in response.new MessageDataVO().
     */
    public class MessageDataVO {
        @SerializedName("APP_KEY")
        String APP_KEY;
        @SerializedName("MSG_SEQ")
        String MSG_SEQ;
        @SerializedName("APP_SEQ")
        String APP_SEQ;
        @SerializedName("CONTENT_TYPE")
        String CONTENT_TYPE;
        /**
         * Title block: the flag, the text and two colors are separate keys; nothing here ties the
         * colors to the flag, so a hidden title can still carry colors.
         */
        @SerializedName("POP_TITLE_YN")
        String POP_TITLE_YN;
        @SerializedName("POP_TITLE")
        String POP_TITLE;
        @SerializedName("POP_TITLE_TXT_COLOR")
        String POP_TITLE_TXT_COLOR;
        @SerializedName("POP_TITLE_BODY_COLOR")
        String POP_TITLE_BODY_COLOR;
        @SerializedName("POP_MSG_YN")
        String POP_MSG_YN;
        @SerializedName("POP_MSG")
        String POP_MSG;
        @SerializedName("POP_MSG_TXT_COLOR")
        String POP_MSG_TXT_COLOR;
        @SerializedName("POP_MSG_BODY_COLOR")
        String POP_MSG_BODY_COLOR;
        /**
         * Button one's keys cover the title, link type, link id, link url, text color and body
         * color; button two repeats the same six under BTN2 names, so adding a button property
         * means adding it to both blocks.
         */
        @SerializedName("POP_BTN1_YN")
        String POP_BTN1_YN;
        @SerializedName("POP_BTN1_TITLE")
        String POP_BTN1_TITLE;
        @SerializedName("POP_BTN1_LINK_TYPE")
        String POP_BTN1_LINK_TYPE;
        @SerializedName("POP_BTN1_LINK_ID")
        String POP_BTN1_LINK_ID;
        @SerializedName("POP_BTN1_LINK_URL")
        String POP_BTN1_LINK_URL;
        @SerializedName("POP_BTN1_TXT_COLOR")
        String POP_BTN1_TXT_COLOR;
        @SerializedName("POP_BTN1_BODY_COLOR")
        String POP_BTN1_BODY_COLOR;
        @SerializedName("POP_BTN2_YN")
        String POP_BTN2_YN;
        @SerializedName("POP_BTN2_TITLE")
        String POP_BTN2_TITLE;
        @SerializedName("POP_BTN2_LINK_TYPE")
        String POP_BTN2_LINK_TYPE;
        @SerializedName("POP_BTN2_LINK_ID")
        String POP_BTN2_LINK_ID;
        @SerializedName("POP_BTN2_LINK_URL")
        String POP_BTN2_LINK_URL;
        @SerializedName("POP_BTN2_TXT_COLOR")
        String POP_BTN2_TXT_COLOR;
        @SerializedName("POP_BTN2_BODY_COLOR")
        String POP_BTN2_BODY_COLOR;
        @SerializedName("POP_MEDIA_TYPE")
        String POP_MEDIA_TYPE;
        /**
         * Filled from the "POP_MEDIA" array; there is no setter, and the field stays null when the
         * key is absent.
         */
        @SerializedName("POP_MEDIA")
        private List<PopupMediaDataVO> popupMediaDataVOList;

        /**
         * The link-id accessors sit apart from the other button accessors but read and write the
         * same fields the JSON fills, so a value set here replaces the deserialized one.
         */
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

        public String getPOP_MEDIA_TYPE() {
            return POP_MEDIA_TYPE;
        }

        public void setPOP_MEDIA_TYPE(String POP_MEDIA_TYPE) {
            this.POP_MEDIA_TYPE = POP_MEDIA_TYPE;
        }

        /**
         * Returns the stored media list itself, so changes by the caller alter this entry; null
         * when the entry had no "POP_MEDIA" key.
         */
        public List<PopupMediaDataVO> getPopupMediaDataVOList() {
            return popupMediaDataVOList;
        }

        /**
         * One media item: its url, a link type, link id and link url, and an HTML string, each
         * read from its own POP_MEDIA_ key. Nested inside MessageDataVO as a non-static class, so
         * building one in code needs a MessageDataVO instance, as in entry.new PopupMediaDataVO().
         */
        public class PopupMediaDataVO {

            @SerializedName("POP_MEDIA_LINK_ID")
            String POP_MEDIA_LINK_ID;
            @SerializedName("POP_MEDIA_URL")
            String POP_MEDIA_URL;
            @SerializedName("POP_MEDIA_LINK_TYPE")
            String POP_MEDIA_LINK_TYPE;
            @SerializedName("POP_MEDIA_LINK_URL")
            String POP_MEDIA_LINK_URL;
            /**
             * The HTML arrives as an unprocessed string; nothing here escapes or checks it.
             */
            @SerializedName("POP_MEDIA_HTML")
            String POP_MEDIA_HTML;

            public String getPOP_MEDIA_LINK_ID() {
                return POP_MEDIA_LINK_ID;
            }

            public void setPOP_MEDIA_LINK_ID(String POP_MEDIA_LINK_ID) {
                this.POP_MEDIA_LINK_ID = POP_MEDIA_LINK_ID;
            }

            public String getPOP_MEDIA_URL() {
                return POP_MEDIA_URL;
            }

            public void setPOP_MEDIA_URL(String POP_MEDIA_URL) {
                this.POP_MEDIA_URL = POP_MEDIA_URL;
            }

            public String getPOP_MEDIA_LINK_TYPE() {
                return POP_MEDIA_LINK_TYPE;
            }

            public void setPOP_MEDIA_LINK_TYPE(String POP_MEDIA_LINK_TYPE) {
                this.POP_MEDIA_LINK_TYPE = POP_MEDIA_LINK_TYPE;
            }

            public String getPOP_MEDIA_LINK_URL() {
                return POP_MEDIA_LINK_URL;
            }

            public void setPOP_MEDIA_LINK_URL(String POP_MEDIA_LINK_URL) {
                this.POP_MEDIA_LINK_URL = POP_MEDIA_LINK_URL;
            }

            public String getPOP_MEDIA_HTML() {
                return POP_MEDIA_HTML;
            }

            public void setPOP_MEDIA_HTML(String POP_MEDIA_HTML) {
                this.POP_MEDIA_HTML = POP_MEDIA_HTML;
            }


        }
    }
}

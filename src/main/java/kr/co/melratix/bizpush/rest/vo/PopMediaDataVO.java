/*
 * A serializable holder for six string values describing one popup media item: a sequence value, a
 * media URL, a link type, link ID and link URL, and an HTML body. Each field has a plain getter
 * and setter, and nothing is validated or derived. The fields are package-private, so code in the
 * same package can read them without the accessors.
 */
package kr.co.melratix.bizpush.rest.vo;

import java.io.Serializable;

public class PopMediaDataVO implements Serializable {

    public String getPOP_MEDIA_LINK_ID() {
        return POP_MEDIA_LINK_ID;
    }

    public void setPOP_MEDIA_LINK_ID(String POP_MEDIA_LINK_ID) {
        this.POP_MEDIA_LINK_ID = POP_MEDIA_LINK_ID;
    }

    /**
     * Each field is null until its setter runs, and each getter returns whatever was last stored,
     * without checking it.
     */
    String MEDIA_SEQ;
    String POP_MEDIA_URL;
    String POP_MEDIA_LINK_TYPE;

    String POP_MEDIA_LINK_ID;

    String POP_MEDIA_LINK_URL;

    String POP_MEDIA_HTML;



    public String getMEDIA_SEQ() {
        return MEDIA_SEQ;
    }

    public void setMEDIA_SEQ(String MEDIA_SEQ) {
        this.MEDIA_SEQ = MEDIA_SEQ;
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

/*
 * Holds one location entry read from JSON. Gson fills each field from the uppercase key named in
 * its SerializedName annotation, and the accessors store and return the strings unchanged. The
 * field names match the LOC_* fields of BizPushMessageVO, so copying between the two is one value
 * per field.
 */
package kr.co.melratix.bizpush.rest.vo;

import com.google.gson.annotations.SerializedName;

public class BizPushNotiLocationVO {

    @SerializedName("LOC_SEQ")
    String LOC_SEQ;

    @SerializedName("LOC_NM")
    String LOC_NM;

    @SerializedName("LOC_LAT")
    String LOC_LAT;

    @SerializedName("LOC_LONG")
    String LOC_LONG;

    @SerializedName("LOC_RANGE")
    String LOC_RANGE;

    @SerializedName("LOC_COOLDOWN")
    String LOC_COOLDOWN;


    /**
     * Gson can create instances through this no-argument constructor. Every field starts null and
     * stays null when its JSON key is absent.
     */
    public BizPushNotiLocationVO() {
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

    /**
     * LOC_LAT, LOC_LONG, LOC_RANGE and LOC_COOLDOWN stay text, and no parsing or range check
     * happens here.
     */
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
}

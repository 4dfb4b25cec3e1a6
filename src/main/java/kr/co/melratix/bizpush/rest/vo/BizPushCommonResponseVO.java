/*
 * Holds the single "code" value of a JSON reply, which Gson maps onto CODE through the
 * SerializedName annotation.
 */
package kr.co.melratix.bizpush.rest.vo;

import com.google.gson.annotations.SerializedName;

public class BizPushCommonResponseVO {

    @SerializedName("code")
    String CODE;

    public BizPushCommonResponseVO() {
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }
}

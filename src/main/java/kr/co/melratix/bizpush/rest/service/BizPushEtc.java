/*
 * Reports a user's tap on a message link to the push server. getLinkInput reads the app key and
 * legacy user id from preferences, appends them with the message and link ids as query parameters
 * to the putlink path, and sends the result as an asynchronous GET through the Retrofit interface
 * built in the constructor. The outcome is only logged; nothing is returned to the caller.
 */
package kr.co.melratix.bizpush.rest.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.network.ServiceGenerator;
import kr.co.melratix.bizpush.rest.network.ServiceInterface;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.rest.vo.BizPushCommonResponseVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BizPushEtc {
    
    private static String TAG = "BizPushEtc";
    
    Context mCtx;
    ServiceInterface svcInterface = null;
    Gson gson = null;
    
    public BizPushEtc(Context context) {
        this.mCtx = context;
        svcInterface = ServiceGenerator.createService(ServiceInterface.class);
    }
    
    /**
     * 글로벌 LINK API 호출
     *
     * @param MID
     * @param LID
     */
    public void getLinkInput(String MID, String LID) {
        
        // A null message id, or one beginning with T, returns before any request is built.
        if (MID == null || MID.startsWith("T"))
            return;
        
        // Empty ids are dropped too, so the query never carries a blank MID or LID.
        if (LID == null || LID.equals("") ||
                MID == null || MID.equals("")) {
            return;
        }
        
        // The path is relative, so Retrofit resolves it against its base URL; for example, MID 12
        // and LID 3 give /request/putlink?AK=...&MID=12&UID=...&OS=...&LID=3.
        String uri = "/request/putlink"
                + "?AK=" + BizPushCommonUtil.getPref(mCtx, BizPushConfig.APP_KEY, "")    // 어플리케이션 키
                + "&MID=" + MID                                                        // 메세지 일련번호
                + "&UID=" + BizPushCommonUtil.getPref(mCtx, BizPushConfig.DEVICE_LAGACY_ID, "")    // 사용자 UserID
                + "&OS=" + BizPushConfig.OS_TYPE                                    // 안드로이드
                + "&LID=" + LID;
        
        Call<BizPushCommonResponseVO> respCall = svcInterface.getLinkInput(uri);
        // enqueue returns at once and the callbacks run later, so the method ends before the
        // server answers.
        respCall.enqueue(new Callback<BizPushCommonResponseVO>() {
            @Override
            public void onResponse(Call<BizPushCommonResponseVO> call, Response<BizPushCommonResponseVO> response) {
                Log.e(TAG, "[getLinkInput] 데이터 수신 성공");
                // A non-2xx answer or an empty body has no body to read.
                Log.e(TAG, "[getLinkInput] ==> " + (response.body() != null ? response.body().getCODE() : response.code()));
                
            }
            
            @Override
            public void onFailure(Call<BizPushCommonResponseVO> call, Throwable t) {
                // Network or conversion errors land here and are only logged; no retry is made.
                Log.e(TAG, "[getLinkInput] 데이터 수신 실패" + t.getMessage());
            }
        });
        
    }
}

/*
 * Handles Firebase token refresh. onTokenRefresh fetches the new token and hands it to
 * sendRegistrationToServer, which stores it in preferences and, while the INFO_CHECK flag is
 * false, asks BizPushInit to register the device.
 */
package kr.co.melratix.bizpush.rest.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.init.BizPushInit;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;

public class BizPushInstanceIDService  extends FirebaseInstanceIdService {
    private static final String TAG = "BizPushInstanceIDSev";

    @Override
    public void onTokenRefresh() {


        String refreshedToken = FirebaseInstanceId.getInstance().getToken(); //getToken() 메소드로 Token을 가져옵니다.
        Log.e(TAG, "[onTokenRefresh] Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);   //서버에 Token을 전송하는 sendRegistrationToServer() 메소드를 호출합니다.
    }
    private void sendRegistrationToServer(String newToken) {  //Token을 저장하고, 디바이스 정보가 미등록이면 등록합니다.

        BizPushCommonUtil.putPref(getApplicationContext(), BizPushConfig.DEVICE_TOKEN, newToken);
        // Reads the stored value back for the log; AAA appears only if nothing was stored.
        Log.e(TAG, "[sendRegistrationToServer] Refreshed token: " + BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.DEVICE_TOKEN, "AAA"));

        // INFO_CHECK defaults to false, so a device with no stored flag is registered; once the
        // flag is true, a refresh only updates the stored token.
        if (!BizPushCommonUtil.getBooleanPref(getApplicationContext(), BizPushConfig.INFO_CHECK, false)) {
            BizPushInit init = new BizPushInit(getApplicationContext());
            init.registerDeviceInfo();
        }


    }

}

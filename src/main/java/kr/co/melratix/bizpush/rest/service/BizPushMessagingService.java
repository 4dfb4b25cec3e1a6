/*
 * Receives Firebase messages and turns each data payload into local records and a visible notice.
 * onMessageReceived passes a non-empty data map to postGetMessageData, which binds it to a
 * MessageDataVO, stores it through BizPushDBHelper and, for link type 002, also asks the server
 * for popup data and stores the first entry returned. It then either starts
 * BizPushNotificationService for media types 002 and 003 or builds a BizPushNotification directly,
 * and broadcasts an arrival intent. Other content types broadcast a GPS status check instead.
 */
package kr.co.melratix.bizpush.rest.service;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.db.BizPushDBHelper;
import kr.co.melratix.bizpush.rest.network.ServiceGenerator;
import kr.co.melratix.bizpush.rest.network.ServiceInterface;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageRequestVO;
import kr.co.melratix.bizpush.rest.vo.BizPushNofiMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushPopResponseMessageVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BizPushMessagingService extends FirebaseMessagingService {

    private static final String TAG = "BizPushMessagingService";

    Gson gson = null;
    ServiceInterface svcInterface = null;
    BizPushDBHelper bpDBHelper = null;

    /**
     * The Retrofit service is built once per service instance; gson and bpDBHelper are created
     * again for each message.
     */
    public BizPushMessagingService() {

        svcInterface = ServiceGenerator.createService(ServiceInterface.class);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.e(TAG, "From: " + remoteMessage.getFrom());

        //Check if message contains a data payload.
        if (remoteMessage.getData() != null) {
            // An empty data map is skipped, so a notification-only message stores nothing.
            if (remoteMessage.getData().size() > 0) {
                Log.e(TAG, "Message data payload: " + remoteMessage.getData());

                postGetMessageData(remoteMessage.getData());
            }
        }



        //Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // The notification payload is only logged, never stored.
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    //##################################################################
    // postGetMessageData - 메세지 데이터 전달(Read) API 연계
    //##################################################################
    public void postGetMessageData(Map<String, String> pushData){
        gson = new Gson();
        bpDBHelper = new BizPushDBHelper(getApplicationContext());

        // The map goes through JSON so Gson can bind its string keys to fields with matching
        // names; keys with no matching field are ignored.
        String paramStr = gson.toJson(pushData);
        Log.e(TAG ,"paramStr: "+paramStr);
        BizPushNofiMessageVO.MessageDataVO msgObj = gson.fromJson(paramStr.trim(), BizPushNofiMessageVO.MessageDataVO.class);
        // The message is stored before any branching, so every data payload reaches the database
        // even if the later request fails.
        bpDBHelper.notificationAddMessage(msgObj);
        // LinkType
        if(BizPushConfig.NOTI_LINK_TYPE_002.equals(pushData.get("NOTI_LINK_TYPE"))){
            // The request identifies device, message and user from preferences, sets
            // RECEIVECODE_100 and leaves the location sequence empty.
            BizPushMessageRequestVO reqVO = new BizPushMessageRequestVO();

            reqVO.setDEVICE_CLIENT_ID(BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.DEVICE_CLIENT_ID, ""));
            reqVO.setMSG_SEQ(pushData.get(BizPushConfig.MSG_SEQ));
            reqVO.setAPP_KEY(BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.APP_KEY, ""));
            reqVO.setLAGACY_USER_ID(BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.DEVICE_LAGACY_ID, ""));
            reqVO.setRECEIVE_CODE(BizPushConfig.RECEIVECODE_100);
            reqVO.setLOC_SEQ("");
            reqVO.setOS_TYPE(BizPushConfig.OS_TYPE);


            gson = new Gson();
            Log.e(TAG, "[postGetMessageData]Message Data Request GSON -->" + gson.toJson(reqVO));
            // The VO is serialized and parsed back into a HashMap because the interface method
            // takes a map body; fields that are null are left out of the JSON by Gson's default
            // settings and so are missing from the map.
            Call<BizPushPopResponseMessageVO> msgRespCall = svcInterface.postGetMessageData(gson.fromJson(gson.toJson(reqVO), new TypeToken<HashMap<String, String>>() {
            }.getType()));
            Log.e(TAG, "msgRespCall.enqueue 시작");
            // The call is asynchronous and the code below runs at once, so the notification may be
            // shown before the popup data is stored.
            msgRespCall.enqueue(new Callback<BizPushPopResponseMessageVO>() {
                @Override
                public void onResponse(Call<BizPushPopResponseMessageVO> call, Response<BizPushPopResponseMessageVO> response) {
                    // A non-2xx answer has a null body and is only logged.
                    if (response.body() == null) {
                        Log.e(TAG," response  == null ");
                        return;
                    }
                    Log.e("##", "Code ==> " + response.body().getCODE());
                    // An absent or empty list ends here, so get(0) below always has an entry to
                    // read.
                    if (response.body().getMsgListData() == null || response.body().getMsgListData().isEmpty()) {
                        Log.e(TAG," response  getMsgListData == null ");
                        return;
                    }

                    Log.e(TAG," response.body() ==> "+gson.toJson(response.body()));
                    Log.e(TAG," response.body() ==> "+response.body().getMsgListData().get(0).getPOP_TITLE());
                    // Only the first list entry is saved as the popup.
                    bpDBHelper.popupAddMessage(response.body().getMsgListData().get(0));
                }

                @Override
                public void onFailure(Call<BizPushPopResponseMessageVO> call, Throwable t) {
                    Log.e(TAG, "[postGetMessageData] 데이터 수신 실패" + t.getMessage());
                }
            });
            Log.e(TAG, "msgRespCall.enqueue ");
        }


        // equals is called on the constant, so a payload without CONTENT_TYPE falls to the GPS
        // branch instead of throwing.
        if(BizPushConfig.CONTENT_TYPE_0.equals(msgObj.getCONTENT_TYPE())){	// BizPush

            // Media types 002 and 003 are handed to BizPushNotificationService by message
            // sequence; every other media type is shown directly.
            if(BizPushConfig.MEDIA_TYPE_002.equals(msgObj.getNOTI_MEDIA_TYPE()) || BizPushConfig.MEDIA_TYPE_003.equals(msgObj.getNOTI_MEDIA_TYPE())){
                Intent i = new Intent(this, BizPushNotificationService.class);
                i.putExtra("MSG_SEQ", msgObj.getMSG_SEQ());
                startService(i);
            }else{
                new BizPushNotification(getApplicationContext()).initNotification(msgObj.getMSG_SEQ());
            }

            // The arrival broadcast is sent after either notification path has been started.
            sendBroadcast(new Intent(BizPushConfig.RECEIVER_MSG_ARRIVE_URL));

        }else{	// GPS 토픽
            // Every content type other than CONTENT_TYPE_0 ends here with only this broadcast.
            sendBroadcast(new Intent(BizPushConfig.GPS_STATUS_CHECK));
        }

    }
}

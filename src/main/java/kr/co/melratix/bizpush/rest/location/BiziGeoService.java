/*
 * Handles geofence transitions delivered through the PendingIntent that BizLocationService
 * registers with GeofencingApi, turning each triggering fence into the delivery of a stored push
 * message. Enter, dwell and exit events all take one path: the fence request ids are joined into
 * one string and split back into message sequences. Each sequence is looked up in BizPushDBHelper,
 * marked as arrived, reported with RECEIVECODE_100 and shown as a notification, and one arrival
 * broadcast follows the loop. IntentService runs onHandleIntent on a worker thread, one intent at
 * a time.
 */
package kr.co.melratix.bizpush.rest.location;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.Iterator;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.db.BizPushDBHelper;
import kr.co.melratix.bizpush.rest.init.BizPushInit;
import kr.co.melratix.bizpush.rest.service.BizPushNotification;
import kr.co.melratix.bizpush.rest.service.BizPushNotificationService;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;

public class BiziGeoService extends IntentService {
    private String TAG = "BiziGeoService";
    public BiziGeoService() {
        super("BiziGeoService");

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An event with an error is only logged, so no message is looked up or shown.
        if (geofencingEvent.hasError()) {
            Log.d(TAG, "Error GeofenceReceiver.onHandleIntent");
        } else {
            Log.d(TAG, "GeofenceReceiver : Transition -> " + geofencingEvent.getGeofenceTransition());

            int transition = geofencingEvent.getGeofenceTransition();
            // The three transitions are handled alike, so leaving a fence delivers the same
            // messages as entering it, and any other transition value does nothing.
            if(transition == Geofence.GEOFENCE_TRANSITION_ENTER||transition == Geofence.GEOFENCE_TRANSITION_DWELL||transition == Geofence.GEOFENCE_TRANSITION_EXIT){

                Iterator<Geofence> iterator = geofencingEvent.getTriggeringGeofences().iterator();
                String msgString = "";
                while(iterator.hasNext()){
                    // Each request id is a row SEQ (see getAllFence). Ids "12" and "15" become
                    // "12&15&", and the split below gives ["12","15"] because trailing empty
                    // strings are dropped. An id that contains "&" would be split into parts.
                    msgString += iterator.next().getRequestId()+"&";
                }

                BizPushDBHelper dbhelper = new BizPushDBHelper(getApplicationContext());
                try{
                    String[] msgArray = msgString.split("&");
                    // The equals check is what skips an empty event: with no triggering fences
                    // msgString is "", and "".split("&") returns [""], an array of length one.
                    if(msgArray != null && msgArray.length > 0 && !msgString.equals("")){

                        for(String msgSeq:msgArray){
                            // An id with no matching message gets no DB update, report or
                            // notification.
                            BizPushMessageVO vo = dbhelper.getMessageDbSeq(msgSeq);
                            if(vo != null){
                                dbhelper.locationArrived(msgSeq);

                                BizPushInit init = new BizPushInit(getApplicationContext());

                                init.postPutReceiveInfo(BizPushConfig.RECEIVECODE_100, vo);

                                // Media types 002 and 003 go to BizPushNotificationService with
                                // only the sequence as an extra, and any other type is shown
                                // through BizPushNotification.
                                if(BizPushConfig.MEDIA_TYPE_002.equals(vo.getNOTI_MEDIA_TYPE()) || BizPushConfig.MEDIA_TYPE_003.equals(vo.getNOTI_MEDIA_TYPE())){
                                    /*################## Show Media Notification #########################*/
                                    Intent mediaIntent = new Intent(this, BizPushNotificationService.class);
                                    mediaIntent.putExtra("MSG_SEQ",vo.getMSG_SEQ());
                                    startService(mediaIntent);

                                }else{
                                    BizPushNotification noti = new BizPushNotification(getApplicationContext());
                                    noti.initNotification(vo.getMSG_SEQ());

                                }
                            }
                        }// end of for
                        // Sent once per event after the loop, even when no id matched a stored
                        // message.
                        sendBroadcast(new Intent(BizPushConfig.RECEIVER_MSG_ARRIVE_URL));
                    }

                }catch(Exception e){
                    // An exception stops the remaining ids, and messages handled before it keep
                    // their arrived mark and report.
                    Log.e(TAG, " onHandleIntent ERROR !!!!! e = "+e.toString());
                }


            }

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG," BiziGeoService onDestroy");
    }
}

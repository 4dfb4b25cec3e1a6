/*
 * Handles the broadcast sent when a push notification is opened. onReceive reads the message
 * object and notification id from the intent extras and copies them into the fields. It then
 * cancels that notification, starts the target picked by the link type, and hands the message to
 * BizPushInit with RECEIVECODE_200 unless it is already marked read. For media types 002 and 003
 * it also stops BizPushNotificationService. goNotiLink and postPutReceiveInfo read the fields that
 * onReceive sets, so they only work after onReceive has filled them.
 */
package kr.co.melratix.bizpush.rest.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import kr.co.melratix.bizpush.R;
import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.init.BizPushInit;
import kr.co.melratix.bizpush.rest.view.BizPushPopView;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;

public class BizPushOpenReceiver extends BroadcastReceiver {

	public static final String TAG = "BizPushOpenReceiver";

	/**
	 * Per-broadcast state. Each onReceive overwrites all of these before the helper methods read
	 * them.
	 */
	Context mContext = null;
	int notification_id = 0;
	String notification_link_type = null;
	String notification_link_url = null;
	String msg_seq = null;

	BizPushMessageVO bizPushMessageVO = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Log.e(TAG, "*********************            삭제했을 때 무조건 넘어오냐?????            *********************");
		
		bizPushMessageVO = (BizPushMessageVO) intent.getSerializableExtra("BIZPUSH_MESSAGEVO");
		// A missing "NOTI_ID" extra gives 0, which is then used both for the cancel call and as
		// the PendingIntent request code.
		notification_id = intent.getIntExtra("NOTI_ID", 0);
		
		notification_link_type = bizPushMessageVO.getNOTI_LINK_TYPE();
		msg_seq = bizPushMessageVO.getMSG_SEQ();
		notification_link_url = bizPushMessageVO.getNOTI_LINK_URL();
		
		Log.e(TAG, "notification_id : " + notification_id + "\r\n"
				 + " notification_link_type : " + notification_link_type + "\r\n"
				 + " msg_seq : " + msg_seq + "\r\n"
				 +" notification_link_url : " + notification_link_url);
		
		// The notification is cancelled before its target is launched, so it is gone from the
		// shade whichever link type follows.
		removeNotification(notification_id);
		
		goNotiLink();
		postPutReceiveInfo();
		
		// Only media types 002 and 003 stop BizPushNotificationService. Any other media type
		// leaves it running.
		if(BizPushConfig.MEDIA_TYPE_002.equals(bizPushMessageVO.getNOTI_MEDIA_TYPE()) ||
				BizPushConfig.MEDIA_TYPE_003.equals(bizPushMessageVO.getNOTI_MEDIA_TYPE())) {
			Intent stopIntent = new Intent(context, BizPushNotificationService.class);
			context.stopService(stopIntent);
		}
	}

	/**
	 * Link types 001 and 002 open an app screen with the launcher activity as parent. Types 003
	 * and 004 both open notification_link_url with ACTION_VIEW. Type 005 offers that URL as plain
	 * text through a share chooser. Every failure on any path is caught and logged, and nothing is
	 * rethrown to onReceive.
	 */
	public void goNotiLink() {
		PendingIntent pi = null;

		try {
			if(BizPushConfig.NOTI_LINK_TYPE_001.equals(notification_link_type) ||
					BizPushConfig.NOTI_LINK_TYPE_002.equals(notification_link_type)) {
				
				Intent intent = null;
				String packageName = mContext.getPackageName();
				// The class name comes from the package's launch intent. It serves as the type 001
				// target and as the parent of the back stack for both 001 and 002.
				String mainActClassName = mContext.getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName();
				if(BizPushConfig.NOTI_LINK_TYPE_001.equals(notification_link_type)) {
					ComponentName cn = new ComponentName(packageName, mainActClassName);
					intent = new Intent("android.intent.action.MAIN");
			    	intent.addCategory("android.intent.category.LAUNCHER");
			    	intent.setComponent(cn);
			    	Log.e(TAG, "   packageName   -> " + packageName
					 		+ "\r\n" 
					 		+ "mainActClassName     --->  " +  mainActClassName);
				} else if(BizPushConfig.NOTI_LINK_TYPE_002.equals(notification_link_type)) {
					intent = new Intent(mContext, BizPushPopView.class);
					// The pop-up screen gets only the message sequence. It has to look up the
					// message content from that.
					intent.putExtra("MSG_SEQ", msg_seq);
				}
				
				TaskStackBuilder tBuilder = TaskStackBuilder.create(mContext);
		      	try {
		      		// If the launcher class cannot be loaded, the trace is printed and the stack
		      		// is built without a parent.
		      		tBuilder.addParentStack(Class.forName(mainActClassName));
		      	} catch(ClassNotFoundException e) {
		      		e.printStackTrace();
		      	}
		      	
		      	// NEW_TASK is needed because a receiver context has no task of its own. CLEAR_TOP
		      	// and SINGLE_TOP reuse an existing instance of the target instead of stacking a
		      	// new copy.
		      	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				tBuilder.addNextIntent(intent);
				
				// Using the notification id as request code gives each notification its own
				// PendingIntent. FLAG_UPDATE_CURRENT replaces the extras when the same id comes
				// again.
				pi = tBuilder.getPendingIntent(notification_id, PendingIntent.FLAG_UPDATE_CURRENT);
				
			} else if(BizPushConfig.NOTI_LINK_TYPE_003.equals(notification_link_type)) {
				//외부 브라우저 호출
				Intent intent = new Intent(Intent.ACTION_VIEW);
	  			intent.setData(Uri.parse(notification_link_url));
	  			pi = PendingIntent.getActivity(mContext, notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			} else if(BizPushConfig.NOTI_LINK_TYPE_004.equals(notification_link_type)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
	  			intent.setData(Uri.parse(notification_link_url));
	  			pi = PendingIntent.getActivity(mContext, notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			} else if(BizPushConfig.NOTI_LINK_TYPE_005.equals(notification_link_type)) {
				//default share intent
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, notification_link_url);
				sendIntent.setType("text/plain");
				// The chooser title comes from R.string.notishare.
				Intent shareIntent = Intent.createChooser(sendIntent, mContext.getString(R.string.notishare));
				pi = PendingIntent.getActivity(mContext, notification_id, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
		  
			// Sending the PendingIntent is what actually starts the chosen activity.
			pi.send();
		} catch(Exception e) {
			Log.e(TAG, "goNotiLink error : " + e.toString());
		}
	}
	

	/**
	 * Cancels by id on the system NotificationManager. The parameter shadows the field with the
	 * same name.
	 */
	public void removeNotification(int notification_id) {
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	  	nm.cancel(notification_id);
	}
	
	public void postPutReceiveInfo() {
		BizPushInit bizPushInit = new BizPushInit(mContext);
		Log.e(TAG, "postPutReceiveInfo() bizPushMessageVO.getMESSAGE_READ_YN() ===> " + bizPushMessageVO.getMESSAGE_READ_YN());
		// Only a MESSAGE_READ_YN equal to DEFAULT_YES skips the call. Null or any other value
		// counts as not yet read.
		if(!BizPushConfig.DEFAULT_YES.equals(bizPushMessageVO.getMESSAGE_READ_YN())) {
			bizPushInit.postPutReceiveInfo(BizPushConfig.RECEIVECODE_200, bizPushMessageVO);
		}
	}
}

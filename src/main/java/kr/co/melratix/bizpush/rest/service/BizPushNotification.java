/*
 * Builds and posts Android notifications for push messages stored in the local database, and
 * offers lookup, delete and mark-as-read calls on those messages. initNotification loads a message
 * into bpmVO and starts LoadingBackImage, which downloads thumbnail and media bitmaps off the main
 * thread. Its onPostExecute then calls notiBuilder and showNotification, which picks a layout by
 * media type and ends in notificationNotify. The builder, notification id, message and loaded
 * bitmaps live in instance fields shared by these steps, so bpmVO must be set before notiBuilder,
 * and notiBuilder must run before showNotification or notificationNotify. goPopupNotification
 * launches the popup screen for a message and then marks it read.
 */
package kr.co.melratix.bizpush.rest.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import kr.co.melratix.bizpush.R;
import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.db.BizPushDBHelper;
import kr.co.melratix.bizpush.rest.init.BizPushInit;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.rest.view.BizPushPopView;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushNotiMediaVO;

public class BizPushNotification {

	private String TAG = BizPushNotification.class.getSimpleName();

	Context mContext;
	/**
	 * Message being shown; set by initNotification and read by the background task,
	 * showNotification and goNotiLink.
	 */
	BizPushMessageVO bpmVO = null;
	/**
	 * Bitmaps from the entries that have NOTI_MEDIA_URL, in list order; index 0 is the bitmap the
	 * media layouts show.
	 */
	ArrayList<Bitmap> mGifBitmapArray = null;
	/**
	 * Banner bitmap used by media type 006; when several entries have only a banner URL, the last
	 * one loaded wins.
	 */
	Bitmap mediaBanner = null;
	/**
	 * Created anew for each notification in notiBuilder and null until then, so showNotification
	 * and notificationNotify depend on that call coming first.
	 */
	public NotificationCompat.Builder mBuilder = null;
	private RemoteViews mRemoteViews = null;

	/**
	 * Set in notiBuilder and used both as the notify id and as the request code of the tap
	 * PendingIntent.
	 */
	int mNotiID = 0;
	String mAppName = null;

	public BizPushNotification(Context context) {
		this.mContext = context;
	}

	/**
	 * Each of these three query helpers opens its own BizPushDBHelper and passes the argument
	 * straight through.
	 */
	public List<BizPushMessageVO> getTypeMessage(int type) {
		BizPushDBHelper helper = new BizPushDBHelper(mContext);
		return helper.getAllMessage(type);
	}

	public List<BizPushMessageVO> getSearchMessage(String searchText) {
		BizPushDBHelper helper = new BizPushDBHelper(mContext);
		return helper.getSearchMessage(searchText);
	}

	public void delMessage(String msgSeq) {
		BizPushDBHelper helper = new BizPushDBHelper(mContext);
		helper.delMessage(msgSeq);
	}

	public void goPopupNotification(String msgSeq, String seq) {
		try {
			Intent msg = new Intent(mContext, BizPushPopView.class);
			msg.putExtra("MSG_SEQ", msgSeq);
			// A time-seeded random request code stops this PendingIntent from matching an earlier
			// one, so FLAG_UPDATE_CURRENT does not rewrite that one's MSG_SEQ extra.
			Random generator = new Random(System.currentTimeMillis());
			PendingIntent pi = PendingIntent.getActivity(mContext, generator.nextInt(), msg, PendingIntent.FLAG_UPDATE_CURRENT);
			// send() starts the popup at once; if it throws, the catch below skips messageRead.
			pi.send();
			Log.e(TAG, "seq ==>" + seq);
			messageRead(seq);
		} catch (PendingIntent.CanceledException e) {
			Log.e(TAG, "pendingIntent error : " + e.toString());
		} catch (Exception e) {
			Log.e(TAG, "Exception : " + e.toString());
		}
	}

	/**
	 * 	메시지 읽음 처리 (읽지 않은 메시지면 수신 정보 전송)
	 * @param seq
	 */
	public void messageRead(String seq) {

		BizPushDBHelper db = new BizPushDBHelper(mContext);
		BizPushMessageVO tempVo = db.getMessageDbSeq(seq);
		// A message deleted while its row was still shown has nothing left to mark.
		if (tempVo == null) {
			return;
		}
		BizPushInit init = new BizPushInit(mContext);
		// A RECEIVECODE_200 report is sent only while the stored read flag is not DEFAULT_YES; the
		// local read flag is set in either case.
		if (!BizPushConfig.DEFAULT_YES.equals(tempVo.getMESSAGE_READ_YN())) {
			init.postPutReceiveInfo(BizPushConfig.RECEIVECODE_200, tempVo);
		}

		db.messageRead(seq);
	}

	public void initNotification(String msg) {

		BizPushDBHelper helper = new BizPushDBHelper(mContext);
		// If no stored message matches this key, no task runs and nothing is shown.
		BizPushMessageVO vo = helper.getMessageSeq(msg);
		if(vo == null) {
			return;
		}

		bpmVO = vo;

		// Bitmap downloads block, so they run on the AsyncTask worker thread; the notification is
		// built in onPostExecute on the main thread.
		new LoadingBackImage(mContext).execute();

	} // initNotification()

	public class LoadingBackImage extends AsyncTask<Void, Void, Void> {

		/**
		 * Thumbnail bitmap; stays null when NOTI_THUM_YN is not DEFAULT_YES or loading fails, and
		 * then showNotification sets no large icon.
		 */
		Bitmap bm = null;
		InputStream in = null;
		Gson gson = new Gson();
		Context mTaskCtx = null;

		public LoadingBackImage(Context context) {
			this.mTaskCtx = context;
		}

		@Override
		protected Void doInBackground(Void... params) {

			Log.e(TAG, "   mBpmVO.getNOTI_MEDIA()   -> " + bpmVO.getNOTI_MEDIA());

			// Reset on every run so that bitmaps from an earlier run are not reused.
			mGifBitmapArray = new ArrayList<Bitmap>();

			// Sub Thumbnail Loading
			if (null != bpmVO.getNOTI_THUM_URL()) {

				if (BizPushConfig.DEFAULT_YES.equals(bpmVO.getNOTI_THUM_YN())) {

					try {
						// get() blocks this worker thread until Glide delivers the bitmap; on
						// failure the error is printed and bm stays null.
						bm = Glide.with(mContext).load(bpmVO.getNOTI_THUM_URL()).asBitmap().into(-1, -1).get();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					}
				}
			}

			if (null != bpmVO.getNOTI_MEDIA()) {

				if (BizPushConfig.DEFAULT_YES.equals(bpmVO.getNOTI_MEDIA_YN())) {

					Log.e("d", bpmVO.getNOTI_MEDIA());

					List<BizPushNotiMediaVO> mediaVoList = null;

					Type type = new TypeToken<List<BizPushNotiMediaVO>>(){}.getType();
					// NOTI_MEDIA holds a JSON array of media entries; for example, two entries
					// with a media URL plus one with only a banner URL give two bitmaps in
					// mGifBitmapArray and one mediaBanner.
					mediaVoList = gson.fromJson(bpmVO.getNOTI_MEDIA(), type);

					if (mediaVoList != null) {

						try {

							if (mediaVoList.size() > 0) {

								Bitmap bitmap = null;

								for (int i = 0; i < mediaVoList.size(); i++) {

									BizPushNotiMediaVO bpmInfoVO = mediaVoList.get(i);

									String mediaUrl = bpmInfoVO.getNOTI_MEDIA_URL();
									String mediaBannerUrl = bpmInfoVO.getNOTI_MEDIA_BANNER_URL();

									// The banner URL is read only when the media URL is null, so
									// an entry that has both adds only its media bitmap.
									if(mediaUrl != null) {
										bitmap = Glide.with(mContext).load(mediaUrl).asBitmap().into(-1, -1).get();
										mGifBitmapArray.add(bitmap);
									}else if(mediaBannerUrl != null) {

										mediaBanner = Glide.with(mContext).load(mediaBannerUrl).asBitmap().into(-1, -1).get();

									}
								}
							}
						} catch (InterruptedException e) {
							// The try wraps the whole loop, so one failed download stops loading
							// all entries after it but keeps the bitmaps already added.
							e.printStackTrace();
						} catch (ExecutionException e) {
							e.printStackTrace();
						}

					} 

				} 
			}

			return null;
		} // doInBackground

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Order matters: notiBuilder creates mBuilder and its content intent, which
			// showNotification then fills in and posts.
			notiBuilder();
			showNotification(bm);

		} // onPostExecute()

	} // LoadingBackImage{}

	/**
	 * 알림 채널 설정 및 알림 표시
	 */
	public void notificationNotify(){

		NotificationManager mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);

		// Channel APIs and builder channel ids exist only from Android O; older versions post with
		// the builder settings alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

			mBuilder.setChannelId(mContext.getString(R.string.noti));

			BizPushDBHelper notiDBHelper = new BizPushDBHelper(mContext);
			// The badge number is the database count at the moment of posting.
			int countBadge = notiDBHelper.getBadgeCount();

			mBuilder.setNumber(countBadge);   // Badge 뱃지 카운트를 넣는다.

			// Channel id and name both come from R.string.noti; once a channel exists, Android
			// ignores later changes to its importance, sound and vibration, so these settings take
			// effect only when it is first created.
			NotificationChannel channel  = new NotificationChannel(mContext.getString(R.string.noti),mContext.getString(R.string.noti),NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription(mContext.getString(R.string.noti));
			channel.enableLights(true);
			channel.setLightColor(Color.RED);
			channel.canShowBadge();		// Badge 사용 여부
			channel.setShowBadge(true);         // Badge 사용 여부
			channel.setVibrationPattern(new long[]{0});   //Vibration OFF
			channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
			channel.setVibrationPattern(new long[]{100, 100, 200, 200, 300, 300});
			channel.enableVibration(false);     // Vibration OFF (a pattern set above turns it on)
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			mNotificationManager.createNotificationChannel(channel);
			Log.e(TAG,"+       Channel 생성          +");
		}

		Notification iNoti = mBuilder.build();
		// The notification is posted only when the NOTI_CHECK preference is true or unset;
		// otherwise it is built and dropped.
		if(   BizPushCommonUtil.getBooleanPref(mContext,BizPushConfig.NOTI_CHECK,true  )  ){
			mNotificationManager.notify(mNotiID, iNoti);
		}
	}


	/**
	 * 노티 빌더 초기화 및 설정
	 */
	public void notiBuilder() {
		// A fresh random id per notification makes each one post separately instead of replacing
		// the previous one.
		Random generator = new Random(System.currentTimeMillis());
		mNotiID = generator.nextInt();

		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// Priority, lights, vibration and sound set here apply before Android O; from O on, the
		// channel settings govern them.
		mBuilder = new NotificationCompat.Builder(mContext, mContext.getString(R.string.noti));
		mBuilder.setPriority(Notification.PRIORITY_MAX);
		mBuilder.setLights(Color.GREEN, 300, 1000);
		mBuilder.setVibrate(new long[]{100, 100, 200, 200, 300, 300});
		mBuilder.setSound(soundUri);

		// goNotiLink reads mNotiID and bpmVO, so it must come after the id is assigned.
		goNotiLink();

	}

	/**
	 * 메시지 Display
	 * 미디어 사용 여부에 따라 Builder 설정
	 *
	 * @param bitmap : 썸네일 이미지
	 */
	public void showNotification(Bitmap bitmap) {

		String title = bpmVO.getMSG_TITLE();
		mBuilder.setContentTitle(title);
		mBuilder.setContentText(bpmVO.getMSG());
		ApplicationInfo info = null;

		try {
			info = mContext.getApplicationInfo();
			int stringId = info.labelRes;
			// A labelRes of 0 means the label is a plain string in nonLocalizedLabel; otherwise it
			// is resolved as a string resource.
			mAppName = stringId == 0 ? info.nonLocalizedLabel.toString() : mContext.getString(stringId);
			Log.e(TAG, "icon" + info.icon);
			Log.e(TAG, "appName : " + mAppName);
			mBuilder.setSmallIcon(info.icon);
		} catch (Exception e) {
			Log.e(TAG, "error : " + e.toString());
		}

		// Media messages use the custom notification layout; any other NOTI_MEDIA_YN value falls
		// to the BigTextStyle branch below.
		if(BizPushConfig.DEFAULT_YES.equals(bpmVO.getNOTI_MEDIA_YN())) {

			// Custom Layout load

			mBuilder.setContentText(mContext.getString(R.string.notisubtext));

			mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.notification);
			mRemoteViews.setTextViewText(R.id.tv_title, bpmVO.getMSG_TITLE());
			mRemoteViews.setTextViewText(R.id.tv_text, bpmVO.getMSG());
			// Any failure in this block, such as a REG_DATE that does not parse, is logged and
			// leaves the remaining header fields unset.
			try {
				if (info.icon > 0) {
					mRemoteViews.setImageViewBitmap(R.id.iv_appicon, BitmapFactory.decodeResource(mContext.getResources(), info.icon));
				}
				if (mAppName != null) {
					mRemoteViews.setTextViewText(R.id.tv_apptxt, mAppName);
				}
				if (bpmVO.getREG_DATE() != null) {
					SimpleDateFormat fFrom = new SimpleDateFormat("yyyyy-mm-dd hh:mm:ss");
					// The registration date is shown as an am/pm marker followed by the 12-hour
					// time.
					SimpleDateFormat fTo = new SimpleDateFormat("a h:mm");
					mRemoteViews.setTextViewText(R.id.tv_appdate, fTo.format(fFrom.parse(bpmVO.getREG_DATE())));
				}
			} catch (Exception e) {
				Log.e(TAG, "error : " + e.toString());
			}
			
			// When media is enabled but no media bitmap was loaded, or the media type has no
			// layout, the message is posted as plain text.
			if (mGifBitmapArray != null && mGifBitmapArray.size() > 0) {

				Log.e("####", "bpmVO.getNOTI_MEDIA_TYPE() ==>" + bpmVO.getNOTI_MEDIA_TYPE());

				// 서브 이미지
				if (bitmap != null && BizPushConfig.DEFAULT_YES.equals(bpmVO.getNOTI_THUM_YN())) {
					if(!BizPushConfig.MEDIA_TYPE_005.equals(bpmVO.getNOTI_MEDIA_TYPE())){
						// 005 Media Type 일 경우, setLargeIcon을 사용하지 않음.
						mBuilder.setLargeIcon(bitmap);
					}
				}

				if (BizPushConfig.MEDIA_TYPE_001.equals(bpmVO.getNOTI_MEDIA_TYPE())) { // ----> 윗 라인(big View)

					Log.e("####", "===============>      001");

					// Only rl_001 is shown; the first media bitmap fills the expanded view, while
					// the collapsed view keeps the builder's title and notisubtext.
					layoutView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

					mRemoteViews.setImageViewBitmap(R.id.iv_image, mGifBitmapArray.get(0)); // Media URL1
					mBuilder.setCustomBigContentView(mRemoteViews);

					notificationNotify();


				} else if (BizPushConfig.MEDIA_TYPE_005.equals(bpmVO.getNOTI_MEDIA_TYPE())) { //----> 왼쪽/오른쪽
					// The left slot is shown by default; MEDIA_TYPE_005_RIGHT runs layoutView
					// again to hide it and show the right slot, so only one image slot is visible.
					layoutView(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
					int iv005RlView = R.id.iv_005_left;

					if(BizPushConfig.MEDIA_TYPE_005_RIGHT.equals(bpmVO.getNOTI_MEDIA_DIRECTION())) {
						layoutView(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
						iv005RlView = R.id.iv_005_right;
					}else {
						iv005RlView = R.id.iv_005_left;
					}

					mRemoteViews.setImageViewBitmap(iv005RlView, mGifBitmapArray.get(0)); // Media URL1
					mBuilder.setCustomContentView(mRemoteViews);
					// The expanded view shows the same first bitmap as a big picture.
					mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(mGifBitmapArray.get(0)));

					mBuilder.setContentText(bpmVO.getMSG());

					notificationNotify();


				} else if (BizPushConfig.MEDIA_TYPE_006.equals(bpmVO.getNOTI_MEDIA_TYPE())) {

					layoutView(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
					// ll_basic is hidden, so the collapsed view shows only the banner, while the
					// expanded style shows the first media bitmap.
					mRemoteViews.setViewVisibility(R.id.ll_basic,View.GONE);
					mRemoteViews.setImageViewBitmap(R.id.iv_banner_image, mediaBanner);
					mBuilder.setCustomContentView(mRemoteViews);
					mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(mGifBitmapArray.get(0)));

					mBuilder.setContentText(bpmVO.getMSG());

					notificationNotify();
				} else {
					// Media types without a layout here are posted as plain text, without the
					// custom view.
					mBuilder.setContentText(bpmVO.getMSG());
					notificationNotify();
				}

			} else {
				mBuilder.setContentText(bpmVO.getMSG());
				notificationNotify();
			}

		} else {
			Log.e("####", "++++++++++++++++=      bigTextstyle      ++++++++++++++++=      ");
			// Non-media messages expand to their full text, with notiMore as the summary line.
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.setSummaryText(mContext.getString(R.string.notiMore));
			bigTextStyle.bigText(bpmVO.getMSG());
			mBuilder.setStyle(bigTextStyle);

			notificationNotify();

		}
	}

	/**
	 * Arguments map in order to rl_001 through rl_004, iv_005_left, iv_005_right and rl_006;
	 * mRemoteViews must already have been created in showNotification.
	 */
	public void layoutView(int rl001_visible, int rl002_visible, int rl003_visible, int rl004_visible,
			int rl005_left_visible, int rl005_right_visible, int rl006_visible) {

		mRemoteViews.setViewVisibility(R.id.rl_001, rl001_visible);
		mRemoteViews.setViewVisibility(R.id.rl_002, rl002_visible);
		mRemoteViews.setViewVisibility(R.id.rl_003, rl003_visible);
		mRemoteViews.setViewVisibility(R.id.rl_004, rl004_visible);
		mRemoteViews.setViewVisibility(R.id.iv_005_left, rl005_left_visible);
		mRemoteViews.setViewVisibility(R.id.iv_005_right, rl005_right_visible);
		mRemoteViews.setViewVisibility(R.id.rl_006, rl006_visible);
	}


	/**
	 * 노티링크
	 */
	public void goNotiLink() {

		// A tap is delivered to BizPushOpenReceiver as a broadcast carrying the notification id
		// and the whole message object.
		Intent intent = new Intent(mContext, BizPushOpenReceiver.class);
		intent.putExtra("NOTI_ID", mNotiID);
		intent.putExtra("BIZPUSH_MESSAGEVO", bpmVO);

		Log.e(TAG, "*********************  [goNotiLink ]  : " + mNotiID);

		// Using mNotiID as the request code keeps each notification's PendingIntent distinct, so
		// FLAG_UPDATE_CURRENT does not overwrite the extras of another notification still on
		// screen.
		PendingIntent pending = PendingIntent.getBroadcast(mContext, mNotiID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Log.e(TAG, "*********************  [goNotiLink ]  PendingIntent ~~~~~");

		mBuilder.setContentIntent(pending);

		Log.e(TAG, "*********************  [goNotiLink ]  setContentIntent ~~~~~");
	}

}

/*
 * Posts push messages stored in the local database as notifications, including GIF and image-slide
 * notifications whose buttons send intents back to this same service. An intent carrying MSG_SEQ
 * looks the message up, and LoadingBackImage fetches its thumbnail, media images and GIF frames
 * off the main thread before notiBuilder and showNotification build and post it. Later button
 * intents carry an action instead of MSG_SEQ and step the GIF or slide state kept in this
 * service's fields, re-posting through notificationNotify with the same builder, views and id. All
 * that state belongs to the most recent message, so a new MSG_SEQ replaces what older
 * notifications' buttons act on. The close action stops the service, which interrupts a running
 * GIF thread.
 */
package kr.co.melratix.bizpush.rest.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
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
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import kr.co.melratix.bizpush.R;
import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.config.RichPushConfig;
import kr.co.melratix.bizpush.rest.db.BizPushDBHelper;
import kr.co.melratix.bizpush.rest.rich.GifDecoder;
import kr.co.melratix.bizpush.rest.util.BizPushBitMapUtil;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushNotiMediaVO;

public class BizPushNotificationService extends Service {
    public static String TAG = BizPushNotificationService.class.getSimpleName();

    /**
     * Message being shown; set in initNotification before the loader starts and read by every
     * later step, including button actions.
     */
    BizPushMessageVO bizPushMessageVO = null;
    /**
     * Bitmaps of the current message's media, replaced in onPostExecute; slideAction indexes into
     * it, and showNotification needs it non-empty before any rich layout.
     */
    ArrayList<Bitmap> mediaBitmapArrayList = null;

    @Override
    public void onCreate() {
        Log.e(TAG, "[BizPushNotificationService] +++++   onCreate    +++++");
        super.onCreate();
    }


    /**
     * An intent with MSG_SEQ starts a new message; one without it is a button press from a rich
     * notification, told apart by its action. A null intent or an unknown action does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String message_seq = intent.getStringExtra("MSG_SEQ");

            if (message_seq != null) {

                Log.e(TAG, "[BizPushNotificationService] +++++   onStartCommand    +++++    [msg_seq] : " + message_seq);
                initNotification(message_seq);
            } else {

                String action = intent.getAction();
                // Each press starts a new thread, and playGif is synchronized, so a second press
                // waits until the running loop ends before it plays again.
                if (RichPushConfig.GIF_START_ACTION.equals(action)) {
                    Log.e("####", "playGifAction(onReceive) GIF_START_ACTION");
                    // The frames are stepped on a worker thread, since each waits out its delay.
                    gifPlayer = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            playGif("play");
                        }
                    });
                    gifPlayer.start();
                } else if (RichPushConfig.CLOSE_ACTION.equals(action)) {
                    Log.e("####", "GIF / Slide close action");
                    stopForegroundService();
                } else if (RichPushConfig.SLIDE_LEFT_ACTION.equals(action)) {
                    Log.e("####", "slideAction(onReceive) SLIDE_LEFT_ACTION");
                    slideAction("left");
                } else if (RichPushConfig.SLIDE_RIGHT_ACTION.equals(action)) {
                    Log.e("####", "slideAction(onReceive) SLIDE_RIGHT_ACTION");
                    slideAction("right");
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Synchronized with slideAction and playGif so a new message cannot swap the shared fields
     * while either is running. An unknown sequence returns early and leaves the current state
     * untouched. The loader finishes on the main thread, where the notification is built.
     */
    public synchronized void initNotification(String message_seq) {
        BizPushDBHelper bizPushDBHelper = new BizPushDBHelper(getApplicationContext());
        BizPushMessageVO messageVO = bizPushDBHelper.getMessageSeq(message_seq);
        if (messageVO == null) {
            return;
        }
        bizPushMessageVO = messageVO;
        new LoadingBackImage(getApplicationContext()).execute();
    }

    /**
     * Builder for the current message, kept so that button actions can re-post changed content
     * under the same id.
     */
    public NotificationCompat.Builder mBuilder = null;
    private RemoteViews mRemoteViews = null;


    /**
     * Seeds Random with the current time and takes one int, so the id can be any int, negative
     * included. It names both the posted notification and the request code of its PendingIntents.
     */
    public void notiBuilder() {
        notification_id = (new Random(System.currentTimeMillis())).nextInt();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder = new NotificationCompat.Builder(getApplicationContext(), getApplicationContext().getString(R.string.noti));
        // The priority takes effect below API 26. From API 26 on, the channel importance set in
        // notificationNotify applies.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setAutoCancel(true);
        mBuilder.setLights(Color.GREEN, 300, 1000);
        mBuilder.setVibrate(new long[]{100, 100, 200, 200, 300, 300});
        mBuilder.setSound(defaultSoundUri);
        goNotiLink();
    }

    /**
     * A tap on the notification sends a broadcast to BizPushOpenReceiver with the id and the
     * message. The id as request code keeps each notification's PendingIntent apart; with one
     * shared code, FLAG_UPDATE_CURRENT would rewrite the extras of an older notification's intent.
     */
    public void goNotiLink() {
        Intent intent = new Intent(getApplicationContext(), BizPushOpenReceiver.class);
        intent.putExtra("NOTI_ID", notification_id);
        intent.putExtra("BIZPUSH_MESSAGEVO", bizPushMessageVO);
        Log.e(TAG, "*********************  [service goNotiLink ]  : " + notification_id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notification_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

    }

    /**
     * Id of the most recent notification; GIF and slide actions re-post under it, so they update
     * that notification in place.
     */
    int notification_id = 0;
    String mAppName = null;

    /**
     * Chooses one of three forms: big text when media is off, a custom RemoteViews layout for GIF
     * (002) or slides (003), or plain text when media is on but cannot be shown. Must run after
     * notiBuilder, whose builder it fills.
     */
    public void showNotification(Bitmap thumbnail) {
        String title = bizPushMessageVO.getMSG_TITLE();
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(bizPushMessageVO.getMSG());
        ApplicationInfo appInfo = null;

        try {
            // A label resource of 0 means the app has only a literal label, read from
            // nonLocalizedLabel. Any failure here, such as a null literal label, is logged and
            // skips the small icon, which is set last.
            appInfo = getApplicationContext().getApplicationInfo();
            final int appLabelRes = appInfo.labelRes;
            if (appLabelRes == 0) {
                mAppName = appInfo.nonLocalizedLabel.toString();
            } else {
                mAppName = getApplicationContext().getString(appLabelRes);
            }
            Log.e(TAG, "icon" + appInfo.icon);
            Log.e(TAG, "appName : " + mAppName);
            mBuilder.setSmallIcon(appInfo.icon);

        } catch (Exception e) {
            Log.e(TAG, "error : " + e.toString());
        }

        if (BizPushConfig.DEFAULT_YES.equals(bizPushMessageVO.getNOTI_MEDIA_YN())) {
            // The collapsed text becomes a fixed string and the message moves into the custom
            // view; the fallback branches below put the message text back.
            mBuilder.setContentText(getApplicationContext().getString(R.string.notisubtext));
            mRemoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification);
            mRemoteViews.setTextViewText(R.id.tv_title, bizPushMessageVO.getMSG_TITLE());
            mRemoteViews.setTextViewText(R.id.tv_text, bizPushMessageVO.getMSG());

            try {
                if (appInfo.icon > 0)
                    mRemoteViews.setImageViewBitmap(R.id.iv_appicon, BitmapFactory.decodeResource(getApplicationContext().getResources(), appInfo.icon));
                if (mAppName != null)
                    mRemoteViews.setTextViewText(R.id.tv_apptxt, mAppName);
                // A REG_DATE that does not parse with formatFrom throws; the catch logs it and the
                // date view keeps what the layout gives it.
                if (bizPushMessageVO.getREG_DATE() != null) {
                    SimpleDateFormat formatFrom = new SimpleDateFormat("yyyyy-mm-dd hh:mm:ss");
                    SimpleDateFormat formatTo = new SimpleDateFormat("a h:mm");
                    mRemoteViews.setTextViewText(R.id.tv_appdate, formatTo.format(formatFrom.parse(bizPushMessageVO.getREG_DATE())));
                }
            } catch (Exception e) {
                Log.e(TAG, "error : " + e.toString());
            }

            // Types 002 (with a decoded GIF) and 003 post through playGif or slideAction; other
            // media, or media whose images did not load, is posted as plain text.
            if (mediaBitmapArrayList != null && mediaBitmapArrayList.size() > 0) {
                Log.e("####", "bpmVO.getNOTI_MEDIA_TYPE() ==>" + bizPushMessageVO.getNOTI_MEDIA_TYPE());
                if (thumbnail != null && BizPushConfig.DEFAULT_YES.equals(bizPushMessageVO.getNOTI_THUM_YN()) && !BizPushConfig.MEDIA_TYPE_005.equals(bizPushMessageVO.getNOTI_MEDIA_TYPE())) {
                    mBuilder.setLargeIcon(thumbnail);
                }
                if (BizPushConfig.MEDIA_TYPE_002.equals(bizPushMessageVO.getNOTI_MEDIA_TYPE()) && mDecoder != null) {
                    Log.e("####", "===============>      002");

                    layoutView(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

                    Log.e("####", "getFrameCount " + mDecoder.getFrameCount());
                    Log.e("####", "getLoopCount " + mDecoder.getLoopCount());

                    // Both intents target this service with different actions, so they make
                    // separate PendingIntents even though both use notification_id as request
                    // code; a press comes back to onStartCommand.
                    Intent gifIntent = new Intent(this, BizPushNotificationService.class);
                    gifIntent.setAction(RichPushConfig.GIF_START_ACTION);

                    Intent closeIntent = new Intent(this, BizPushNotificationService.class);
                    closeIntent.setAction(RichPushConfig.CLOSE_ACTION);

                    PendingIntent gifPendingIntent = PendingIntent.getService(this, notification_id, gifIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent closePendingIntent = PendingIntent.getService(this, notification_id, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    mRemoteViews.setOnClickPendingIntent(R.id.btn_gif, gifPendingIntent);
                    mRemoteViews.setOnClickPendingIntent(R.id.iv_002_close, closePendingIntent);

                    // Shows frame 0 with the play and close buttons visible and posts the
                    // notification.
                    playGif("");

                } else if (BizPushConfig.MEDIA_TYPE_003.equals(bizPushMessageVO.getNOTI_MEDIA_TYPE())) {
                    Log.e("####", "===============>      003");
                    layoutView(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                    // Used by slideAction to wrap the index; the list is non-empty here, so it is
                    // at least 1.
                    slide_total = mediaBitmapArrayList.size();
                    Log.e("####", "slide_total : " + slide_total);

                    Intent slideLeftIntent = new Intent(this, BizPushNotificationService.class);
                    slideLeftIntent.setAction(RichPushConfig.SLIDE_LEFT_ACTION);

                    Intent slideRightIntent = new Intent(this, BizPushNotificationService.class);
                    slideRightIntent.setAction(RichPushConfig.SLIDE_RIGHT_ACTION);

                    Intent closeIntent = new Intent(this, BizPushNotificationService.class);
                    closeIntent.setAction(RichPushConfig.CLOSE_ACTION);

                    PendingIntent slideLeftPendingIntent = PendingIntent.getService(this, notification_id, slideLeftIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent slideRightPendingIntent = PendingIntent.getService(this, notification_id, slideRightIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    PendingIntent closePendingIntent = PendingIntent.getService(this, notification_id, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    mRemoteViews.setOnClickPendingIntent(R.id.btn_left, slideLeftPendingIntent);
                    mRemoteViews.setOnClickPendingIntent(R.id.btn_right, slideRightPendingIntent);
                    mRemoteViews.setOnClickPendingIntent(R.id.iv_003_close, closePendingIntent);
                    // Resets to the first image and posts.
                    slideAction("");
                } else {
                    mBuilder.setContentText(bizPushMessageVO.getMSG());
                    notificationNotify();
                }
            } else {
                mBuilder.setContentText(bizPushMessageVO.getMSG());
                notificationNotify();
            }
        } else {
            Log.e("####", "++++++++++++++++=      bigTextstyle      ++++++++++++++++=      ");
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setSummaryText(getApplicationContext().getString(R.string.notiMore));
            bigTextStyle.bigText(bizPushMessageVO.getMSG());
            mBuilder.setStyle(bigTextStyle);
            notificationNotify();
        }
    }

    /**
     * Arguments map in order to rl_001, rl_002, rl_003, rl_004, iv_005_left, iv_005_right and
     * rl_006; each takes a View visibility constant such as GONE or VISIBLE.
     */
    public void layoutView(int v1, int v2, int v3, int v4, int v5, int v6, int v7) {
        mRemoteViews.setViewVisibility(R.id.rl_001, v1);
        mRemoteViews.setViewVisibility(R.id.rl_002, v2);
        mRemoteViews.setViewVisibility(R.id.rl_003, v3);
        mRemoteViews.setViewVisibility(R.id.rl_004, v4);
        mRemoteViews.setViewVisibility(R.id.iv_005_left, v5);
        mRemoteViews.setViewVisibility(R.id.iv_005_right, v6);
        mRemoteViews.setViewVisibility(R.id.rl_006, v7);
    }

    /**
     * Posts the builder's current state; called once for a plain message and again for every GIF
     * frame and every slide step.
     */
    public void notificationNotify() {
        NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(getApplicationContext().getString(R.string.noti));

            // The badge number comes from the database count on each post, so re-posts pick up its
            // current value.
            BizPushDBHelper bizPushDBHelper = new BizPushDBHelper(getApplicationContext());
            mBuilder.setNumber(bizPushDBHelper.getBadgeCount());


            // Creating a channel whose id already exists does not reset settings the user changed,
            // such as importance or sound; only its name and description can be updated this way.
            NotificationChannel notificationChannel = new NotificationChannel(getApplicationContext().getString(R.string.noti), getApplicationContext().getString(R.string.noti), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getApplicationContext().getString(R.string.noti));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.canShowBadge();
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null);
            notificationChannel.setVibrationPattern(new long[]{100, 100, 200, 200, 300, 300});
            // Set after the pattern, which would turn vibration back on.
            notificationChannel.enableVibration(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mNotificationManager.createNotificationChannel(notificationChannel);
            Log.e(TAG, "+       Channel 생성          +");
        }
        Notification notification = mBuilder.build();


        // Only the interactive types run as a foreground service, which makes the system less
        // likely to kill the service while its buttons can still send actions; the close action
        // ends it.
        if (BizPushConfig.MEDIA_TYPE_002.equals(bizPushMessageVO.getNOTI_MEDIA_TYPE()) || BizPushConfig.MEDIA_TYPE_003.equals(bizPushMessageVO.getNOTI_MEDIA_TYPE())) {

            startForeground(notification_id, notification);
        }

        // NOTI_CHECK defaults to true, so a missing preference still posts.
        boolean isShow = BizPushCommonUtil.getBooleanPref(getApplicationContext(), BizPushConfig.NOTI_CHECK, true);
        if (isShow) {
            mNotificationManager.notify(notification_id, notification);

        }

    }

    /**
     * Position in mediaBitmapArrayList shown by slideAction; starts at 0 and is reset by
     * slideAction("").
     */
    private int slide_index;
    private int slide_total = 0;

    /**
     * Moves the index and wraps it at both ends. With 3 images, left from 0 gives -1, which
     * becomes 2; right from 2 gives 3, which becomes 0. An empty type resets to 0, and any other
     * type keeps the index.
     */
    public synchronized void slideAction(String type) {

        Log.e(TAG, "slideAction [type] : " + type);
        if (type.equals("left")) {
            slide_index = slide_index - 1;
        } else if (type.equals("right")) {
            slide_index = slide_index + 1;
        } else if (type.equals("")) {
            slide_index = 0;
        }
        if (slide_index < 0) {
            slide_index = slide_total - 1;
        } else if (slide_index > slide_total - 1) {
            slide_index = 0;
        }

        Log.e(TAG, "slideAction [slide_index] : " + slide_index + " du : " + notification_id);

        mRemoteViews.setImageViewBitmap(R.id.iv_slide, mediaBitmapArrayList.get(slide_index));
        mBuilder.setCustomBigContentView(mRemoteViews);
        notificationNotify();
        // After the first post, later slides re-post without the builder's sound and vibration.
        soundVibrateinit();
    }

    /**
     * A vibrate pattern of a single zero and a null sound turn both off for later posts from this
     * builder. On API 26 and up, alerts follow the channel settings.
     */
    public void soundVibrateinit() {
        mBuilder.setVibrate(new long[]{0L});
        mBuilder.setSound(null);
    }

    /**
     * Loads in doInBackground and publishes results only in onPostExecute, which runs on the main
     * thread, so the service's fields change in one step there.
     */
    public class LoadingBackImage extends AsyncTask<Void, Void, Void> {
        Context mTaskCtx;
        Bitmap thumBitmap = null;
        InputStream gifInputStream = null;
        Gson gson = new Gson();
        ArrayList<Bitmap> taskBitmaps = new ArrayList<>();
        /**
         * Left null unless a GIF with at least one frame decodes; showNotification then skips the
         * 002 layout.
         */
        GifDecoder taskDecoder = null;


        public LoadingBackImage(Context context) {
            this.mTaskCtx = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Log.e(TAG, "   mBpmVO.getNOTI_MEDIA()   -> " + bizPushMessageVO.getNOTI_MEDIA());
            // A new list is made per message and handed on in onPostExecute, so a notification
            // still shown keeps its own. Entries with a null URL are skipped, so list positions
            // may not match JSON positions. A failed load stops the loop but keeps the bitmaps
            // already loaded.

            if (bizPushMessageVO.getNOTI_THUM_URL() != null && BizPushConfig.DEFAULT_YES.equals(bizPushMessageVO.getNOTI_THUM_YN())) {
                try {
                    // Glide's get() blocks until the image loads, so this must stay off the main
                    // thread. A failure leaves thumBitmap null and the notification gets no large
                    // icon.
                    thumBitmap = Glide.with(getApplicationContext())
                            .load(bizPushMessageVO.getNOTI_THUM_URL())
                            .asBitmap()
                            .into(-1, -1)
                            .get();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }

            if (bizPushMessageVO.getNOTI_MEDIA() != null && BizPushConfig.DEFAULT_YES.equals(bizPushMessageVO.getNOTI_MEDIA_YN())) {

                Log.e("d", bizPushMessageVO.getNOTI_MEDIA());
                List<BizPushNotiMediaVO> bizPushNotiMediaVOList = gson.fromJson(bizPushMessageVO.getNOTI_MEDIA(), new TypeToken<List<BizPushNotiMediaVO>>() {
                }.getType());

                try {
                    if (bizPushNotiMediaVOList != null) {
                        if (bizPushNotiMediaVOList.size() > 0) {
                            for (int i = 0; i < bizPushNotiMediaVOList.size(); i++) {
                                BizPushNotiMediaVO bpnmVO = bizPushNotiMediaVOList.get(i);
                                String url1 = bpnmVO.getNOTI_MEDIA_URL();
                                if (url1 != null) {
                                    Bitmap mediaBitmap = Glide.with(getApplicationContext())
                                            .load(url1)
                                            .asBitmap()
                                            .into(-1, -1)
                                            .get();
                                    taskBitmaps.add(mediaBitmap);
                                }
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                // Frames come from a raw stream of the first JSON entry's URL, decoded by
                // GifDecoder. An empty list or an unreachable URL throws here and is logged,
                // leaving taskDecoder null.
                if (BizPushConfig.MEDIA_TYPE_002.equals(bizPushMessageVO.getNOTI_MEDIA_TYPE())) {
                    try {
                        gifInputStream = BizPushBitMapUtil.loadInputStream(bizPushNotiMediaVOList.get(0).getNOTI_MEDIA_URL());
                        GifDecoder decoder = new GifDecoder();
                        decoder.read(gifInputStream);
                        // Kept only with frames to show; else the message is posted as text.
                        if (decoder.getFrameCount() > 0) {
                            taskDecoder = decoder;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "error==>" + e.toString());
                    }

                }

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Handing over on the main thread keeps button actions, which also arrive there, from
            // seeing half-loaded data.
            mediaBitmapArrayList = taskBitmaps;
            mDecoder = taskDecoder;
            notiBuilder();
            showNotification(thumBitmap);
        }
    }

    private GifDecoder mDecoder = null;
    /**
     * Holds only the latest play thread; onDestroy interrupts that one.
     */
    private Thread gifPlayer = null;
    private Bitmap mFrameBitmap = null;
    /**
     * Index of the next frame to show; reset to 0 whenever playGif runs without "play".
     */
    private int mFrameCount = 0;


    /**
     * Being synchronized, a play loop holds the service's lock for its whole run, so
     * initNotification, slideAction and another play wait until it ends. mDecoder must be
     * non-null, which showNotification checks before the 002 layout.
     */
    public synchronized void playGif(String type) {
        Log.e(TAG, "playGif" + " [type] : " + type);
        boolean play = false;
        if (type.equals("play")) {
            play = true;
            mRemoteViews.setViewVisibility(R.id.btn_gif, View.GONE);
            mRemoteViews.setViewVisibility(R.id.iv_002_close, View.GONE);
        } else {
            mRemoteViews.setViewVisibility(R.id.btn_gif, View.VISIBLE);
            mRemoteViews.setViewVisibility(R.id.iv_002_close, View.VISIBLE);
            mFrameCount = 0;
        }

        Log.e(TAG, "playGif [play] : " + play);
        if (play) {
            Log.e(TAG, "playGif" + " =========> if");
            Log.e(TAG, "playGif" + " notification_id ===> " + notification_id + "\r\n"
                    + "mDecoder.getFrameCount() : " + mDecoder.getFrameCount() + "   \r\n"
                    + "=========> mFrameCount : " + mFrameCount);
            // With 4 frames the loop shows frames 0, 1 and 2, then stops at index 3; a GIF of 1
            // frame skips the loop. The modulo never wraps, since the loop ends before the index
            // reaches the count.
            while (mFrameCount < mDecoder.getFrameCount() - 1) {
                Log.e(TAG, "playGif" + " =========> mFrameCount 시작 : " + mFrameCount);
                Log.e(TAG, "mDecoder.getDelay(mFrameCount) =========> " + mDecoder.getDelay(mFrameCount));
                try {
                    mFrameBitmap = mDecoder.getFrame(mFrameCount);
                    mRemoteViews.setImageViewBitmap(R.id.iv_gif, mFrameBitmap);
                    mBuilder.setCustomBigContentView(mRemoteViews);
                    notificationNotify();
                    Thread.sleep(mDecoder.getDelay(mFrameCount));
                    mFrameCount = (mFrameCount + 1) % mDecoder.getFrameCount();
                    Log.e(TAG, "playGif" + " =========> mFrameCount 끝 : " + mFrameCount);
                } catch (InterruptedException e) {
                    // Stopped at onDestroy: the closed notification is not posted again.
                    return;
                }
            }
            // Goes back to frame 0 with the buttons shown; the empty-type branch does not loop, so
            // this recursion is one level deep.
            playGif("");
        } else {
            Log.e(TAG, "playGif" + " =========> else");
            mFrameBitmap = mDecoder.getFrame(mFrameCount);
            mRemoteViews.setImageViewBitmap(R.id.iv_gif, mFrameBitmap);
            mBuilder.setCustomBigContentView(mRemoteViews);
            notificationNotify();
            soundVibrateinit();
        }
    }


    /**
     * Reached from the close button of a 002 or 003 notification; stopSelf leads to onDestroy,
     * which interrupts a playing GIF.
     */
    public void stopForegroundService() {
        Log.d(TAG, "Stop foreground service.");
        // Stop foreground service and remove the notification.
        stopForeground(true);
        // Stop the foreground service.
        stopSelf();
    }


    @Override
    public void onDestroy() {
        Log.e(TAG, "[BizPushNotificationService] +++++   onDestroy    +++++");
        if (gifPlayer != null) {
            gifPlayer.interrupt();
        }
        super.onDestroy();
    }


    /**
     * Returning null means the service can only be started, not bound; all work arrives through
     * onStartCommand.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "[BizPushNotificationService] +++++   onBind    +++++");
        return null;
    }


}

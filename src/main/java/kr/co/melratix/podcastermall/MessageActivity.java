/*
 * Shows push messages fetched through BizPushNotification in a list, with a toggle for the user's
 * push consent and the date shown beside it. Each reload runs LoadingTask, which fetches messages
 * of type 1 off the main thread into bpmListVO and then calls goLoading to bind a fresh
 * ListViewAdapter to that list. Reloads start on create, after a delete is confirmed, after a row
 * is opened and whenever a message-arrival broadcast comes in. The broadcast receiver is
 * registered in onCreate and has to be unregistered in onDestroy.
 */
package kr.co.melratix.podcastermall;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.init.BizPushInit;
import kr.co.melratix.bizpush.rest.service.BizPushNotification;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.rest.util.ProgressbarCircle;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushNotiMediaVO;
import kr.co.melratix.podcastermall.common.CommonActivity;

public class MessageActivity extends CommonActivity {
    String TAG = "MessageActivity";
    ListView lv_messagebox;
    ToggleButton tb_toggle;
    TextView tv_push_dt;

    /**
     * Written by LoadingTask.doInBackground on a worker thread and read by goLoading on the main
     * thread after onPostExecute; each load replaces the whole list rather than changing it in
     * place.
     */
    public List<BizPushMessageVO> bpmListVO = null;
    /**
     * Replaced by every goLoading call; goPopupNotification reads rows from it, and the row click
     * listener is only set in goLoading, after this field is assigned.
     */
    ListViewAdapter mAdapter = null;
    /**
     * Created by the first LoadingTask that is constructed and reused by later ones for the rest
     * of the activity's life.
     */
    ProgressbarCircle loadingCircle = null;
    /**
     * Kept so onDestroy can unregister the same instance that registerBizMsgReceiver registered.
     */
    private BroadcastReceiver bizMsgReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_box);

        // 네비게이션 바 세팅
        ImageView iv_back = findViewById(R.id.iv_back);
        lv_messagebox = findViewById(R.id.lv_messagebox);
        tb_toggle = findViewById(R.id.tb_toggle);
        tv_push_dt = findViewById(R.id.tv_push_dt);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 특정 사용자의 푸시 수신 여부
         * N 수신 거절
         */
        if (BizPushCommonUtil.getBooleanPref(getApplicationContext(), BizPushConfig.NOTI_CHECK, true)) {
            // The stored NOTI_CHECK flag defaults to true, so a user with no saved choice sees the
            // toggle switched on.
            tb_toggle.setChecked(true);
        } else {
            tb_toggle.setChecked(false);
        }

        tb_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CompoundButton flips its checked state before onClick runs, so toggleclick sees
                // the new value: tapping a toggle that was on gives isChecked() false and sends
                // PUSH_RECEIVE_N.
                toggleclick();
            }
        });
        // Shows the stored NOTI_CHECK_DT value, or "-" when none is saved.
        tv_push_dt.setText(BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.NOTI_CHECK_DT, "-"));
        // Registered before the first load starts, so a message arriving during that load still
        // triggers another reload.
        registerBizMsgReceiver();

        // Starts the first load; AsyncTask.execute runs tasks one after another on a shared serial
        // executor, so loads started later queue behind this one.
        new LoadingTask().execute();
        Log.e(TAG, "[LoadingTask] ==========================> onCreate 호출");
    }

    /**
     * 푸시 수신 상태 정보 설정
     */
    public void toggleclick() {
        // A new BizPushInit is built with the application context on every tap, and badge display
        // is switched on before the receive setting is sent.
        BizPushInit mInit = new BizPushInit(getApplicationContext());
        mInit.setBadgeDisplay(true);


        if (tb_toggle.isChecked()) {
            /**
             * 특정 사용자의 푸시 수신 여부 설정
             * Y 수신 동의
             */
            mInit.setPushReceive(getApplicationContext(), BizPushConfig.PUSH_RECEIVE_Y);
        } else {
            /**
             * 특정 사용자의 푸시 수신 여부 설정
             * N 수신 거절
             */
            mInit.setPushReceive(getApplicationContext(), BizPushConfig.PUSH_RECEIVE_N);
        }

        // Read again after setPushReceive so any date that call saves appears at once.
        tv_push_dt.setText(BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.NOTI_CHECK_DT, "-"));
    }

    /*
      Title, Date, Content
    */
    public void goLoading() {
        // The new adapter holds the list object the latest load produced, so a later load
        // assigning bpmListVO does not change what this adapter shows until goLoading runs again.
        mAdapter = new ListViewAdapter(getApplicationContext(), bpmListVO);
        lv_messagebox.setAdapter(mAdapter);

        // The click listener is set again on each call; the position it passes indexes the adapter
        // set just above.
        lv_messagebox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goPopupNotification(position);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /*
      메시지 삭제 확인
    */
    public void goDelete(final String infoSeq) {
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // the user has to pick one of the two buttons, and nothing is deleted unless the positive
        // one is chosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setMessage(R.string.message_delete)
                .setCancelable(false)
                .setPositiveButton(R.string.message_yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                BizPushNotification mNoti = new BizPushNotification(getApplicationContext());
                                // infoSeq is the SEQ of the row whose delete button was pressed;
                                // the reload started next rebuilds the list after the deletion.
                                mNoti.delMessage(infoSeq);

                                new LoadingTask().execute();
                                Log.e(TAG, "[LoadingTask] ==========================> 삭제 완료 후 호출");
                            }
                        })
                .setNegativeButton(R.string.message_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 리시버 등록
     */
    public void registerBizMsgReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts carrying the RECEIVER_MSG_ARRIVE_URL action reach the receiver.
        intentFilter.addAction(BizPushConfig.RECEIVER_MSG_ARRIVE_URL);

        bizMsgReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(TAG, "### registerBizMsgReceiver ###");
                // Each arrival starts its own full reload, so several quick arrivals queue several
                // loads.
                new LoadingTask().execute();
                Log.e(TAG, "[LoadingTask] ==========================> 메시지 새로 도착후 호출");
            }
        };

        registerReceiver(bizMsgReceiver, intentFilter);
    }

    /**
     * 알림 팝업 클릭
     *
     * @param _position
     */
    public void goPopupNotification(int _position) {
        // The position comes from the list click and indexes the list the current adapter was
        // built from, which a reload still running has not replaced yet.
        final BizPushMessageVO mMsgVO = (BizPushMessageVO) mAdapter.getItem(_position);
        BizPushNotification mNoti = new BizPushNotification(getApplicationContext());
        // The link type picks the action: type 002 opens the library's popup for the message,
        // types 003 and 004 open DeepLinkActivity with NOTI_LINK_URL and close this screen, and
        // any other type opens nothing.
        if (BizPushConfig.NOTI_LINK_TYPE_002.equals(mMsgVO.getNOTI_LINK_TYPE())) {
            mNoti.goPopupNotification(mMsgVO.getMSG_SEQ(), mMsgVO.getSEQ());
        } else if (BizPushConfig.NOTI_LINK_TYPE_003.equals(mMsgVO.getNOTI_LINK_TYPE())
                || BizPushConfig.NOTI_LINK_TYPE_004.equals(mMsgVO.getNOTI_LINK_TYPE())) {
            Intent i = new Intent(getApplicationContext(), DeepLinkActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a DeepLinkActivity already in the task and closes
            // activities above it; overridePendingTransition(0, 0) removes the switch animation.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("data_url", mMsgVO.getNOTI_LINK_URL());
            startActivity(i);
            overridePendingTransition(0, 0);
            finish();
        }
        // An unread message is marked read whatever its link type, and the reload that follows
        // redraws its button from the fetched read state.
        if (mMsgVO.getMESSAGE_READ_YN().equals(BizPushConfig.DEFAULT_NO)) {
            mNoti.messageRead(mMsgVO.getSEQ());
        }
        new LoadingTask().execute();
        Log.e(TAG, "[LoadingTask] ==========================> 노티 팝업 클릭 후  호출");
    }

    /**
     * 메시지 로딩
     */
    public class LoadingTask extends AsyncTask<Void, Void, Void> {
        /**
         * These fields are set when the task is constructed. All tasks share one ProgressbarCircle
         * over the same progress views, so the spinner stays until the last load ends.
         */
        ProgressBar progressBar = findViewById(R.id.pb_progress);
        LinearLayout lyProgress = findViewById(R.id.ly_progress);
        /**
         * The conditional assignment stores a new circle only while loadingCircle is still null,
         * which is the case just for the first task constructed.
         */
        final ProgressbarCircle progressbarCircle = loadingCircle != null ? loadingCircle
                : (loadingCircle = new ProgressbarCircle(progressBar, lyProgress));

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread when execute is called, so the spinner is shown before the
            // background fetch begins.
            progressbarCircle.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            BizPushNotification mNoti = new BizPushNotification(getApplicationContext());
            // getTypeMessage(1) runs off the main thread and its result replaces bpmListVO; the
            // loop below only logs each index and does not touch the list.
            bpmListVO = mNoti.getTypeMessage(1);
            Log.e(TAG, "bpmListVO.size() ===> " + bpmListVO.size());
            for (int i = 0; i < bpmListVO.size(); i++) {
                Log.e(TAG, "1 ===> " + i);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The shared circle counts the loads, so the views hide when the last one ends.
            if (progressbarCircle.isShowing()) {
                progressbarCircle.hide();
            }

            // Binding happens here on the main thread, once the fetched list is in bpmListVO.
            goLoading();
        }
    }

    /**
     * Adapter over the list reference it is given; rows recycle their views through a
     * CustomViewHolder kept in each view's tag.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext = null;
        private List<BizPushMessageVO> messageVOList = null;

        public ListViewAdapter(Context mContext, List<BizPushMessageVO> listData) {
            this.mContext = mContext;
            this.messageVOList = listData;
        }

        @Override
        public int getCount() {
            // Count and items come straight from the list handed in, so that list must not be null
            // when the ListView queries it.
            return messageVOList.size();
        }

        @Override
        public Object getItem(int position) {
            return messageVOList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, not message SEQ values, so they do not stay with a message across
            // reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CustomViewHolder holder;

            // A row is inflated only when the ListView offers no recycled view; otherwise the
            // holder saved in the tag supplies the child views without another lookup.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.activity_message_box_list, parent, false);

                holder = new CustomViewHolder();

                holder.mll_body = convertView.findViewById(R.id.ll_body);
                holder.mtv_push_date = convertView.findViewById(R.id.tv_push_date);
                holder.mtv_push_title = convertView.findViewById(R.id.tv_push_title);
                holder.mtv_push_content = convertView.findViewById(R.id.tv_push_content);
                holder.miv_push_thum = convertView.findViewById(R.id.iv_push_thum);
                holder.mbtn_del = convertView.findViewById(R.id.btn_del);
                holder.mbtn_msg = convertView.findViewById(R.id.btn_msg);

                convertView.setTag(holder);
            } else {
                holder = (CustomViewHolder) convertView.getTag();
            }

            BizPushMessageVO mMsgVO = messageVOList.get(position);
            holder.mtv_push_date.setText(mMsgVO.getREG_DATE());
            holder.mtv_push_title.setText(mMsgVO.getMSG_TITLE());
            holder.mtv_push_content.setText(mMsgVO.getMSG());

            // A thumbnail appears only when NOTI_MEDIA_YN equals DEFAULT_YES; NOTI_MEDIA is then
            // parsed as a JSON array of media entries and only the first entry's URL is loaded.
            if(mMsgVO != null && BizPushConfig.DEFAULT_YES.equals(mMsgVO.getNOTI_MEDIA_YN())) {
                Gson gson = new Gson();
                List<BizPushNotiMediaVO> mediaVOList = gson.fromJson(mMsgVO.getNOTI_MEDIA(), new TypeToken<List<BizPushNotiMediaVO>>() {}.getType());
                holder.miv_push_thum.setVisibility(View.VISIBLE);
                if(mediaVOList != null && mediaVOList.size() > 0) {
                    try {
                        BizPushNotiMediaVO vo = mediaVOList.get(0);
                        // The spinner views come from this row's own layout, so each row gets its
                        // own circle, separate from the activity-wide one.
                        ProgressBar progressBar = convertView.findViewById(R.id.pb_progress);
                        final LinearLayout lyProgress = convertView.findViewById(R.id.ly_progress);

                        final ProgressbarCircle progressbarCircle = new ProgressbarCircle(progressBar, lyProgress);
                        progressbarCircle.show();
                        // Both the placeholder and the error image are android_none_image, so a
                        // row shows that image while loading and when the load fails;
                        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk.
                        Glide.with(mContext).load(vo.getNOTI_MEDIA_URL())
                                .placeholder(R.drawable.android_none_image)
                                .error(R.drawable.android_none_image)
                                .centerCrop()
                                .crossFade()
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    // Returning false from both callbacks lets Glide still put the
                                    // error drawable or the loaded image into the target; the
                                    // callbacks only hide this row's spinner.
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        if (progressbarCircle.isShowing()) {
                                            progressbarCircle.hide();
                                            lyProgress.setVisibility(View.GONE);
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        if (progressbarCircle.isShowing()) {
                                            progressbarCircle.hide();
                                            lyProgress.setVisibility(View.GONE);
                                        }
                                        return false;
                                    }
                                })
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(holder.miv_push_thum);
                    } catch (Exception e) {
                        // A failure while setting up the load is only printed; the row is still
                        // returned with its text set.
                        e.printStackTrace();
                    }
                } else {
                    // Clears a thumbnail that the recycled row still shows.
                    Glide.clear(holder.miv_push_thum);
                    holder.miv_push_thum.setImageDrawable(null);
                    // With the media flag set but a null or empty media list, the thumbnail stays
                    // visible and shows android_none_image as its background.
                    holder.miv_push_thum.setBackgroundResource(R.drawable.android_none_image);
                }
            } else {
                // Without the media flag the thumbnail is removed from the row's layout entirely.
                holder.miv_push_thum.setVisibility(View.GONE);
            }

            // 읽음 여부에 따른 메시지 버튼
            if (mMsgVO.getMESSAGE_READ_YN().equals(BizPushConfig.DEFAULT_YES)) {
                // A read message (DEFAULT_YES) gets message_btn_02; any other value gets
                // message_btn_01.
                holder.mbtn_msg.setBackgroundResource(R.drawable.message_btn_02);
            } else {
                holder.mbtn_msg.setBackgroundResource(R.drawable.message_btn_01);
            }

            // 삭제 버튼
            holder.mbtn_del.setTag(mMsgVO);
            // The message is stored in the button's tag and read back at click time, so on a
            // recycled row the button deletes the message that row currently shows.
            holder.mbtn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizPushMessageVO _vo = (BizPushMessageVO) v.getTag();
                    goDelete(_vo.getSEQ());
                }
            });
            return convertView;
        }

        /**
         * Holds the row's child views so getView skips findViewById when a row is recycled.
         */
        public class CustomViewHolder {
            LinearLayout mll_body;
            TextView mtv_push_date;
            TextView mtv_push_title;
            TextView mtv_push_content;
            ImageView miv_push_thum;
            Button mbtn_del;
            Button mbtn_msg;
        }
    }

    @Override
    public void onResume() {
        // Nothing reloads here; the list refreshes only on create, after deletes, row clicks and
        // arrival broadcasts.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreate; without this the registration outlives the
        // activity and later broadcasts would start reloads on a destroyed screen.
        unregisterReceiver(bizMsgReceiver);
        super.onDestroy();
    }
}

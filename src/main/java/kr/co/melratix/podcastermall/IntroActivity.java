/*
 * Shows a splash screen whose progress bar a background thread fills, then opens MainActivity and
 * closes itself. The thread posts each step to a main-thread Handler, and once it reaches 100 it
 * sends a delayed empty message whose handler calls goMain(). goMain() opens MainActivity only
 * when complete() sees full progress and the version gate verCheck set. checkAppVersion() compares
 * the installed and market version names through GetAppVersionTask, may show an update dialog, and
 * on every path that continues also calls goMain().
 */
package kr.co.melratix.podcastermall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import kr.co.melratix.bizpush.rest.config.NetworkConfig;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.podcastermall.common.CommonConfig;

public class IntroActivity extends Activity {
    public static final String TAG = "IntroActivity";
    ProgressBar progressBar;
    /**
     * Written by the worker thread and read on the main thread, both for the bar and in
     * complete().
     */
    int progressStatusCounter = 0;
    Handler progressHandler = null;
    Thread progressThread = null;

    /**
     * Starts true, so the gate is open unless something sets it false.
     */
    boolean verCheck = true;
    boolean completeCheck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        progressBar = findViewById(R.id.pb_progress);

        // Created in onCreate, so it runs on the main thread. Posted runnables run directly; only
        // messages, such as the final empty one, reach handleMessage and so goMain().
        progressHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                goMain();
            }
        };

        // Counts 0 to 100 in steps of 2 every 50 ms, which is 50 steps or about 2.5 seconds. The
        // step must divide 100, since complete() checks for exactly 100.
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(progressStatusCounter<100){
                    progressStatusCounter+=2;
                    // Views may only be touched on the main thread; the runnable reads the counter
                    // when it runs, so it can show a newer value than the one just written.
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressStatusCounter);
                        }
                    });

                    try{
                        Thread.sleep(50);
                    }catch (InterruptedException e){
                        // onDestroy 에서 멈춤
                        return;
                    }
                }

                // Reached only when the loop ends without interruption; the 100 ms delay lets the
                // final 100% step show before goMain() runs.
                progressHandler.sendEmptyMessageDelayed(0,100);
            }
        });

        progressThread.start();
    }

    @Override
    protected void onDestroy() {
        // 인트로를 떠나면 진행 스레드와 남은 메시지를 멈춰 메인이 열리지 않게 함
        progressHandler.removeCallbacksAndMessages(null);
        // If the thread is awake when interrupted, its interrupt flag makes the next sleep throw
        // at once, so it still returns without sending the message.
        progressThread.interrupt();
        super.onDestroy();
    }

    /**
     * Works as a toggle: from false it turns true only when progress is exactly 100 and verCheck
     * is set, and from true any call resets it to false. Called at 100, the first call returns
     * true, the next returns false, and a third would return true again.
     */
    private synchronized boolean complete(){
        if(!completeCheck&&progressStatusCounter ==100 && verCheck){
            completeCheck=true;
        }else{
            completeCheck=false;
        }
        return completeCheck;
    }

    /**
     * If this runs before progress reaches 100, for example from a version-check path, it does
     * nothing, and the later Handler message opens the main screen.
     */
    private void goMain(){
        if(complete()){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }
    }
    /**
     * Returns 0 unless both version names are non-empty and differ. In that case it returns the
     * numeric value of the market version's last character, so installed 1.0.1 against market
     * 1.0.2 gives 2. Exceptions are printed and also give 0.
     */
    public static class GetAppVersionTask extends AsyncTask<Context, Void, Integer> {
        @Override
        protected Integer doInBackground(Context... params) {
            Integer resInteger = 0;
            try{
                String installVersion = params[0].getPackageManager()
                        .getPackageInfo(params[0].getPackageName(),0).versionName;

                String marketVersion = BizPushCommonUtil.getMarketVersion(params[0].getPackageName());

                if(installVersion != null && marketVersion != null && !"".equals(installVersion) && !"".equals(marketVersion)) {

                    if (!installVersion.equals(marketVersion)) {
                        resInteger = Character.getNumericValue(marketVersion.charAt(marketVersion.length() - 1));
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return resInteger;
        }
    }
    /**
     * Blocks the calling thread on get() until the lookup ends. A result of 1 shows a
     * non-cancelable dialog whose only button opens the store page and closes the intro. A result
     * of 2 shows a dialog that can be closed, and any other value or an exception goes straight
     * on.
     */
    private void checkAppVersion(){
        try{
            AsyncTask<Context,Void,Integer> verTask = new GetAppVersionTask().execute(getApplicationContext());
            int verResult = verTask.get();

            if(verResult ==1){

                new MaterialDialog.Builder(IntroActivity.this)
                        .cancelable(false)
                        .content(getString(R.string.app_update_desc1))
                        .positiveText(getString(R.string.app_update_ok))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Resets the saved cancel flag so that a later optional-update
                                // dialog is shown again.
                                BizPushCommonUtil.putBooleanPref(getApplicationContext(), CommonConfig.UPDATE_ONCE_CANCEL,false);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkConfig.MARKET_URL+getApplicationContext().getPackageName()));
                                startActivity(intent);
                                finish();
                            }
                        })
                        .theme(Theme.LIGHT)
                        .show();

            }else if(verResult ==2){
                // 업데이트 취소를 한적이 있다면 더이상 업데이트질문은 노출하지 않음
                if(BizPushCommonUtil.getBooleanPref(getApplicationContext(),CommonConfig.UPDATE_ONCE_CANCEL,false)){
                    verCheck =true;
                    goMain();
                    return;
                }

                new MaterialDialog.Builder(IntroActivity.this)
                        .cancelable(false)
                        .content(getString(R.string.app_update_desc2))
                        .negativeText(getString(R.string.close))
                        .positiveText(getString(R.string.app_update_ok))
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                switch (which){
                                    case POSITIVE:
                                        BizPushCommonUtil.putBooleanPref(getApplicationContext(),CommonConfig.UPDATE_ONCE_CANCEL,false);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(NetworkConfig.MARKET_URL+getApplicationContext().getPackageName()));
                                        startActivity(intent);
                                        finish();
                                        break;
                                    // Closing saves the cancel flag, so later launches skip this
                                    // dialog through the check above, then opens the gate and goes
                                    // on to the main screen.
                                    case NEUTRAL:
                                    case NEGATIVE:
                                        BizPushCommonUtil.putBooleanPref(getApplicationContext(), CommonConfig.UPDATE_ONCE_CANCEL,true);
                                        dialog.dismiss();
                                        verCheck = true;
                                        goMain();

                                        break;
                                }
                            }
                        })
                        .theme(Theme.LIGHT)
                        .show();


            }else{
                verCheck = true;
                goMain();
            }


        }catch (Exception e){
            e.printStackTrace();
            verCheck = true;
            goMain();
        }


    }
}

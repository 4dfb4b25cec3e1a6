package kr.co.melratix.podcastermall.common;

import android.app.Activity;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.init.BizPushInit;

/**
 * 공통 액티비티: 푸시 앱 키와 푸시 수신 동의 처리
 */
public class CommonActivity extends Activity {

	/** bizpush 앱 키 */
	protected String app_key = "YOUR_PUSH_APP_KEY";

	/**
	 * 푸시 수신 동의 여부를 저장하고 서버에 전송
	 * @param agree true 동의, false 거부
	 */
	public void pushAgreement(boolean agree) {
		new BizPushInit(getApplicationContext()).setPushReceive(getApplicationContext(),
				agree ? BizPushConfig.PUSH_RECEIVE_Y : BizPushConfig.PUSH_RECEIVE_N);
	}
}

/*
 * Keeps the time of the last unanswered back press for each handler instance.
 */
package kr.co.melratix.podcastermall.common;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import kr.co.melratix.podcastermall.R;

/**
 * 백버튼 두 번 눌러 종료: 첫 번째는 안내 토스트, 2초 안의 두 번째는 종료
 */
public class BackPressCloseHandler {

	private static final long EXIT_INTERVAL = 2000;

	private final Activity activity;
	private long backKeyPressedTime = 0;

	public BackPressCloseHandler(Activity activity) {
		this.activity = activity;
	}

	public void onBackPressed() {
		long now = SystemClock.elapsedRealtime();
		// Zero means there was no earlier press. Presses at 1000 and 2500 ms finish the activity;
		// at 1000 and 3500 ms the second press shows the toast again and restarts the window.
		if (backKeyPressedTime == 0 || now - backKeyPressedTime > EXIT_INTERVAL) {
			backKeyPressedTime = now;
			Toast.makeText(activity, R.string.back_press_exit, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.finish();
	}
}

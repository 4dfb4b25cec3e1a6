package kr.co.melratix.podcastermall.common;

import android.webkit.CookieManager;

public class Util {

	/**
	 * 웹뷰 쿠키를 저장소에 반영
	 */
	public static void syncCookies() {
		CookieManager.getInstance().flush();
	}
}

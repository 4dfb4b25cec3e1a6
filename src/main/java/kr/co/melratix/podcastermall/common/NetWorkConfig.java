/*
 * Holds the mall base URL and query-string fragments; HOME_URL alone is not final, so it can be
 * reassigned at runtime.
 */
package kr.co.melratix.podcastermall.common;

/**
 * 쇼핑몰 웹 주소와 파라미터
 */
public class NetWorkConfig {

	public static String HOME_URL = "https://mall.example/";

	public static final String SEP_QUE = "?";
	public static final String SEP_AND = "&";

	/** 앱에서 연 페이지 표시 */
	public static final String APP_GUBUN = "app_gubun=android";
	public static final String APP_VER = "app_ver=";

	/** 걷기 페이지 */
	public static final String WALK_URL = "walk/main";
	/**
	 * Parameter fragments end in '=', so a value such as WALK_OK or WALK_NO is appended directly,
	 * giving for example sync_yn=Y.
	 */
	public static final String WALK_GUBUN = "sync_yn=";
	public static final String WALK_DEVICE = "device_id=";
	public static final String APP_FIT = "fit_yn=";
	public static final String WALK_OK = "Y";
	public static final String WALK_NO = "N";

	/** Google Fit 패키지명 */
	public static final String FIT_NM = "com.google.android.apps.fitness";
}

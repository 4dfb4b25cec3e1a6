/*
 * Shared network settings: the base host, the JSON content type, HTTP method names, server result
 * codes kept as strings, and integer numbers for request kinds and error kinds. Everything is
 * static, so a change here applies to every class that reads these fields.
 */
package kr.co.melratix.bizpush.rest.config;

public class NetworkConfig {

    public static String REQ_HOST = "https://push-api.example/";
    /** Store page of an app, read by getMarketVersion; the package name follows it. */
    public static String MARKET_URL = "https://play.google.com/store/apps/details?id=";
    public static String REQ_JOIN_URL = "";
    public static String REQ_LOGIN_URL = "";


    public static String X_INTERFACE_ID = "x_interface_id";

    public static final String DEFAULT_APP_TYPE = "application/json; charset=utf-8";

    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    /**
     * The result codes are strings, so they have to be compared with equals and not with ==.
     */
    public static final String X_RESULT_CODE_OK = "200";     // 성공시
    public static final String X_RESULT_CODE_NETWORK = "100";     // 네트웍 에러
    public static final String X_RESULT_CODE_PARAMETER = "101";
    public static final String X_RESULT_CODE_NOCONTENT = "204";     // 컨텐츠 없음
    public static final String X_RESULT_CODE_NOTFOUND = "404";     // 찾을 수 없음
    public static final String X_RESULT_CODE_INTERNAL = "500";     // 서버 내부에러
    public static final String X_RESULT_CODE_SERVICE = "503";     // 시스템 처리 에러

    // Network 번호
    public static final int nDATA = 10;
    /**
     * These numbers come from nDATA, so they are 11, 12 and 13, and changing nDATA moves all three
     * together.
     */
    public static final int nDEVICE_INFO = nDATA+1;
    public static final int nDEVICE_OPEN = nDATA+2;
    public static final int nDEVICE_STATUS = nDATA+3;

    /**
     * Join and login are fixed at 20 and 21, outside the nDATA block, so they do not move when
     * nDATA changes.
     */
    public static final int nDEVICE_JOIN = 20;
    public static final int nDEVICE_LOGIN = 21;


    // 에러 번호
    public static final int nNETWORK_ERROR = 30;
    /**
     * The error numbers run from 30 to 35, and their names line up one for one with the
     * X_RESULT_CODE_ constants above (NETWORK, PARAMETER, NOCONTENT, NOTFOUND, INTERNAL, SERVICE).
     */
    public static final int nPARAMETER_ERROR = 31;
    public static final int nNOCONTENT_ERROR = 32;
    public static final int nNOTFOUND_ERROR = 33;
    public static final int nINTERNAL_ERROR = 34;
    public static final int nSERVICE_ERROR = 35;
}

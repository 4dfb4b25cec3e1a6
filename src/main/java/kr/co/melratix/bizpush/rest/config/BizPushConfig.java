package kr.co.melratix.bizpush.rest.config;

/**
 * 환경설정 및 default 변수 선언 Config Class
 *
 */

public class BizPushConfig {

    /******************************************************************************/
    /** SharedPreferences 루트 키 **/
    public static String SHARED_ROOT_KEY = "BIZPUSH";
    /** APP_KEY **/
    public static String APP_KEY = "APP_KEY";
    /** 메시지 SequenceID **/
    public static String MSG_SEQ = "MSG_SEQ";
    /** Google NOTI 메시지 호출 시 callback 클래스 등록 **/
    public static final String NOTI_CLICK_ACTIVITY = "kr.co.melratix.bizpushrestdemo.activity.MainActivity";
    /** 기기정보 등록 여부 **/
    public static String INFO_CHECK = "INFO_CHECK";
    /** background mode message arrive URL **/
    public static final String RECEIVER_MSG_ARRIVE_URL = "com.melratix.receive.msg";
    /** init receiver class                **/
    public static final String RECEIVER_DATA_URL = "kr.co.melratix.bizpush.rest.service.BizPushInitReceiver";

    /*기기 고유 번호*/
    public static String DEVICE_CLIENT_ID = "DEVICE_CLIENT_ID";
    /*회원 번호 */
    public static String DEVICE_LAGACY_ID = "DEVICE_LAGACY_ID";
    /*동의 유무*/
    public static String PUSH_RECEIVE_Y = "Y";
    /**
     * PUSH_YN values sent to the server. setPushReceive treats only exactly "Y" as consent; any
     * other value turns notifications off.
     */
    public static String PUSH_RECEIVE_N = "N";
    /* 토큰값 */
    public static String DEVICE_TOKEN = "DEVICE_TOKEN";

    /**
     * Preference keys for the last reported app and SDK versions. checkAppAndSdkVersion compares
     * them with the current values to decide whether to resend device info.
     */
    public static String CLIENT_APP_VERSION_NAME = "CLIENT_APP_VERSION_NAME";
    public static String PUSH_SDK_VERSION_NAME = "PUSH_SDK_VERSION_NAME";

    //** init               **//
    public static final String INIT_TOKEN_CUSTINFO_CHECK = "kr.co.melratix.bizpush.rest.service.BizPushInitReceiver";

    /**
     * Sent as OS_TYPE in every receive request and device info request.
     */
    public static String OS_TYPE = "003";

    public static String USER_NAME = "USER_NAME";
    public static String DEFAULT_YES = "Y";
    public static String DEFAULT_NO = "N";

    // 메시지 미디어 유형
    public static String MEDIA_TYPE_001 = "001";
    public static String MEDIA_TYPE_002 = "002";
    public static String MEDIA_TYPE_003 = "003";
    public static String MEDIA_TYPE_004 = "004";
    public static String MEDIA_TYPE_005 = "005";
    public static String MEDIA_TYPE_006 = "006";
    // MEDIA_TYPE 005 레이아웃 EVENT
    public static String MEDIA_TYPE_005_LEFT = "L";
    public static String MEDIA_TYPE_005_RIGHT = "R";


    // 시스템 완료 메시지
    public static String RECEIVECODE_100 = "100"; // client info
    /**
     * 100 marks a full device registration (postPutDeviceInfo) and 200 a consent update
     * (postPutDeviceInfoUpdateTask). Both go to the same endpoint, so this code is what tells them
     * apart.
     */
    public static String RECEIVECODE_200 = "200"; //push 허용 유무
    public static String RECEIVECODE_300 = "300"; //background mode 발생 메시지

    /**
     * Read with a default of true, so a device that never called setPushReceive reports PUSH_YN
     * "Y".
     */
    public static String NOTI_CHECK = "NOTI_CHECK";       // Push NOTI 설정값
    // 알림 메시지 유형 발생
    public static String NOTI_LINK_TYPE_001 = "001";
    public static String NOTI_LINK_TYPE_002 = "002";
    public static String NOTI_LINK_TYPE_003 = "003";
    public static String NOTI_LINK_TYPE_004 = "004";
    public static String NOTI_LINK_TYPE_005 = "005";

    // 팝업 링크 유형
    public static String POP_LINK_TYPE_001 = "001";
    public static String POP_LINK_TYPE_002 = "002";
    public static String POP_LINK_TYPE_003 = "003";

    // 팝업 미디어 유형
    public static String POP_MEDIA_TYPE_001 = "001";
    public static String POP_MEDIA_TYPE_002 = "002";
    public static String POP_MEDIA_TYPE_003 = "003";
    public static String POP_MEDIA_TYPE_004 = "004";
    public static String POP_MEDIA_TYPE_005 = "005";
    public static String POP_MEDIA_TYPE_006 = "006";

    public static String CONTENT_TYPE_0 = "0";
    public static String CONTENT_TYPE_1 = "1";


    // 헤드업 레이아웃
    public static String CENTER_LAYOUT = "C";
    public static String FULL_LAYOUT = "F";

    public final static boolean NOTI_CLICK_MAIN = true;       // Google NOTI 메시지 호출 시 callback App 실행 or 특정 activity 호출 Check( true app 실행, false Activity 호출 )
    public static boolean DEBUG = true;      // 개발중 테스트 Mode 유무
    /**
     * Written only by setBadgeDisplay.
     */
    public static String BADGE_KEY = "BADGE_KEY";
    public static String LOGIN_STATUS = "LOGIN_STATUS";

    public final static int REQUEST_CODE_LOCATION = 0x0002;


    /**
     * Holds the getCurDate value written each time setPushReceive changes consent.
     */
    public static String NOTI_CHECK_DT = "NOTI_CHECK_DT";   // 접근 날짜


    /** 파라미터 **/

    public static String DEVICE_INFO = "DEVICE_INFO";       // 기기의 모든 정보를 가져온다.
    public static String MESSAGE_INFO = "MESSAGE_INFO";       // 메시지 정보

    public static String MESSAGE_TYPE_001 = "001";
    public static String MESSAGE_TYPE_002 = "002";
    public static String MESSAGE_TYPE_003 = "003";
    public static String MESSAGE_TYPE_004 = "004";
    public static String MESSAGE_TYPE_005 = "005";
    public static String MESSAGE_TYPE_006 = "006";

    /** gps 위치 동의 상태 **/
    public static final String GPS_STATUS_CHECK = "kr.co.melratix.bizpush.rest.location.GpsLocationReceiver";

    /** 위치 동의 **/
    /** Update frequency in milliseconds */
    public static long UPDATE_INTERVAL_IN_MILLISECONDS = 6000;
    /** Update frequency in milliseconds */
    public static long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 6000;

    /** Geofence 만료 시간 (365일) **/
    public static long GEOFENCE_EXPIRATION_IN_MILLISECONDS = 31536000000L;
    /******************************************************************************/

}

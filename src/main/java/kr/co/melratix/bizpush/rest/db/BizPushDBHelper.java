/*
 * Stores push messages received on the device in a local SQLite database named BIZPUSH, using
 * three tables: ordinary notifications, popup messages, and the media items of each popup. The add
 * methods flatten incoming value objects into ContentValues and insert them. The query methods
 * rebuild value objects from cursors by column position, and the notification list, search and
 * lookup queries keep only rows whose LAGACY_USER_ID equals the legacy id currently in
 * preferences. Two flags, MESSAGE_READ_YN and MESSAGE_ARR_YN, decide which rows are listed, which
 * count toward the launcher badge, and which location rows become geofences. After several of the
 * changes, sendBadge recounts unread rows and broadcasts the total when the badge preference is
 * on.
 */
package kr.co.melratix.bizpush.rest.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.location.BizGeofenceVO;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushNofiMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushNotiLocationVO;
import kr.co.melratix.bizpush.rest.vo.BizPushPopResponseMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushPopUpMessageVO;
import kr.co.melratix.bizpush.rest.vo.PopMediaDataVO;

/**
 * 데이터 베이스 처리
 */
public class BizPushDBHelper extends SQLiteOpenHelper { 


	
	/**
	 * 클래스명 반환
	 * TAG
	 */
	private static String TAG = "BizPushDBHelper";

    /**
     * 데이터 베이스 버전
     */
    private static final int DATABASE_VERSION = 5;
    
    /**
     * 데이터 베이스명
     */
    private static final String DATABASE_NAME = "BIZPUSH";
    
    /**
     * 일반 테이블 명
     */
    private static final String NOTI_TABLE_NAME = "NOTI_MESSAGE";
    
    /**
     * 팝업 메시지 테이블 명
     */
    private static final String POP_TABLE_NAME = "POP_MESSAGE";
    
    /**
     * popup 미디어 메시지 테이블 명
     */
    private static final String POP_MEDIA_TABLE_NAME = "POP_MEDIA";
    
    /**
     * gson
     */
    Gson gson;
    
    /**
     * 데이터 베이스 일련번호(INTEGER PRIMARY KEY AUTOINCREMENT)
     */
    private final String SEQ = "SEQ";
    
    /**
     * 메시지 분류
     */
    private final String CONTENT_TYPE = "CONTENT_TYPE";
    
    /**
     * 앱키
     */
    private final String APP_KEY = "APP_KEY";
    
    /**
     * 메세지 키
     */
    private final String MSG_SEQ = "MSG_SEQ";
    
    /**
     * 애플리케이션 키
     */
    private final String APP_SEQ = "APP_SEQ";
    
    /**
     * 메세지 제목
     */
    private final String MSG_TITLE = "MSG_TITLE";
    
    /**
     * 메세지
     */
    private final String MSG = "MSG";
    
    /**
     * 미디어 사용 여부
     */
    private final String NOTI_MEDIA_YN = "NOTI_MEDIA_YN";
    
    /**
     * 메세지 유형
     */
    private final String NOTI_MEDIA_TYPE = "NOTI_MEDIA_TYPE";

    /**
     * 미디어
     */
    private final String NOTI_MEDIA = "NOTI_MEDIA";

    /**
     * 썸네일 사용 여부
     */
    private final String NOTI_THUM_YN = "NOTI_THUM_YN";

    /**
     * 썸네일 URL
     */
    private final String NOTI_THUM_URL = "NOTI_THUM_URL";

    /**
     * 미디어 정렬
     */
    private final String NOTI_MEDIA_DIRECTION = "NOTI_MEDIA_DIRECTION";
    
    /**
     * 링크 유형
     */
    private final String NOTI_LINK_TYPE = "NOTI_LINK_TYPE";
    
    /**
     * 링크 URL
     */
    private final String NOTI_LINK_URL = "NOTI_LINK_URL";

    /**
     * 등록일자
     */
    private final String REG_DATE = "REG_DATE";
    
    /**
     * 메세지 읽음 여부
     */
    private final String MESSAGE_READ_YN = "MESSAGE_READ_YN";
    
    /**
     * 디바이스 도착 여부
     */
    private final String MESSAGE_ARR_YN = "MESSAGE_ARR_YN";
    
    
    /**
     * 고객 레거시 아이디
     */
    private final String LAGACY_USER_ID = "LAGACY_USER_ID";
    
    /**
     * 기기 고유 아이디
     */
    private final String DEVICE_CLIENT_ID = "DEVICE_CLIENT_ID";
    
    /**
     * IBECON 공통
     */
    
    /**
     * IBECON 사용 여부 
     */
    private final String LOC_YN = "LOC_YN";	 
    
    /**
     * 액션 관련 테이블 상세 항목
     */
    private final String NOTI_LINK_ID = "NOTI_LINK_ID";

    /**
     * LOC_DATA
     */
    
    /**
     * IBECON 시퀀스 
     */
    private final String LOC_SEQ = "LOC_SEQ"; 	
    
    /**
     * IBECON 이름 
     */
    private final String LOC_NM = "LOC_NM";

    /**
     * IBECON 고유 위도
     */
    private final String LOC_LAT = "LOC_LAT";				
    
    /**
     * IBECON 고유 경도
     */
    private final String LOC_LONG = "LOC_LONG";  
    
    /**
     * IBECON 고유 범위
     */
    private final String LOC_RANGE = "LOC_RANGE"; 				
    
    /**
     * IBECON 수신 시간 간격
     */
    private final String LOC_COOLDOWN = "LOC_COOLDOWN";
    
    
    /**
     * IBECON 지오펜스 종료 시간
     */
    private final String LOC_END_DT = "LOC_END_DT";
    
    /**
     * POPUP
     */
    
    /**
     * 팝업 타이틀 적용 여부
     */
    private final String POP_TITLE_YN = "POP_TITLE_YN";
    
    /**
     * 팝업 타이틀
     */
    private final String POP_TITLE = "POP_TITLE";
    
    /**
     * 팝업 타이틀 글자색
     */
    private final String POP_TITLE_TXT_COLOR = "POP_TITLE_TXT_COLOR";
    
    /**
     * 팝업 타이틀 배경색
     */
    private final String POP_TITLE_BODY_COLOR = "POP_TITLE_BODY_COLOR";
    
    /**
     * 팝업 메세지 적용 여부
     */
    private final String POP_MSG_YN = "POP_MSG_YN";
    
    /**
     * 팝업 메세지
     */
    private final String POP_MSG = "POP_MSG";
    
    /**
     * 팝업 메세지 글자색
     */
    private final String POP_MSG_TXT_COLOR = "POP_MSG_TXT_COLOR";
    
    /**
     * 팝업 메세지 배경색
     */
    private final String POP_MSG_BODY_COLOR = "POP_MSG_BODY_COLOR";
    
    /**
     * 버튼 1 적용 여부
     */
    private final String POP_BTN1_YN = "POP_BTN1_YN";
    
    /**
     * 버튼 1 제목
     */
    private final String POP_BTN1_TITLE = "POP_BTN1_TITLE";
    
    /**
     * 버튼 1 링크 타입
     */
    private final String POP_BTN1_LINK_TYPE = "POP_BTN1_LINK_TYPE";
    
    /**
     * 버튼 1 링크 URL
     */
    private final String POP_BTN1_LINK_URL = "POP_BTN1_LINK_URL";
    
    /**
     * 버튼 1 글자색
     */
    private final String POP_BTN1_TXT_COLOR = "POP_BTN1_TXT_COLOR";
    
    /**
     * 버튼 1 배경색
     */
    private final String POP_BTN1_BODY_COLOR = "POP_BTN1_BODY_COLOR";

    /**
     * 버튼 1 액션 고유 아이디
     */
    private final String POP_BTN1_LINK_ID = "POP_BTN1_LINK_ID";
    
    /**
     * 버튼 2 적용 여부
     */
    private final String POP_BTN2_YN = "POP_BTN2_YN";
    
    /**
     * 버튼 2 제목
     */
    private final String POP_BTN2_TITLE = "POP_BTN2_TITLE";
    
    /**
     * 버튼 2 링크 타입
     */
    private final String POP_BTN2_LINK_TYPE = "POP_BTN2_LINK_TYPE";
    
    /**
     * 버튼 2 링크 URL
     */
    private final String POP_BTN2_LINK_URL = "POP_BTN2_LINK_URL";
    
    /**
     * 버튼 2 글자색
     */
    private final String POP_BTN2_TXT_COLOR = "POP_BTN2_TXT_COLOR";
    
    /**
     * 버튼 2 배경색
     */
    private final String POP_BTN2_BODY_COLOR = "POP_BTN2_BODY_COLOR";
    
    /**
     * 버튼 2 액션 고유 아이디
     */
    private final String POP_BTN2_LINK_ID = "POP_BTN2_LINK_ID";
    
    /**
     * 팝업 미디어 타입
     */
    private final String POP_MEDIA_TYPE = "POP_MEDIA_TYPE";
    

    /**
     * POP_MEDIA_DATA
     */
    /**
     * 미디어 URL
     */
    private final String POP_MEDIA_URL = "POP_MEDIA_URL";
    
    /**
     * 미디어 링크 타입
     */
    private final String POP_MEDIA_LINK_TYPE = "POP_MEDIA_LINK_TYPE";

    /**
     * 미디어 링크 URL
     */
    private final String POP_MEDIA_LINK_URL = "POP_MEDIA_LINK_URL";

    /**
     * 미디어 HTML
     */
    private final String POP_MEDIA_HTML = "POP_MEDIA_HTML";

    /**
     * 팝업 미디어 아이디
     */
    private final String POP_MEDIA_LINK_ID = "POP_MEDIA_LINK_ID";
    

    /**
     * 기본 컨테스트(권한준용)
     */
    private Context context;

    /**
     * 생성자
     *
     * @param context 프레임워크
     */
    public BizPushDBHelper(Context context) {

        // Registers the file name and schema version 5 with SQLiteOpenHelper. The database is
        // opened lazily on the first getWritableDatabase call. At that point the framework calls
        // onCreate for a new file, or onUpgrade when the stored version is lower than 5. Passing
        // null selects the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Kept for the rest of the object's life. It is used for preference reads, the package
        // name and launcher lookup, and the badge broadcast.
        this.context = context;

    }

    /**
     * Runs once for a new database file and again from onUpgrade after the tables are dropped. IF
     * NOT EXISTS lets a rerun skip any table that is still present instead of failing. All three
     * statements share one try block, so if one statement throws, the statements after it are
     * skipped and the error is only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        /**
         * 테이블 생성
         * 
         * NOTI_MESSAGE:일반 테이블 
         * POP_MESSAGE:팝업 테이블
         * POP_MEDIA:미디어 테이블
         */
        try {

            // The column order in this DDL does not affect reads, because each SELECT lists its
            // columns by name. What matters is that the getString indexes in the readers match the
            // order of their own SELECT lists.
            StringBuffer sqlBuf = new StringBuffer();
            sqlBuf.append("CREATE TABLE IF NOT EXISTS NOTI_MESSAGE( ");
            // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so a larger SEQ
            // means a later insert. The list queries depend on this when they sort by SEQ DESC to
            // show the newest first.
            sqlBuf.append(SEQ + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sqlBuf.append(CONTENT_TYPE + " TEXT NULL, ");

            /*기본 정보*/
            sqlBuf.append(APP_KEY + " TEXT NULL, ");
            // MSG_SEQ is not unique here. A location message is stored as one row per location,
            // all with the same MSG_SEQ, which is why getMessageSeq can match several rows.
            sqlBuf.append(MSG_SEQ + " TEXT NULL, ");
            sqlBuf.append(APP_SEQ + " TEXT NULL, ");
            sqlBuf.append(MSG_TITLE + " TEXT NULL, ");
            sqlBuf.append(MSG + " TEXT NULL, ");

            /*미디어 정보*/
            sqlBuf.append(NOTI_MEDIA_YN + " TEXT NULL, ");
            sqlBuf.append(NOTI_MEDIA_TYPE + " TEXT NULL, ");
            sqlBuf.append(NOTI_MEDIA + " TEXT NULL, ");
            sqlBuf.append(NOTI_THUM_YN + " TEXT NULL, ");
            sqlBuf.append(NOTI_THUM_URL + " TEXT NULL, ");
            // The 'N' default applies only when an insert leaves this column out.
            // notificationAddMessage always puts it, so a null getter value is stored as NULL, not
            // as 'N'.
            sqlBuf.append(NOTI_MEDIA_DIRECTION + " TEXT DEFAULT 'N', ");
            
            /*링크 정보*/
            sqlBuf.append(NOTI_LINK_TYPE + " TEXT NULL, ");
            sqlBuf.append(NOTI_LINK_URL + " TEXT NULL, ");
            
            /*추가 정보*/
            sqlBuf.append(REG_DATE + " TIMESTAMP DEFAULT (datetime('now','localtime')), ");
            // New rows start unread ('N'). getBadgeCount counts these rows, and messageRead
            // switches them to the configured yes value.
            sqlBuf.append(MESSAGE_READ_YN + " TEXT DEFAULT 'N', ");
            // The arrival flag gates visibility. The list, search and badge queries require the
            // configured yes value, while getAllFence selects rows that still hold 'N'.
            sqlBuf.append(MESSAGE_ARR_YN + " TEXT DEFAULT 'N', ");
            // This column is filled from the legacy-id preference at insert time. The later
            // queries compare it with the preference value at query time, so rows saved under one
            // id are hidden while another id is set.
            sqlBuf.append(LAGACY_USER_ID + " TEXT NULL, ");
            sqlBuf.append(DEVICE_CLIENT_ID + " TEXT NULL, ");

            /*IBECON 관련 정보*/
            sqlBuf.append(LOC_YN + " TEXT DEFAULT 'N', ");
            sqlBuf.append(LOC_SEQ + " TEXT NULL, ");
            sqlBuf.append(LOC_NM + " TEXT NULL, ");
            // The coordinates, range and cooldown are stored as TEXT. getAllFence reads them with
            // getDouble and getFloat, which makes SQLite convert the text to a number, and text
            // that does not parse as a number reads as 0.
            sqlBuf.append(LOC_LAT + " TEXT NULL, ");
            sqlBuf.append(LOC_LONG + " TEXT NULL, ");
            
            sqlBuf.append(LOC_RANGE + " TEXT NULL, ");
            sqlBuf.append(LOC_COOLDOWN + " TEXT NULL, ");
            // The end time is kept as raw text. It becomes milliseconds only in getAllFence,
            // through BizPushCommonUtil.parseMilisec.
            sqlBuf.append(LOC_END_DT + " TEXT NULL, ");
            // This is the last column, so it has no trailing comma. A new column added after it
            // needs a comma added to this line as well.
            sqlBuf.append(NOTI_LINK_ID + " TEXT NULL ");
            
            // Closes the column list that was opened in the CREATE TABLE prefix.
            sqlBuf.append(" )");
            
            Log.e(TAG, "[notification table create] --->> " +sqlBuf.toString() );
            // DDL errors thrown here are caught by the surrounding try. In that case the two
            // statements after this one do not run.
            db.execSQL(sqlBuf.toString());
            
            
            /*팝업 메시지 테이블*/
            sqlBuf = new StringBuffer();
            // The popup table has no title, body or location columns. It has a CONTENT_TYPE
            // column, but popupAddMessage never writes it, so getPopMessage reads NULL there
            // unless another writer fills it.
            sqlBuf.append("CREATE TABLE IF NOT EXISTS POP_MESSAGE( ");
            sqlBuf.append(SEQ + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sqlBuf.append(CONTENT_TYPE + " TEXT NULL, ");
            
            /*기본 정보*/
            sqlBuf.append(APP_KEY + " TEXT NULL, ");
            sqlBuf.append(MSG_SEQ + " TEXT NULL, ");
            sqlBuf.append(APP_SEQ + " TEXT NULL, ");
            
            /*팝업 타이틀 정보*/
            sqlBuf.append(POP_TITLE_YN + " TEXT NULL, ");
            sqlBuf.append(POP_TITLE + " TEXT NULL, ");
            sqlBuf.append(POP_TITLE_TXT_COLOR + " TEXT NULL, ");
            sqlBuf.append(POP_TITLE_BODY_COLOR + " TEXT NULL, ");
            
            /*팝업 메세지 정보*/
            sqlBuf.append(POP_MSG_YN + " TEXT NULL, ");
            sqlBuf.append(POP_MSG + " TEXT NULL, ");
            sqlBuf.append(POP_MSG_TXT_COLOR + " TEXT NULL, ");
            sqlBuf.append(POP_MSG_BODY_COLOR + " TEXT NULL, ");
            
            /*팝업 버튼 1 정보*/
            sqlBuf.append(POP_BTN1_YN + " TEXT NULL, ");
            sqlBuf.append(POP_BTN1_TITLE + " TEXT NULL, ");
            sqlBuf.append(POP_BTN1_LINK_TYPE + " TEXT NULL, ");
            sqlBuf.append(POP_BTN1_LINK_URL + " TEXT NULL, ");
            sqlBuf.append(POP_BTN1_TXT_COLOR + " TEXT NULL, ");
            sqlBuf.append(POP_BTN1_BODY_COLOR + " TEXT NULL, ");
            
            /*팝업 버튼 2 정보*/
            sqlBuf.append(POP_BTN2_YN + " TEXT NULL, ");
            sqlBuf.append(POP_BTN2_TITLE + " TEXT NULL, ");
            sqlBuf.append(POP_BTN2_LINK_TYPE + " TEXT NULL, ");
            sqlBuf.append(POP_BTN2_LINK_URL + " TEXT NULL, ");
            sqlBuf.append(POP_BTN2_TXT_COLOR + " TEXT NULL, ");
            sqlBuf.append(POP_BTN2_BODY_COLOR + " TEXT NULL, ");
            
            /*팝업 미디어 타입*/
            sqlBuf.append(POP_MEDIA_TYPE + " TEXT NULL, ");
            
            // These metadata columns match the notification table, but only REG_DATE and the two
            // user id columns are written or read for popups. The read and arrival flags keep
            // their 'N' defaults.
            sqlBuf.append(REG_DATE + " TIMESTAMP DEFAULT (datetime('now','localtime')), ");
            sqlBuf.append(MESSAGE_READ_YN + " TEXT DEFAULT 'N', ");
            sqlBuf.append(MESSAGE_ARR_YN + " TEXT DEFAULT 'N', ");
            sqlBuf.append(LAGACY_USER_ID + " TEXT NULL, ");
            sqlBuf.append(DEVICE_CLIENT_ID + " TEXT NULL, ");
            // The two button link id columns sit at the end of the table. getPopMessage likewise
            // selects them last, at cursor positions 26 and 27.
            sqlBuf.append(POP_BTN1_LINK_ID + " TEXT NULL, ");
            sqlBuf.append(POP_BTN2_LINK_ID + " TEXT NULL ");
            
            sqlBuf.append(" )");
            
            Log.e(TAG, "[popup message table create] --->> " +sqlBuf.toString() );
            db.execSQL(sqlBuf.toString());
            
            /*팝업 미디어 테이블*/
            sqlBuf = new StringBuffer();
            // This is the child table of POP_MESSAGE. It is linked to the parent only by the
            // MSG_SEQ text and has no foreign key, so deleting parents does not remove children;
            // delAllMessage clears both tables explicitly.
            sqlBuf.append("CREATE TABLE IF NOT EXISTS POP_MEDIA( ");
            sqlBuf.append(SEQ + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sqlBuf.append(MSG_SEQ + " TEXT NULL, ");
            sqlBuf.append(POP_MEDIA_URL + " TEXT NULL, ");
            sqlBuf.append(POP_MEDIA_LINK_TYPE + " TEXT NULL, ");
            sqlBuf.append(POP_MEDIA_LINK_URL + " TEXT NULL, ");
            sqlBuf.append(POP_MEDIA_HTML + " TEXT NULL, ");
            sqlBuf.append(POP_MEDIA_LINK_ID + " TEXT NULL ");
            
            sqlBuf.append(" )");
            
            Log.e(TAG, "[popup media table create] --->> " +sqlBuf.toString() );
            db.execSQL(sqlBuf.toString());
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers of getWritableDatabase do not see
            // a failure here.
            Log.e(TAG, "onCreate error --->> " + e.toString());
        }

    }

    /**
     * 데이터 베이스 업그레이드 될경우
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // 기존의 테이블을 지운다
        db.execSQL("DROP TABLE IF EXISTS POP_MEDIA");
        // Any version change discards every stored message. The child media table goes first, then
        // popups, then notifications. oldVersion and newVersion are ignored, so an upgrade from
        // version 1 and one from version 4 behave the same.
        db.execSQL("DROP TABLE IF EXISTS POP_MESSAGE");
        db.execSQL("DROP TABLE IF EXISTS NOTI_MESSAGE");

        // Recreates the three tables with the current schema, leaving them empty.
        onCreate(db);
    }

    /**
     * 메시지 테이블(일반메시지)
     * 메시지 저장
     * 
     * @param vo
     * @return
     */
    public boolean notificationAddMessage(BizPushNofiMessageVO.MessageDataVO vo) {

        // Opening the database happens outside the try. If it throws, the exception reaches the
        // caller instead of turning into a false return.
        SQLiteDatabase db = this.getWritableDatabase();

        /***************
         * json형식 String형 List데이터 List<BizPushNotiLocationVO> 형식으로
         * 변환하기 위헤 json 라이브러리 Gson 사용
         ********************************************/
        gson = new Gson();

        // A parse error from Gson makes the method return false. The finally block runs before
        // that return, closing the database and refreshing the badge on both the success path and
        // the failure path.
        try {
            /**
             * 데이터 추가
             */
            ContentValues values = new ContentValues();
            // One ContentValues object holds the shared message fields. The location branch later
            // adds and overwrites the per-location keys on this same object before each insert.
            values.put(CONTENT_TYPE, vo.getCONTENT_TYPE());
            /*기본 정보*/
            values.put(APP_KEY, vo.getAPP_KEY());
            values.put(MSG_SEQ, vo.getMSG_SEQ());
            // When the message carries no APP_SEQ, the value stored in preferences under
            // BizPushConfig.APP_KEY is used in its place. If that preference is absent, the
            // default passed to getPref is used.
            values.put(APP_SEQ, vo.getAPP_SEQ() != null ? vo.getAPP_SEQ() : BizPushCommonUtil.getPref(context, BizPushConfig.APP_KEY, ""));
            values.put(MSG_TITLE, vo.getMSG_TITLE());
            values.put(MSG, vo.getMSG());
            
            /*미디어 정보*/
            values.put(NOTI_MEDIA_YN, vo.getNOTI_MEDIA_YN());
            values.put(NOTI_MEDIA_TYPE, vo.getNOTI_MEDIA_TYPE());
            values.put(NOTI_MEDIA, vo.getNOTI_MEDIA());
            values.put(NOTI_THUM_YN, vo.getNOTI_THUM_YN());
            values.put(NOTI_THUM_URL, vo.getNOTI_THUM_URL());
            values.put(NOTI_MEDIA_DIRECTION, vo.getNOTI_MEDIA_DIRECTION());
            
            /*링크 정보*/
            values.put(NOTI_LINK_TYPE, vo.getNOTI_LINK_TYPE());
            values.put(NOTI_LINK_URL, vo.getNOTI_LINK_URL());
            
            /*추가정보*/
            values.put(LAGACY_USER_ID, BizPushCommonUtil.getPref(context, BizPushConfig.DEVICE_LAGACY_ID, ""));
            values.put(DEVICE_CLIENT_ID, BizPushCommonUtil.getPref(context, BizPushConfig.DEVICE_CLIENT_ID, ""));
            
            /*IBECON 관련 정보*/
            values.put(LOC_END_DT, vo.getLOC_END_DT());
            /*액션 관련 아아디*/
            values.put(NOTI_LINK_ID, vo.getNOTI_LINK_ID());

            // Logs every incoming field at error level before any branch runs. The location fields
            // are logged later, inside the loop.
            Log.e(TAG , " ++++++++++++++\tnotificationAddMessage\t++++++++++++++++");
            Log.e(TAG , " CONTENT_TYPE --->> " + vo.getCONTENT_TYPE());
            Log.e(TAG , " APP_KEY --->> " + vo.getAPP_KEY());
            Log.e(TAG , " MSG_SEQ --->> " + vo.getMSG_SEQ());
            Log.e(TAG , " APP_SEQ --->> " + vo.getAPP_SEQ());
            Log.e(TAG , " MSG_TITLE --->> " + vo.getMSG_TITLE());
            Log.e(TAG , " MSG --->> " + vo.getMSG());
            Log.e(TAG , " NOTI_MEDIA_YN --->> " + vo.getNOTI_MEDIA_YN());
            Log.e(TAG , " NOTI_MEDIA_TYPE --->> " + vo.getNOTI_MEDIA_TYPE());
            Log.e(TAG , " NOTI_MEDIA --->> " + vo.getNOTI_MEDIA());
            Log.e(TAG , " NOTI_THUM_YN --->> " + vo.getNOTI_THUM_YN());
            Log.e(TAG , " NOTI_THUM_URL --->> " + vo.getNOTI_THUM_URL());
            Log.e(TAG , " NOTI_MEDIA_DIRECTION --->> " + vo.getNOTI_MEDIA_DIRECTION());
            Log.e(TAG , " NOTI_LINK_TYPE --->> " + vo.getNOTI_LINK_TYPE());
            Log.e(TAG , " NOTI_LINK_URL --->> " + vo.getNOTI_LINK_URL());
            Log.e(TAG , " LOC_END_DT --->> " + vo.getLOC_END_DT());
            /**
             * gps데이터는 json형식으로 전달 되므로 List형식으로 변환
             */
            if ( BizPushConfig.CONTENT_TYPE_1.equals(vo.getCONTENT_TYPE()) ) {
            	// A location message starts as not arrived. That keeps it out of the list, search
            	// and badge queries and makes it a candidate for getAllFence, until
            	// locationArrived sets its flag.
            	values.put(LOC_YN, BizPushConfig.DEFAULT_YES);
            	values.put(MESSAGE_ARR_YN, BizPushConfig.DEFAULT_NO);
            	/**
            	 * 지오펜스일때 좌표가 여러개 있을수 있으므로 
            	 * 좌표 등록은 여러개의 좌표를 한개씩 데이터를 INSERT해 준다.
            	 */
            	if ( vo.getLOC() != null ) {
            		// The LOC field holds a JSON array. The TypeToken keeps the element type, so
            		// Gson builds BizPushNotiLocationVO objects rather than generic maps. When
            		// getLOC() is null, no row is inserted for this message and the method still
            		// returns true.
            		final List<BizPushNotiLocationVO> list = gson.fromJson(vo.getLOC(),  new TypeToken<List<BizPushNotiLocationVO>>() {}.getType() );
                	// Each location produces its own row, with the message fields repeated and a
                	// new SEQ. For example, a LOC array with 3 entries yields 3 rows with the same
                	// MSG_SEQ, and each row can later become a separate geofence. The rows are not
                	// wrapped in a transaction, so rows inserted before a failure stay in the
                	// table.
                	for ( int li = 0; li < list.size(); li++ ) {
                		BizPushNotiLocationVO bizPushNotiLocationVO = list.get(li);
                		// These six keys are overwritten on each pass, so a row carries only the
                		// values of its own location entry.
                		values.put(LOC_SEQ, bizPushNotiLocationVO.getLOC_SEQ());
                		values.put(LOC_NM, bizPushNotiLocationVO.getLOC_NM());
                		values.put(LOC_LAT, bizPushNotiLocationVO.getLOC_LAT());
                		values.put(LOC_LONG, bizPushNotiLocationVO.getLOC_LONG());
                		values.put(LOC_RANGE, bizPushNotiLocationVO.getLOC_RANGE());
                		values.put(LOC_COOLDOWN, bizPushNotiLocationVO.getLOC_COOLDOWN());
                		// Per-location logging, at error level like the rest of this method.
                		Log.e(TAG , " LOC_SEQ --->> " + bizPushNotiLocationVO.getLOC_SEQ());
                        Log.e(TAG , " LOC_NM --->> " + bizPushNotiLocationVO.getLOC_NM());
                        Log.e(TAG , " LOC_LAT --->> " + bizPushNotiLocationVO.getLOC_LAT());
                        Log.e(TAG , " LOC_LONG --->> " + bizPushNotiLocationVO.getLOC_LONG());
                        Log.e(TAG , " LOC_RANGE --->> " + bizPushNotiLocationVO.getLOC_RANGE());
                        Log.e(TAG , " LOC_COOLDOWN --->> " + bizPushNotiLocationVO.getLOC_COOLDOWN());

                		
                		// 데이터 추가 적용
                        db.insert(NOTI_TABLE_NAME, null, values);
                	}
            		
            	}
            	
            } else {
            	// Every other content type is stored as already arrived and without a location, so
            	// it appears in lists and in the badge count right away.
            	values.put(LOC_YN, BizPushConfig.DEFAULT_NO);
            	values.put(MESSAGE_ARR_YN, BizPushConfig.DEFAULT_YES);
                // 데이터 추가 적용
                db.insert(NOTI_TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            // Reached on exceptions such as malformed LOC JSON. SQLiteDatabase.insert reports its
            // own failures by returning -1 rather than throwing, and that result is not consulted
            // here.
            Log.e(TAG, "[notificationAddMessage] insert error --->> " + e.toString());
            return false;
        } finally {
            // Closes first, then refreshes the badge. sendBadge reopens the database through
            // getBadgeCount. The empty catch also swallows any exception thrown while building the
            // badge broadcast.
            try {
                if (db != null)
                    db.close();
                
                // 배지개수 수정
                sendBadge();
            } catch (Exception e) { }
        }

        // Returns true when no exception was thrown, even if no row was written, as in a location
        // message with a null LOC.
        return true;
    }
    
    /**
     * 메시지 테이블(팝업메시지)
     * POPUP 메세지 저장 
     * 
     * @param vo
     * @return
     */
    public boolean popupAddMessage(BizPushPopResponseMessageVO.MessageDataVO vo) {
        
        // As in notificationAddMessage, a failure to open the database propagates instead of
        // returning false.
        SQLiteDatabase db = this.getWritableDatabase();
        
        try {
            
            // CONTENT_TYPE, READ and ARR are not put here. The read and arrival flags take their
            // 'N' defaults, and REG_DATE is filled by SQLite.
            ContentValues cv = new ContentValues();
            
            
            /*기본정보*/
            cv.put(APP_KEY, vo.getAPP_KEY());
            cv.put(MSG_SEQ, vo.getMSG_SEQ());
            // Unlike the notification path, APP_SEQ is stored as received, with no fallback from
            // preferences.
            cv.put(APP_SEQ, vo.getAPP_SEQ());
            
            /*팝업 타이틀 정보*/
            cv.put(POP_TITLE_YN, vo.getPOP_TITLE_YN());
            cv.put(POP_TITLE, vo.getPOP_TITLE());
            cv.put(POP_TITLE_TXT_COLOR, vo.getPOP_TITLE_TXT_COLOR());
            cv.put(POP_TITLE_BODY_COLOR, vo.getPOP_TITLE_BODY_COLOR());
            
            /*팝업 메시지 정보*/
            cv.put(POP_MSG_YN, vo.getPOP_MSG_YN());
            cv.put(POP_MSG, vo.getPOP_MSG());
            cv.put(POP_MSG_TXT_COLOR, vo.getPOP_MSG_TXT_COLOR());
            cv.put(POP_MSG_BODY_COLOR, vo.getPOP_MSG_BODY_COLOR());

            /*팝업 버튼 1 정보*/
            cv.put(POP_BTN1_YN, vo.getPOP_BTN1_YN());
            cv.put(POP_BTN1_TITLE, vo.getPOP_BTN1_TITLE());
            cv.put(POP_BTN1_LINK_TYPE, vo.getPOP_BTN1_LINK_TYPE());
            cv.put(POP_BTN1_LINK_URL, vo.getPOP_BTN1_LINK_URL());
            cv.put(POP_BTN1_TXT_COLOR, vo.getPOP_BTN1_TXT_COLOR());
            cv.put(POP_BTN1_BODY_COLOR, vo.getPOP_BTN1_BODY_COLOR());
            cv.put(POP_BTN1_LINK_ID, vo.getPOP_BTN1_LINK_ID());
            
            /*팝업 버튼 2 정보*/
            cv.put(POP_BTN2_YN, vo.getPOP_BTN2_YN());
            cv.put(POP_BTN2_TITLE, vo.getPOP_BTN2_TITLE());
            cv.put(POP_BTN2_LINK_TYPE, vo.getPOP_BTN2_LINK_TYPE());
            cv.put(POP_BTN2_LINK_URL, vo.getPOP_BTN2_LINK_URL());
            cv.put(POP_BTN2_TXT_COLOR, vo.getPOP_BTN2_TXT_COLOR());
            cv.put(POP_BTN2_BODY_COLOR, vo.getPOP_BTN2_BODY_COLOR());
            cv.put(POP_BTN2_LINK_ID, vo.getPOP_BTN2_LINK_ID());
            
            /*팝업 미디어 타입*/
            cv.put(POP_MEDIA_TYPE, vo.getPOP_MEDIA_TYPE());
            
            /*레거시 정보*/
            cv.put(LAGACY_USER_ID, BizPushCommonUtil.getPref(context, BizPushConfig.DEVICE_LAGACY_ID, ""));
            cv.put(DEVICE_CLIENT_ID, BizPushCommonUtil.getPref(context, BizPushConfig.DEVICE_CLIENT_ID, ""));
            
            
            // The parent row goes in first. The media rows key on the message's MSG_SEQ rather
            // than on this row's SEQ, so the link does not depend on the id this insert returns.
            // Saving the same MSG_SEQ twice creates two parent rows.
            db.insert(POP_TABLE_NAME, null, cv);
            
            
            // A null or empty media list skips the child inserts, leaving only the parent popup
            // row.
            if ( vo.getPopupMediaDataVOList() != null && vo.getPopupMediaDataVOList().size() > 0 ) {
                
            	Log.e(TAG, "bizPushPopUpMessageVO.getPopupMediaDataVOList().size() --->> " + vo.getPopupMediaDataVOList().size());
                
                // One ContentValues object is reused for all media items. All six keys are put on
                // each pass, so no value carries over from the previous item.
                ContentValues mcv = new ContentValues();
                
                for ( int i = 0; i < vo.getPopupMediaDataVOList().size(); i++ ) {
                    BizPushPopResponseMessageVO.MessageDataVO.PopupMediaDataVO popupMediaDataVO = vo.getPopupMediaDataVOList().get(i);
                    
                    mcv.put(MSG_SEQ, vo.getMSG_SEQ());
                    mcv.put(POP_MEDIA_URL, popupMediaDataVO.getPOP_MEDIA_URL());
                    mcv.put(POP_MEDIA_LINK_TYPE, popupMediaDataVO.getPOP_MEDIA_LINK_TYPE());
                    mcv.put(POP_MEDIA_LINK_URL, popupMediaDataVO.getPOP_MEDIA_LINK_URL());
                    mcv.put(POP_MEDIA_HTML, popupMediaDataVO.getPOP_MEDIA_HTML());
                    mcv.put(POP_MEDIA_LINK_ID, popupMediaDataVO.getPOP_MEDIA_LINK_ID());

                    // Logs each media item; the link id is stored but not logged.
                    Log.e(TAG , " MSG_SEQ --->> " + vo.getMSG_SEQ());
                    Log.e(TAG , " POP_MEDIA_URL --->> " + popupMediaDataVO.getPOP_MEDIA_URL());
                    Log.e(TAG , " POP_MEDIA_LINK_TYPE --->> " + popupMediaDataVO.getPOP_MEDIA_LINK_TYPE());
                    Log.e(TAG , " POP_MEDIA_LINK_URL --->> " + popupMediaDataVO.getPOP_MEDIA_LINK_URL());
                    Log.e(TAG , " POP_MEDIA_HTML --->> " + popupMediaDataVO.getPOP_MEDIA_HTML());
                    
                    // Each media item becomes one POP_MEDIA row. getPopMessage later reads them
                    // back by MSG_SEQ.
                    db.insert(POP_MEDIA_TABLE_NAME, null, mcv);
                }
            }
            
            
        } catch (Exception e) {
            // Any rows already inserted, such as the parent popup, remain in the table, because
            // the inserts run outside a transaction.
            Log.e(TAG, "[popupAddMessage] insert error --->> " + e.toString());
            return false;
        } finally {
            // Closes the handle on success and on failure. No badge refresh happens here because
            // getBadgeCount counts only NOTI_MESSAGE rows.
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
        }

        // True means no exception occurred. It does not mean each insert succeeded, since insert
        // signals failure through its return value.
        return true;
    }
    

    
    /**
     * 수신 된 메세지중 내부 DB에 저장된 메세지 내용에 조회 된 값이 있는것만 표시
     * 
     * @param msgTitle
     * @return
     */
    public List<BizPushMessageVO> getSearchMessage(String msgTitle) {
        
        // Returns an empty list, never null, when nothing matches.
        List<BizPushMessageVO> dataList = new ArrayList<BizPushMessageVO>();

        // The 29 columns selected here are read back by position, 0 to 28, in the loop below. A
        // new column must be added to both places, and the indexes after it shifted.
        StringBuffer sqlBuf = new StringBuffer();
        sqlBuf.append("SELECT ");
        sqlBuf.append(SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(CONTENT_TYPE);
        sqlBuf.append(", ");
        
        /*기본 정보*/
        sqlBuf.append(APP_KEY);
        sqlBuf.append(", ");
        sqlBuf.append(MSG_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(APP_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(MSG_TITLE);
        sqlBuf.append(", ");
        sqlBuf.append(MSG);
        sqlBuf.append(", ");
        
        /*미디어 정보*/
        sqlBuf.append(NOTI_MEDIA_YN);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA_TYPE);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_THUM_YN);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_THUM_URL);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA_DIRECTION);
        sqlBuf.append(", ");
        
        /*링크 정보*/
        sqlBuf.append(NOTI_LINK_TYPE);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_LINK_URL);
        sqlBuf.append(", ");
        
        /*추가 정보*/
        sqlBuf.append(REG_DATE);
        sqlBuf.append(", ");
        sqlBuf.append(MESSAGE_READ_YN);
        sqlBuf.append(", ");
        sqlBuf.append(MESSAGE_ARR_YN);
        sqlBuf.append(", ");
        sqlBuf.append(LAGACY_USER_ID);
        sqlBuf.append(", ");
        sqlBuf.append(DEVICE_CLIENT_ID);
        sqlBuf.append(", ");
        
        /*IBECON 관련 정보*/
        sqlBuf.append(LOC_YN);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_NM);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_LAT);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_LONG);
        sqlBuf.append(", ");

        sqlBuf.append(LOC_RANGE);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_COOLDOWN);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_END_DT);
        
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_LINK_ID);
        
        sqlBuf.append(" FROM ");
        sqlBuf.append(NOTI_TABLE_NAME);
        
        // Only arrived rows are searchable, so location messages whose location has not yet been
        // reached stay hidden.
        sqlBuf.append(" WHERE ");
        sqlBuf.append(MESSAGE_ARR_YN);
        sqlBuf.append("='" + BizPushConfig.DEFAULT_YES + "'");
        
        sqlBuf.append(" AND ");
        // The search term is bound as "%term%", which makes this a substring match. SQLite's LIKE
        // ignores case only for ASCII letters, and any % or _ typed by the user also acts as a
        // wildcard. For example, "sale" matches the title "Big Sale Today".
        sqlBuf.append(MSG_TITLE);
        sqlBuf.append(" LIKE ?");
        
        sqlBuf.append(" AND ");
        // The owner filter is bound to the legacy id in preferences at the time of the call.
        sqlBuf.append(LAGACY_USER_ID).append(" = ?");
        
        // Descending SEQ puts the newest inserts first.
        sqlBuf.append(" ORDER BY ");
        sqlBuf.append(SEQ);
        sqlBuf.append(" DESC");

        // getWritableDatabase is used for this read. This method closes only the cursor.
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = sqlBuf.toString();
        
        // 검색어와 사용자 아이디는 바인딩 인자로 전달
        Cursor cursor = db.rawQuery(selectQuery, new String[] {
                "%" + msgTitle + "%",
                String.valueOf(BizPushCommonUtil.getPref(context, BizPushConfig.DEVICE_LAGACY_ID, "")) });
        
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {

            // moveToFirst returns false for an empty result, which skips this do-while and leaves
            // the list empty.
            do {
                BizPushMessageVO bizPushMessageVO = new BizPushMessageVO();
                // SEQ is an INTEGER column, but getString returns it as its decimal text, which is
                // the form delMessage and messageRead take.
                bizPushMessageVO.setSEQ(cursor.getString(0));
                bizPushMessageVO.setCONTENT_TYPE(cursor.getString(1));
                /*기본정보*/
                bizPushMessageVO.setAPP_KEY(cursor.getString(2));
                bizPushMessageVO.setMSG_SEQ(cursor.getString(3));
                bizPushMessageVO.setAPP_SEQ(cursor.getString(4));
                bizPushMessageVO.setMSG_TITLE(cursor.getString(5));
                bizPushMessageVO.setMSG(cursor.getString(6));
                
                /*미디어 정보*/
                bizPushMessageVO.setNOTI_MEDIA_YN(cursor.getString(7));
                bizPushMessageVO.setNOTI_MEDIA_TYPE(cursor.getString(8));
                bizPushMessageVO.setNOTI_MEDIA(cursor.getString(9));
                bizPushMessageVO.setNOTI_THUM_YN(cursor.getString(10));
                bizPushMessageVO.setNOTI_THUM_URL(cursor.getString(11));
                bizPushMessageVO.setNOTI_MEDIA_DIRECTION(cursor.getString(12));

                /*링크 정보*/
                bizPushMessageVO.setNOTI_LINK_TYPE(cursor.getString(13));
                bizPushMessageVO.setNOTI_LINK_URL(cursor.getString(14));
                
                /*추가 정보*/
                bizPushMessageVO.setREG_DATE(cursor.getString(15));
                // The read and arrival flags are returned as the stored text values, for example
                // 'N' from the column defaults.
                bizPushMessageVO.setMESSAGE_READ_YN(cursor.getString(16));
                bizPushMessageVO.setMESSAGE_ARR_YN(cursor.getString(17));
                bizPushMessageVO.setLAGACY_USER_ID(cursor.getString(18));
                bizPushMessageVO.setDEVICE_CLIENT_ID(cursor.getString(19));

                /*IBECON 관련 정보*/
                bizPushMessageVO.setLOC_YN(cursor.getString(20));
                bizPushMessageVO.setLOC_SEQ(cursor.getString(21));
                bizPushMessageVO.setLOC_NM(cursor.getString(22));
                bizPushMessageVO.setLOC_LAT(cursor.getString(23));
                bizPushMessageVO.setLOC_LONG(cursor.getString(24));
                bizPushMessageVO.setLOC_RANGE(cursor.getString(25));
                bizPushMessageVO.setLOC_COOLDOWN(cursor.getString(26));
                bizPushMessageVO.setLOC_END_DT(cursor.getString(27));
                
                // Position 28 is NOTI_LINK_ID, the last column in the SELECT list.
                bizPushMessageVO.setNOTI_LINK_ID(cursor.getString(28));

                
                // Adding message to list
                dataList.add(bizPushMessageVO);
                
                // 배지개수
                sendBadge();

            } while (cursor.moveToNext());
        }
        // sendBadge runs inside the loop, once per row. A search that returns 20 rows therefore
        // runs 20 count queries and, when the badge preference is on, sends 20 broadcasts. A
        // search that returns nothing sends none.
        cursor.close();

        // return message list
        return dataList;
    }
    
    /**
     * 수신 된 메세지중 내부 DB에 저장 된 메세지 내용 전체 
     * 모든 메세지는 Message_Arr_YN을 Y로 바꾸므로 
     * MESSSAGE_ARR_YN에 'Y'로 값이 있는것만 출력
     * 
     * @return List<BizPushMessageVO> 메시지 데이터
     * 
     */
    public List<BizPushMessageVO> getAllMessage(int messageType) {
        
        // messageType 2 keeps read rows and 3 keeps unread rows. Any other value, such as 1 or 0,
        // returns all arrived rows of the current user.
        List<BizPushMessageVO> dataList = new ArrayList<BizPushMessageVO>();
        
        StringBuffer sqlBuf = new StringBuffer();
        sqlBuf.append("SELECT ");
        sqlBuf.append(SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(CONTENT_TYPE);
        sqlBuf.append(", ");
        
        /*기본정보*/
        sqlBuf.append(APP_KEY);
        sqlBuf.append(", ");
        sqlBuf.append(MSG_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(APP_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(MSG_TITLE);
        sqlBuf.append(", ");
        sqlBuf.append(MSG);
        sqlBuf.append(", ");
        
        /*미디어 정보*/
        sqlBuf.append(NOTI_MEDIA_YN);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA_TYPE);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_THUM_YN);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_THUM_URL);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA_DIRECTION);
        sqlBuf.append(", ");

        /*링크 정보*/
        sqlBuf.append(NOTI_LINK_TYPE);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_LINK_URL);
        sqlBuf.append(", ");

        /*추가 정보*/
        sqlBuf.append(REG_DATE);
        sqlBuf.append(", ");
        sqlBuf.append(MESSAGE_READ_YN);
        sqlBuf.append(", ");
        sqlBuf.append(MESSAGE_ARR_YN);
        sqlBuf.append(", ");
        sqlBuf.append(LAGACY_USER_ID);
        sqlBuf.append(", ");
        sqlBuf.append(DEVICE_CLIENT_ID);
        sqlBuf.append(", ");
        
        /*IBECON 관련 정보*/
        sqlBuf.append(LOC_YN);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_NM);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_LAT);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_LONG);
        sqlBuf.append(", ");
        
        sqlBuf.append(LOC_RANGE);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_COOLDOWN);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_END_DT);
        
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_LINK_ID);
        
        sqlBuf.append(" FROM ");
        sqlBuf.append(NOTI_TABLE_NAME);
        
        // Like the search, the list shows only arrived rows; the read filter below is added on top
        // of this one.
        sqlBuf.append(" WHERE ");
        sqlBuf.append(MESSAGE_ARR_YN);
        sqlBuf.append("='" + BizPushConfig.DEFAULT_YES + "'");
        
        /**
         * 메세지 읽음 여부
         * 전체
         * 읽음
         * 안읽음
         **/
        
        switch ( messageType ) {
        
        	// Read filter: MESSAGE_READ_YN must equal the configured yes value.
        	case 2:
        		/*읽음*/
        		sqlBuf.append("AND ");
                sqlBuf.append(MESSAGE_READ_YN);
                sqlBuf.append("='" + BizPushConfig.DEFAULT_YES + "'");
        		break;
        	// Unread filter: MESSAGE_READ_YN must equal the configured no value.
        	case 3:
        		/*안읽음*/
        		sqlBuf.append("AND ");
                sqlBuf.append(MESSAGE_READ_YN);
                sqlBuf.append("='" + BizPushConfig.DEFAULT_NO + "'");
        		break;
        	// No extra condition is added, so both read and unread rows are returned.
        	default:
        		break;
        }
        
        // For messageType 3 the full filter becomes: arrival flag yes, read flag no, and legacy id
        // equal to the bound value, ordered by SEQ descending.
        sqlBuf.append(" AND ");
        sqlBuf.append(LAGACY_USER_ID).append(" = ?");
        
        sqlBuf.append(" ORDER BY ");
        sqlBuf.append(SEQ);
        sqlBuf.append(" DESC");
        
        
        // As in getSearchMessage, the database stays open after the cursor is closed.
        SQLiteDatabase db = this.getWritableDatabase();
        
        String selectQuery = sqlBuf.toString();
        
        // Only one placeholder appears in this query, so one bind argument is passed.
        Cursor cursor = db.rawQuery(selectQuery, new String[] {
                String.valueOf(BizPushCommonUtil.getPref(context, BizPushConfig.DEVICE_LAGACY_ID, "")) });
        
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            
            // Column positions here match the SELECT list above. They are the same 0 to 28 layout
            // used by getSearchMessage.
            do {
                BizPushMessageVO bizPushMessageVO = new BizPushMessageVO();
                
                bizPushMessageVO.setSEQ(cursor.getString(0));
                bizPushMessageVO.setCONTENT_TYPE(cursor.getString(1));
                
                /*기본정보*/
                bizPushMessageVO.setAPP_KEY(cursor.getString(2));
                bizPushMessageVO.setMSG_SEQ(cursor.getString(3));
                bizPushMessageVO.setAPP_SEQ(cursor.getString(4));
                bizPushMessageVO.setMSG_TITLE(cursor.getString(5));
                bizPushMessageVO.setMSG(cursor.getString(6));
                
                /*미디어 정보*/
                bizPushMessageVO.setNOTI_MEDIA_YN(cursor.getString(7));
                bizPushMessageVO.setNOTI_MEDIA_TYPE(cursor.getString(8));
                bizPushMessageVO.setNOTI_MEDIA(cursor.getString(9));
                bizPushMessageVO.setNOTI_THUM_YN(cursor.getString(10));
                bizPushMessageVO.setNOTI_THUM_URL(cursor.getString(11));
                bizPushMessageVO.setNOTI_MEDIA_DIRECTION(cursor.getString(12));

                /*링크 정보*/
                bizPushMessageVO.setNOTI_LINK_TYPE(cursor.getString(13));
                bizPushMessageVO.setNOTI_LINK_URL(cursor.getString(14));
                
                /*추가 정보*/
                bizPushMessageVO.setREG_DATE(cursor.getString(15));
                bizPushMessageVO.setMESSAGE_READ_YN(cursor.getString(16));
                bizPushMessageVO.setMESSAGE_ARR_YN(cursor.getString(17));
                bizPushMessageVO.setLAGACY_USER_ID(cursor.getString(18));
                bizPushMessageVO.setDEVICE_CLIENT_ID(cursor.getString(19));

                /*IBECON 관련 정보*/
                bizPushMessageVO.setLOC_YN(cursor.getString(20));
                bizPushMessageVO.setLOC_SEQ(cursor.getString(21));
                bizPushMessageVO.setLOC_NM(cursor.getString(22));
                bizPushMessageVO.setLOC_LAT(cursor.getString(23));
                bizPushMessageVO.setLOC_LONG(cursor.getString(24));
                bizPushMessageVO.setLOC_RANGE(cursor.getString(25));
                bizPushMessageVO.setLOC_COOLDOWN(cursor.getString(26));
                bizPushMessageVO.setLOC_END_DT(cursor.getString(27));
                
                bizPushMessageVO.setNOTI_LINK_ID(cursor.getString(28));
                
                // Adding message to list
                dataList.add(bizPushMessageVO);
                // 배지개수
                sendBadge();
                
            } while (cursor.moveToNext());
        }
        // sendBadge is called once per returned row inside the loop above, so an empty list
        // triggers no badge update.
        cursor.close();
        
        // return message list
        return dataList;
    }
    
    /**
     * MSG_SEQ 값으로 데이터 조회
     * 
     * @param theMsgSeq
     * @return BizPushMessageVO
     */
    public BizPushMessageVO getMessageSeq(String theMsgSeq) {

        // Looks up notification rows by server message key for the current user. The arrival flag
        // is not filtered, so rows for unarrived locations can match too.
        StringBuffer sqlBuf = new StringBuffer();
        sqlBuf.append("SELECT ");
        sqlBuf.append(SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(CONTENT_TYPE);
        sqlBuf.append(", ");
        
        /*기본 정보*/
        sqlBuf.append(APP_KEY);
        sqlBuf.append(", ");
        sqlBuf.append(MSG_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(APP_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(MSG_TITLE);
        sqlBuf.append(", ");
        sqlBuf.append(MSG);
        sqlBuf.append(", ");
        
        /*미디어 정보*/
        sqlBuf.append(NOTI_MEDIA_YN);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA_TYPE);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_THUM_YN);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_THUM_URL);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA_DIRECTION);
        sqlBuf.append(", ");
        
        /*링크 정보*/
        sqlBuf.append(NOTI_LINK_TYPE);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_LINK_URL);
        sqlBuf.append(", ");

        /*추가 정보*/
        sqlBuf.append(REG_DATE);
        sqlBuf.append(", ");
        sqlBuf.append(MESSAGE_READ_YN);
        sqlBuf.append(", ");
        sqlBuf.append(MESSAGE_ARR_YN);
        
        sqlBuf.append(", ");
        sqlBuf.append(LAGACY_USER_ID);
        sqlBuf.append(", ");
        sqlBuf.append(DEVICE_CLIENT_ID);
        sqlBuf.append(", ");
        
        /*IBECON 관련 정보*/
        sqlBuf.append(LOC_YN);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_NM);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_LAT);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_LONG);
        sqlBuf.append(", ");
        
        sqlBuf.append(LOC_RANGE);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_COOLDOWN);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_END_DT);
        
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_LINK_ID);
        
        sqlBuf.append(" FROM ");
        sqlBuf.append(NOTI_TABLE_NAME);
        
        // Both values are bound as parameters; String.valueOf turns a null key into the text
        // "null".
        sqlBuf.append(" WHERE ");
        sqlBuf.append(MSG_SEQ);
        sqlBuf.append("= ?");
        
        sqlBuf.append(" AND ");
        sqlBuf.append(LAGACY_USER_ID).append(" = ?");
        
        SQLiteDatabase db = this.getWritableDatabase();
        
        String selectQuery = sqlBuf.toString();
        
        // When several rows share the MSG_SEQ, as with a multi-location message, all of them
        // match.
        Cursor cursor = db.rawQuery(selectQuery, new String[] {
                String.valueOf(theMsgSeq),
                String.valueOf(BizPushCommonUtil.getPref(context, BizPushConfig.DEVICE_LAGACY_ID, "")) });
        
        // Stays null when no row matches, which is how callers learn the key is unknown for this
        // user.
        BizPushMessageVO bizPushMessageVO = null;
        
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            
            do {
                // A new object is built for each row, so with several matches the result is the
                // last row the cursor visits. Without an ORDER BY, SQL does not fix which row that
                // is.
                bizPushMessageVO = new BizPushMessageVO();
                
                bizPushMessageVO.setSEQ(cursor.getString(0));
                bizPushMessageVO.setCONTENT_TYPE(cursor.getString(1));
                
                /*기본 정보*/
                bizPushMessageVO.setAPP_KEY(cursor.getString(2));
                bizPushMessageVO.setMSG_SEQ(cursor.getString(3));
                bizPushMessageVO.setAPP_SEQ(cursor.getString(4));
                bizPushMessageVO.setMSG_TITLE(cursor.getString(5));
                bizPushMessageVO.setMSG(cursor.getString(6));
                
                /*미디어 정보*/
                bizPushMessageVO.setNOTI_MEDIA_YN(cursor.getString(7));
                bizPushMessageVO.setNOTI_MEDIA_TYPE(cursor.getString(8));
                bizPushMessageVO.setNOTI_MEDIA(cursor.getString(9));
                bizPushMessageVO.setNOTI_THUM_YN(cursor.getString(10));
                bizPushMessageVO.setNOTI_THUM_URL(cursor.getString(11));
                bizPushMessageVO.setNOTI_MEDIA_DIRECTION(cursor.getString(12));

                /*링크 정보*/
                bizPushMessageVO.setNOTI_LINK_TYPE(cursor.getString(13));
                bizPushMessageVO.setNOTI_LINK_URL(cursor.getString(14));
                
                /*추가 정보*/
                bizPushMessageVO.setREG_DATE(cursor.getString(15));
                bizPushMessageVO.setMESSAGE_READ_YN(cursor.getString(16));
                bizPushMessageVO.setMESSAGE_ARR_YN(cursor.getString(17));
                bizPushMessageVO.setLAGACY_USER_ID(cursor.getString(18));
                bizPushMessageVO.setDEVICE_CLIENT_ID(cursor.getString(19));

                /*IBECON 관련 정보*/
                bizPushMessageVO.setLOC_YN(cursor.getString(20));
                bizPushMessageVO.setLOC_SEQ(cursor.getString(21));
                bizPushMessageVO.setLOC_NM(cursor.getString(22));
                bizPushMessageVO.setLOC_LAT(cursor.getString(23));
                bizPushMessageVO.setLOC_LONG(cursor.getString(24));
                bizPushMessageVO.setLOC_RANGE(cursor.getString(25));
                bizPushMessageVO.setLOC_COOLDOWN(cursor.getString(26));
                bizPushMessageVO.setLOC_END_DT(cursor.getString(27));
                
                bizPushMessageVO.setNOTI_LINK_ID(cursor.getString(28));
                
            } while (cursor.moveToNext());
        }
        // Closes the cursor; the database handle is left open.
        cursor.close();
        
        return bizPushMessageVO;
    }
    
    /**
     * SEQ 값으로 데이터 조회
     * @param theSeq
     * @return BizPushMessageVO
     */
    public BizPushMessageVO getMessageDbSeq(String theSeq) {

    	// SEQ is the primary key, so at most one row matches. The extra user filter makes a row
    	// owned by another legacy id return null.
    	StringBuffer sqlBuf = new StringBuffer();
    	sqlBuf.append("SELECT ");
    	sqlBuf.append(SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(CONTENT_TYPE);
        sqlBuf.append(", ");
        
        /*기본 정보*/
        sqlBuf.append(APP_KEY);
        sqlBuf.append(", ");
        sqlBuf.append(MSG_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(APP_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(MSG_TITLE);
        sqlBuf.append(", ");
        sqlBuf.append(MSG);
        sqlBuf.append(", ");
        
        /*미디어 정보*/
        sqlBuf.append(NOTI_MEDIA_YN);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA_TYPE);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_THUM_YN);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_THUM_URL);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_MEDIA_DIRECTION);
        sqlBuf.append(", ");

        /*링크 정보*/
        sqlBuf.append(NOTI_LINK_TYPE);
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_LINK_URL);
        sqlBuf.append(", ");

        /*추가 정보*/
        sqlBuf.append(REG_DATE);
        sqlBuf.append(", ");
        sqlBuf.append(MESSAGE_READ_YN);
        sqlBuf.append(", ");
        sqlBuf.append(MESSAGE_ARR_YN);
        
        sqlBuf.append(", ");
        sqlBuf.append(LAGACY_USER_ID);
        sqlBuf.append(", ");
        sqlBuf.append(DEVICE_CLIENT_ID);
        sqlBuf.append(", ");
        
        /*IBECON 관련 정보*/
        sqlBuf.append(LOC_YN);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_SEQ);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_NM);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_LAT);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_LONG);
        sqlBuf.append(", ");
        
        sqlBuf.append(LOC_RANGE);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_COOLDOWN);
        sqlBuf.append(", ");
        sqlBuf.append(LOC_END_DT);
        
        sqlBuf.append(", ");
        sqlBuf.append(NOTI_LINK_ID);
        
        sqlBuf.append(" FROM ");
        sqlBuf.append(NOTI_TABLE_NAME);
        
        // The SEQ is bound as text. The column's INTEGER affinity makes SQLite convert text such
        // as "12" to the number 12 before comparing, so it matches row 12.
        sqlBuf.append(" WHERE ");
        sqlBuf.append(SEQ);
        sqlBuf.append("= ?");
        
        sqlBuf.append(" AND ");
        sqlBuf.append(LAGACY_USER_ID).append(" = ?");
        
        SQLiteDatabase db = this.getWritableDatabase();
        
        String selectQuery = sqlBuf.toString();
        
        // Same bind layout as getMessageSeq: the key first, then the legacy id.
        Cursor cursor = db.rawQuery(selectQuery, new String[] {
                String.valueOf(theSeq),
                String.valueOf(BizPushCommonUtil.getPref(context, BizPushConfig.DEVICE_LAGACY_ID, "")) });
        
        // Null when no row of the current user has this SEQ.
        BizPushMessageVO bizPushMessageVO = null;
        
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            
            do {
                // Because SEQ is unique, this loop runs at most once.
                bizPushMessageVO = new BizPushMessageVO();
                
                bizPushMessageVO.setSEQ(cursor.getString(0));
                bizPushMessageVO.setCONTENT_TYPE(cursor.getString(1));
                
                /*기본 정보*/
                bizPushMessageVO.setAPP_KEY(cursor.getString(2));
                bizPushMessageVO.setMSG_SEQ(cursor.getString(3));
                bizPushMessageVO.setAPP_SEQ(cursor.getString(4));
                bizPushMessageVO.setMSG_TITLE(cursor.getString(5));
                bizPushMessageVO.setMSG(cursor.getString(6));
                
                /*미디어 정보*/
                bizPushMessageVO.setNOTI_MEDIA_YN(cursor.getString(7));
                bizPushMessageVO.setNOTI_MEDIA_TYPE(cursor.getString(8));
                bizPushMessageVO.setNOTI_MEDIA(cursor.getString(9));
                bizPushMessageVO.setNOTI_THUM_YN(cursor.getString(10));
                bizPushMessageVO.setNOTI_THUM_URL(cursor.getString(11));
                bizPushMessageVO.setNOTI_MEDIA_DIRECTION(cursor.getString(12));

                /*링크 정보*/
                bizPushMessageVO.setNOTI_LINK_TYPE(cursor.getString(13));
                bizPushMessageVO.setNOTI_LINK_URL(cursor.getString(14));
                
                /*추가 정보*/
                bizPushMessageVO.setREG_DATE(cursor.getString(15));
                bizPushMessageVO.setMESSAGE_READ_YN(cursor.getString(16));
                bizPushMessageVO.setMESSAGE_ARR_YN(cursor.getString(17));
                bizPushMessageVO.setLAGACY_USER_ID(cursor.getString(18));
                bizPushMessageVO.setDEVICE_CLIENT_ID(cursor.getString(19));

                /*IBECON 관련 정보*/
                bizPushMessageVO.setLOC_YN(cursor.getString(20));
                bizPushMessageVO.setLOC_SEQ(cursor.getString(21));
                bizPushMessageVO.setLOC_NM(cursor.getString(22));
                bizPushMessageVO.setLOC_LAT(cursor.getString(23));
                bizPushMessageVO.setLOC_LONG(cursor.getString(24));
                bizPushMessageVO.setLOC_RANGE(cursor.getString(25));
                bizPushMessageVO.setLOC_COOLDOWN(cursor.getString(26));
                bizPushMessageVO.setLOC_END_DT(cursor.getString(27));
                
                bizPushMessageVO.setNOTI_LINK_ID(cursor.getString(28));
                
            } while (cursor.moveToNext());
        }
        // Returns the single matching row, or null when there is none.
        cursor.close();
        
        return bizPushMessageVO;
    }
    
    /**
     * 팝업 메세지 전환
     * 
     * @param msg_seq KEY
     * @return
     */
    public BizPushPopUpMessageVO getPopMessage(String msg_seq) {
        
        // Builds a popup from two queries on one handle: the parent row by MSG_SEQ, then its media
        // rows by the same key. Neither query filters by user id.
        StringBuffer selectQueryBuffer = new StringBuffer();
        selectQueryBuffer.append("SELECT ");

        // The columns are joined with bare commas and read back by position, 0 to 27. The parent's
        // SEQ lands in POP_SEQ.
        selectQueryBuffer.append(SEQ);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(CONTENT_TYPE);
        selectQueryBuffer.append(",");
        /*기본 정보*/
        selectQueryBuffer.append(APP_KEY);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(MSG_SEQ);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(APP_SEQ);
        selectQueryBuffer.append(",");
        /*팝업 타이틀*/
        selectQueryBuffer.append(POP_TITLE_YN);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_TITLE);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_TITLE_TXT_COLOR);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_TITLE_BODY_COLOR);
        selectQueryBuffer.append(",");
        /*팝업 메세지*/
        selectQueryBuffer.append(POP_MSG_YN);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_MSG);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_MSG_TXT_COLOR);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_MSG_BODY_COLOR);
        selectQueryBuffer.append(",");
        /*팝업 버튼 1*/
        selectQueryBuffer.append(POP_BTN1_YN);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN1_TITLE);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN1_LINK_TYPE);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN1_LINK_URL);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN1_TXT_COLOR);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN1_BODY_COLOR);
        selectQueryBuffer.append(",");
        /*팝업 버튼 2*/
        selectQueryBuffer.append(POP_BTN2_YN);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN2_TITLE);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN2_LINK_TYPE);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN2_LINK_URL);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN2_TXT_COLOR);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN2_BODY_COLOR);
        selectQueryBuffer.append(",");
        /*팝업 미디어 타입*/
        selectQueryBuffer.append(POP_MEDIA_TYPE);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN1_LINK_ID);
        selectQueryBuffer.append(",");
        selectQueryBuffer.append(POP_BTN2_LINK_ID);
        
        selectQueryBuffer.append(" FROM ");
        selectQueryBuffer.append(POP_TABLE_NAME);
        
        selectQueryBuffer.append(" WHERE ");
        selectQueryBuffer.append(MSG_SEQ + " = ?");
        
        SQLiteDatabase db = this.getWritableDatabase();
        
        // The key is bound as a parameter; the same value is reused for the media query.
        Cursor cursor = db.rawQuery(selectQueryBuffer.toString(), new String[] { String.valueOf(msg_seq) });
        
        // getCount makes the cursor run the query in order to report the number of parent rows.
        Log.e(TAG, "[getPopMessage] selectQuery --->> " + selectQueryBuffer + "\r\n" + "cursor.getCount() :" + cursor.getCount());
        
        // Null when no popup row has this key.
        BizPushPopUpMessageVO bizPushPopUpMessageVO = null;
        
        if (cursor.moveToFirst()) {
            
            do {
                // When the same MSG_SEQ was saved more than once, each row replaces the previous
                // object, and the last row visited is returned.
                bizPushPopUpMessageVO = new BizPushPopUpMessageVO();
                
                bizPushPopUpMessageVO.setPOP_SEQ(cursor.getString(0));
                bizPushPopUpMessageVO.setCONTENT_TYPE(cursor.getString(1));
                /*기본정보*/
                bizPushPopUpMessageVO.setAPP_KEY(cursor.getString(2));
                bizPushPopUpMessageVO.setMSG_SEQ(cursor.getString(3));
                bizPushPopUpMessageVO.setAPP_SEQ(cursor.getString(4));
                /*팝업 타이틀*/
                bizPushPopUpMessageVO.setPOP_TITLE_YN(cursor.getString(5));
                bizPushPopUpMessageVO.setPOP_TITLE(cursor.getString(6));
                bizPushPopUpMessageVO.setPOP_TITLE_TXT_COLOR(cursor.getString(7));
                bizPushPopUpMessageVO.setPOP_TITLE_BODY_COLOR(cursor.getString(8));
                /*팝업 메세지*/
                bizPushPopUpMessageVO.setPOP_MSG_YN(cursor.getString(9));
                bizPushPopUpMessageVO.setPOP_MSG(cursor.getString(10));
                bizPushPopUpMessageVO.setPOP_MSG_TXT_COLOR(cursor.getString(11));
                bizPushPopUpMessageVO.setPOP_MSG_BODY_COLOR(cursor.getString(12));
                /*팝업 버튼 1*/
                bizPushPopUpMessageVO.setPOP_BTN1_YN(cursor.getString(13));
                bizPushPopUpMessageVO.setPOP_BTN1_TITLE(cursor.getString(14));
                bizPushPopUpMessageVO.setPOP_BTN1_LINK_TYPE(cursor.getString(15));
                bizPushPopUpMessageVO.setPOP_BTN1_LINK_URL(cursor.getString(16));
                bizPushPopUpMessageVO.setPOP_BTN1_TXT_COLOR(cursor.getString(17));
                bizPushPopUpMessageVO.setPOP_BTN1_BODY_COLOR(cursor.getString(18));
                /*팝업 버튼 2*/
                bizPushPopUpMessageVO.setPOP_BTN2_YN(cursor.getString(19));
                bizPushPopUpMessageVO.setPOP_BTN2_TITLE(cursor.getString(20));
                bizPushPopUpMessageVO.setPOP_BTN2_LINK_TYPE(cursor.getString(21));
                bizPushPopUpMessageVO.setPOP_BTN2_LINK_URL(cursor.getString(22));
                bizPushPopUpMessageVO.setPOP_BTN2_TXT_COLOR(cursor.getString(23));
                bizPushPopUpMessageVO.setPOP_BTN2_BODY_COLOR(cursor.getString(24));
                /*팝업 미디어 타입*/
                bizPushPopUpMessageVO.setPOP_MEDIA_TYPE(cursor.getString(25));
                
                // The two button link ids come from the final columns of the SELECT list.
                bizPushPopUpMessageVO.setPOP_BTN1_LINK_ID(cursor.getString(26));
                
                bizPushPopUpMessageVO.setPOP_BTN2_LINK_ID(cursor.getString(27));
                
            } while (cursor.moveToNext());
        }
        // The parent cursor is closed before the media query runs on the same database handle.
        cursor.close();
        
        /***********************************
         * 팝업 미디어 데이터 가져오기
         ***********************************/
        
        StringBuffer selectQueryBuffer2 = new StringBuffer();
        selectQueryBuffer2.append("SELECT ");

        // The media SEQ is read back as text into MEDIA_SEQ.
        selectQueryBuffer2.append(SEQ);
        selectQueryBuffer2.append(",");
        selectQueryBuffer2.append(POP_MEDIA_URL);
        selectQueryBuffer2.append(",");
        selectQueryBuffer2.append(POP_MEDIA_LINK_TYPE);
        selectQueryBuffer2.append(",");
        selectQueryBuffer2.append(POP_MEDIA_LINK_URL);
        selectQueryBuffer2.append(",");
        selectQueryBuffer2.append(POP_MEDIA_HTML);
        selectQueryBuffer2.append(",");
        selectQueryBuffer2.append(POP_MEDIA_LINK_ID);
        
        selectQueryBuffer2.append(" FROM ");
        selectQueryBuffer2.append(POP_MEDIA_TABLE_NAME);
        
        // Media rows are matched only by the message key; there is no ORDER BY.
        selectQueryBuffer2.append(" WHERE ");
        selectQueryBuffer2.append(MSG_SEQ + " = ?");
        
        // One row is returned per media item stored by popupAddMessage for this key.
        Cursor cursor2 = db.rawQuery(selectQueryBuffer2.toString(), new String[] { String.valueOf(msg_seq) });
        // Starts empty and stays empty when the popup has no media rows.
        List<PopMediaDataVO> popMediaDataVOList = new ArrayList<PopMediaDataVO>();
        
        Log.e(TAG, "[getPopMessage] selectQuery --->> " + selectQueryBuffer2 + "\r\n" + "cursor.getCount() :" + cursor2.getCount());
        
        // The same moveToFirst/do-while pattern as above: an empty result skips the loop.
        if ( cursor2.moveToFirst() ) {

            do {
                PopMediaDataVO popMediaDataVO = new PopMediaDataVO();
                
                // Positions 0 to 5 follow the SELECT order: SEQ, URL, link type, link URL, HTML,
                // link id.
                popMediaDataVO.setMEDIA_SEQ(cursor2.getString(0));
                popMediaDataVO.setPOP_MEDIA_URL(cursor2.getString(1));
                popMediaDataVO.setPOP_MEDIA_LINK_TYPE(cursor2.getString(2));
                popMediaDataVO.setPOP_MEDIA_LINK_URL(cursor2.getString(3));
                popMediaDataVO.setPOP_MEDIA_HTML(cursor2.getString(4));
                popMediaDataVO.setPOP_MEDIA_LINK_ID(cursor2.getString(5));
                
                popMediaDataVOList.add(popMediaDataVO);
                
            } while( cursor2.moveToNext() );
        }

        // The media cursor is closed; the database handle stays open after this method returns.
        cursor2.close();

        // setPopData is called only when at least one media row exists. For a popup without media,
        // the object keeps the popData it was constructed with.
        if ( popMediaDataVOList.size() > 0 ) {
            bizPushPopUpMessageVO.setPopData(popMediaDataVOList);
        }
        
        return bizPushPopUpMessageVO;
        
    }
    
    /**
     * 메세지 단일 삭제
     * @param Seq KEY
     */
    public void delMessage(String Seq) {

        // Deletes one notification row by its SEQ, with no user filter. Popup tables are not
        // touched. The badge is recounted after the close, and sendBadge reopens the database
        // through getBadgeCount.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(NOTI_TABLE_NAME, SEQ + " = ?", new String[] { Seq });
        db.close();
        sendBadge();
    }
    
    /**
     * 메시지 전체 삭제
     */
    public void delAllMessage() {
        
        // Deletes all rows from all three tables, with no user filter, because a null where clause
        // matches every row. Media rows go first, then popups, then notifications. No badge
        // refresh follows.
        SQLiteDatabase db = this.getWritableDatabase();
        
        db.delete(POP_MEDIA_TABLE_NAME, null, null);
        db.delete(POP_TABLE_NAME, null, null);
        db.delete(NOTI_TABLE_NAME, null, null);
    }

    /**
     * 배지 개수 업데이트
     */
    public void sendBadge() {
    	
    	// The badge preference defaults to false, so no broadcast is sent until the app turns it
    	// on.
    	final boolean onOff = BizPushCommonUtil.getBooleanPref(context, BizPushConfig.BADGE_KEY, false);
    	
    	if ( onOff ) {
    		// The unread count is sent as a broadcast with this action, carrying the package and
    		// launcher class names as extras, for any receiver registered for it.
    		Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            String myPackageName = context.getPackageName();
            // getLaunchIntentForPackage returns null for a package without a launcher activity.
            // The chained getComponent call then throws NullPointerException to whoever called
            // sendBadge.
            String myClassName = context.getPackageManager().getLaunchIntentForPackage(myPackageName).getComponent().getClassName();
            // The count is computed fresh by getBadgeCount at broadcast time.
            badgeIntent.putExtra("badge_count", getBadgeCount());
            badgeIntent.putExtra("badge_count_package_name", myPackageName);
            badgeIntent.putExtra("badge_count_class_name", myClassName);
            context.sendBroadcast(badgeIntent);	
    	}
    	
    }
    
    /**
     * 읽지 않은 메세지 개수
     *
     * @return
     */
    public int getBadgeCount() {

        // Counts the rows the message list would show as unread for the current user. The result
        // is 0 when the query fails.
        SQLiteDatabase db = this.getWritableDatabase();

        StringBuffer sqlBuf = new StringBuffer();
        sqlBuf.append("SELECT ");
        sqlBuf.append("COUNT(*)");
        sqlBuf.append(" FROM ");
        sqlBuf.append(NOTI_TABLE_NAME);
        sqlBuf.append(" WHERE ");
        // The literal 'N' matches the default that new rows receive for MESSAGE_READ_YN.
        sqlBuf.append(MESSAGE_READ_YN);
        sqlBuf.append("='N'");
        // 목록과 같이 도착한 현재 사용자의 메시지만 셈
        sqlBuf.append(" AND " + MESSAGE_ARR_YN + "='" + BizPushConfig.DEFAULT_YES + "'");
        // Like the list queries, the count requires the arrival flag and the current legacy id.
        // For example, a user with 2 read rows, 2 unread arrived rows and 1 unread unarrived
        // location row gets a count of 2.
        sqlBuf.append(" AND " + LAGACY_USER_ID + " = ?");
        
        String selectCountQuery = sqlBuf.toString();

        int nCount = 0;

        try {
            // The legacy id from preferences is the single bind argument.
            Cursor cursor = db.rawQuery(selectCountQuery, new String[] {
                    BizPushCommonUtil.getPref(context, BizPushConfig.DEVICE_LAGACY_ID, "") });
            // COUNT(*) returns exactly one row, even when nothing matches, so moveToFirst succeeds
            // and getInt(0) reads 0 or more.
            cursor.moveToFirst();
            nCount = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
        }

        // Any exception from the query, such as a missing table, is swallowed by the empty catch,
        // leaving nCount at 0.
        return nCount;
    }
    
    /**
     * 읽음 처리
     *
     * @param seq
     */
    public void messageRead(String seq) {

        // Marks one notification row as read by SEQ, without a user filter, then refreshes the
        // badge. Because getAllFence requires an unread flag, a location row marked read here also
        // stops being offered as a geofence.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MESSAGE_READ_YN, BizPushConfig.DEFAULT_YES);
        db.update(NOTI_TABLE_NAME, values, SEQ + " = ?", new String[] { seq });

        sendBadge();
    }
    
    /**
     * 전체 읽음 처리
     */
    public void messageRead() {

        // Marks all rows in NOTI_MESSAGE as read, whatever their owner or arrival state, because
        // the where clause is null. This also removes all pending location rows from getAllFence,
        // since that query requires the unread flag.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MESSAGE_READ_YN, BizPushConfig.DEFAULT_YES);
        db.update(NOTI_TABLE_NAME, values, null, null);

        // Refreshes the badge; for the current user the count is now 0.
        sendBadge();
        
    }
    
    /**
     * 도착 확인 처리
     *
     * @param seq
     */
    public void locationArrived(String seq) {
        
        // Sets the arrival flag on one row by SEQ. The row then appears in the list, search and
        // badge queries and drops out of getAllFence. No badge refresh is sent from here.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MESSAGE_ARR_YN, BizPushConfig.DEFAULT_YES);
        db.update(NOTI_TABLE_NAME, values, SEQ + " = ?", new String[] { seq });
    }
    
    
    /**
	 * 지오펜스 데이터 Get
	 * 
	 * @return HashMap<String,BizGeofenceVO>
	 */
	public HashMap<String, BizGeofenceVO> getAllFence() {
		
		// Maps an id to a geofence value object. The key is whatever getId of each BizGeofenceVO
		// returns. If two objects report the same id, the later one replaces the earlier.
		HashMap<String, BizGeofenceVO> bizGeofenceList = new HashMap<String, BizGeofenceVO>();

        StringBuffer selectQueryBuf = new StringBuffer();
        selectQueryBuf.append("SELECT ");
        // The selected positions are SEQ 0, MSG_SEQ 1, LOC_SEQ 2, LAT 3, LONG 4, RANGE 5, COOLDOWN
        // 6, END_DT 7, READ 8 and ARR 9. Only 0, 3, 4, 5 and 7 are read below.
        selectQueryBuf.append(SEQ+ ", ");
        selectQueryBuf.append(MSG_SEQ + ", ");
        
        selectQueryBuf.append(LOC_SEQ + ", ");
        selectQueryBuf.append(LOC_LAT + ", ");
        selectQueryBuf.append(LOC_LONG + ", ");
        selectQueryBuf.append(LOC_RANGE + ", ");
        selectQueryBuf.append(LOC_COOLDOWN + ", ");
        selectQueryBuf.append(LOC_END_DT + ", ");
        
        selectQueryBuf.append(MESSAGE_READ_YN+ ", ");
        selectQueryBuf.append(MESSAGE_ARR_YN);
        
        selectQueryBuf.append(" FROM ");
        selectQueryBuf.append(NOTI_TABLE_NAME);
        
        selectQueryBuf.append(" WHERE ");
        // CONTENT_TYPE is a TEXT column, so SQLite applies text affinity to the literal 1 and
        // compares it as '1'; stored text must be exactly '1' to match. This query has no user
        // filter, so rows of any legacy id are included.
        selectQueryBuf.append(MESSAGE_READ_YN).append("= 'N' and CONTENT_TYPE = 1 ");
        selectQueryBuf.append(" AND ");
        // Only locations not yet reached are returned, which is the state notificationAddMessage
        // gives new location rows.
        selectQueryBuf.append(MESSAGE_ARR_YN + " = 'N' ");
        
        selectQueryBuf.append(" ORDER BY ");
        // Newest rows come first, which sets the order in which same-id entries overwrite each
        // other in the map.
        selectQueryBuf.append(SEQ + " DESC ");
        
        SQLiteDatabase db = this.getWritableDatabase();

        // Every condition is written into the SQL text, so no bind arguments are passed.
        Cursor cursor = db.rawQuery(selectQueryBuf.toString(), null);
        if (cursor.moveToFirst()) {
        	do {
        		
        		// Converts the stored end-date text to milliseconds using
        		// BizPushCommonUtil.parseMilisec. The result decides below whether the row is
        		// kept.
        		long convertEndDt = BizPushCommonUtil.parseMilisec(cursor.getString(7));
        		
		    	 // Numbers stored as text are read as double and float, and text that is not
		    	 // numeric reads as 0. The transition mask combines the dwell, enter and exit
		    	 // constants of the Play services Geofence API with a bitwise OR.
		    	 BizGeofenceVO bizGeoVO = new BizGeofenceVO(
		         		cursor.getString(0),                        		//Seq
		         		cursor.getDouble(3),                        		// LOC_LAT
		         		cursor.getDouble(4),				 				// LOC_LONG
		         		cursor.getFloat(5),                        		// LOC_RANGE
		         		convertEndDt,				 						// LOC_END_DT
		         		Geofence.GEOFENCE_TRANSITION_DWELL | Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT //TRANSITION_TYPES
		         );
		    	 
		    	 // A row whose end time parses to 0 or less is dropped, so only locations with a
		    	 // positive end time enter the map.
		    	 if (convertEndDt > 0)
		    		 bizGeofenceList.put(bizGeoVO.getId(), bizGeoVO);
		     } while (cursor.moveToNext());
        }
        // Only the cursor is closed; the database handle opened above stays open.
        cursor.close();
		
        // An empty map is returned when no unread, unarrived location row qualifies.
        return bizGeofenceList;
	}

}

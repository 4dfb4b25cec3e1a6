/*
 * Sets up the push SDK on a device and reports device, consent and receipt data to the push
 * server. init saves the app key and the legacy user ID in preferences and creates the client ID
 * once. On the first run it also saves the Firebase token and registers the device, and it then
 * checks whether the app or SDK version has changed. Device info is sent with receive code 100 for
 * registration and 200 for consent updates. postPutReceiveInfo reports a message's receive code
 * and marks its local row as read. Each request is turned into a string map with Gson and sent
 * asynchronously through Retrofit.
 */
package kr.co.melratix.bizpush.rest.init;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.db.BizPushDBHelper;
import kr.co.melratix.bizpush.rest.network.ServiceGenerator;
import kr.co.melratix.bizpush.rest.network.ServiceInterface;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.bizpush.rest.vo.BizPushCommonResponseVO;
import kr.co.melratix.bizpush.rest.vo.BizPushDeviceInfoRequestVO;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushReceiveVO;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BizPush SDK 초기화 매니저
 *
 */

public class BizPushInit
{
	private static String TAG = "BizPushInit";

	/**
	 * mCtx is used by init, registerDeviceInfo and postPutReceiveInfo. The device-info methods use
	 * the Context passed to them instead.
	 */
	Context mCtx = null;
	Gson gson = null;
	ServiceInterface svcInterface = null;
	
	public BizPushInit(Context ctx)
	{
		mCtx = ctx;
        // This service is created once and is used only by postPutReceiveInfo; the device-info
        // methods create their own.
        svcInterface = ServiceGenerator.createService(ServiceInterface.class);
	}

	/**
	 * 배지 표시 여부 설정
	 * 
	 * @param display 배지 표시 여부
	 */
	public void setBadgeDisplay(boolean display)
	{
		// This only saves the flag; nothing in this class reads it back.
		BizPushCommonUtil.putBooleanPref(mCtx, BizPushConfig.BADGE_KEY, display);
	}
	
	/**
	 * bizpush SDK init
	 * 
	 * @param appkey	
	 * @param legacyUserId
	 */
	public void init(String appkey, String legacyUserId)
	{
		// Both values are overwritten on every call. A later init with another user ID replaces
		// the stored one but does not send it again unless the version check below finds a change.
		BizPushCommonUtil.putPref(mCtx, BizPushConfig.APP_KEY, appkey);
		BizPushCommonUtil.putPref(mCtx, BizPushConfig.DEVICE_LAGACY_ID, legacyUserId);

		// The null default tells a missing ID apart from a stored one, so the client ID is
		// generated only once and stays the same across later init calls.
		if (BizPushCommonUtil.getPref(mCtx, BizPushConfig.DEVICE_CLIENT_ID, null) == null)
		{
			BizPushCommonUtil.putPref(mCtx, BizPushConfig.DEVICE_CLIENT_ID, BizPushCommonUtil.getDeviceClientIDGenerator(mCtx));
		}

        // Only whether a token exists is logged, never the token itself.
        Log.e(TAG, "BizPushConfig.DEVICE_TOKEN -->" + (BizPushCommonUtil.getPref(mCtx, BizPushConfig.DEVICE_TOKEN, "").length() > 0 ? "exists" : "empty"));
        Log.e(TAG, "BizPushConfig.INFO_CHECK -->" + BizPushCommonUtil.getBooleanPref(mCtx, BizPushConfig.INFO_CHECK, false));

		// INFO_CHECK is set only after registerDeviceInfo passes all four of its checks. If any
		// value is still empty, for example because Firebase has no token yet, the flag stays
		// false and the next init fetches the token and tries again.
		if (!BizPushCommonUtil.getBooleanPref(mCtx, BizPushConfig.INFO_CHECK, false))
		{
            BizPushCommonUtil.putPref(mCtx, BizPushConfig.DEVICE_TOKEN, FirebaseInstanceId.getInstance().getToken());
			registerDeviceInfo();
		}
        // This runs on every init. Right after a registration, postPutDeviceInfo has already
        // stored the current versions, so the check finds them equal and sends nothing more.
        checkAppAndSdkVersion(mCtx);
	}
	
	/**
	 * bizpush 기기정보 초기화
	 */
	public void registerDeviceInfo()
	{
		// 1. app key 데이타 등록 ( 필수, nonnull )
		if (BizPushCommonUtil.getPref(mCtx, BizPushConfig.APP_KEY, "").length() <= 0)
			return;

		// 2. 중계기 고유 client ID
		if (BizPushCommonUtil.getPref(mCtx, BizPushConfig.DEVICE_CLIENT_ID, "").length() <= 0)
			return;

		// 3. 시스템 고유 user ID
		if (BizPushCommonUtil.getPref(mCtx, BizPushConfig.DEVICE_LAGACY_ID, "").length() <= 0)
			return;

		// 4. 토큰 정보 ( 필수, nonnull )
		if (BizPushCommonUtil.getPref(mCtx, BizPushConfig.DEVICE_TOKEN, "").length() <= 0)
			return;

		// The flag is set before the asynchronous call, so a request that fails still counts as
		// registered and init will not retry it.
		BizPushCommonUtil.putBooleanPref(mCtx, BizPushConfig.INFO_CHECK, true);
		postPutDeviceInfo(mCtx);
	}
	
    /**
     * 발송된 메시지를 서버로 전송 (ACTIVITY)
     * 발송된 메시지를 서버로 전송(메시지 읽음 처리)
     * @param receiveCode
     */
    public void postPutReceiveInfo(String receiveCode, final BizPushMessageVO bpmVO) {
		BizPushReceiveVO requestVO = new BizPushReceiveVO();
		requestVO.setRECEIVE_CODE(receiveCode);
		// The app key falls back to the stored preference when the message does not carry one. The
		// other IDs are copied from the message as they are.
		requestVO.setAPP_KEY(bpmVO.getAPP_KEY() != null ? bpmVO.getAPP_KEY():BizPushCommonUtil.getPref(mCtx,BizPushConfig.APP_KEY, ""));
		requestVO.setDEVICE_CLIENT_ID(bpmVO.getDEVICE_CLIENT_ID());
		requestVO.setMSG_SEQ(bpmVO.getMSG_SEQ());
		requestVO.setLAGACY_USER_ID(bpmVO.getLAGACY_USER_ID());
		requestVO.setOS_TYPE(BizPushConfig.OS_TYPE);

		requestVO.setLOC_SEQ(bpmVO.getLOC_SEQ());


		gson = new Gson();
		Log.e(TAG, "[receiveCode] : "+receiveCode+"\r\n[postPutReceiveInfo] Message Data Request GSON -->" + gson.toJson(requestVO));

		// Gson writes the VO out and reads it back as a String map, so the request carries the
		// VO's fields under their serialized names. Gson leaves out null fields by default.
		Call<BizPushCommonResponseVO> call = svcInterface.postPutReceiveInfo(gson.fromJson(gson.toJson(requestVO), (new TypeToken<HashMap<String, String>>(){}).getType()));
		call.enqueue(new Callback<BizPushCommonResponseVO>()
		{
	        @Override
            public void onResponse(Call<BizPushCommonResponseVO> call, Response<BizPushCommonResponseVO> response)
	        {
				Log.e(TAG, "[postPutReceiveInfo] 데이터 수신 성공");

				BizPushCommonResponseVO result = response.body();
				
				// An HTTP error has no body; the row is still marked read below.
				Log.e(TAG, "[postPutReceiveInfo] call CODE ==> "+(result != null ? result.getCODE() : response.code()));
				BizPushDBHelper dbHelper = new BizPushDBHelper(mCtx);
				// The row is marked read only when it is still "N", and only on an HTTP response.
				// If onFailure runs because of a network error, the row stays unread.
				if (BizPushConfig.DEFAULT_NO.equals(bpmVO.getMESSAGE_READ_YN()))
					dbHelper.messageRead(bpmVO.getSEQ());
			}

	        @Override
            public void onFailure(Call<BizPushCommonResponseVO> call, Throwable t)
	        {
				Log.e(TAG, "[postPutReceiveInfo] 데이터 수신 실패" + t.getMessage());
			}
		});
    }


    /**
     * 실행중인 기기 정보 초기화 (앱버전업 및 sdk 업데이트 등의 확인)
     */
    public void checkAppAndSdkVersion(Context ctx) {
        // 1. app key 데이타 등록 ( 필수, nonnull )
        if (BizPushCommonUtil.getPref(mCtx, BizPushConfig.APP_KEY, "").length() <= 0)
            return;

        // 2. 중계기 고유 client ID
        if (BizPushCommonUtil.getPref(mCtx, BizPushConfig.DEVICE_CLIENT_ID, "").length() <= 0)
            return;

        // 3. 시스템 고유 user ID
        if (BizPushCommonUtil.getPref(mCtx, BizPushConfig.DEVICE_LAGACY_ID, "").length() <= 0)
            return;

        // 4. 토큰 정보 ( 필수, nonnull )
        if (BizPushCommonUtil.getPref(mCtx, BizPushConfig.DEVICE_TOKEN, "").length() <= 0)
            return;


        PackageInfo packageInfo = null;
        try {
            packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // The default is the installed version, so on a first run with nothing stored the app
            // version counts as unchanged.
            String savedAppVersionName = BizPushCommonUtil.getPref(ctx, BizPushConfig.CLIENT_APP_VERSION_NAME, packageInfo.versionName);
            String savedSdkVersionName = BizPushCommonUtil.getPref(ctx, BizPushConfig.PUSH_SDK_VERSION_NAME, "2.0.3");
            String newVersionName = packageInfo.versionName;

            // Example: stored "1.0" against installed "1.1" fails the equals check, so both values
            // are saved and code 100 is sent again. A stored SDK value other than "2.0.3" has the
            // same effect.
            if (!savedAppVersionName.equals(newVersionName) || !savedSdkVersionName.equals("2.0.3")) {
                BizPushCommonUtil.putPref(ctx, BizPushConfig.CLIENT_APP_VERSION_NAME, newVersionName);
                BizPushCommonUtil.putPref(ctx, BizPushConfig.PUSH_SDK_VERSION_NAME, "2.0.3");
                postPutDeviceInfo(ctx);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, nothing is stored and nothing is sent.
            e.printStackTrace();
        }
    }

	/**
	 * bizpush 새로운 단말 정보 등록
	 * 
	 * @param ctx
	 */
	public void postPutDeviceInfo(Context ctx)
	{
		BizPushDeviceInfoRequestVO reqVO = new BizPushDeviceInfoRequestVO();
        try {
            // The versions are saved first so that the getPref calls further down read the current
            // values. If the lookup fails, the values stored earlier, or "", are sent instead.
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            BizPushCommonUtil.putPref(ctx, BizPushConfig.CLIENT_APP_VERSION_NAME, packageInfo.versionName);
            BizPushCommonUtil.putPref(ctx, BizPushConfig.PUSH_SDK_VERSION_NAME, "2.0.3");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		reqVO.setRECEIVE_CODE(BizPushConfig.RECEIVECODE_100);
		reqVO.setAPP_KEY(BizPushCommonUtil.getPref(ctx, BizPushConfig.APP_KEY, ""));
        reqVO.setDEVICE_CLIENT_ID(BizPushCommonUtil.getPref(ctx, BizPushConfig.DEVICE_CLIENT_ID, ""));
        reqVO.setLAGACY_USER_ID(BizPushCommonUtil.getPref(ctx, BizPushConfig.DEVICE_LAGACY_ID, ""));
	            
        reqVO.setDEVICE_VERSION(String.valueOf(android.os.Build.VERSION.SDK_INT));		// OS 버전
        reqVO.setDEVICE_NAME(Build.MODEL);
        reqVO.setDEVICE_MODEL(Build.DEVICE);
        reqVO.setDEVICE_TOKEN(BizPushCommonUtil.getPref(ctx, BizPushConfig.DEVICE_TOKEN, ""));
		reqVO.setOS_TYPE(BizPushConfig.OS_TYPE);
		reqVO.setAPP_VERSION(BizPushCommonUtil.getPref(ctx, BizPushConfig.CLIENT_APP_VERSION_NAME, ""));
		reqVO.setSDK_VERSION(BizPushCommonUtil.getPref(ctx, BizPushConfig.PUSH_SDK_VERSION_NAME, ""));

		// The default is true, so a device that never set a preference reports Y.
		reqVO.setPUSH_YN(BizPushCommonUtil.getBooleanPref(ctx, BizPushConfig.NOTI_CHECK, true) ? BizPushConfig.PUSH_RECEIVE_Y : BizPushConfig.PUSH_RECEIVE_N);


		Gson gson = new Gson();
		// 요청 본문에 기기 토큰이 포함되므로 로그에는 남기지 않는다
		Log.e(TAG, "[postPutDeviceInfo] Message Data Request");

        // A new service is created for each call instead of using the svcInterface field.
        ServiceInterface service = ServiceGenerator.createService(ServiceInterface.class);
        Call<BizPushCommonResponseVO> call = service.postPutDeviceInfo(gson.fromJson(gson.toJson(reqVO), (new TypeToken<HashMap<String, String>>(){}).getType()));		
		call.enqueue(new Callback<BizPushCommonResponseVO>()
	        {
		        @Override
	            public void onResponse(Call<BizPushCommonResponseVO> call, Response<BizPushCommonResponseVO> response)
		        {
					Log.e(TAG, "[postPutDeviceInfo] 데이터 수신 성공");
				}

		        @Override
	            public void onFailure(Call<BizPushCommonResponseVO> call, Throwable t)
		        {
					Log.e(TAG, "[postPutDeviceInfo] 데이터 수신 실패" + t.getMessage());
				}
			});
	}

	/**
	 * 기기 정보 업데이트 ( 추가 업데이트 필요시 )
	 * 
	 * @param ctx
	 */
	public void postPutDeviceInfoUpdate(Context ctx)
	{
		// Delegates straight to the task, which sends receive code 200.
		postPutDeviceInfoUpdateTask(ctx);
	}

	/**
	 * push메시지 동의 유무정보 저장
	 * 
	 * @param ctx
	 */
	public void setPushReceive(Context ctx, String sPushReceive)
	{
		// Only an exact "Y" turns notices on. null, "y" and any other value turn them off.
		if (BizPushConfig.PUSH_RECEIVE_Y.equals(sPushReceive))
			BizPushCommonUtil.putBooleanPref(ctx, BizPushConfig.NOTI_CHECK, true);
		else
			BizPushCommonUtil.putBooleanPref(ctx, BizPushConfig.NOTI_CHECK, false);
		
		// The date of the choice is stored before the update is sent.
		BizPushCommonUtil.putPref(ctx, BizPushConfig.NOTI_CHECK_DT, BizPushCommonUtil.getCurDate());
		postPutDeviceInfoUpdateTask(ctx);
	}



	/**
	 * bizpush 단말 정보 업데이트
	 * 
	 * @param ctx
	 */
	public void postPutDeviceInfoUpdateTask(Context ctx)
	{
		BizPushDeviceInfoRequestVO reqVO = new BizPushDeviceInfoRequestVO();		
		
		// Code 200 marks a consent or update report, as opposed to code 100 for registration. The
		// versions are sent as stored, without being refreshed from the package.
		reqVO.setRECEIVE_CODE(BizPushConfig.RECEIVECODE_200);
		reqVO.setAPP_KEY(BizPushCommonUtil.getPref(ctx, BizPushConfig.APP_KEY, ""));
        reqVO.setDEVICE_CLIENT_ID(BizPushCommonUtil.getPref(ctx, BizPushConfig.DEVICE_CLIENT_ID, ""));
        reqVO.setLAGACY_USER_ID(BizPushCommonUtil.getPref(ctx, BizPushConfig.DEVICE_LAGACY_ID, ""));
	            
        reqVO.setDEVICE_VERSION(String.valueOf(android.os.Build.VERSION.SDK_INT));
        reqVO.setDEVICE_NAME(Build.MODEL);
        reqVO.setDEVICE_MODEL(Build.DEVICE);
        reqVO.setDEVICE_TOKEN(BizPushCommonUtil.getPref(ctx, BizPushConfig.DEVICE_TOKEN, ""));

		reqVO.setOS_TYPE(BizPushConfig.OS_TYPE);
		reqVO.setAPP_VERSION(BizPushCommonUtil.getPref(ctx, BizPushConfig.CLIENT_APP_VERSION_NAME, ""));
		reqVO.setSDK_VERSION(BizPushCommonUtil.getPref(ctx, BizPushConfig.PUSH_SDK_VERSION_NAME, ""));

		reqVO.setPUSH_YN(BizPushCommonUtil.getBooleanPref(ctx, BizPushConfig.NOTI_CHECK, true) ? BizPushConfig.PUSH_RECEIVE_Y : BizPushConfig.PUSH_RECEIVE_N);

		Gson gson = new Gson();
		// 요청 본문에 기기 토큰이 포함되므로 로그에는 남기지 않는다
		Log.e(TAG, "[postPutDeviceInfoUpdateTask] Message Data Request");

        ServiceInterface service = ServiceGenerator.createService(ServiceInterface.class);
        // This uses the same endpoint as registration; only the receive code in the body differs.
        Call<BizPushCommonResponseVO> call = service.postPutDeviceInfo(gson.fromJson(gson.toJson(reqVO), (new TypeToken<HashMap<String, String>>()
        {
        }).getType()));		
		call.enqueue(new Callback<BizPushCommonResponseVO>()
	        {
		        @Override
	            public void onResponse(Call<BizPushCommonResponseVO> call, Response<BizPushCommonResponseVO> response)
		        {
					Log.e(TAG, "[postPutDeviceInfoUpdateTask] 데이터 수신 성공");
				}

		        @Override
	            public void onFailure(Call<BizPushCommonResponseVO> call, Throwable t)
		        {
					Log.e(TAG, "[postPutDeviceInfoUpdateTask] 데이터 수신 실패" + t.getMessage());
				}
			});
	}

}

/*
 * Hosts one WebView that loads the home site, or a URL passed in the launching intent if it is on
 * the same host, and lets page script call back into the app through four named JavaScript
 * bridges. onCreate configures the WebView, registers the bridges and clients, sets cookies, loads
 * the first page, then starts push registration, the consent popup and the storage permission
 * check. The mall_user bridge stores a user id that pushInit uses to register for push. The
 * podcatwalk bridge drives Google Fitness sign-in, step recording and the daily step read, whose
 * result goes back to the page through setStepCount. onActivityResult handles both the fitness
 * OAuth result and the file chooser result shared with CustomWebChromeClient.
 */
package kr.co.melratix.podcastermall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.init.BizPushInit;
import kr.co.melratix.bizpush.rest.util.BizPushCommonUtil;
import kr.co.melratix.podcastermall.client.CustomWebChromeClient;
import kr.co.melratix.podcastermall.client.CustomWebviewClient;
import kr.co.melratix.podcastermall.common.AES256Util;
import kr.co.melratix.podcastermall.common.BackPressCloseHandler;
import kr.co.melratix.podcastermall.common.CommonActivity;
import kr.co.melratix.podcastermall.common.NetWorkConfig;
import kr.co.melratix.podcastermall.common.Util;

public class MainActivity extends CommonActivity {
	public String TAG = "MainActivity";
	
	private WebView webView;
	private BackPressCloseHandler backPressCloseHandler;
	private WebSettings settings;
	
	private CustomWebviewClient customWebviewClient;
	private CustomWebChromeClient customWebChromeClient;
	
	/**
	 * Passed to GoogleSignIn.requestPermissions in googleFit and matched in onActivityResult,
	 * which then subscribes and reloads the walk page.
	 */
	private static final int REQUEST_OAUTH_REQUEST_CODE = 1;
	private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
	
	/**
	 * Outcome of the TedPermission check started at the end of onCreate; both branches only log,
	 * so a denial does not change what the app does.
	 */
	PermissionListener permissionlistener = new PermissionListener() {
		@Override
		public void onPermissionGranted() {
			Log.e(TAG , "onPermissionGranted");

		}

		@Override
		public void onPermissionDenied(ArrayList<String> deniedPermissions) {
			Log.e(TAG , "onPermissionDenied");
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		backPressCloseHandler = new BackPressCloseHandler(this);
		
		webView = findViewById(R.id.web_view_component);
		
		/* 
		 * 인텐트로 전달 받은 data_url 값을 처리.
		 * 받은 URL 이 있으면 바로 오픈하기 위함임
		 * */
		Intent data = getIntent();
		// Stays null when there is no intent or no data_url extra, which sends the load below to
		// the home URL.
		String recvUrl = null;
		if (data != null) {
			recvUrl = data.getStringExtra("data_url");
		}
		

		//웹뷰 환경 설정 
		settings = webView.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setDisplayZoomControls(false);
		settings.setAppCacheEnabled(false);
		// With the app cache off and LOAD_NO_CACHE, each page load is fetched from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    if (Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Pins page text at 100% so the system font size setting does not rescale the site's
			// layout.
			settings.setTextZoom(100);
		}
		
		/* 
		 * 자바스크립트 인터페이스 추가. 
		 * @param : mall_user =>몰 사용자 아이디 정보를 넘기기 위함
		 * 
		 * */
		webView.addJavascriptInterface(new JsObject(), "mall_user");
		// Each name becomes a global object in page script, e.g. message_box.webViewAction() runs
		// JsMsgBox.webViewAction.
		webView.addJavascriptInterface(new JsMsgBox(), "message_box");
		webView.addJavascriptInterface(new JsShare(), "share_app");
		webView.addJavascriptInterface(new Podcatwalk(), "podcatwalk");
				
		//WebViewClient 지정
		customWebviewClient = new CustomWebviewClient(this);
		webView.setWebViewClient(customWebviewClient);
		
		//WebChromeClient 지정
		customWebChromeClient = new CustomWebChromeClient();
		// The chrome client gets the activity so its file chooser can be launched from it; the
		// chooser result comes back through onActivityResult, matched on
		// customWebChromeClient.requestCode.
		customWebChromeClient.setSourceActivity(this);
		webView.setWebChromeClient(customWebChromeClient);
		
		//하드웨어 가속 적용.
		webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
		
		/*
		 * 롤리팝 이상에서만 혼합 콘텐츠 차단 및 쿠키 설정을 적용함.
		 * 아래 버전은 처리 하지 않음.
		 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// An https page will not load any http subresource.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// Also accepts cookies set by other domains inside this WebView.
			cookieManager.setAcceptThirdPartyCookies(webView, true);
			cookieManager.flush();
			// Also run again on every onResume.
			Util.syncCookies();
			Log.e("coookie ", "coookie " + cookieManager.getCookie(NetWorkConfig.HOME_URL));
		}

		/* 인텐트로 받은 값에 따라 웹뷰를 오픈 함. */
		if (recvUrl != null && !recvUrl.equals("") && isHomeHostUrl(recvUrl)) {
			// Only an http or https URL on the home host reaches here. Unlike the home URL below,
			// which opens its query with SEP_QUE, the received URL gets only SEP_AND before
			// APP_GUBUN.
			webView.loadUrl(recvUrl + NetWorkConfig.SEP_AND + NetWorkConfig.APP_GUBUN);
		} else {
			 
			Log.e(TAG, "BizPushCommonUtil.getAppVersion(this) ==>" + BizPushCommonUtil.getAppVersion(this));
			// Built as HOME_URL + SEP_QUE + APP_GUBUN + SEP_AND + APP_VER, followed by the app
			// version from BizPushCommonUtil.
			String urlPath = NetWorkConfig.HOME_URL + NetWorkConfig.SEP_QUE + NetWorkConfig.APP_GUBUN + 
					NetWorkConfig.SEP_AND + NetWorkConfig.APP_VER  + BizPushCommonUtil.getAppVersion(this);
			webView.loadUrl(urlPath);
		}
		
		/*
		 * bizpush library 연동 초기화 
		 */
		pushInit();
		// 푸시 수신 동의 답이 저장되지 않았으면 동의 팝업
		if (BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.NOTI_CHECK_DT, null) == null) {
			// Shown on every launch until a NOTI_CHECK_DT preference has been saved.
			startActivity(new Intent(this, PopupActivity.class));
		}
		
		// Runs on each onCreate. The result only reaches the logging listener above.
		TedPermission.with(this)
				.setPermissionListener(permissionlistener)
				.setGotoSettingButton(true)
				.setPermissions(
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
						android.Manifest.permission.READ_EXTERNAL_STORAGE
				)
				.check();

	}
	
	/**
	 * True only for an http or https URL whose host equals HOME_URL's host, ignoring case. A
	 * javascript: or file: URL fails the scheme test. A subdomain of the home host fails the exact
	 * host compare. If HOME_URL has no host, homeHost is null and equalsIgnoreCase returns false.
	 */
	private boolean isHomeHostUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		String homeHost = Uri.parse(NetWorkConfig.HOME_URL).getHost();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host != null && host.equalsIgnoreCase(homeHost);
	}
	
	/*
	 * @brief bizpush 푸쉬 초기화 및 동작
	 * */
	public void pushInit() {
		//bizpush library 연동 초기화 
		BizPushInit bizpushInit = new BizPushInit(getApplicationContext());
		
		/*
		 * 배지 표시를 사용 할 경우에만 적용할 것.
		 * false 일 경우 적용하지 않음.
		 * true 일 경우 적용
		 */
		bizpushInit.setBadgeDisplay(false);
		
		// Empty by default, so no push registration happens until page script has stored an id
		// through mall_user.webViewAction.
		String deviceId = BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.DEVICE_LAGACY_ID, "");
		// Registration runs only for a non-empty stored id; the id is read again from preferences
		// for the init call.
		if (deviceId != null & deviceId.length() > 0) {
			Log.e(TAG, "+++++ bizpushInit.init +++++");
			//저장된 몰 사용자 아이디로 푸쉬 등록
			bizpushInit.init(app_key, BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.DEVICE_LAGACY_ID, ""));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cookies are resynced each time the activity returns to the foreground, not only at
		// creation.
		Util.syncCookies();
	}
	
	/*
	 * 화면 종료 후 메모리 환수
	 */
	@Override
	protected void onDestroy() {
		// The WebView is removed from its parent before destroy so it is no longer attached when
		// torn down. Nulling the field lets a second call skip this block.
		if (webView != null)  {
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.clearHistory();
			webView.clearCache(true);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}	
	
	/*
	 *  android 물리버튼 백버튼 눌렀을 때 처리.
	 */
	@Override
	public void onBackPressed() {
		// Back first walks the page history. Only on the first page does BackPressCloseHandler
		// decide whether to close the app.
		if( webView.canGoBack() ){ //웹뷰에서 뒤로갈 페이지가 있으면 뒤로가기.
			webView.goBack();
		} else { //뒤로갈 페이지가 없으면 종료 처리를 핸들러에 맡김.
			backPressCloseHandler.onBackPressed();
		}
	}
	
	/**
	 * Exposed as mall_user. webViewAction saves the given id under DEVICE_LAGACY_ID and reruns
	 * pushInit, so registration happens as soon as the page reports a user. An empty id is stored
	 * but makes pushInit skip registration.
	 */
	public class JsObject {
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void webViewAction(String var) {
			Log.e(TAG, "쇼핑몰 아이디  -->" + var);
			BizPushCommonUtil.putPref(getApplicationContext(), BizPushConfig.DEVICE_LAGACY_ID, var);
			pushInit();
		}
	}
	
	/**
	 * Exposed as message_box; opens MessageActivity with both transition animations set to 0.
	 */
	public class JsMsgBox {
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void webViewAction() {
			Intent intent = new Intent(MainActivity.this, MessageActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		}
	}
	
	/**
	 * Exposed as share_app. webViewAction shares the fixed share_title and share_text resources.
	 * sharePro shares the subject and text given by the page, under the share_pro chooser title.
	 */
	public class JsShare {
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void webViewAction() {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_title));
	        intent.putExtra(android.content.Intent.EXTRA_TITLE, getString(R.string.share_title));
	        intent.setType("text/plain");
	        intent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_text));
	        startActivity(Intent.createChooser(intent, getString(R.string.share)));
		}
		
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void sharePro(String str, String text) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, str);
	        intent.putExtra(android.content.Intent.EXTRA_TITLE, str);
	        intent.setType("text/plain");
	        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
	        startActivity(Intent.createChooser(intent, getString(R.string.share_pro)));
		}
	}
	
	//팟캐트워크 연동을 위한 javascript class
	public class Podcatwalk {
		/**
		 * Created without a Looper, so it binds to the thread that builds Podcatwalk, the UI
		 * thread in onCreate. Bridge methods are called on a separate thread, so webViewAction
		 * posts here before touching the WebView.
		 */
		private Handler podcatwalkHandler = new Handler();
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void authAction() {
			// Exposed as podcatwalk. authAction starts the fitness permission flow. stepAction
			// reads today's steps into the page.
			googleFit();
		}
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void stepAction() {
			Log.e(TAG, "걸음수를 요청했어요~~~~~~!!!!!!");
			readData();
		}
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void webViewAction() {
			podcatwalkHandler.post(new Runnable() {
				public void run() {
					// syncFlag is WALK_OK only when a signed-in Google account exists. applyFlag
					// is WALK_OK only when getInstallPackage reports FIT_NM installed. The device
					// id comes from the DEVICE_CLIENT_ID preference, falling back to a generated
					// id.
					String syncFlag = NetWorkConfig.WALK_NO;
					GoogleSignInAccount account = getAccount();
					if(account != null) {
						syncFlag = NetWorkConfig.WALK_OK;
					}
					String applyFlag = NetWorkConfig.WALK_NO;
					boolean googlefit_apply = BizPushCommonUtil.getInstallPackage(getApplicationContext(), NetWorkConfig.FIT_NM);
					if (googlefit_apply) {
						applyFlag = NetWorkConfig.WALK_OK;	
					}
					String webUrl = NetWorkConfig.HOME_URL + NetWorkConfig.WALK_URL + NetWorkConfig.SEP_QUE + 
							NetWorkConfig.APP_GUBUN + NetWorkConfig.SEP_AND + 
							NetWorkConfig.WALK_GUBUN + syncFlag + NetWorkConfig.SEP_AND + 
							NetWorkConfig.WALK_DEVICE + BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.DEVICE_CLIENT_ID, 
									BizPushCommonUtil.getDeviceClientIDGenerator(getApplicationContext())) + NetWorkConfig.SEP_AND +
									NetWorkConfig.APP_FIT + applyFlag;
					webView.loadUrl(webUrl);
				}
			});
		}
	}
	
	private void readData() {
		// 로그인 전에는 읽을 계정이 없으므로 0 걸음을 넘김
		GoogleSignInAccount account = getAccount();
		if (account == null) {
			webView.post(new Runnable() {
				public void run() {
					webView.loadUrl("javascript:setStepCount(" + 0 + " ,'" + getAESTotal(String.valueOf(0)) + "')");
				}
			});
			return;
		}
		// Reads today's total of TYPE_STEP_COUNT_DELTA; the step count is passed in plain and
		// encoded as the two setStepCount arguments.
		Fitness.getHistoryClient(MainActivity.this, account)
				.readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
				.addOnSuccessListener(new OnSuccessListener<DataSet>() {
					@Override
					public void onSuccess(DataSet dataSet) {
						// An empty data set, with no steps recorded today, gives 0. Otherwise the
						// first point's FIELD_STEPS is used. For example, 1234 steps loads
						// javascript:setStepCount(1234,'<encoded "1234">').
						long total = dataSet.isEmpty()
								? 0
								: dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
						String action = "javascript:setStepCount(" + total + ",'" + getAESTotal(String.valueOf(total)) + "')";
						webView.loadUrl(action);
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						Log.e(TAG, "There was a problem getting the step count.", e);
						// On a read failure the page still gets a setStepCount call, with 0.
						String action = "javascript:setStepCount(" + 0 + " ,'" + getAESTotal(String.valueOf(0)) + "')";
						Log.e(TAG, "[onFailure]  action : " + action);
						webView.loadUrl(action);
					}
				});
	}
	
	/**
	 * Returns the AES256Util encoding of the step string. If that throws, it tries encoding "0"
	 * instead. If that also throws, including when the constructor itself failed and aes is still
	 * null, the result stays the plain "0".
	 */
	public String getAESTotal(String step) {
		String result = "0";
		AES256Util aes = null;
		try {
			aes = new AES256Util("YOUR_AES_KEY_16B");
			result = aes.aesEncode(step);
		} catch (Exception e) {
			try {
				result = aes.aesEncode("0");
			}catch (Exception e2) {}
		}
		return result;
	}
	
	public GoogleSignInAccount getAccount() {
		// Null when no Google account has signed in on this device.
		return GoogleSignIn.getLastSignedInAccount(this);
	}
	
	public void googleFit() {
		// Asks for access to cumulative, delta and aggregate step data.
		FitnessOptions fitnessOptions = FitnessOptions.builder()         
				.addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
				.addDataType(DataType.TYPE_STEP_COUNT_DELTA)
				.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA)
				.build();
		// Without that access, the consent screen opens and the flow continues in onActivityResult
		// under REQUEST_OAUTH_REQUEST_CODE. With it, subscribe runs at once and no walk page is
		// loaded here.
		if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), fitnessOptions)) {
			Log.e(TAG,"hasPermissions [    if     ]");
			GoogleSignIn.requestPermissions(MainActivity.this,REQUEST_OAUTH_REQUEST_CODE,
					GoogleSignIn.getLastSignedInAccount(this), fitnessOptions);
		} else {
			Log.e(TAG,"hasPermissions [    else     ]");
			subscribe();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG,"onActivityResult [    resultCode     ] : " + resultCode);
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode == REQUEST_OAUTH_REQUEST_CODE) {
				// Access was just granted, so the reloaded walk page gets WALK_GUBUN set to
				// WALK_OK directly instead of checking for an account as in webViewAction.
				subscribe();
				Handler mHandler = new Handler();
				mHandler.post(new Runnable() {
					public void run() {
						String applyFlag = NetWorkConfig.WALK_NO;
						boolean googlefit_apply = BizPushCommonUtil.getInstallPackage(getApplicationContext(), NetWorkConfig.FIT_NM);
						if (googlefit_apply) {
							applyFlag = NetWorkConfig.WALK_OK;	
						}
						String webUrl = NetWorkConfig.HOME_URL + NetWorkConfig.WALK_URL + NetWorkConfig.SEP_QUE + 
								NetWorkConfig.APP_GUBUN + NetWorkConfig.SEP_AND + 
								NetWorkConfig.WALK_GUBUN + NetWorkConfig.WALK_OK + NetWorkConfig.SEP_AND + 
								NetWorkConfig.WALK_DEVICE + BizPushCommonUtil.getPref(getApplicationContext(), BizPushConfig.DEVICE_CLIENT_ID, 
										BizPushCommonUtil.getDeviceClientIDGenerator(getApplicationContext())) + NetWorkConfig.SEP_AND +
										NetWorkConfig.APP_FIT + applyFlag;
						webView.loadUrl(webUrl);
					}
				});
			} else if (customWebChromeClient != null && requestCode == customWebChromeClient.requestCode) {
				Log.e(TAG,"data.getData() : 1 " + data.getData());
				// From Lollipop on, parseResult turns the chooser result into the Uri array. Below
				// that, the single data Uri is wrapped. The callback is then cleared so the next
				// chooser can set its own.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
					customWebChromeClient.mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
				} else {
					customWebChromeClient.mFilePathCallback.onReceiveValue(new Uri[]{data.getData()});
				}
				customWebChromeClient.mFilePathCallback = null;
			}
		} else {
			// On cancel or failure, the pending chooser callback gets null, so the WebView sees
			// the request finish, and is then cleared.
			if (customWebChromeClient != null && requestCode == customWebChromeClient.requestCode) {
				Log.e(TAG, "mFilePathCallback null !!!   " + data);
				if (data != null) {
					Log.e(TAG, "mFilePathCallback data.getData() !!!" + data.getData());
				}
				if (customWebChromeClient.mFilePathCallback != null) {
				 	customWebChromeClient.mFilePathCallback.onReceiveValue(null);
				 	customWebChromeClient.mFilePathCallback = null;
				}
			}
		}
		// The base class still sees every result, after this handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Subscribes the signed-in account to cumulative step recording so steps are collected for
	 * later daily-total reads. The result is only logged.
	 */
	public void subscribe() {
		Fitness.getRecordingClient(this, GoogleSignIn.getLastSignedInAccount(this))
				.subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
				.addOnCompleteListener(
						new OnCompleteListener<Void>() {
							@Override
							public void onComplete(Task<Void> task) {
								if (task.isSuccessful()) {
									Log.e(TAG, "Successfully subscribed!");
								} else {
									Log.e(TAG, "There was a problem subscribing.", task.getException());
								}
							}
						});
	}
    
 }

/*
 * Static helpers for the push library. They cover SharedPreferences access, URL decoding, parsing
 * of delimited strings into maps, conversion of a timestamp into a delay, truncation by display
 * width, network, package and permission checks, and an app-update check. Every preference getter
 * and setter uses one private preferences file, so a value stored by a put method is what the
 * matching get method returns. getAppNeedUpdateCheck runs AppVersionTask in the background. The
 * task compares the installed version name with the one getMarketVersion scrapes from the store
 * page, then delivers the result to the caller's callback.
 */
package kr.co.melratix.bizpush.rest.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.config.NetworkConfig;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class BizPushCommonUtil {
	public static final String TAG = "BizPushCommonUtil";
	
	/**
	 * 단말 코드 생성
	 */
	public static String getDeviceClientIDGenerator(Context context) {
		// Returns the platform's ANDROID_ID setting for this device.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
    }
	

	/**
	 * String pref 값 가져오기
	 */
	public static String getPref(Context _context, String _key, String _defaultValue) {
		// All get and put helpers open BizPushConfig.SHARED_ROOT_KEY in private mode, so they
		// share one key space.
		SharedPreferences setting = _context.getSharedPreferences(BizPushConfig.SHARED_ROOT_KEY, Activity.MODE_PRIVATE);
        return setting.getString(_key, _defaultValue);
	}
	
	/**
	 * boolean pref 값 가져오기
	 */
	public static boolean getBooleanPref(Context _context, String _key, boolean _value) {
	    SharedPreferences setting = _context.getSharedPreferences(BizPushConfig.SHARED_ROOT_KEY, Activity.MODE_PRIVATE);
	   	return setting.getBoolean(_key, _value);
	}
	
	/**
	 * long pref 값 가져오기
	 */
	public static long getLongPref(Context _context, String _key, Long _value) {
	    SharedPreferences setting = _context.getSharedPreferences(BizPushConfig.SHARED_ROOT_KEY, Activity.MODE_PRIVATE);
	   	return setting.getLong(_key, _value);
	}
	
	/**
	 * int pref 값 가져오기
	 */
	public static int getIntPref(Context _context, String _key, int _value) {
	    SharedPreferences setting = _context.getSharedPreferences(BizPushConfig.SHARED_ROOT_KEY, Activity.MODE_PRIVATE);
	   	return setting.getInt(_key, _value);
	}
	
	/**
	 * String pref 값 넣기
	 */
	public static void putPref(Context _context, String _key, String _value) {
		SharedPreferences setting = _context.getSharedPreferences(BizPushConfig.SHARED_ROOT_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString(_key, _value);
        // commit writes synchronously. Its boolean result is ignored here and in the other put
        // helpers.
        editor.commit();
	}
	
	/**
	 * boolean pref 값 넣기
	 */
	public static void putBooleanPref(Context _context, String _key, boolean _value) {
		SharedPreferences setting = _context.getSharedPreferences(BizPushConfig.SHARED_ROOT_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean(_key, _value);
        editor.commit();
	}
	
	/**
	 * long pref 값 넣기
	 */
	public static void putLongPref(Context _context, String _key, long _value) {
		SharedPreferences setting = _context.getSharedPreferences(BizPushConfig.SHARED_ROOT_KEY, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putLong(_key, _value);
        editor.commit();
	}
	
	/**
	 * int pref 값 넣기
	 */
	public static void putIntPref(Context _context, String _key, int _value) {
	    SharedPreferences setting = _context.getSharedPreferences(BizPushConfig.SHARED_ROOT_KEY, Activity.MODE_PRIVATE);
	    SharedPreferences.Editor editor = setting.edit();
	    editor.putInt(_key, _value);
	    editor.commit();
	}

	public static String urlDecode(String enUrl) {
		String urlStr = "";
		try {
			// If decoding fails, the empty string is returned instead of the input.
			urlStr = URLDecoder.decode(enUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "[ urlDecode ] error ==> " + e.toString());
		}

		return urlStr;
	}

	/**
	 * Drops the last character (the trailing terminator), splits on ';' keeping empty pieces, then
	 * splits each piece on its first '=' only. For example, "a=1;b=x=y;" gives {a=1, b=x=y}. A
	 * piece with no '=' throws inside the loop, so the pairs read before it are returned. An empty
	 * string gives an empty map.
	 */
	public static Map parse(String s) {
		Map<String, String> query_pairs = new HashMap<String, String>();
		try {
			String[] pairs = s.substring(0, s.length() - 1).split(";", -1);
			for (String pair : pairs) {
				String[] kv = pair.split("=", 2);
				query_pairs.put(kv[0], kv[1]);
			}
		} catch (Exception e) {
			Log.e(TAG, "[ parse ] error ==> " + e.toString());
		}
		return query_pairs;
	}

	/**
	 * Records are separated by '|' and their fields by '&', in the fixed order LOC_SEQ, LOC_NM,
	 * LAT, LON, RAN, COOL. For example, "7&Home&37.5&127.0&100&60|" gives one map. A record with
	 * fewer than six fields stops the loop, and the maps added before it are kept. The list is
	 * created first, so the result is non-null.
	 */
	public static ArrayList<HashMap<String,String>> parseLoc(String s) {
		ArrayList<HashMap<String,String>> query_pairs = null;
		try {
			query_pairs = new ArrayList<HashMap<String,String>>();
			Log.d("[parseLoc]", "parse spot   ===> " + s);
			
			String[] pairs = s.substring(0, s.length() - 1).split("\\|", -1);
			Log.d("[parseLoc]", "kvPairs.length   ===> " + pairs.length);
			for (String pair : pairs) {
				
				HashMap<String,String> query_pair = new HashMap<String,String>();
				
				String[] kv = pair.split("&", -1);
				query_pair.put("LOC_SEQ", kv[0]);
				query_pair.put("LOC_NM", kv[1]);
				query_pair.put("LAT", kv[2]);
				query_pair.put("LON", kv[3]);
				query_pair.put("RAN", kv[4]);
				query_pair.put("COOL", kv[5]);
				
				query_pairs.add(query_pair);
			}
		} catch (Exception e) {
			Log.d("error", "[ parseLoc ] error ==> " + e.toString());
		}
		return query_pairs;
	}	
	
	/**
	 * time is "yyyyMMddHHmm" in the default zone. A future time returns the gap in milliseconds: 10
	 * minutes ahead returns 600000. A past or current time returns -100, null or empty returns
	 * GEOFENCE_EXPIRATION_IN_MILLISECONDS, and an unparsable time returns 0.
	 */
	public static long parseMilisec(String time) {
    	// A ParseException leaves this at 0, which is how an unparsable time ends up returning 0.
    	long  ms = 0;
    	try {
    		long  nowMS = System.currentTimeMillis();
    		if(time != null && time.length() > 0){
    			long  bizMS = 0 ;
    			
    			// The format is built fresh on each call because SimpleDateFormat instances are
    			// not thread-safe.
    			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
            	bizMS = format.parse(time).getTime();
            	
            	if(bizMS > nowMS){
    				ms = bizMS - nowMS;
    			}else{
    				ms = -100;
    			}
    		}else{
    			ms =  BizPushConfig.GEOFENCE_EXPIRATION_IN_MILLISECONDS;
    		}
    		
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ms;
	}
	
	/**
	 * String을 Bytes로 변환해서 Byte 수만큼 자름
	 * @param maxByte Byte수
	 */
	public static String strCut(String str, int maxByte) {
		// Width rule: a byte with the high bit set starts a 2-, 3- or 4-byte character of width 2;
		// any other byte has width 1. Cutting stops before the width would exceed maxByte. With
		// maxByte 5, "가나abc" becomes "가나a" (2+2+1).
		byte[] bytes;
		
		try {
			bytes = str.getBytes("UTF-8");
			int len = bytes.length;
			int cnt = 0, index = 0;
			while(index < len) {
				if((bytes[index] & 0x80) != 0) {
					// 한글 등 멀티바이트 문자: 첫 바이트가 UTF-8 길이(2~4 byte)를 알려줌 (표시 폭 2로 계산)
					cnt += 2;
					if(cnt > maxByte) {
						break;
					}
					// The lead byte gives the UTF-8 length. A Hangul lead byte such as 0xEA masks
					// to 0xE0 under 0xE0 (not 0xC0) and to 0xE0 under 0xF0 (not 0xF0), so it
					// advances 3 bytes.
					index += (bytes[index] & 0xE0) == 0xC0 ? 2 : (bytes[index] & 0xF0) == 0xF0 ? 4 : 3;
				} else {
					cnt++;
					if(cnt > maxByte) {
						break;
					}
					index++;
				}
			}
			// index only moves by whole characters, so the decoded prefix never splits a
			// multi-byte character.
			return new String(bytes, 0, index, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when UTF-8 is reported unsupported. The string is then returned uncut.
		return str;
	}

	public static boolean isOnline(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile and Wi-Fi network types are checked. Any other connection type counts as
        // offline.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected());
    }

    public static boolean isStringInt(String s){
	    try{
	    	// A null or non-numeric string, or a value outside the int range, throws
	    	// NumberFormatException and gives false.
	    	Integer.parseInt(s);
	    	return true;
	    }catch (NumberFormatException ex){
	        return false;
	    }
    }
	
	public static String getAppVersion(Context context) {
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        	Log.e(TAG, "[ getAppVersion ] error ==> " + e.toString());
        }
        return result;
    }

	public static boolean getInstallPackage(Context context, String packageName) {
		try {
			// The name is trimmed before lookup. Any package the package manager knows gives true,
			// and NameNotFoundException gives false.
			boolean isEnabled = context.getPackageManager().getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA).applicationInfo.enabled;
			
			Log.d(TAG, "Enabled value = " + isEnabled);
			
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, "패키지가 설치 되어 있지 않습니다.");
			return false;
		}
	}

	public static void permissionCheck(Activity _parent){
		// Permission is requested only when it is not granted and no rationale is due. The answer
		// arrives in the activity's permission callback with REQUEST_CODE_LOCATION.
		if (ActivityCompat.checkSelfPermission(_parent.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(_parent, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
				ActivityCompat.requestPermissions(_parent, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, BizPushConfig.REQUEST_CODE_LOCATION);
			}
		} else {
			Log.e("@","!!");
		}

	}


	/**
	 * Receives true when the store version differs from the installed one.
	 */
	public interface AppVersionCheck{
		public void CallBack(Boolean b);
	}
	public static void getAppNeedUpdateCheck(Context _context,final AppVersionCheck appVersionCheck){
		try {
			// The store lookup runs in the background; the callback gets its answer on the
			// calling thread's looper when it finishes. On an exception here it is never invoked.
			new AppVersionTask() {
				@Override
				protected void onPostExecute(Boolean val) {
					appVersionCheck.CallBack(val);
				}
			}.execute(_context);
		} catch (Exception e) {
			Log.e("BZUtil"," getAppNeedUpdateCheck ----  > "+e.toString());
		}

	}

	/**
	 * Returns true only when the store version is non-null and differs from the installed
	 * versionName. Any exception gives false.
	 */
	public static class AppVersionTask extends AsyncTask<Context,Void,Boolean> {


		@Override
		protected Boolean doInBackground(Context... contexts) {
			Boolean result = false;

			try {
				String version_android = contexts[0].getPackageManager().getPackageInfo(contexts[0].getPackageName(), 0).versionName;
				String version_android_store = BizPushCommonUtil.getMarketVersion(contexts[0].getPackageName());
				// Any mismatch with a store version that was read counts as needing an update.
				if (version_android_store != null && !version_android.equals(version_android_store)) { // 업데이트 필요
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	public static boolean exists(String URLName){
		try {
			// Any exception, including a malformed URL or a network error, gives false.
			HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();
			// Redirects are not followed for this connection alone.
			con.setInstanceFollowRedirects(false);
			con.setRequestMethod("HEAD");
			// The HEAD request is sent; only a 200 answer means the resource exists.
			boolean found = con.getResponseCode() == HttpURLConnection.HTTP_OK;
			con.disconnect();
			return found;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String getMarketVersion(String packageName) {
	    try {
	        // Fetches NetworkConfig.MARKET_URL followed by the package name, then collects the
	        // elements with class htlgb.
	        Document doc = Jsoup
	                .connect(NetworkConfig.MARKET_URL + packageName)
	                .get();
	        Elements versions = doc.select(".htlgb");

	        String result = "";
			for (int i = 0; i < 10 ; i++) {
				result = versions.get(i).text();
				if (Pattern.matches("^[0-9]{1}.[0-9]{1}.[0-9]{1}$",result) || Pattern.matches("^[0-9]{1}.[0-9]{1}.[0-9]{1}.[0-9]{1}$", result)) {
					return result;
				}
			}
			return result;
	    }
	    catch (IOException e) {
	        Log.e(TAG,e.toString());
	        e.printStackTrace();
	        // A network failure gives null, which AppVersionTask treats as no update needed.
	        return null;
	    }
	}
	public static String getCurDate() {
		// Formats the current date as year.month.day with the Korean locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);

		return sdf.format(new Date());
	}
}

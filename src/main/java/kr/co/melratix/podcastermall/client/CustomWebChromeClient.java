package kr.co.melratix.podcastermall.client;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 웹 페이지의 파일 선택(업로드)을 원본 액티비티의 결과 요청으로 연다.
 * 결과는 액티비티의 onActivityResult 에서 mFilePathCallback 으로 돌려준다.
 */
public class CustomWebChromeClient extends WebChromeClient {

	public int requestCode = 100;
	public ValueCallback<Uri[]> mFilePathCallback;

	private Activity sourceActivity;

	public void setSourceActivity(Activity activity) {
		this.sourceActivity = activity;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
		mFilePathCallback = filePathCallback;
		sourceActivity.startActivityForResult(fileChooserParams.createIntent(), requestCode);
		return true;
	}
}

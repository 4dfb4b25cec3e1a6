/*
 * Keeps the activity it is given and overrides no WebViewClient callback, so page loading follows
 * WebView defaults.
 */
package kr.co.melratix.podcastermall.client;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * 메인 웹뷰의 WebViewClient
 */
public class CustomWebviewClient extends WebViewClient {

	private final Activity activity;

	public CustomWebviewClient(Activity activity) {
		this.activity = activity;
	}
}

/*
 * Reference-counted visibility for a progress overlay. Each show makes ly_bg visible and
 * increments pCount. Each hide decrements it and hides the layout only at zero, resetting
 * negatives to zero.
 */
package kr.co.melratix.bizpush.rest.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressbarCircle {
	ProgressBar iv_progress ;
	LinearLayout ly_bg ;
	
	int pCount = 0;
	
	public ProgressbarCircle(ProgressBar _progressBar, LinearLayout _lyOut) {
		iv_progress = _progressBar;
		ly_bg	= _lyOut;
		pCount = 0;
	}
	
	/**
	 * progressBar Show
	 */
	public void show() {
		ly_bg.setVisibility(View.VISIBLE);
		pCount++;
	}
	
	/**
	 * progressBar Hide
	 */
	public void hide() {
		pCount--;
		if( pCount <= 0 ){
			ly_bg.setVisibility(View.GONE);
			pCount = 0;
		}
	}

	public boolean isShowing() {
		return ly_bg.getVisibility() == View.VISIBLE;
	}
}

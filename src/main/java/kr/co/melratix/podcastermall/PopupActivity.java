/*
 * Shows a title-less push-consent popup whose two image buttons pass true or false to
 * pushAgreement and then close it; the back button is ignored, so only these buttons dismiss it.
 */
package kr.co.melratix.podcastermall;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import kr.co.melratix.podcastermall.common.CommonActivity;

public class PopupActivity extends CommonActivity {

    /**
     * One listener serves both buttons and branches on the clicked view's id; any other id does
     * nothing.
     */
    View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_m_ok:
                    pushAgreement(true);
                    finish();
                break;

                case R.id.iv_m_deny:
                    pushAgreement(false);
                    finish();
                break;
            }
        }
    };

    /**
     * 팝업 초기 설정
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because window features cannot
        // be requested once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_popup);

        ImageView iv_ok = findViewById(R.id.iv_m_ok);
        ImageView iv_deny = findViewById(R.id.iv_m_deny);
        // 확인 버튼 리스너
        iv_ok.setOnClickListener(actionListener);
        // 취소 버튼 리스너
        iv_deny.setOnClickListener(actionListener);
    }

    /**
     * 백버튼 눌러도 닫히지 않게  막기
     */
    @Override
    public void onBackPressed() {

    }


}

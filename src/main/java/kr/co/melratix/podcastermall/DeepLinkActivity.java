/*
 * Passes an incoming link on to MainActivity in a fresh task and closes itself, forwarding only
 * the text after ev= as the data_url extra.
 */
package kr.co.melratix.podcastermall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DeepLinkActivity extends Activity {

    String TAG = "DeepLinkActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        Intent startIntent = new Intent(this,MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are needed to replace
        // any existing task.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if(intent!=null && intent.getData()!=null){
            startIntent.putExtra("data_url",intent.getData().getQueryParameter("ev"));
        }else if(intent!=null && intent.getStringExtra("data_url")!=null){
            // For "page?ev=abc" the split gives ["page?", "abc"] and "abc" is forwarded; any
            // parameters after ev= stay attached to it.
            String[] urls = intent.getStringExtra("data_url").split("ev=");
            if(urls!=null && urls.length > 1)
                startIntent.putExtra("data_url",urls[1]);
        }

        startActivity(startIntent);
        // Zero for both animations makes the hand-off show no transition.
        overridePendingTransition(0, 0);
        finish();
    }
}

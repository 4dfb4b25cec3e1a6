/*
 * Shows a stored push message as a centered popup over this Activity. onCreate takes MSG_SEQ from
 * the launching intent and loads the message row and the popup row through BizPushDBHelper. The
 * popup is built only once, the first time the window gains focus, so the activity window is
 * attached when showPopup runs. showPopup inflates the layout and fills the title, message and two
 * buttons from the popup record. It then uses settingLayout to choose one of six media modes: text
 * only, bitmap, GIF, slideshow, YouTube-style iframe, or raw HTML. One shared click listener
 * records link clicks through BizPushEtc and opens them with sendLink, and onDestroy dismisses the
 * popup and destroys both WebViews.
 */
package kr.co.melratix.bizpush.rest.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import kr.co.melratix.bizpush.R;
import kr.co.melratix.bizpush.rest.config.BizPushConfig;
import kr.co.melratix.bizpush.rest.db.BizPushDBHelper;
import kr.co.melratix.bizpush.rest.service.BizPushEtc;
import kr.co.melratix.bizpush.rest.util.Logger;
import kr.co.melratix.bizpush.rest.util.ProgressbarCircle;
import kr.co.melratix.bizpush.rest.vo.BizPushMessageVO;
import kr.co.melratix.bizpush.rest.vo.BizPushPopUpMessageVO;
import kr.co.melratix.bizpush.rest.vo.PopMediaDataVO;

import static kr.co.melratix.bizpush.rest.config.BizPushConfig.DEFAULT_NO;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.DEFAULT_YES;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.POP_LINK_TYPE_001;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.POP_LINK_TYPE_002;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.POP_LINK_TYPE_003;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.POP_MEDIA_TYPE_001;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.POP_MEDIA_TYPE_002;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.POP_MEDIA_TYPE_003;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.POP_MEDIA_TYPE_004;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.POP_MEDIA_TYPE_005;
import static kr.co.melratix.bizpush.rest.config.BizPushConfig.POP_MEDIA_TYPE_006;

/**
 * Holds all popup state in fields that showPopup fills in, so the click listener, slideshow and
 * teardown all read the same views and record.
 */
public class BizPushPopView extends Activity {

    private String TAG = "BizPushPopView";
    LinearLayout       ll_etc;
    LinearLayout       ll_html;
    ProgressBar        progressBar =  null;
    private final Handler handler     = new Handler();

    /**
     * Starts true and is cleared after the first showPopup call, because onWindowFocusChanged
     * fires again whenever focus returns and would otherwise build a second popup.
     */
    boolean toggle                            = true;

    TextView                     tv_title  = null, tv_msg  = null;
    Button btn_1   = null, btn_2 = null;
    ImageView                    iv_image  = null;
    ImageView iv_gif = null,  iv_close = null;
    Button btn_left  = null, btn_right = null;
    WebView wv_video      = null;
    WebView wv_html      = null;
    /**
     * Loaded in onCreate; if the database returns null, showPopup builds nothing and only back
     * press closes the activity.
     */
    BizPushPopUpMessageVO        bizPushPopUpMessageVO = null;
    BizPushMessageVO bpmVO = null;

    /**
     * Kept so closePopup can dismiss the window when the activity is destroyed.
     */
    PopupWindow                  mPopupWindow = null;

    /**
     * Filled only in slideshow mode (POP_MEDIA_TYPE_004); slideImageShow needs it to be non-null
     * and non-empty.
     */
    ArrayList<String> mediaUrlArrayList        = null;
    /**
     * Current slide position, kept within 0 to slide_total - 1 by slideImageShow wrapping around
     * at both ends.
     */
    private int                  slide_index   = 0;
    private int                 slide_total   = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The sequence key may be null if the intent lacks the extra; it is passed to the database
        // helpers unchanged.
        String msg_seq = getIntent().getStringExtra("MSG_SEQ");
        Log.e(TAG, "msg_seq : "+msg_seq);
        bpmVO = getMessageData(msg_seq);

        bizPushPopUpMessageVO = getPopupMessageData(msg_seq);
        // requestWindowFeature must run before any content is added, which holds because this
        // activity never calls setContentView and draws only through the PopupWindow.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The hardware-acceleration window flag exists only from Honeycomb on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (toggle) {
                this.showPopup();
                toggle = false;
            }
        }
    }

    /**
     * Also stores the result in bpmVO as a side effect, besides returning it.
     */
    public BizPushMessageVO  getMessageData(String MSG_SEQ){
        BizPushDBHelper dbHelper =new BizPushDBHelper(BizPushPopView.this);
        bpmVO =dbHelper.getMessageSeq(MSG_SEQ);

        return bpmVO;
    }
    public void showPopup() {

        // Inflated with a null root, so the root's layout params are ignored and the PopupWindow
        // constructor below fixes the size.
        View pop = ((LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup, null);


        iv_close = pop.findViewById(R.id.iv_close);
        ll_etc = pop.findViewById(R.id.ll_etc);
        ll_html  = pop.findViewById(R.id.ll_html);
        tv_title = pop.findViewById(R.id.tv_title);
        tv_msg = pop.findViewById(R.id.tv_msg);
        btn_1 = pop.findViewById(R.id.btn_1);
        btn_2 = pop.findViewById(R.id.btn_2);
        iv_image = pop.findViewById(R.id.iv_image);
        iv_gif = pop.findViewById(R.id.iv_gif);
        btn_left = pop.findViewById(R.id.btn_left);
        btn_right = pop.findViewById(R.id.btn_right);
        wv_video = pop.findViewById(R.id.wv_video);
        wv_html  = pop.findViewById(R.id.wv_html);


        // Close, image and GIF views always get the listener; the two text buttons get it only
        // when enabled, and the arrows only in slideshow mode.
        iv_close.setOnClickListener(mBtnClick);
        iv_image.setOnClickListener(mBtnClick);
        iv_gif.setOnClickListener(mBtnClick);

        final ProgressBar retProgressBar = pop.findViewById(R.id.pb_progress);

        final LinearLayout lyProgress = pop.findViewById(R.id.ly_progress);

        // One progress indicator shared by the video and HTML WebView clients, shown on page start
        // and hidden on page finish.
        final ProgressbarCircle progressbarCircle  = new ProgressbarCircle(retProgressBar , lyProgress);


        if (bizPushPopUpMessageVO != null) {

            // Each element is shown only when its flag equals DEFAULT_YES, and it is styled only
            // in that case, so hidden elements never have their colors parsed.
            tv_title.setVisibility(retVisibility(bizPushPopUpMessageVO.getPOP_TITLE_YN()));
            if (DEFAULT_YES.equals(bizPushPopUpMessageVO.getPOP_TITLE_YN())) {
                tv_title.setText(bizPushPopUpMessageVO.getPOP_TITLE());
                // Colors go through Color.parseColor, so a value that is not a format like #RRGGBB
                // or #AARRGGBB throws, and the popup is never shown.
                tv_title.setTextColor(Color.parseColor(bizPushPopUpMessageVO.getPOP_TITLE_TXT_COLOR()));
                tv_title.setBackgroundColor(Color.parseColor(bizPushPopUpMessageVO.getPOP_TITLE_BODY_COLOR()));
            }

            tv_msg.setVisibility(retVisibility(bizPushPopUpMessageVO.getPOP_MSG_YN()));
            if (DEFAULT_YES.equals(bizPushPopUpMessageVO.getPOP_MSG_YN())) {

                tv_msg.setText(bizPushPopUpMessageVO.getPOP_MSG());
                tv_msg.setTextColor(Color.parseColor(bizPushPopUpMessageVO.getPOP_MSG_TXT_COLOR()));
                tv_msg.setBackgroundColor(Color.parseColor(bizPushPopUpMessageVO.getPOP_MSG_BODY_COLOR()));

            }

            btn_1.setVisibility(retVisibility(bizPushPopUpMessageVO.getPOP_BTN1_YN()));
            if (DEFAULT_YES.equals(bizPushPopUpMessageVO.getPOP_BTN1_YN())) {
                btn_1.setText(bizPushPopUpMessageVO.getPOP_BTN1_TITLE());
                btn_1.setTextColor(Color.parseColor(bizPushPopUpMessageVO.getPOP_BTN1_TXT_COLOR()));
                btn_1.setBackgroundColor(Color.parseColor(bizPushPopUpMessageVO.getPOP_BTN1_BODY_COLOR()));
                btn_1.setOnClickListener(mBtnClick);
            }
            btn_2.setVisibility(retVisibility(bizPushPopUpMessageVO.getPOP_BTN2_YN()));
            if (DEFAULT_YES.equals(bizPushPopUpMessageVO.getPOP_BTN2_YN())) {
                btn_2.setText(bizPushPopUpMessageVO.getPOP_BTN2_TITLE());
                btn_2.setTextColor(Color.parseColor(bizPushPopUpMessageVO.getPOP_BTN2_TXT_COLOR()));
                btn_2.setBackgroundColor(Color.parseColor(bizPushPopUpMessageVO.getPOP_BTN2_BODY_COLOR()));
                btn_2.setOnClickListener(mBtnClick);
            }

            String media_type = bizPushPopUpMessageVO.getPOP_MEDIA_TYPE();

            int width = getResources().getDisplayMetrics().widthPixels;

            Log.e(TAG, "[media_type] ===>" + media_type);

            // settingLayout arguments are, in order: etc block, html block, image, left arrow,
            // right arrow, video, gif; this mode shows only the etc block.
            if (POP_MEDIA_TYPE_001.equals(media_type)) {
                settingLayout(retVisibility(DEFAULT_YES), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO));

            } else if (POP_MEDIA_TYPE_002.equals(media_type)) {
                settingLayout(retVisibility(DEFAULT_YES), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_YES), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO));
                // Only the first media entry is used, so a non-null data list must have at least
                // one element.
                if(bizPushPopUpMessageVO.getPopData() != null) loadingImage(media_type, bizPushPopUpMessageVO.getPopData().get(0).getPOP_MEDIA_URL());
            } else if (POP_MEDIA_TYPE_003.equals(media_type)) {
                settingLayout(retVisibility(DEFAULT_YES), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_YES));
                if(bizPushPopUpMessageVO.getPopData() != null) loadingImage(media_type, bizPushPopUpMessageVO.getPopData().get(0).getPOP_MEDIA_URL());
            } else if (POP_MEDIA_TYPE_004.equals(media_type)) {
                // Slideshow mode shows the image view plus both arrows, and the arrows step
                // through every media entry.
                settingLayout(retVisibility(DEFAULT_YES), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_YES), retVisibility(DEFAULT_YES), retVisibility(DEFAULT_YES), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO));

                btn_left.setOnClickListener(mBtnClick);
                btn_right.setOnClickListener(mBtnClick);

                if(bizPushPopUpMessageVO.getPopData() != null) {

                    List<PopMediaDataVO> dataList =  bizPushPopUpMessageVO.getPopData();
                    // URLs are copied in list order, so slide_index lines up with getPopData()
                    // indexes when an image tap looks up its link.
                    mediaUrlArrayList = new ArrayList<String>();
                    for( int i = 0; i < dataList.size() ;i++) {
                        PopMediaDataVO vo =  dataList.get(i);
                        Log.e(TAG, "[PopMediaDataVO]  ==>" + vo.getPOP_MEDIA_URL());
                        mediaUrlArrayList.add(vo.getPOP_MEDIA_URL());
                    }
                    slide_total = mediaUrlArrayList.size();
                    // An empty type resets the index to 0 and loads the first slide.
                    slideImageShow("");

                }
            } else if (POP_MEDIA_TYPE_005.equals(media_type)) {
                // Video mode hides the image and GIF views and shows only the etc block and
                // wv_video.
                settingLayout(retVisibility(DEFAULT_YES), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_YES), retVisibility(DEFAULT_NO));

                // The media URL is HTML-encoded for the src attribute and given embed query
                // parameters. msgSeq and linkId are injected as JavaScript string literals through
                // jsStringContent for the asset script iframeYoutube.js.
                String frameVideo = new StringBuilder()
                        .append("<html>")
                        .append("<head>")
                        .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no, target-densitydpi=device-dpi\">")
                        .append("<head>")
                        .append("<body>")
                        .append("<iframe id=\"bizpushIframe\" width=\"100%\" height=\"300\" " + "src=\"")
                        .append(TextUtils.htmlEncode(String.valueOf(bizPushPopUpMessageVO.getPopData().get(0).getPOP_MEDIA_URL())) + "?rel=0&enablejsapi=1\" frameborder=\"0\" allowfullscreen></iframe>")
                        .append("<script> var msgSeq = \"" + jsStringContent(bizPushPopUpMessageVO.getMSG_SEQ()) + "\"; var linkId = " + "\""+ jsStringContent(bizPushPopUpMessageVO.getPopData().get(0).getPOP_MEDIA_LINK_ID())+ "\";" +" </script> <script src=\"iframeYoutube.js\"></script>")
                        .append("</body>")
                        .append("</html>").toString();


                Log.e(TAG, "[media_type] frameVideo ===>" + frameVideo);

                // JavaScript must be on for the iframe script and the bridge; caching is off so
                // each popup loads fresh content.
                WebSettings settings = wv_video.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setLoadsImagesAutomatically(true);
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setUseWideViewPort(true);
                settings.setSupportZoom(false);
                settings.setAppCacheEnabled(false);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);



                // The client only toggles the shared progress indicator around page loads; URL
                // loading keeps the default behavior.
                wv_video.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        lyProgress.setVisibility(View.VISIBLE);
                        progressbarCircle.show();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The indicator is hidden only while it is showing, so a repeated finish
                        // callback does nothing.
                        if (progressbarCircle.isShowing()) {
                            progressbarCircle.hide();
                            lyProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }
                });

                wv_video.setWebChromeClient(new WebChromeClient());

                // Exposes AndroidBridge to page scripts under the name bizpushAndroidWeb, which
                // lets the page report link clicks through linkClick.
                wv_video.addJavascriptInterface(new AndroidBridge(), "bizpushAndroidWeb");

                // The asset base URL makes the relative script src "iframeYoutube.js" resolve to
                // the app's bundled asset.
                wv_video.loadDataWithBaseURL("file:///android_asset/", frameVideo, "text/html", "UTF-8", null);

            } else if (POP_MEDIA_TYPE_006.equals(media_type)) {

                // HTML mode hides the etc block and shows only ll_html; the record's HTML string
                // is loaded unmodified.
                settingLayout(retVisibility(DEFAULT_NO), retVisibility(DEFAULT_YES), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO), retVisibility(DEFAULT_NO));
                StringBuilder sb = new StringBuilder(bizPushPopUpMessageVO.getPopData().get(0).getPOP_MEDIA_HTML());

                // Same WebView settings as video mode: scripts, DOM storage and script-opened
                // windows allowed, zoom and caching off.
                WebSettings settings = wv_html.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setLoadsImagesAutomatically(true);
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setUseWideViewPort(true);
                settings.setSupportZoom(false);
                settings.setAppCacheEnabled(false);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


                wv_html.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        lyProgress.setVisibility(View.VISIBLE);
                        progressbarCircle.show();
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (progressbarCircle.isShowing()) {
                            progressbarCircle.hide();
                            lyProgress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }
                });

                // The same bridge name is registered here, so supplied HTML can call
                // bizpushAndroidWeb.linkClick to record clicks.
                wv_html.addJavascriptInterface(new AndroidBridge(), "bizpushAndroidWeb");
                wv_html.setWebChromeClient(new WebChromeClient());
                wv_html.loadDataWithBaseURL("file:///android_asset/", sb.toString(), "text/html", "UTF-8", null);


            }
            // Full width, height sized to the content.
            mPopupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Not focusable, so key events such as back reach the activity, whose onBackPressed
            // finishes it; touches still reach the popup.
            mPopupWindow.setFocusable(false);
            mPopupWindow.setTouchable(true);
            // Centered on screen with no offset.
            mPopupWindow.showAtLocation(pop, Gravity.CENTER, 0, 0);

        }

    }


    /**
     * One listener for every clickable view, dispatched by view id. Each click that opens a link
     * is first recorded through BizPushEtc.getLinkInput with the message sequence and link id.
     */
    View.OnClickListener  mBtnClick  = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            BizPushEtc etc = new BizPushEtc(getApplicationContext());
            int id = v.getId();
            if (id == R.id.iv_close) {

                // Finishing the activity leads to onDestroy, which dismisses the popup and
                // destroys the WebViews.
                finish();
            } else if (id == R.id.btn_left) {

                // Arrow clicks move the slide index by one and reload the image, wrapping at
                // either end.
                slideImageShow("prev");
            } else if (id == R.id.btn_right) {

                slideImageShow("next");
            } else if (id == R.id.btn_1) {
                // Records the click before opening the link, so the record is made even if no
                // activity handles the link.
                etc.getLinkInput(bizPushPopUpMessageVO.getMSG_SEQ(), bizPushPopUpMessageVO.getPOP_BTN1_LINK_ID());
                sendLink(bizPushPopUpMessageVO.getPOP_BTN1_LINK_TYPE(), bizPushPopUpMessageVO.getPOP_BTN1_LINK_URL());
            } else if (id == R.id.btn_2) {
                etc.getLinkInput(bizPushPopUpMessageVO.getMSG_SEQ(), bizPushPopUpMessageVO.getPOP_BTN2_LINK_ID());
                sendLink(bizPushPopUpMessageVO.getPOP_BTN2_LINK_TYPE(), bizPushPopUpMessageVO.getPOP_BTN2_LINK_URL());
            } else if (id == R.id.iv_image || id == R.id.iv_gif) {
                // Image taps look up the link by media type: single image or GIF uses the first
                // entry, slideshow uses the entry at slide_index; other types ignore the tap.
                if( POP_MEDIA_TYPE_002.equals(bizPushPopUpMessageVO.getPOP_MEDIA_TYPE()) || POP_MEDIA_TYPE_003.equals(bizPushPopUpMessageVO.getPOP_MEDIA_TYPE())){
                    if(bizPushPopUpMessageVO.getPopData() != null ) {
                        etc.getLinkInput(bizPushPopUpMessageVO.getMSG_SEQ(), bizPushPopUpMessageVO.getPopData().get(0).getPOP_MEDIA_LINK_ID());
                        sendLink(bizPushPopUpMessageVO.getPopData().get(0).getPOP_MEDIA_LINK_TYPE(), bizPushPopUpMessageVO.getPopData().get(0).getPOP_MEDIA_LINK_URL());
                    }
                } else if ( POP_MEDIA_TYPE_004.equals(bizPushPopUpMessageVO.getPOP_MEDIA_TYPE())) {
                    if(bizPushPopUpMessageVO.getPopData() != null ) {
                        etc.getLinkInput(bizPushPopUpMessageVO.getMSG_SEQ(), bizPushPopUpMessageVO.getPopData().get(slide_index).getPOP_MEDIA_LINK_ID());
                        sendLink(bizPushPopUpMessageVO.getPopData().get(slide_index).getPOP_MEDIA_LINK_TYPE(), bizPushPopUpMessageVO.getPopData().get(slide_index).getPOP_MEDIA_LINK_URL());
                    }
                }
            }
        }
    };

    /**
     * Builds the intent from the link type: types 001 and 002 both open the URL with ACTION_VIEW,
     * type 003 opens a share chooser with the URL as plain text, and a null or unknown type does
     * nothing.
     */
    public void sendLink(String l_type, String l_url) {
        Log.e(TAG, "[sendLink] url : " + l_url + "\r\n link_type : "+l_type);
        Intent intent = null;
        if (l_type != null) {
            if (POP_LINK_TYPE_001.equals(l_type)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(l_url));
            } else if (POP_LINK_TYPE_002.equals(l_type)) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(l_url));
            } else if (POP_LINK_TYPE_003.equals(l_type)) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, l_url);
                intent.setType("text/plain");
                // The chooser title comes from the notishare string resource.
                intent = Intent.createChooser(intent, getString(R.string.notishare));
            }
        }
        if (intent != null) {

            // The intent is wrapped in a PendingIntent and sent; if that intent was cancelled, the
            // exception is only printed and nothing opens.
            PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
            try {
                pi.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * "prev" and "next" move the index by one, "" resets it to 0, and any other string keeps it;
     * the type must not be null. Example with slide_total 3: prev from 0 gives -1, wrapped to 2;
     * next from 2 gives 3, wrapped to 0.
     */
    public void slideImageShow(String type) {
        if(type.equals("prev")) {
            slide_index--;
        } else if(type.equals("next")) {
            slide_index++;
        } else if(type.equals("")) {
            slide_index = 0;
        }
        if(slide_index < 0) {
            slide_index = slide_total - 1;
        } else if (slide_index > slide_total-1) {
            slide_index = 0;
        }

        // With an empty URL list the index ends at 0 and get(0) throws, so this needs at least one
        // slide.
        loadingImage(POP_MEDIA_TYPE_004,mediaUrlArrayList.get(slide_index));

    }

    /**
     * Types 002 and 004 decode as a bitmap into iv_image, type 003 loads an animated GIF into
     * iv_gif, and other types load nothing. DiskCacheStrategy.SOURCE caches the downloaded
     * original data.
     */
    public void loadingImage(String mediaType, String url) {
        Log.e(TAG, "[loadingImage] url :" + url + "\r\n mediaType :" + mediaType);
        if( POP_MEDIA_TYPE_002.equals(mediaType) || POP_MEDIA_TYPE_004.equals(mediaType) ) {
            Glide.with(this)
                    .load(url)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The bitmap goes through a SimpleTarget into iv_image, so slideshow
                            // slides replace each other in one view.
                            iv_image.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // A failed load is only logged, so in slideshow mode the previous
                            // slide's bitmap stays on screen.
                            Logger.e(TAG, "glide" +
                                    " error" +
                                    " : " + e.toString());
                        }
                    });
        } else if ( BizPushConfig.POP_MEDIA_TYPE_003.equals(mediaType)) {
            Glide.with(this)
                    .load(url)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_gif);
        }
    }

    private class AndroidBridge {

        @JavascriptInterface
        public void linkClick(final String msg_seq, final String linkId) {

            // JavaScript bridge calls run off the UI thread, so the work is posted to the handler,
            // which was created with the activity on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("linkClick", msg_seq+"   "+linkId );
                    BizPushEtc biz = new BizPushEtc(getApplicationContext());
                    biz.getLinkInput(msg_seq, linkId);
                }
            });
        }
    }


    /**
     * Only an exact DEFAULT_YES gives VISIBLE; null or any other value gives GONE.
     */
    public int retVisibility(String yn) {

        return DEFAULT_YES.equals(yn) ? View.VISIBLE : View.GONE;
    }

    private static String jsStringContent(String value) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '"': out.append("\\\""); break;
                case '\'': out.append("\\'"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '<': out.append("\\u003c"); break;
                case '>': out.append("\\u003e"); break;
                case '&': out.append("\\u0026"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Sets visibility for all seven switchable regions at once, so each media branch in showPopup
     * states the whole layout.
     */
    public void settingLayout(int etcLayout, int htmlLayout,int imageLayout, int btnleftLayout, int btnRightLayout, int videoLayout, int gifLayout) {

        ll_etc.setVisibility(etcLayout);
        ll_html.setVisibility(htmlLayout);
        iv_image.setVisibility(imageLayout);
        btn_left.setVisibility(btnleftLayout);
        btn_right.setVisibility(btnRightLayout);
        wv_video.setVisibility(videoLayout);
        iv_gif.setVisibility(gifLayout);
    }

    /**
     * Also stores the result in bizPushPopUpMessageVO, which showPopup and the click listener
     * later read.
     */
    public BizPushPopUpMessageVO getPopupMessageData(String msg_seq) {
        BizPushDBHelper dbHelper =new BizPushDBHelper(BizPushPopView.this);
        bizPushPopUpMessageVO =dbHelper.getPopMessage(msg_seq);
        return bizPushPopUpMessageVO;
    }

    @Override
    protected void onDestroy() {
        // The popup and WebViews are released before the activity is torn down.
        closePopup();
        super.onDestroy();
    }

    /**
     * Each resource is nulled after release, so a second call skips them; a popup that is not
     * showing is left as it is.
     */
    private void closePopup() {

        if( mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        if(wv_video != null ) {
            wv_video.destroy();
            wv_video = null;
        }
        if(wv_html != null ) {
            wv_html.destroy();
            wv_html = null;
        }
    }

    /**
     * Back always finishes the activity, which then cleans up through onDestroy.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

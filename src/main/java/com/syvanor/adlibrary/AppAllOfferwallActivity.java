/*
 * Hosts a server-driven offerwall page in a WebView and, when asked, joins an ad by posting user
 * and device identifiers to the offerwall server. onCreate picks one of three modes from the
 * launching Intent. A non-empty ad key starts a join with no WebView, and the activity finishes
 * once the reply is handled. A usable email address opens a pre-filled inquiry mail and finishes.
 * Otherwise the offerwall page loads with the offer key and a user ID, and page scripts call back
 * through JavaScriptInterface to join ads, send inquiries, copy text, and download or upload
 * images. Slow work runs on HttpConnectionThread or an AsyncTask and reports to the main-thread
 * Handler, which updates the page through javascript: URLs; the shared fields AD_KEY, PKG_NAME,
 * AD_URL, download_url and tmpFlag must be set before the thread or permission chain that reads
 * them starts.
 */
package com.syvanor.adlibrary;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 인터넷 접속이 기본적으로 필요.
 */
public class AppAllOfferwallActivity extends Activity {

    // 사용자 기본데이터 - START ------------------------------------------------------------------------------
    /**
     * Offer Wall을 열기 위한 KEY_OFFERWALL_KEY, 필수 값
     */
    public static String KEY_OFFERWALL_KEY = "offer_key";
    /**
     * 사용자의 고유ID, 필수 값
     */
    public static String KEY_OFFERWALL_USER_UID = "offer_usr_uid";
    /**
     * 사용자의 구글 AD Key, 필수 값
     */
    public static String KEY_GOOGLE_ADID = "APPALL_GOOGLE_ADID";
    /**
     * 상세 페이지에 들어갈 때 사용될 AD_KEY
     */
    public static String KEY_AD_KEY = "ad_key";
    /**
     * 상세 페이지에 들어갈 때 사용될 패키지 명
     */
    public static String KEY_PKG_NAME = "pkg_nm";
    /**
     * 상세페이지에 들어가기 전에 先 인증 체크값이 필요할 경우 사용됨.
     */
    public static String KEY_AD_FOREIGN = "ad_foreign";
    /**
     * 이메일 값 전달
     */
    public static String KEY_EMAIL_ADDRESS = "email";
    /**
     * 광고 타입
     **/
    public static String KEY_PAY_TP = "pay_tp";
    /**
     * 사용자의 ID. String, 옵션 값
     * 만일 USER_ID를 넘기지 않는다면 SDK가 임의로 생성해서 아래 변수값에 할당됨. (기기의 특정값 기반)
     */
    public static String KEY_USER_ID = "user_id";

    // 사용자 기본데이터 - END ------------------------------------------------------------------------------

    private static final String SERVER_VERSION = "401";
    /**
     * Base of every request: the page path "OfferApp" and the "OfferAppApi/..." endpoints are
     * appended directly, so the trailing slash must stay.
     */
    private static final String SERVER_URL = "https://www.offerwall-server.example/index.php/offerapp/";
    /**
     * Taken from the Intent or, failing that, derived from the device by getUserAdvertiseKey; an
     * empty result makes onCreate show a toast and finish before any WebView is built.
     */
    private String USER_ID = null;
    private String OFFERWALL_KEY = null;
    private String GOOGLE_ADID = null;

    private String AD_KEY = null;
    private String PKG_NAME = null;
    private String OFFERWALL_USER_UID = null;
    /**
     * "NOT" is a sentinel the Handler compares against to mean "no callback URL". A successful
     * join overwrites it with the server's "url", and a successful upload overwrites it with
     * "file_name"; nothing resets it, so a value persists for later joins in the same activity.
     */
    private String AD_URL = "NOT";
    /**
     * Sent as ad_foreign in the join request; only joinAd sets it, so in tracking mode it stays
     * empty.
     */
    private String AD_FOREIGN = "";
    /**
     * Overwritten by the pay_tp argument each time the page calls joinAd.
     */
    private String AD_TYPE = "4";////광고 타입 참여하기 4로 기본 세팅

    /**
     * Set in onCreate; true makes HttpPostData send os=aw instead of os=a, and makes the Handler
     * finish the activity after a join result.
     */
    private boolean isTracking = false; //true 일 경우 트래킹을 위한 접근.
    /**
     * Holds the URL that downloadImage or uploadImage received from the page. The download task
     * fetches it, and after an upload the Handler splices it into the set_image_filename script
     * call.
     */
    private String download_url = "";
    /**
     * Read at the end of the permission chain: FLAG_UPLOAD_IMAGE opens the photo picker, and any
     * other value starts the download of download_url.
     */
    private int tmpFlag = 0;

    /**
     * Values of the "result" field in the join reply; 0 (success) has no constant here. Codes
     * without a case in the Handler, such as 500 or 600, reach its default branch and show "error
     * code: N".
     */
    private static final int OFFERAPPAPI_RESULT_PARAM_ERROR = 100;
    private static final int OFFERAPPAPI_RESULT_FINISHED_AD = 200;
    private static final int OFFERAPPAPI_RESULT_CONFIRM_COMPLETE = 50;
    private static final int OFFERAPPAPI_RESULT_NOT_VALID_USERKEY2 = 500;
    private static final int OFFERAPPAPI_RESULT_NOT_LOGIN_USER = 600;
    private static final int OFFERAPPAPI_RESULT_NOT_AUTHORITY = 700;
    private static final int OFFERAPPAPI_RESULT_JOIN_TIME_OUT = 800;
    private static final int OFFERAPPAPI_RESULT_COMPLETED_AD = 300;       // 이미 참여한 AD
    private static final int OFFERAPPAPI_RESULT_NO_CALLBACK_URL = 400;
    private static final int OFFERAPPAPI_RESULT_ERROR_DB = 900;
    private static final int OFFERAPPAPI_RESULT_ERROR_NETWORK = 910;
    private static final int OFFERAPPAPI_RESULT_NOT_JOIN_AD = 810;

    /**
     * Stays null in tracking and email modes, which is why onBackPressed, refreshWebView and the
     * join branch of the Handler check it first.
     */
    private WebView wvMain;

    /**
     * Created by onCreateDialog for progress_bar_type and updated by
     * DownloadFileFromURL.onProgressUpdate.
     */
    private ProgressDialog pDialog;
    public static final int progress_bar_type = 0;


    /**
     * Each new background operation replaces this reference; only the join branch of the Handler
     * clears it.
     */
    private HttpConnectionThread downloadThread = null; // 서버로부터 데이터 처리를 하기 위한 메인쓰레드와는 다른 쓰레드를 선언한다.

    /**
     * Static so that one spinner is shared: showProgress does nothing while it is non-null, and
     * closeProgress sets it back to null.
     */
    private static ProgressDialog _progressDlg = null;

    /**
     * These also serve as Message.what, so the Handler can tell which operation finished.
     */
    private static final int FLAG_NONE = 0, FLAG_AD_JOIN = 1, FLAG_OPEN_CROP = 2, FLAG_UPLOAD_IMAGE = 3,
            FLAG_COPY_TO_CLIPBOARD = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 사용자 기본데이터 획득, 기본 세팅
        OFFERWALL_KEY = getIntent().getStringExtra(KEY_OFFERWALL_KEY);
        GOOGLE_ADID = getIntent().getStringExtra(KEY_GOOGLE_ADID); // 사용자의 구글 광고아이디 받기

        // 트랙킹일 경우, 오퍼월 오픈 아닌 광고 고유의 트랙킹을 처리하기 위한 로직으로 들어간다.
        try {
            // Exceptions while reading extras are swallowed, so a failure falls through to the
            // next mode rather than aborting onCreate.
            AD_KEY = getIntent().getStringExtra(KEY_AD_KEY);
            // Any non-empty ad key selects tracking: connectServer starts the join at once and the
            // return skips building the WebView, so nothing is shown but the spinner.
            if (AD_KEY != null && AD_KEY.length() > 0) {
                isTracking = true;
                PKG_NAME = getIntent().getStringExtra(KEY_PKG_NAME);
                OFFERWALL_USER_UID = getIntent().getStringExtra(KEY_OFFERWALL_USER_UID);
                connectServer();
                return;
            }
        } catch (Exception e) {
            // 아무것도 하지 않습니다.
        }

        // 문의를 할 경우.
        try {
            // 사용자가 문의한다를 클릭했을 경우로 인식을 하고 인텐트와 연결하기 위한 처리
            String email = getIntent().getStringExtra(KEY_EMAIL_ADDRESS);
            // Length must exceed 3: "a@b" (3 chars) falls through to the offerwall page, while
            // "a@bc" (4 chars) opens the mail composer.
            if (email != null && email.length() > 3) {
                isTracking = true;
                OFFERWALL_USER_UID = getIntent().getStringExtra(KEY_OFFERWALL_USER_UID);
                sendEmail(email, OFFERWALL_USER_UID);
                finish();
                return;
            }
        } catch (Exception e) {
            // 아무것도 하지 않습니다.
        }

        // 아래부터 웹뷰 호출.
        isTracking = false;

        // 기기에서 USER_ID를 획득
        USER_ID = getIntent().getStringExtra(KEY_USER_ID);
        if (USER_ID == null || USER_ID.length() < 1) {
            // Returns "" when READ_PHONE_STATE is not granted, which makes the check below close
            // the activity.
            USER_ID = getUserAdvertiseKey(AppAllOfferwallActivity.this);
        }

        if (USER_ID == null || USER_ID.length() < 1) {
            Toast.makeText(this, "이 폰에서는 이용할 수 없습니다.", Toast.LENGTH_LONG).show();

            finish();
            return;
        }

        // 웹뷰 객체생성.
        wvMain = new WebView(AppAllOfferwallActivity.this);
        // Settings must be applied before loadUrl below, because JavaScript and DOM storage have
        // to be on when the page first runs.
        setWebSettings(wvMain);

        RelativeLayout layout = new RelativeLayout(AppAllOfferwallActivity.this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        wvMain.setLayoutParams(params);
        layout.addView(wvMain);

        // requestWindowFeature has to run before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout, params);

        CookieManager cm = CookieManager.getInstance();

        cm.setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists only from API 21, hence the version check; the page
        // may need cookies from other hosts.
        if (Build.VERSION.SDK_INT >= 21) {
            cm.setAcceptThirdPartyCookies(wvMain, true);
        }

        wvMain.setWebViewClient(new MyBrowser());
        // Exposed to page scripts as window.AppAllOfferwall; only the methods annotated
        // @JavascriptInterface are callable from JavaScript.
        wvMain.addJavascriptInterface(new JavaScriptInterface(AppAllOfferwallActivity.this), "AppAllOfferwall");
        // Scale 1 together with a wide viewport and overview mode lets the page start zoomed out
        // to fit the screen width.
        wvMain.setInitialScale(1);


        // Example: offer key "k1" and user ID "abc" give SERVER_URL +
        // "OfferApp?offer_key=k1&user_id=abc"; both values are inserted exactly as given.
        String url = String.format("%s%s?offer_key=%s&user_id=%s", SERVER_URL, "OfferApp", OFFERWALL_KEY, USER_ID);

        wvMain.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching the client keeps later page events from reaching MyBrowser, whose error
        // handler would call finish on a destroyed activity.
        if (wvMain != null)
            wvMain.setWebViewClient(null);
    }


    @Override
    public void onBackPressed() {
        // While the page is shown, the back key is handed to the page's backPressed(); the
        // activity only closes when that script calls closeWebview.
        if (wvMain != null) {
            // 브라우저에서 주소표시줄 처리하는 것과 동일하게 뒤로가기 이벤트 처리하기 위한 JS의 backPressed() 호출
            wvMain.loadUrl("javascript:backPressed();");
        } else
            super.onBackPressed();
    }

    /**
     * 웹뷰의 세팅.
     *
     * @param webView
     */
    private void setWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();

        // Form data is not saved and geolocation is off, so the page cannot prompt for location.
        webSettings.setSaveFormData(false);
        webSettings.setGeolocationEnabled(false);

        // JavaScript를 사용할 수 있도록
        webSettings.setJavaScriptEnabled(true);
        // Scripts may open windows, but with multiple-window support off such requests load into
        // this same WebView.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        // Built-in zoom controls are on, but with setSupportZoom(false) the user cannot zoom.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an https page load http resources on API 21 and above, where that is blocked by
            // default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /**
     * Keeps offerwall pages inside the WebView, hands share and outside links to other apps, and
     * closes the activity on a load error.
     */
    public class MyBrowser extends WebViewClient {

        /**
         * 브라우저 에러처리하는 부분입니다. 오류가 발생했을 경우 종료시킵니다.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // Stopping and blanking sit in separate try blocks, so a failure in one still lets the
            // other run before the toast and finish.
            try {
                view.stopLoading();
            } catch (Exception e) {
            }

            try {
                view.loadUrl("about:blank");
            } catch (Exception e) {
            }

            // This overload is called for each failed request, so any failing resource, not just
            // the main page, closes the activity.
            Toast.makeText(AppAllOfferwallActivity.this, "서버에 접속할 수 없습니다.\n잠시 후 다시 이용해주세요.", Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Checks run in order: share links, then the messaging-app link, then non-offerwall URLs
         * in the main view go to external apps; anything left is loaded here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 그 외 특정 URL들을 핸들링 하는 부분
            if (url.contains("facebook.com/sharer") || url.contains("twitter.com/intent") || url.contains("share.naver.com/web")) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivityForResult(i, 111);

                return true;
            } else if (url.contains("kakaolink://send")) { // 카카오톡 전송
                try {
                    // Removing "intent:" lets the remaining link parse under its own scheme; if no
                    // app handles it, the start throws and the catch opens the store listing
                    // instead.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("intent:", "")));
                    startActivityForResult(i, 111);
                } catch (Exception e) {
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
                    startActivity(i);
                }

                return true;
            } else if (view == wvMain) {
                // Host and path without a scheme, so both http and https links to the offerwall
                // page stay in the WebView.
                String shareURL = "offerwall-server.example/index.php/offerapp/OfferApp";
                if (url.contains(shareURL) == false) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivityForResult(i, 111);

                    return true;
                }
            }

            // Loading the URL here and returning true keeps navigation inside this WebView rather
            // than handing it to the system.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Two results drive the upload flow: 444 comes from the photo picker started by uploadFile and
     * opens the crop screen, and 555 comes from that crop and starts the upload thread. Canceled
     * or data-less results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 555) {
            if (resultCode == RESULT_OK && data != null) {
                // Non-cancelable spinner; the FLAG_UPLOAD_IMAGE branch of the Handler closes it
                // once the upload attempt ends.
                showProgress(this, false);
                downloadThread = new HttpConnectionThread();
                downloadThread.flag = FLAG_UPLOAD_IMAGE; // 이미지 업로드
                downloadThread.start();
                return;
            }
        } else if (requestCode == 444) {
            if (resultCode == RESULT_OK && data != null) {
                Uri selectedImageUri = data.getData();
                // The picked image URI is passed to the crop intent as its data.
                openCrop(selectedImageUri);
                return;
            }
        }

    }

    /**
     * Starts the crop request from a worker thread; the thread's result message has no Handler
     * branch, so the crop result arriving as 555 continues the flow.
     */
    private void openCrop(Uri picturePath) {
        downloadThread = new HttpConnectionThread();
        downloadThread.flag = FLAG_OPEN_CROP;
        downloadThread.picturePath = picturePath;
        downloadThread.start();
    }

    /**
     * Runs one job chosen by flag: a join POST, opening the crop screen, an image upload, or
     * nothing for the clipboard case. It always ends by sending a Message with what set to flag,
     * so the Handler reacts on the main thread.
     */
    class HttpConnectionThread extends Thread implements Runnable {
        private int flag;
        private Uri picturePath;

        public void run() {
            super.run();

            Message msg = new Message();
            msg.what = flag;
            if (flag == FLAG_AD_JOIN) {
                // arg1 carries the server result code, or -401/-402 from HttpPostData, to the join
                // branch of the Handler.
                msg.arg1 = HttpPostData();
            } else if (flag == FLAG_OPEN_CROP) {
                // Requests a square 800x800 crop written to temp.jpg; uploadBitmap later reads
                // that same file.
                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                cropIntent.setDataAndType(picturePath, "image/*");
                cropIntent.putExtra("crop", "true");
                cropIntent.putExtra("aspectX", 1);
                cropIntent.putExtra("aspectY", 1);
                cropIntent.putExtra("outputX", 800);
                cropIntent.putExtra("outputY", 800);
                cropIntent.putExtra("scale", true);
                cropIntent.putExtra("noFaceDetection", true);
                // Same path uploadBitmap opens; createNewFile does nothing if the file already
                // exists, and an IO failure is only logged.
                File f = new File(Environment.getExternalStorageDirectory(), "/temp.jpg");
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    Log.e("io", e.getMessage());
                }
                cropIntent.putExtra("output", Uri.fromFile(f));

                startActivityForResult(cropIntent, 555);
            } else if (flag == FLAG_UPLOAD_IMAGE) {
                uploadBitmap();
            }

            // Sent for every flag; for FLAG_OPEN_CROP the Handler has no matching branch, so the
            // message is ignored.
            handler.sendMessage(msg); // 메세지를 핸들러에 전달한다.
        }
    }

    /**
     * The finally block clears the reference even when dismiss throws, so a later showProgress can
     * create a new dialog.
     */
    public static void closeProgress() {

        try {
            if (_progressDlg != null && _progressDlg.isShowing())
                _progressDlg.dismiss();
        } catch (Exception ex) {
        } finally {
            _progressDlg = null;
        }
    }

    /**
     * Returns early while a spinner exists, so overlapping calls (for example two quick joins)
     * share one dialog that the first completion closes.
     */
    public static void showProgress(Context context, boolean cancelable) {
        if (_progressDlg != null)
            return;

        try {
            _progressDlg = new ProgressDialog(context);
            _progressDlg.setIndeterminate(true);
            _progressDlg.setMessage("잠시만 기다려주세요...");
            _progressDlg.setCancelable(cancelable);
            _progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            _progressDlg.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Fills the mail body with the offerwall user ID, both device-derived keys and the ad ID; the
     * keys are recomputed here and come out empty without READ_PHONE_STATE.
     */
    private void sendEmail(String email, String offer_usr_uid) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The recipient comes from the page or the launching Intent; the user edits the body below
        // the info block before sending.
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[오퍼월] 포인트 적립 문의");

        String strBasicData = "";
        strBasicData += "----------기본정보----------" + "\n";
        strBasicData += "1. 오퍼월 아이디 : " + offer_usr_uid + "\n";
        strBasicData += "2. USER_AD_KEY_1 : " + getUserAdvertiseKey(AppAllOfferwallActivity.this) + "\n";
        strBasicData += "3. USER_AD_KEY_2 : " + getUserAdvertiseKey2(AppAllOfferwallActivity.this) + "\n";
        strBasicData += "4. AD_ID : " + GOOGLE_ADID + "\n";
        strBasicData += "----------기본정보----------" + "\n";
        strBasicData += "*기본정보는 삭제하면 안됩니다.*" + "\n\n";
        strBasicData += "[여기에 문의내용 적어주세요]" + "\n";


        emailIntent.putExtra(Intent.EXTRA_TEXT, strBasicData);

        startActivity(emailIntent);
    }

    /**
     * First step of the storage permission chain: write, then read, then the action chosen by
     * tmpFlag. Both branches make the same request, whose answer arrives in
     * onRequestPermissionsResult with code 1000.
     */
    private void checkPermission1000() {
        if (ActivityCompat.checkSelfPermission(AppAllOfferwallActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 설명 표시 여부와 관계없이 권한을 요청한다.
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppAllOfferwallActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(AppAllOfferwallActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            } else {
                ActivityCompat.requestPermissions(AppAllOfferwallActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
            }
        } else {
            // 이미 권한이 있을 경우.
            checkPermission2000();
        }
    }

    /**
     * Second step; when read access is already granted it runs the pending action straight away,
     * otherwise the answer arrives with code 2000.
     */
    private void checkPermission2000() {

        if (ActivityCompat.checkSelfPermission(AppAllOfferwallActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 설명 표시 여부와 관계없이 권한을 요청한다.
            if (ActivityCompat.shouldShowRequestPermissionRationale(AppAllOfferwallActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(AppAllOfferwallActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            } else {
                ActivityCompat.requestPermissions(AppAllOfferwallActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            }
        } else {
            // 이미 권한이 있을 경우.
            if (tmpFlag == FLAG_UPLOAD_IMAGE) {
                uploadFile();
            } else {
                downloadFile();
            }
        }
    }


    /**
     * An empty grantResults array, as with a canceled request, is treated like a denial and only
     * shows the toast; the pending action is not retried.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1000:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission2000();
                } else {
                    // permission denied
                    Toast.makeText(AppAllOfferwallActivity.this, "권한을 승인을 해주셔야 이용할 수 있습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            case 2000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (tmpFlag == FLAG_UPLOAD_IMAGE) {
                        uploadFile();
                    } else {
                        downloadFile();
                    }
                } else {
                    // permission denied
                    Toast.makeText(AppAllOfferwallActivity.this, "권한을 승인을 해주셔야 이용할 수 있습니다.", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
    }


    /**
     * Page scripts call these methods on a WebView background thread, so UI work, and the field
     * writes plus connectServer in joinAd, are moved to the main thread with runOnUiThread.
     */
    class JavaScriptInterface {
        private Activity _activity = null;

        /**
         * The stored activity is used only as the Context for toasts.
         */
        public JavaScriptInterface(Activity activity) {
            _activity = activity;
        }

        @JavascriptInterface
        public void showToast(final String msg) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public void inquiry(final String email, final String offer_usr_uid) {
            runOnUiThread(new Runnable() {
                public void run() {
                    sendEmail(email, offer_usr_uid);
                }
            });
        }

        @JavascriptInterface
        public void joinAd(final String pay_tp, final String ad_key, final String pkgname, final String offer_usr_uid, final String ad_foreign) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // The fields must be set before connectServer, because the worker thread reads
                    // them in HttpPostData.
                    AD_KEY = ad_key;
                    PKG_NAME = pkgname;
                    OFFERWALL_USER_UID = offer_usr_uid;
                    AD_FOREIGN = ad_foreign;
                    AD_TYPE = pay_tp;

                    connectServer();
                }
            });
        }

        @JavascriptInterface
        public void closeWebview() {
            // Called from the page, for example by its backPressed() handling, to close the
            // offerwall.
            finish();
        }

        @JavascriptInterface
        public void downloadImage(String url) {
            download_url = url;

            // FLAG_NONE makes the end of the permission chain start downloadFile rather than the
            // photo picker.
            tmpFlag = FLAG_NONE;

            checkPermission1000();
        }

        @JavascriptInterface
        public void copyClipboard(String url) {
            // Below API 11 only the text-only clipboard exists; newer versions take a ClipData
            // with a label.
            if (Build.VERSION.SDK_INT < 11) {
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(url);
            } else {
                android.content.ClipboardManager clip = (android.content.ClipboardManager) AppAllOfferwallActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("Copied URL", url));
            }

            // The thread does no work for this flag; it only routes the confirmation toast through
            // the Handler.
            downloadThread = new HttpConnectionThread();
            downloadThread.flag = FLAG_COPY_TO_CLIPBOARD;
            downloadThread.start();
        }

        @JavascriptInterface
        public void uploadImage(String url) {
            download_url = url;
            // FLAG_UPLOAD_IMAGE makes the permission chain end in uploadFile; the URL given here
            // is later passed to set_image_filename.
            tmpFlag = FLAG_UPLOAD_IMAGE;
            checkPermission1000();
        }
    }

    /**
     * 현재 어플리케이션 설치 여부를 확인한다.
     */
    private int isInstalledApp(String packageName) {
        // Returns 1 when the package lookup succeeds and 2 when it throws NameNotFoundException;
        // HttpPostData sends this number as install_flag.
        try {
            // 어플리케이션 정보의 모든것을 담아주는 녀석–
            PackageManager pm = getPackageManager();
            PackageInfo packageInfo = null;
            packageInfo = pm.getPackageInfo(packageName.trim(), PackageManager.GET_META_DATA);

            // 이곳 까지 실행이 됬다면 이친구는 해당 어플이 설치되어 있다는 의미임–
            ApplicationInfo app = packageInfo.applicationInfo;

            Log.d("AppAllOfferwallActivity", "패키지가 설치 되어 있습니다.");
            Log.d("AppAllOfferwallActivity", app.loadDescription(pm) + "");

            return 1;
        } catch (PackageManager.NameNotFoundException ex) {
            // 예외 발생시는 설치하지 않았다는 의미.
        }
        return 2;
    }

    /**
     * Any exception from the check counts as not granted.
     */
    private boolean hasPermission(String permission) {
        try {
            return ActivityCompat.checkSelfPermission(AppAllOfferwallActivity.this, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Hashes the telephony device ID to 32 lowercase hex characters with MD5, or hashes the Wi-Fi
     * MAC address string when the ID is unusable. The toast goes through runOnUiThread because
     * HttpPostData calls this on a worker thread.
     */
    private String getUserAdvertiseKey(Context aContext) {

        if (!hasPermission(Manifest.permission.READ_PHONE_STATE)) { // 실제 퍼미션이 허용되어 있는지 런타임 체크합니다!!
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppAllOfferwallActivity.this, "READ_PHONE_STATE is not defined.", Toast.LENGTH_LONG).show();
                }
            });
            return "";
        }

        /////////////////////////// 아래에 권한이 필요한 함수를 실행합니다. /////////////////////////////////////
        TelephonyManager telephonyManager = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);

        String id;
        try {
            id = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            id = null;
        }

        // Unusable means null, empty, or equal to the fixed all-zero string compared here.
        if ((id == null) || ((id != null) && (id.length() <= 0)) || id.equals("000000000000000"))
            return MD5_getMessageDigest(((WifiManager) aContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress().toString().getBytes()).trim();
        else
            return MD5_getMessageDigest(id.toString().getBytes()).trim();
    }

    /**
     * Same source value as getUserAdvertiseKey, but Base64-encoded instead of hashed; flag 0 is
     * Base64.DEFAULT, whose trailing newline the trim removes.
     */
    private String getUserAdvertiseKey2(Context aContext) {

        if (!hasPermission(Manifest.permission.READ_PHONE_STATE)) { // 실제 퍼미션이 허용되어 있는지 런타임 체크합니다!!
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppAllOfferwallActivity.this, "READ_PHONE_STATE is not defined.", Toast.LENGTH_LONG).show();
                }
            });
            return "";
        }

        /////////////////////////// 아래에 권한이 필요한 함수를 실행합니다. /////////////////////////////////////
        TelephonyManager telephonyManager = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);
        String id;
        try {
            id = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            id = null;
        }


        if ((id == null) || ((id != null) && (id.length() <= 0)) || id.equals("000000000000000"))
            return Base64.encodeToString(((WifiManager) aContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress().getBytes(), 0).trim();
        else
            return Base64.encodeToString(id.getBytes(), 0).trim();
    }

    /**
     * Returns the MD5 digest as lowercase hex, two characters per byte, or null if the digest
     * cannot be computed.
     */
    private String MD5_getMessageDigest(byte[] source) {
        //Digest produced by the instance of the Message Digest
        byte[] digestData = null;

        //char array to map hex digits to characters
        char[] hexDigit = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd',
                'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            //update() hashes using the byte array

            md.update(source);

            //getting the result of hashing
            digestData = md.digest();

            int len = digestData.length;

            // A 16-byte MD5 digest gives 32 characters.
            char[] out = new char[len << 1];
            //two times of the length of digest

            for (int i = 0, j = 0; i < len; i++) {
                // The mask undoes sign extension: byte 0xA5 (-91) shifted right by 4 and masked
                // gives 10, which maps to 'a'; its low nibble gives '5', so the pair is "a5".
                out[j++] = hexDigit[(digestData[i] >>> 4) & 0x0f];
                out[j++] = hexDigit[digestData[i] & 0x0f];
            }//end for loop

            return new String(out);
        }//end try block
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins the names of all accounts of type "com.google" with commas, for example "a" and "b"
     * give "a,b"; it returns "" when there are none.
     */
    private String getGoogleAccount() {

        Account[] accounts = AccountManager.get(AppAllOfferwallActivity.this).getAccounts();

        String strGoogleAccount = "";

        for (Account account : accounts) {
            if (account.type.equals("com.google")) {
                if (!strGoogleAccount.equals("")) strGoogleAccount += ",";
                strGoogleAccount += account.name;
            }
        }
        return strGoogleAccount;
    }

    /**
     * Stays "" if the lookup throws.
     */
    private String getAndroidID() {
        String id = "";
        try {
            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        return id;
    }

    /**
     * Returns the active network's type name; with no active network the null result throws, which
     * is caught, so "" is returned.
     */
    private String getNetworkType() {
        String type = "";
        try {
            type = ((ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getTypeName();
        } catch (Exception e) {
        }

        return type;
    }

    /**
     * Calls the page's refreshPage() so it redraws after a join result.
     */
    private void refreshWebView() {
        // 트래킹일 경우에는 웹뷰가 없다.
        if (wvMain != null)
            wvMain.loadUrl("javascript:refreshPage();");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets any Context start the view; a failure, such as no app for the
     * URL, is only printed.
     */
    public static void goWebUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    /**
     * Must run on the main thread because it shows a dialog; the join branch of the Handler closes
     * the spinner when the thread reports back.
     */
    private void connectServer() {
        showProgress(AppAllOfferwallActivity.this, false);

        downloadThread = new HttpConnectionThread();
        downloadThread.flag = FLAG_AD_JOIN;
        downloadThread.start(); // 쓰레드 시작
    }

    // 서버에서 보내준 값을 받아서 처리하기 위한 핸들러 선언
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the join branch clears downloadThread; the upload and clipboard branches leave
            // it set.
            if (msg.what == FLAG_AD_JOIN) {
                downloadThread = null;
                closeProgress();    // 작업 완료시 프로그레스 바를 종료한다.

                switch (msg.arg1) {
                    // HttpPostData returns -401 only for a malformed URL; its -402 for IO or JSON
                    // errors lands in the default branch as "error code: -402".
                    case -401:
                        Toast.makeText(AppAllOfferwallActivity.this, "서버연결이 실패하였습니다.", Toast.LENGTH_SHORT).show();
                        break;
                    case OFFERAPPAPI_RESULT_PARAM_ERROR:
                        Toast.makeText(AppAllOfferwallActivity.this, "파라미터 오류입니다.", Toast.LENGTH_SHORT).show();
                        break;
                    case OFFERAPPAPI_RESULT_FINISHED_AD:
                        Toast.makeText(AppAllOfferwallActivity.this, "광고가 종료되었습니다.", Toast.LENGTH_SHORT).show();
                        refreshWebView();
                        break;
                    case OFFERAPPAPI_RESULT_COMPLETED_AD:
                        Toast.makeText(AppAllOfferwallActivity.this, "이미 참여하였습니다.", Toast.LENGTH_SHORT).show();
                        refreshWebView();
                        break;
                    case OFFERAPPAPI_RESULT_CONFIRM_COMPLETE:
                        Toast.makeText(AppAllOfferwallActivity.this, "참여완료 확인중입니다.", Toast.LENGTH_SHORT).show();
                        break;
                    case 0:
                        // Still "NOT" only if no earlier join or upload in this activity stored a
                        // value; then the page shows its reward modal instead of opening an ad
                        // page.
                        if (AD_URL.equals("NOT")) { // 콜백URL이 없을 경우 (리워드형 광고)
                            if (wvMain != null)
                                wvMain.loadUrl("javascript:showEarnCompleteModal();");

                        } else { // 콜백URL이 있을 경우 (중개형, 셀프형)

                            // 페이지 재로딩 + 광고페이지 이동.
                            refreshWebView();

                            // 참여적립할 광고 -> 광고페이지를 연다
                            goWebUrl(AppAllOfferwallActivity.this, AD_URL);

                        }
                        break;
                    default:
                        Toast.makeText(AppAllOfferwallActivity.this, "error code: " + msg.arg1, Toast.LENGTH_SHORT).show();
                }

                // Applies after every join result, success or not, so a tracking launch never
                // stays on screen.
                if (isTracking == true) {
                    // 트래킹일 경우에는 아래 오퍼월 액티비티를 종료시켜야 한다.
                    finish();
                }

            } else if (msg.what == FLAG_UPLOAD_IMAGE) {
                closeProgress();    // 작업 완료시 프로그레스 바를 종료한다.

                // Skips the script call when either value is null or empty.
                if (download_url != null && AD_URL != null && download_url.length() > 0 && AD_URL.length() > 0) {
                    // Example: download_url "7" and file name "a.jpg" give
                    // set_image_filename(7,'a.jpg'); the first value is inserted without quotes,
                    // so the page receives it as a script literal.
                    String jsString = "javascript:set_image_filename(" + download_url + ",'" + AD_URL + "');";
                    wvMain.loadUrl(jsString);
                }
            } else if (msg.what == FLAG_COPY_TO_CLIPBOARD) {
                Toast.makeText(AppAllOfferwallActivity.this, "클립보드에 보관되었습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Posts the join request as a form to join_v2, reads the reply as one JSON object, and returns
     * its "result". On 0 it also stores "url" in AD_URL before returning. It returns -401 for a
     * malformed URL and -402 for IO or JSON failures.
     */
    private int HttpPostData() {
        HttpURLConnection conn = null;
        StringBuffer paramBuf = new StringBuffer();
        int serverResponseCode = 0;

        // Computed before the request; each is "" when READ_PHONE_STATE is missing, and that empty
        // value is still sent.
        String usr_ad_key = getUserAdvertiseKey(AppAllOfferwallActivity.this).trim();
        String usr_ad_key2 = getUserAdvertiseKey2(AppAllOfferwallActivity.this).trim();

        try {
            URL url = new URL(SERVER_URL + "OfferAppApi/join_v2"); // 네트워크 작업 중 URL 작업을 수행하기 위해서 url 클래스를 선언한다.

            conn = (HttpURLConnection) url.openConnection();

            conn.setDefaultUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");      // 데이터를 POST 방식으로 전송하겠다는 의미이다.
            conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");

            // "aw" marks a join started from a tracking launch; "a" marks one started from the
            // page.
            if (isTracking == true) {
                paramBuf.append("os").append("=").append("aw").append("&"); //트래킹일 경우이다.
            } else {
                paramBuf.append("os").append("=").append("a").append("&");
            }

            paramBuf.append("ap_key").append("=").append(OFFERWALL_KEY).append("&");
            paramBuf.append("ad_key").append("=").append(AD_KEY).append("&");
            paramBuf.append("usr_ad_key").append("=").append(usr_ad_key).append("&");
            paramBuf.append("usr_ad_key2").append("=").append(usr_ad_key2).append("&");
            paramBuf.append("usr_ad_id").append("=").append(GOOGLE_ADID.trim()).append("&");
            paramBuf.append("offer_usr_uid").append("=").append(OFFERWALL_USER_UID).append("&");
            paramBuf.append("ad_foreign").append("=").append(AD_FOREIGN).append("&");

            paramBuf.append("usr_d_model").append("=").append(Build.MODEL).append("&");
            paramBuf.append("usr_d_manu").append("=").append(Build.MANUFACTURER).append("&");
            paramBuf.append("usr_d_brand").append("=").append(Build.BRAND).append("&");
            paramBuf.append("usr_g_account").append("=").append(getGoogleAccount()).append("&");
            paramBuf.append("usr_d_and_id").append("=").append(getAndroidID()).append("&");
            paramBuf.append("usr_d_wifi_lte").append("=").append(getNetworkType()).append("&");
            paramBuf.append("sdk_version").append("=").append(SERVER_VERSION).append("&");
            paramBuf.append("XDEBUG_SESSION_START").append("=").append("11502").append("&");
            // The last pair carries no trailing "&"; every earlier pair ends with one.
            paramBuf.append("install_flag").append("=").append(isInstalledApp(PKG_NAME) + "");

            // Both the request body and the reply are handled as EUC-KR text.
            OutputStreamWriter outStream = new OutputStreamWriter(conn.getOutputStream(), "EUC-KR");
            PrintWriter writer = new PrintWriter(outStream);
            writer.write(paramBuf.toString());
            writer.flush();

            // ================== 응답 처리 START ==================================
            InputStreamReader tmp = new InputStreamReader(conn.getInputStream(), "EUC-KR");
            BufferedReader reader = new BufferedReader(tmp);
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                builder.append(str + "\n");
            }

            String myResult = builder.toString();
            Log.e("Debug code:", myResult);

            JSONObject jsonObject = new JSONObject(myResult);
            // A missing or non-numeric "result" throws JSONException, so the method returns -402.
            serverResponseCode = jsonObject.getInt("result"); // 웹페이지에서 반환한 결과값을 serverResponseCode 변수에 넣는다.
            if (serverResponseCode == 0) // 실행 결과가 0이면 성공적으로 진행됬다는 의미이므로 0일 때 URL 값을 불러온다.
                AD_URL = jsonObject.getString("url");
            return serverResponseCode;
            // ================== 응답 처리 END ==================================

        } catch (MalformedURLException e) {
            return -401;
        } catch (IOException e) {
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return -402;
    }

    /**
     * Sends temp.jpg as a single multipart part named user_file with boundary "*****". On a result
     * of 0 it stores the returned "file_name" in AD_URL for the Handler. Any failure is only
     * logged, and the thread still sends its message afterwards.
     */
    private void uploadBitmap() {
        int serverResponseCode = 0;

        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";

        try {
            URL url = new URL(SERVER_URL + "OfferAppApi/upload_img"); // 네트워크 작업 중 URL 작업을 수행하기 위해서 url 클래스를 선언한다.

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");      // 데이터를 POST 방식으로 전송하겠다는 의미이다.
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"user_file\";filename=" + "\"" + "temp.jpg" + "\"" + lineEnd);
            dos.writeBytes(lineEnd);

            File f1 = new File(Environment.getExternalStorageDirectory(), "/temp.jpg");
            FileInputStream fis = new FileInputStream(f1.getPath());

            // available() sets the first chunk size, capped at 1024 bytes, and is checked again
            // before each read.
            int bytesAvailable = fis.available();
            int maxBufferSize = 1024;
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fis.read(buffer, 0, bufferSize);
            Log.d("Test", "image byte is " + bytesRead);
            // read image
            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = fis.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fis.read(buffer, 0, bufferSize);
            }

            // send multipart form data necesssary after file data
            dos.writeBytes(lineEnd);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            Log.e("Test", "File is written");

            // close streams
            fis.close();
            dos.flush();

            InputStreamReader tmp = new InputStreamReader(conn.getInputStream(), "EUC-KR");
            BufferedReader reader = new BufferedReader(tmp);
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                builder.append(str + "\n");
            }

            String myResult = builder.toString();

            JSONObject jsonObject = new JSONObject(myResult);
            serverResponseCode = jsonObject.getInt("result"); // 웹페이지에서 반환한 결과값을 serverResponseCode 변수에 넣는다.

            if (serverResponseCode == 0) // 실행 결과가 0이면 성공적으로 진행됬다는 의미이므로 0일 때 파일명을 불러온다.
                AD_URL = jsonObject.getString("file_name");

            dos.close();

        } catch (Exception ex) {
            Log.d("Test", "exception " + ex.getMessage());
        }
    }

    /**
     * The picked image returns to onActivityResult with code 444.
     */
    private void uploadFile() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(photoPickerIntent, 444);
    }

    /**
     * Runs on the main thread because AsyncTask.execute must be started there; the task reads
     * download_url as set by downloadImage.
     */
    private void downloadFile() {
        new DownloadFileFromURL().execute(download_url);
    }

    /**
     * Example: ".../a.png" gives ".png"; a URL with no recognizable extension gives an empty type,
     * so only "." is appended.
     */
    private String getExtension(String url) {
        String type = MimeTypeMap.getFileExtensionFromUrl(url);
        return "." + type;
    }

    /**
     * Shows the managed progress dialog, streams the URL into a new file in the external storage
     * root named by the current time in milliseconds plus the extension, publishes a percentage
     * while copying, and reports success when the returned URL is non-null.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog calls onCreateDialog the first time for this id and reuses the same
            // dialog on later calls.
            showDialog(progress_bar_type);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream
                File outFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + System.currentTimeMillis() + getExtension(download_url));
                // The millisecond timestamp makes two downloads in a row get different file names.
                outFile.createNewFile();
                OutputStream output = new FileOutputStream(outFile);

                byte data[] = new byte[1024];

                long total = 0;

                // Percent is total * 100 / length; for example 512 of 2048 bytes gives 25.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // Returning null makes onPostExecute show the failure toast.
                return null;
            }

            return f_url[0];
        }

        /**
         * Runs on the main thread, so it may update pDialog directly.
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Hides the dialog but keeps it managed, so the next showDialog with this id shows it
            // again.
            dismissDialog(progress_bar_type);
            if (file_url == null)
                Toast.makeText(AppAllOfferwallActivity.this, "다운로드에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(AppAllOfferwallActivity.this, "다운로드 완료되었습니다.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Managed-dialog factory for progress_bar_type: a cancelable horizontal bar from 0 to 100,
     * assigned to pDialog so the download task can update it; other ids yield no dialog.
     */
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("파일 다운로드 중...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

}

/*
 * Hosts a full-screen web page inside an activity and connects it to native device functions.
 * onCreate and onNewIntent read three intent extras. setupOfferwall then builds a layout holding a
 * placeholder view and a WebView, registers a package-install receiver, starts an install-referrer
 * connection, and posts the extras, formatted by FlexTools.tx5, to the address from FlexTools.tx3.
 * The page drives the activity through the AndroidBroker bridge: it reads identifiers, asks for
 * permissions, shows dialogs whose buttons call named JavaScript functions back, opens links and
 * closes the screen. Lifecycle callbacks and the back key run scripts from FlexTools in the page,
 * so the page learns about pause, resume and back presses.
 */
package net.torleza.sdk;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.util.Objects;

/**
 * The activity is its own InstallReferrerStateListener, so the client built in setupOfferwall
 * reports back to onInstallReferrerSetupFinished on this object.
 */
public class FlexOfferwall extends AppCompatActivity implements InstallReferrerStateListener {
    public WebView webView;
    public View loadingView;
    /**
     * Methods called from JavaScript run on a WebView background thread, so the bridge methods
     * that build dialogs or close the screen post their work through this handler instead of
     * acting directly.
     */
    public static Handler uiHandler = new Handler();

    public InstallReferrerClient mReferrerClient;
    /**
     * A null value means no receiver is registered. Both registerPackageReceiver and
     * unregisterPackageReceiver use this as their flag, so repeated calls neither register twice
     * nor unregister a receiver that is not held.
     */
    public BroadcastReceiver mReceiver;

    public String flexCode;
    public String screenMode;
    public String userKey;

    public boolean exitArmed = false; // 뒤로가기 1차 눌림 여부
    /**
     * Works with exitArmed and lastCloseTime in the "close" branch of closeWindow: a second close
     * request more than 2000 ms after the last toast disarms the exit instead of closing.
     */
    public long lastToastTime = 0L; // 마지막 종료 안내 토스트 시각
    public long lastCloseTime = 0;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The extra keys are case-sensitive. A missing extra leaves the field null, which
        // setupOfferwall treats as portrait mode and which is passed as null to FlexTools.tx5.
        flexCode = intent.getStringExtra("flexcode");
        screenMode = intent.getStringExtra("ScreenMode");
        userKey = intent.getStringExtra("userkey");

        setupOfferwall();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs the script from FlexTools.js9() in the page when the screen leaves the foreground.
        // The call is skipped once onDestroy has dropped the WebView.
        if (webView != null) webView.loadUrl(FlexTools.js9());
    }

    @Override
    public void onResume() {
        super.onResume();
        // registerPackageReceiver returns early while a receiver is held, so unregistering first
        // is what makes each resume install a fresh receiver rather than keep the old one.
        unregisterPackageReceiver();
        registerPackageReceiver();
        // The resume counterpart of the pause script, taken from FlexTools.js10().
        if (webView != null) webView.loadUrl(FlexTools.js10());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed before the WebView is torn down, so no install broadcast reaches
        // cpi_action after the screen is gone.
        unregisterPackageReceiver();

        webView.clearHistory();
        webView.clearCache(true);
        webView.clearView();
        // Later callbacks such as onPause, onKeyDown and onRequestPermissionsResult test webView
        // for null, which is how they detect that teardown has happened.
        webView = null;
        loadingView = null;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key never reaches the default handler. When a page is present, the script from
        // FlexTools.js11() lets the page decide what to do, for example by calling closeWindow.
        // With no WebView, the activity simply finishes. Returning true consumes the event in both
        // cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null) {
                webView.loadUrl(FlexTools.js11());
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public final void setupOfferwall() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Orientation choice: "LANDSCAPE" gives landscape and "SENSOR" follows the sensor. Any
        // other value, including an empty string or null, falls back to portrait. Because equals
        // is case-sensitive, "landscape" in lower case also ends up portrait.
        if (screenMode != null && !screenMode.equals(""))
            if (screenMode.equals("LANDSCAPE"))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            else if (screenMode.equals("SENSOR"))
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The no-title feature has to be requested before setContentView below; once content has
        // been added, requesting a window feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Feeds the system-wide resources configuration, not the activity's own, once through this
        // activity's onConfigurationChanged during setup.
        final Configuration config = Resources.getSystem().getConfiguration();
        FlexOfferwall.this.onConfigurationChanged(config);

        // A single MATCH_PARENT parameters object is shared by the outer layout, the placeholder
        // and the WebView.
        final ActionBar.LayoutParams wrapParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(wrapParams);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout);

        // loading view --------------------------------------
        loadingView = new View(this);
        // With match-parent height in a vertical layout, the visible placeholder fills the layout
        // ahead of the WebView. hideLoadingView sets it to GONE after the first page finishes
        // loading, which lets the WebView take the space.
        loadingView.setLayoutParams(wrapParams);
        linearLayout.addView(loadingView);
        showLoadingView();
        // loading view --------------------------------------

        // PackageReceiver
        unregisterPackageReceiver();
        // The receiver is in place before cpi_action runs, so an install that lands during setup
        // is still seen.
        registerPackageReceiver();

        // cpi_action runs once here at setup. The package receiver runs it again whenever an
        // installed package appears in the "get_cpi" text.
        FlexTools.cpi_action(FlexOfferwall.this);

        // InstallReferrer
        mReferrerClient = InstallReferrerClient.newBuilder(this).build();
        // The connection is asynchronous. Its outcome arrives later in
        // onInstallReferrerSetupFinished, which is called on this activity as the listener.
        mReferrerClient.startConnection(this); // 구글 referrer 수집

        webView = new WebView(this);
        webView.setLayoutParams(wrapParams);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setMinimumHeight(-1);
        linearLayout.addView(webView);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // JavaScript and DOM storage are required for the bridge page to run. A fixed text zoom of
        // 100 keeps the page layout independent of the system font size setting.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);

        // Clearing history and cache on the new view, together with LOAD_NO_CACHE set below, makes
        // the page come from the network on each setup.
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearView();

        // cookies -----------------------------------------------------------------------------------------
        final CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);
        // The CookieSyncManager instance has to exist before sync is called on it. Cookies are
        // accepted so the page session survives between its requests.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieSyncManager.sync();
        // cookies -----------------------------------------------------------------------------------------

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Page scripts reach AndroidBroker as window.flexjs. On API 17 and later, only the methods
        // marked @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(new AndroidBroker(), "flexjs");

        webView.setLongClickable(false);
        // Consuming long presses prevents the text selection and context menu that a long press
        // would otherwise open in the WebView.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // The client decides which navigations stay inside the WebView, hides the placeholder once
        // loading is done, and closes the screen on load errors.
        webView.setWebViewClient(new WebViewClient() {
            // 오퍼월 밖의 페이지는 브리지 없이 브라우저로 연다
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-http schemes, and URLs on the same host as FlexTools.tx3(), stay in the
                // WebView. Any other http or https URL goes to an external ACTION_VIEW activity.
                // The prefix test on "http" also matches "https".
                if (!url.startsWith("http") || Uri.parse(FlexTools.tx3()).getHost().equals(Uri.parse(url).getHost())) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the first finished page has a visible effect, because hideLoadingView nulls
                // loadingView and every later call then does nothing.
                hideLoadingView();
            }

            // 로딩 오류 시 안내 후 종료 -----------
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Errors described as insufficient resources or SSL protocol errors are ignored,
                // and the page stays open. Any other error shows a toast with the description
                // appended and closes the activity.
                if (Integer.toString(errorCode).equals("") || description.equals("net::ERR_INSUFFICIENT_RESOURCES") || description.equals("net::ERR_SSL_PROTOCOL_ERROR")) {
                    return;
                }
                Toast.makeText(FlexOfferwall.this.getApplicationContext(), "인터넷 연결 상태를 확인해 주세요! : " + description, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                // This newer callback ignores errors on subresources such as images or scripts.
                // Main-frame errors are forwarded to the four-argument version, so both API levels
                // apply the same rule.
                if (!req.isForMainFrame()) return;

                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
            }
            // 로딩 오류 시 안내 후 종료 -----------
        });

        // checkInternet returns a string, and only the exact value "no" stops the load before
        // anything is posted.
        if (FlexTools.checkInternet(this).equals("no")) {
            Toast.makeText(getApplicationContext(), "인터넷 연결 상태를 확인해 주세요!!", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            String url = FlexTools.tx3();
            String params = FlexTools.tx5(this, userKey, screenMode, flexCode);
            // The parameter string from FlexTools.tx5 becomes the POST body. getBytes uses the
            // platform default charset, which on Android is UTF-8.
            webView.postUrl(url, params.getBytes());
        }
    }

    /**
     * showLoadingView and hideLoadingView both do nothing once loadingView is null, which happens
     * after the first hide or after onDestroy.
     */
    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            // Nulling the field makes hiding a one-time step. Any later showLoadingView call finds
            // nothing to show.
            loadingView = null;
        }
    }

    /**
     * When the activity is already running, a new launch reuses it rather than building a new one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras are replaced only when an intent is supplied. setIntent makes later getIntent
        // calls return this intent instead of the launching one.
        if (intent != null) {
            flexCode = intent.getStringExtra("flexcode");
            screenMode = intent.getStringExtra("ScreenMode");
            userKey = intent.getStringExtra("userkey");
            setIntent(intent); // 현재 인텐트를 바꿈
        }
        if (webView != null) {
            // With a live WebView the page is posted again with the new values. Otherwise the
            // whole setup runs again, which rebuilds the layout, the receiver and the referrer
            // connection.
            webView.postUrl(FlexTools.tx3(), FlexTools.tx5(this, userKey, screenMode, flexCode).getBytes());
        } else {
            setupOfferwall();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only OK reads the referrer and then ends the connection. FEATURE_NOT_SUPPORTED and
        // SERVICE_UNAVAILABLE are accepted without action, and any other code matches no case.
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    mReferrerClient.getInstallReferrer();
                    onReferrerReceived();
                    mReferrerClient.endConnection();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                break;
        }
    }

    public final void onReferrerReceived() {
        // done referrer
    }

    // Register Package Receiver
    public final void registerPackageReceiver() {
        // The guard keeps a second filter from being registered while one receiver is already
        // held.
        if (mReceiver != null) return;

        IntentFilter filter;
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry data of the form package:<name>. A filter with no data
        // scheme matches only intents without data, so these broadcasts need this scheme to get
        // through.
        filter.addDataScheme("package");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For data "package:com.x", getSchemeSpecificPart gives "com.x". requireNonNull
                // throws if the broadcast carries no data.
                String pkg = Objects.requireNonNull(intent.getData()).getSchemeSpecificPart();
                // cpi_action is rerun only when the action is non-empty, non-null and equal to
                // PACKAGE_ADDED, and the text returned by someAction("get_cpi") contains the
                // package name as a substring.
                if (!Objects.equals(intent.getAction(), ""))
                    if (intent.getAction() != null)
                        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
                            if (FlexTools.someAction(FlexOfferwall.this, "get_cpi", "", "").contains(pkg))
                                FlexTools.cpi_action(FlexOfferwall.this);
            }
        };
        registerReceiver(mReceiver, filter);
    }

    /**
     * Unregistering happens only for a held receiver. Clearing the field afterwards lets
     * registerPackageReceiver register again.
     */
    public final void unregisterPackageReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public void chooseGoogleAccount(String catchtext) {
        // Runs only on API 26 and later. On older devices nothing is launched, so no account
        // result ever reaches onActivityResult.
        if (Build.VERSION.SDK_INT >= 26) {
            String[] accountTypes = new String[]{"com.google"};

            // No account is preselected and there is no account allowlist. The account type is
            // limited to "com.google", and catchtext replaces the picker's description text.
            Intent intent = AccountManager.newChooseAccountIntent(null, null,
                    accountTypes, catchtext, null, null, null);
            // The request code 1000 is the value onActivityResult matches to recognise the picker
            // result.
            startActivityForResult(intent, 1000);
        }
    } // chooseGoogleAccount

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a picker result that carries data is handled. The chosen name is read from the
        // "authAccount" extra and handed to someAction as a "google" action.
        if ((requestCode == 1000) && (data != null)) {
            Bundle b = data.getExtras();
            assert b != null;
            FlexTools.someAction(FlexOfferwall.this, "google", b.getString("authAccount"), "");
        }
    }

    /**
     * The request from checkPermissionAction lists GET_ACCOUNTS, READ_PHONE_STATE and
     * WRITE_EXTERNAL_STORAGE in that order. Indexes 0 and 1 are therefore the first two, and the
     * third result is not checked. A cancelled request gives empty arrays and takes the denied
     * branch. The request code is not examined.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        if ((grantResults.length > 1) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            // go to google email
            if (webView == null) return;

            // When no Google value is stored (null or empty), the account picker opens. The script
            // from js8 runs either way, while the picker's result arrives later through
            // onActivityResult.
            String _google = FlexTools.someAction(FlexOfferwall.this, "get_google", "", "");
            if (_google == null || _google.equals("")) {
                chooseGoogleAccount(FlexTools.tx1);
            }
            webView.loadUrl(FlexTools.js8());
        } else {
            // On denial, a toast is shown through someAction if the page is gone; otherwise the
            // page is told through the script from js7.
            if (webView == null) {
                FlexTools.someAction(FlexOfferwall.this, "toast", FlexTools.tx2, "");
            } else {
                webView.loadUrl(FlexTools.js7());
            }
        }
    }

    /**
     * Methods that return a value answer the calling script synchronously on the bridge thread.
     * Methods that touch dialogs or finish the activity post a Runnable to uiHandler instead.
     */
    public class AndroidBroker {
        @JavascriptInterface
        public String some_action(String action, String p1, String p2) {
            // Generic pass-through: the action name and both parameters go unchanged to
            // FlexTools.someAction with this activity as context.
            return FlexTools.someAction(FlexOfferwall.this, action, p1, p2);
        }

        @JavascriptInterface
        public void insert_cpi(String packName, String dId, String dName) {
            FlexTools.insert_cpi_data(FlexOfferwall.this, packName, dId, dName);
        }

        @JavascriptInterface
        public String get_adid() {
            return FlexTools.getAdid(FlexOfferwall.this);
        }

        @JavascriptInterface
        public String getWidevine() {
            // getWidevine and getWidevineLevel call the same helper and differ only in the
            // selector passed, "widevine" or "level".
            return FlexTools.getWidevine("widevine");
        }

        @JavascriptInterface
        public String getWidevineLevel() {
            return FlexTools.getWidevine("level");
        }

        @JavascriptInterface
        public void alert(String msg, String okAction, String parameter1) {
            // The dialog cannot be built on the bridge thread, so it is queued for the UI thread.
            // The function named okAction runs when the user taps the button.
            uiHandler.post(new AlertOne(msg, okAction, parameter1));
        }

        @JavascriptInterface
        public void confirm(String msg, String okAction, String okActionParameter, String cancelAction, String cancelActionParameter) {
            uiHandler.post(new ConfirmTwo(msg, okAction, okActionParameter, cancelAction, cancelActionParameter));
        }

        @JavascriptInterface
        public void confirm_three(String msg, String yesAction, String yesActionParameter, String noAction, String noActionParameter, String tryAction, String tryActionParameter) {
            uiHandler.post(new ConfirmThree(msg, yesAction, yesActionParameter, noAction, noActionParameter, tryAction, tryActionParameter));
        }

        @JavascriptInterface
        public String uniq_aid() {
            return FlexTools.getAid(FlexOfferwall.this);
        }

        @JavascriptInterface
        public String uniq_email() {
            return FlexTools.getEmail(FlexOfferwall.this);
        }

        @JavascriptInterface
        public String uniq_imei() {
            return FlexTools.getImei(FlexOfferwall.this);
        }

        @JavascriptInterface
        public String checkPermission() {
            // On API 23 and later, returns "ok" only when both GET_ACCOUNTS and READ_PHONE_STATE
            // are granted; for example, accounts granted with phone state denied gives "no". Below
            // API 23 permissions are granted at install, so the answer is "ok".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean RequirePermission = (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED);
                if (!RequirePermission) {
                    return "no";
                }
                RequirePermission = (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
                return RequirePermission ? "ok" : "no";
            } else {
                return "ok";
            }
        }

        @JavascriptInterface
        public void checkPermissionAction() {
            // When either of the first two permissions is missing, all three are requested with
            // request code 1. The answer comes back in onRequestPermissionsResult. Below API 23
            // nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean RequirePermission = (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED);
                if (!RequirePermission) {
                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return;
                }
                RequirePermission = (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
                if (!RequirePermission) {
                    requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }

        @JavascriptInterface
        public void send_permission() {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The URI package:<this app's package> opens this app's system settings page, where
            // the user can grant permissions by hand.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }

        @JavascriptInterface
        public void send_googleEmail() {
            chooseGoogleAccount(FlexTools.tx1);
        }

        @JavascriptInterface
        public void closeWindow(String action, String msg) {
            // The decision and the finish run on the UI thread through uiHandler, so repeated
            // close calls are handled one after another in order.
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (action) {
                        // "exit" finishes the screen and ends the whole process, not only this
                        // activity.
                        case "exit":
                            finish();
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            break;
                        case "close":
                            // 2초 안에 다시 닫기를 요청하면 종료
                            lastCloseTime = System.currentTimeMillis();
                            // Example: the first close at t=10000 with lastToastTime 0 gives a gap
                            // of 10000, so the exit is disarmed, then armed again, and the toast
                            // is shown with lastToastTime set to 10000. A second close at 11500
                            // gives a gap of 1500, so the exit stays armed and the process ends. A
                            // second close at 13000 gives a gap of 3000, so only the toast is
                            // shown again.
                            if (lastCloseTime - lastToastTime > 2000) {
                                exitArmed = false;
                            }
                            if (!exitArmed) {
                                exitArmed = true;
                                lastToastTime = System.currentTimeMillis();
                                FlexTools.someAction(FlexOfferwall.this, "toast", msg, "");
                            } else {
                                finish();
                                System.exit(0);
                            }
                            break;
                        default:
                            // Any other action string, including an empty one, only finishes the
                            // activity and leaves the process running.
                            finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void outlink(String url) {
            // Opens any URI the page supplies with ACTION_VIEW. If no installed app handles it,
            // startActivity throws ActivityNotFoundException.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }

        @JavascriptInterface
        public void share_link(String title, String subject, String text) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);

            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            // The title is used only as the chooser heading. The subject and text travel as extras
            // of the text/plain send intent.
            Intent chooser = Intent.createChooser(sharingIntent, title);
            startActivity(chooser);
        }

        @JavascriptInterface
        public String user_serial() {
            return FlexTools.getSerial(FlexOfferwall.this);
        }

    } // class AndroidBroker

    /**
     * Builds a one-button dialog. Tapping the button runs okAction in the page with parameter1 as
     * a single-quoted string; for example, okAction "done" with parameter1 "7" runs
     * javascript:done('7').
     */
    private class AlertOne implements Runnable {
        private String msg, okAction, parameter1;

        public AlertOne(String msg, String okAction, String parameter1) {

            this.msg = msg;
            this.okAction = okAction;
            this.parameter1 = parameter1;
        }

        @Override
        public void run() {
            // The builder uses the activity as its context and needs the UI thread, which is why
            // the bridge posts this Runnable to uiHandler.
            AlertDialog.Builder dialog = new AlertDialog.Builder(FlexOfferwall.this);
            dialog
                    .setTitle("안내")
                    .setMessage(msg)
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // okAction 호출
                            webView.loadUrl("javascript:" + okAction + "('" + parameter1 + "')");
                        }
                    })
                    .create()
                    .show();
        }
    } // private class AlertOne

    /**
     * Builds a two-button dialog. Each button calls its own page function with its own
     * single-quoted argument, built in the same way as in AlertOne.
     */
    private class ConfirmTwo implements Runnable {
        private String msg, okAction, okActionParameter, cancelAction, cancelActionParameter;

        public ConfirmTwo(String msg, String okAction, String okActionParameter, String cancelAction, String cancelActionParameter) {

            this.msg = msg;
            this.okAction = okAction;
            this.okActionParameter = okActionParameter;
            this.cancelAction = cancelAction;
            this.cancelActionParameter = cancelActionParameter;
        }

        @Override
        public void run() {
            // No cancel listener is set, so dismissing the dialog with back or an outside touch
            // calls neither page function.
            AlertDialog.Builder dialog = new AlertDialog.Builder(FlexOfferwall.this);
            dialog
                    .setTitle("안내")
                    .setMessage(msg)
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // okAction 호출
                            webView.loadUrl("javascript:" + okAction + "('" + okActionParameter + "')");
                        }
                    })
                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // cancelAction 호출
                            webView.loadUrl("javascript:" + cancelAction + "('" + cancelActionParameter + "')");
                        }
                    })
                    .create()
                    .show();
        }
    } // private class ConfirmTwo

    /**
     * Builds a three-button dialog in which the positive, negative and neutral buttons call
     * yesAction, noAction and tryAction in the page, each with its own argument.
     */
    private class ConfirmThree implements Runnable {
        private String msg, yesAction, yesActionParameter, noAction, noActionParameter, tryAction, tryActionParameter;

        public ConfirmThree(String msg, String yesAction, String yesActionParameter, String noAction, String noActionParameter, String tryAction, String tryActionParameter) {

            this.msg = msg;
            this.yesAction = yesAction;
            this.yesActionParameter = yesActionParameter;
            this.noAction = noAction;
            this.noActionParameter = noActionParameter;
            this.tryAction = tryAction;
            this.tryActionParameter = tryActionParameter;
        }

        @Override
        public void run() {
            // As in the other dialogs, closing it without pressing a button calls none of the
            // three functions.
            AlertDialog.Builder dialog = new AlertDialog.Builder(FlexOfferwall.this);
            dialog
                    .setTitle("안내")
                    .setMessage(msg)
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // yesAction 호출
                            webView.loadUrl("javascript:" + yesAction + "('" + yesActionParameter + "')");
                        }
                    })
                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // noAction 호출
                            webView.loadUrl("javascript:" + noAction + "('" + noActionParameter + "')");
                        }
                    })
                    .setNeutralButton("다시시도", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // tryAction 호출
                            webView.loadUrl("javascript:" + tryAction + "('" + tryActionParameter + "')");
                        }
                    })
                    .create()
                    .show();
        }
    } // private class ConfirmThree

} // class

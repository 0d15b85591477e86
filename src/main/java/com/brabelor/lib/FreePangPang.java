/*
 * Shows a full-screen web page inside an activity, building its address from intent extras and the
 * app's manifest meta-data, and seeding cookies on the chosen host before the first load. onCreate
 * reads the extras, calls setCookies, then picks one of three address shapes: the blind page, a
 * caller-supplied detail URL, or a built partner URL carrying encrypted values. It then configures
 * the WebView and attaches a chrome client and the WebViewExtend client. The page's JavaScript
 * alerts, confirms and location prompts are answered with native dialogs kept in the shared dialog
 * field so onDestroy can dismiss them. WebViewExtend records each started page in current_url,
 * which onBackPressed reads, and onResume pushes a pending ad number from Utils back into the
 * page.
 */
package com.brabelor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brabelor.R;

public class FreePangPang extends Activity {
	/**
	 * Intent extra keys through which the caller passes the title, customer, market, test and
	 * blind flags, a ready detail URL, an ad number and other values; most end up in the URL or in
	 * cookies.
	 */
	public static final String ARG_TITLE 		= "com.brabelor.title";
	public static final String ARG_PUB_IDX 		= "com.brabelor.pub_idx";
	public static final String ARG_CUST_ID 		= "com.brabelor.cust_id";
	public static final String ARG_MARKET 		= "com.brabelor.market";
	public static final String ARG_TEST			= "com.brabelor.test";
	public static final String ARG_DETAIL_URL 	= "com.brabelor.det_url";
	public static final String ARG_BLIND		= "com.brabelor.blind";
	public static final String ARG_AD_NO		= "com.brabelor.ad_no";
	public static final String ARG_UID_NUM		= "com.brabelor.uid_num";

	/**
	 * Prefix and domain are joined in onCreate: test mode uses HOME_HOST_DEV + DOMAIN_DEV,
	 * otherwise HOME_HOST + DOMAIN.
	 */
	public static final String HOME_HOST = "https://partner.";
	public static final String HOME_HOST_DEV = "https://dev.";

	public static final String DOMAIN = "offerwall.example";
	public static final String DOMAIN_DEV = "staging.offerwall.example";

	public static final String ARG_TITLE_COLOR = "com.brabelor.title_color";
	public static final String ARG_DEVICE_ID = "com.brabelor.device_id";
	public static final String ARG_ADVER_ID = "com.brabelor.advertising_id";
	/**
	 * Preference key under which setCookies appends each ad number to a pipe-terminated history
	 * string.
	 */
	public static final String PREF_KEY_AD_NO = "key_ad_no";

	/**
	 * Dismissed when a page finishes or fails, and in onDestroy.
	 */
	private ProgressDialog progress = null;
	private WebView mWebView;
	private ProgressBar mProgressBar;
	/**
	 * Last native dialog built by the chrome client, kept so onDestroy can dismiss it before the
	 * activity goes away.
	 */
	private Dialog dialog = null;
	
	/**
	 * Address of the page most recently started, written by onPageStarted and read by
	 * onBackPressed; null until the first page starts.
	 */
	private String current_url = null;
	private Utils utils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);

		// A window feature must be requested before setContentView, or the framework throws.
		this.getWindow().requestFeature(Window.FEATURE_PROGRESS);
	    setContentView(R.layout.as2_sdk_ad_detail);
		
	    mProgressBar = (ProgressBar) findViewById(R.id.as2_sdk_progress);
		mWebView = (WebView) findViewById(R.id.as2_sdk_webview);
		
		// Utils receives the activity, package manager and WebView; the alert handler and onResume
		// depend on it, and onDestroy releases it.
		utils = new Utils(FreePangPang.this, getPackageManager(), mWebView);
		
		String custId = getIntent().getStringExtra(ARG_CUST_ID);
		String title = getIntent().getStringExtra(ARG_TITLE);
		String market = getIntent().getStringExtra(ARG_MARKET);
		boolean isTest = getIntent().getBooleanExtra(ARG_TEST, false);
		boolean isBlind = getIntent().getBooleanExtra(ARG_BLIND, false);
		
		LogUtil.d("cust_id = "+custId);
		
		String partnerId = "";
		String titleBarColor = "";
		// If the application has no meta-data bundle, meta is null and getString throws
		// NullPointerException, caught below so both values stay empty strings; a missing single
		// key instead yields null.
		try {
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			partnerId = meta.getString("partner_id");
			titleBarColor = meta.getString("title_bar_color");
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			LogUtil.e("Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		String host = isTest ? HOME_HOST_DEV + DOMAIN_DEV : HOME_HOST + DOMAIN;
		setCookies(partnerId, host);

		// Stays empty if an encryption call below throws before any assignment.
		String fpp_url = "";
		try {
			String partner_no = AES_Util.encrypt(partnerId);
			String cust_id_enc = AES_Util.encrypt(custId);
			// The partner id passed through the two-argument overload of encrypt; the result is
			// sent as the key parameter.
			String key = AES_Util.encrypt(partnerId, true);
			
			// Blind mode ignores the detail URL and every built parameter; otherwise a non-empty
			// ARG_DETAIL_URL takes precedence over the built partner URL.
			if (isBlind) {
				fpp_url = "https://partner.offerwall.example/2015/html/user.html";
			} else {
				String argDetUrl = getIntent().getStringExtra(ARG_DETAIL_URL);
				LogUtil.d("argDetUrl = "+argDetUrl);
				
				if (TextUtils.isEmpty(argDetUrl)) {
					if (isTest) {
						fpp_url = "https://dev.staging.offerwall.example/partner/index.php?pn=";
					} else {
						fpp_url = "https://partner.offerwall.example/partner/index.php?pn=";
					}
					// Partner number, key and customer id go in encrypted form, while title, bar
					// colour and market are appended as plain strings.
					fpp_url +=
							partner_no + "&key=" + key + "&ci=" + cust_id_enc + "&ti=" + title
									+ "&sdk_ver=5.2.5&title_bar_color=" + titleBarColor + "&market=" + market;
				} else {
					fpp_url = argDetUrl;
				}
			}
			LogUtil.e("cust_id_enc=["+cust_id_enc+"]");
			LogUtil.d("onCreate fpp_url: " + fpp_url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript must be enabled for the page's alert and confirm calls to reach the chrome
		// client below.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setGeolocationEnabled(true);
		// Cache disabled, so every load fetches from the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);

		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setHorizontalScrollBarEnabled(false);

		// Initial scale of 1 percent, paired with wide viewport and overview mode, so the page is
		// shown fitted to the screen width.
		mWebView.setInitialScale(1);

		// Storage for geolocation permission data, in a private app directory.
		webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("geolocation", 0).getPath());

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Alerts that Utils recognises as an app command are handled by utils.doAlert and
				// confirmed at once with no dialog; all other alerts show a single-button dialog.
				if (utils.isAppCommand(message)) {
					LogUtil.e("AppCommand: " + message);
					LogUtil.e("AppCommand=["+message+"]");

					utils.doAlert();
					// The page's script stays blocked until its JsResult is answered, so
					// confirming here releases it.
					result.confirm();
				} else {
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
					dialogBuilder.setTitle("알림")
								 .setMessage(message)
								 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									 public void onClick(DialogInterface dialog, int which) {
										 result.confirm();
									 }
								 })
								 .setCancelable(false);

					dialog = dialogBuilder.create();
					dialogBuilder.show();
				}
				// Returning true tells the WebView this client handled the alert, so it shows none
				// of its own.
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				LogUtil.d("message = "+message);

				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
				dialogBuilder.setTitle("알림")
							 .setMessage(message)
							 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
									 result.confirm();
								 }
							 })
							 .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
									 result.cancel();
								 }
							 })
							 .setCancelable(false);

				dialog = dialogBuilder.create();
				dialogBuilder.show();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Drives the layout's progress bar from 0 to 100; onPageFinished hides it.
				mProgressBar.setProgress(newProgress);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FreePangPang.this);
				dialogBuilder.setTitle("알림")
							 .setMessage(origin + " 위치 정보 사용을 허용하시겠습니까?")
							 .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
									 callback.invoke(origin, true, false);
								 }
							 })
							 .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
									 callback.invoke(origin, false, false);
								 }
							 })
							 .setCancelable(false);

				dialog = dialogBuilder.create();
				dialog.show();
			}

		});

		WebViewExtend webViewClient = new WebViewExtend();
		mWebView.setWebViewClient(webViewClient);

		mWebView.requestFocus(View.FOCUS_DOWN);
		mWebView.loadUrl(fpp_url);
		
		Toast.makeText(mWebView.getContext(), "페이지 로딩 중입니다", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes the cookies the page reads, on the given host, then records the ad number in
	 * preferences.
	 */
	private void setCookies(String partner, String host) {
		CookieManager cookieManager = CookieManager.getInstance();
		Intent intent = getIntent();

		// Partner id is stored as given; only the customer id is encrypted, and if that fails just
		// that cookie is skipped while the others are still set.
		cookieManager.setCookie(host, "FPP_Partner=" + partner);
		try {
			cookieManager.setCookie(host, "FPP_CustID=" + AES_Util.encrypt(intent.getStringExtra(ARG_CUST_ID)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		cookieManager.setCookie(host, "FPP_PubIdx=" + intent.getStringExtra(ARG_PUB_IDX));
		cookieManager.setCookie(host, "FPP_Title=" + intent.getStringExtra(ARG_TITLE));
		cookieManager.setCookie(host, "FPP_SdkVer=5.2.5");
		cookieManager.setCookie(host, "FPP_UidNum=" + intent.getStringExtra(ARG_UID_NUM));
		cookieManager.setCookie(host, "FPP_Title_Color=" + intent.getStringExtra(ARG_TITLE_COLOR));
		LogUtil.d("bundle.getStringExtra(ARG_TITLE_COLOR) = " + intent.getStringExtra(ARG_TITLE_COLOR));

		// 광고번호 쿠키 설정
		int adNo = intent.getIntExtra(ARG_AD_NO, -1);
		// Without ARG_AD_NO the number is -1, giving a cookie FreePP_AD_-1=1 and a history entry
		// of -1 followed by a pipe.
		cookieManager.setCookie(host, "FreePP_AD_"+adNo+"=1");

		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String adNoHistory = prefs.getString(PREF_KEY_AD_NO, "");
		// History grows by one entry per launch, e.g. an empty string becomes 7| and then 7|12|;
		// repeats are kept.
		adNoHistory += adNo + "|";
		prefs.edit().putString(PREF_KEY_AD_NO, adNoHistory).apply();
	}

	/**
	 * Tears down dialogs first so no window outlives the activity, then the WebView's children and
	 * engine, then Utils.
	 */
	protected void onDestroy() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		
		if (utils != null) {
			utils.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		LogUtil.d("onBackPressed current_url:" + current_url);
		
		// A page whose address contains cpn_main.php closes the activity at once; on any other
		// page back walks WebView history until none remains, and before any page has started it
		// closes.
		if (current_url != null) {
			if (current_url.indexOf("cpn_main.php") >= 0) {
				super.onBackPressed();
			} else {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					super.onBackPressed();
				}
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void onPause() {
		// Sets the exit slide used as the activity leaves; onCreate sets the entry slide.
		overridePendingTransition(0, R.anim.slide_out_bottom);
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Utils holds an ad number set elsewhere; for example 42 makes the page run setAdDone(42),
		// then the value is cleared so the call happens only once.
		String ad_no = utils.getAdNo();
		if (!TextUtils.isEmpty(ad_no)) {
			mWebView.loadUrl("javascript:setAdDone(" + ad_no + ");");
			utils.setAdNo("");
		}
	}

	/**
	 * Keeps navigation inside this WebView and tracks page state for back handling and the
	 * progress UI.
	 */
	private class WebViewExtend extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d("shouldOverrideUrlLoading fpp_url: " + url);

			// Loading the address here and returning true keeps the link in this WebView instead
			// of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skips tracking when no view is given, leaving current_url unchanged.
			if (view == null) {
				return;
			}

			LogUtil.d("onPageStarted fpp_url: " + url);

			current_url = url;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			LogUtil.d("onLoadResource url: " + url);
		}

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			LogUtil.d("onScaleChanged newScale: " + newScale);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtil.d("onReceivedError description: " + description);

			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.d("onPageFinished url:" + url);
			super.onPageFinished(view, url);

			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}

			// The bar is hidden after the first finished page, and nothing in this class makes it
			// visible again.
			mProgressBar.setVisibility(View.GONE);
		}
	}
}

/*
 * Shows a detail page inside a full-screen WebView that the activity builds in code and points at
 * a partner URL assembled from intent extras and an optional title_bar_color meta-data value. A
 * WebChromeClient turns page alerts, confirms and geolocation requests into native dialogs. The
 * WebViewExtend client keeps every navigation inside the same WebView and shows a progress dialog
 * while pages load. Both dialog fields are shared between these callbacks and onDestroy, which
 * dismisses them before destroying the WebView.
 */
package com.brabelor.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

/**
 * @brief AdSync 상세보기 페이지
 */
public class AdsyncDetail extends Activity {
	/**
	 * Loading indicator created by WebViewExtend.onPageStarted and dismissed when a page finishes
	 * or fails; onDestroy clears it so it doesn't outlive the activity.
	 */
	private ProgressDialog		progress				= null;
	/**
	 * Holds the dialog most recently built by onJsAlert or onJsConfirm so that onDestroy can
	 * dismiss it.
	 */
	private Dialog 				dialog 					= null;

    private Utils               utils;

	private final String		HOME_HOST				= "https://partner.";
	private WebView				mWebView;			// 웹뷰 객체
	private LinearLayout		mRootView;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this has to run before the
        // layout is attached.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        mRootView.setBackgroundColor(Color.WHITE);
        mRootView.setLayoutParams(params);

        mWebView = new WebView(this);
        mRootView.addView(mWebView);

        setContentView(mRootView);

        utils = new Utils(this, this.getPackageManager(), mWebView);

        // Stays empty when the meta-data can't be read; a missing metaData bundle surfaces as the
        // NullPointerException caught below.
        String title_bar_color = "";
        try {
            ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;

            title_bar_color = aBundle.getString("title_bar_color");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            LogUtil.e("Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        // An intent extra that is absent is concatenated as the text "null", and a missing
        // title_bar_color key under existing meta-data does the same.
        String uri = HOME_HOST + "rewardwall.example/partner/api_main.php?partner_id=" + this.getIntent().getStringExtra("com.brabelor.partner_id") + "&cust_id=" + this.getIntent().getStringExtra("com.brabelor.cust_id") + "&market=" + this.getIntent().getStringExtra("com.brabelor.market") + "&sdk_ver=5.2.5&sdk_os=A&ad_no=" + this.getIntent().getStringExtra("com.brabelor.ad_no") + "&title_bar_color=" + title_bar_color;
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        // Cached resources are used whenever present, even if stale, and the network is used only
        // on a cache miss.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        // Stores geolocation data in the app-private "geolocation" directory.
        settings.setGeolocationDatabasePath(this.getApplicationContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Asks the user each time, because the callback is invoked with retain set to false
            // and the choice isn't remembered.
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(AdsyncDetail.this).setTitle("알림").setMessage(origin + " 에서 위치 정보 사용을 요청합니다. 허용하시겠습니까?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.invoke(origin, true, false);
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.invoke(origin, false, false);
                    }
                }).setCancelable(false).show();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                // When utils accepts the message as an app command, utils.doAlert handles it and
                // the page's alert is confirmed at once with no dialog shown.
                if (utils.isAppCommand(message)) {
                    utils.doAlert();
                    result.confirm();
                    return true;
                }

                // Not cancelable, so the page's JavaScript stays blocked until OK confirms the
                // result.
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("알림").setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setCancelable(false);
                dialog = builder.create();
                builder.show();
                return true;
            };

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle("알림")
                        .setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();

                    }
                }).setCancelable(false);
                dialog = builder.create();
                builder.show();
                return true;
            } });
        mWebView.setWebViewClient(new WebViewExtend());
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.loadUrl(uri);
    }

	/**
	 * Dialogs are dismissed first so no window stays attached to a finishing activity, then the
	 * WebView is detached from mRootView before destroy() is called.
	 */
	@Override
	protected void onDestroy() {
		// 프로그래스 다이얼로그가 열려 있으면 해제합니다
		if (progress != null)
		{
			progress.dismiss();
			progress	= null;
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (mWebView != null) {
			mRootView.removeView(mWebView);
			mWebView.removeAllViews();
			mWebView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Leaves the activity when there is no current URL, when the URL contains cpn_detail.php, or
	 * when there is no history; otherwise steps back one page.
	 */
	@Override
	public void onBackPressed() {
		String url = mWebView.getUrl();
		if (url == null || url.indexOf("cpn_detail.php") >= 0 || !mWebView.canGoBack()) {
			super.onBackPressed();
		} else {
			mWebView.goBack();
		}
	}

	/**
	 * Keeps navigation in this WebView and drives the shared progress dialog across page loads.
	 */
	private class WebViewExtend extends WebViewClient {

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every requested URL in the same view and returns true, so links never open in
			// an external browser.
			view.loadUrl(url);
            return true;
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
		 */
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (view == null) {
                return;
            }
			// Only one progress dialog is shown at a time: a new one is created when none exists
			// or the previous one has already been dismissed.
			if (progress == null)
			{
				progress = ProgressDialog.show(view.getContext(), "로딩 중", "잠시만 기다려주세요.");
			}
			else if (!progress.isShowing())
			{
				progress = ProgressDialog.show(view.getContext(), "로딩 중", "잠시만 기다려주세요.");
			}

			super.onPageStarted(view, url, favicon);
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
		 */
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Hides the loading indicator when a load fails so the user isn't left behind a
			// blocking dialog.
			if (progress.isShowing()) {
				progress.dismiss();
			}

			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
		 */
		public void onPageFinished(WebView view, String url) {
			// Redirects and sub-loads can trigger several start/finish pairs, so this check avoids
			// dismissing a dialog that is already hidden.
			if (progress.isShowing()) {
				progress.dismiss();
			}

			super.onPageFinished(view, url);
		}

	}

}
